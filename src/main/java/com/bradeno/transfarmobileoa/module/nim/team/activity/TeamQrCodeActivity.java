/*
 * Shows a group's name and a QR code built from the group id passed in the launching intent, and
 * saves the on-screen QR panel as a JPEG on external storage. The start helper packs the id and
 * name under the same keys that loadIntentExtras reads back, so the two must stay in step.
 * onCreate binds views before loading the extras and drawing, because showGroupInfo writes to the
 * bound fields. saveImage crops a window snapshot to the panel, writes it, then asks the media
 * scanner to index the file.
 */
package com.bradeno.transfarmobileoa.module.nim.team.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TeamQrCodeActivity extends NewBaseActivity {
    private String groupId;
    private String groupName;

    @BindView(R.id.tv_group_name)
    TextView tvGroupName;// 群名字
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;// 二维码
    @BindView(R.id.llayout_qr)
    LinearLayout llayoutQr;// 二维码父类也页面
    @BindView(R.id.btn_save)
    TextView btnSave;// 保存二维码

    /**
     * The extra keys "groupId" and "GROUPNAME" must match the ones read in loadIntentExtras, or
     * the screen opens with no code and saving is disabled.
     */
    public static void start(Context context, String teamId, String groupname) {

        Intent intent = new Intent(context, TeamQrCodeActivity.class);
        intent.putExtra("groupId", teamId);
        intent.putExtra("GROUPNAME", groupname);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_qr_code;
    }

    @Override
    public BaseView getBaseView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMvp(false);
        super.onCreate(savedInstanceState);
        // Binding must happen before showGroupInfo, which sets text and images on these fields.
        ButterKnife.bind(this);
        setUpToolbar("群聊二维码", 0);
        loadIntentExtras();

        showGroupInfo();
    }

    private void loadIntentExtras() {
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("GROUPNAME");
    }

    private void showGroupInfo() {
        // An empty or missing name leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(groupName)) {
            tvGroupName.setText(groupName);
        }

        // With no id there is nothing to encode, so the save button is turned off and saveImage
        // never builds a file name from it.
        if (TextUtils.isEmpty(groupId)) {
            btnSave.setEnabled(false);
        } else {
            //  二维码
            Bitmap bm = CodeUtils.createImage("etransfarIMGroupCode=" + groupId, 400, 400, null);
            // The encoded text is a fixed prefix followed by the id, rendered as a 400 by 400
            // pixel bitmap.
            ivQrCode.setImageBitmap(bm);

        }
    }

    @OnClick(R.id.btn_save)
    public void saveImage() {
        // This snapshots the whole window and then crops it to the QR panel. The panel's position
        // is taken in window coordinates, so it matches the snapshot.
        View decorview = getWindow().getDecorView();

        Bitmap bitmap1 = null;
        decorview.setDrawingCacheEnabled(true);
        decorview.buildDrawingCache();
        bitmap1 = decorview.getDrawingCache();
        int[] location = new int[2];
        llayoutQr.getLocationInWindow(location);
        // The crop rectangle is the panel's window origin plus its size; a panel at (40, 300)
        // measuring 600 by 700 keeps pixels x 40–639 and y 300–999.
        bitmap1 = Bitmap.createBitmap(bitmap1, location[0], location[1],
                llayoutQr.getWidth(), llayoutQr.getHeight());

        //存储图片
        //判断sd是否存在
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
            // Storage that is not mounted returns here, before any folder or file is touched.
            Toast.makeText(this, "无法读取存储，图片保存失败", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        String saveDir = Environment.getExternalStorageDirectory().getPath()
                + "/ExampleOffice/";// 存放照片的文件夹
        File destDir = new File(saveDir);// 创建Save File
        if (!destDir.exists()) {
            // mkdir creates only this last folder level under the storage root.
            destDir.mkdir();
        }

        // One file per group, so for id 123 the file is groupCode123.jpg and saving again
        // overwrites it.
        String fileName = "groupCode" + groupId;// 照片的名字

        FileOutputStream fos = null;
        File file = new File(saveDir + fileName + ".jpg");
        try {
            fos = new FileOutputStream(file);

            // Quality 100 is the highest JPEG quality setting.
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
            // Clearing the reference keeps the catch block from closing the stream again or
            // deleting a file that was fully written.
            fos = null;
            Uri uri = Uri.fromFile(file);
            // The scan broadcast makes the new image show up in gallery apps.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            Toast.makeText(this, "已保存图片至" + saveDir, Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            // The file is deleted only when the stream was opened, removing a partly written
            // image.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                file.delete();
            }
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT)
                    .show();
        }

    }
}
