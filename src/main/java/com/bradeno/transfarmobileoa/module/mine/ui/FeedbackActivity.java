/*
 * Collects feedback text plus optional images and submits them. The send button is enabled only
 * while the text is non-empty. Picked images come back in onActivityResult, where they are
 * deduplicated and compressed with Luban into compressDir. The compressed paths in
 * compressedImages feed both the five-column image grid and the submit call. Submitting shows a
 * loading dialog and passes the session token, the trimmed text and compressedImages to the
 * presenter. The presenter answers through error or onSubmitSuccess, and onSubmitSuccess opens
 * FeedbackFinishActivity.
 */
package com.bradeno.transfarmobileoa.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bradeno.corelib.util.dialog.DialogUtil;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.StoragePaths;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.base.father.NewBaseActivity;
import com.bradeno.transfarmobileoa.module.mine.adapter.FeedbackImageAdapter;
import com.bradeno.transfarmobileoa.module.mine.contract.FeedbackContract;
import com.bradeno.transfarmobileoa.module.mine.presenter.FeedbackPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 意见反馈
 */
public class FeedbackActivity extends NewBaseActivity<FeedbackPresenter> implements FeedbackContract.View {

    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.rv_img_list)
    RecyclerView mRvImgList;

    private FeedbackImageAdapter adapter;

    /**
     * Source paths from the latest pick, deduplicated. This list is replaced on each pick.
     */
    private List<String> selectedImages = new ArrayList<>();
    /**
     * Paths of the compressed files. The same list object is handed to the adapter and to the
     * submit call.
     */
    private List<String> compressedImages = new ArrayList<>();
    private String compressDir = StoragePaths.appRootPath + "/LubanImg/";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initAdapter();
        initView();
    }

    private void initAdapter() {
        adapter = new FeedbackImageAdapter(compressedImages, this);
    }

    private void initView() {
        setUpToolbar(getString(R.string.feed_back), 0);
        mRvImgList.setLayoutManager(new GridLayoutManager(this, 5));
        View footView = LayoutInflater.from(this).inflate(R.layout.item_feedback_img, null);
        adapter.addFooterView(footView);
        mRvImgList.setAdapter(adapter);

        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace counts as content here, even though onViewClicked trims it. For
                // example, three spaces enable the button and then send an empty string.
                if (s.length() > 0) {
                    mBtnSend.setBackgroundResource(R.drawable.btn_send_feedback);
                    mBtnSend.setEnabled(true);
                } else {
                    mBtnSend.setBackgroundResource(R.drawable.btn_send_feedback_disable);
                    mBtnSend.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        DialogUtil.showLoading(this, "正在反馈...");
        // compressedImages is sent as it stands, so an image still being compressed is not
        // included.
        mPresenter.submitFeedback(UserSession.getUser().getSessionToken(), mEdtContent.getText().toString().trim(), compressedImages);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 is handled. A cancelled pick leaves both lists unchanged.
        if (resultCode == Activity.RESULT_OK) {
            List<BaseMedia> medias = Boxing.getResult(data);
            if (requestCode == 111) {
                selectedImages.clear();
                // Old compressed files are wiped only when no compressed paths remain. Otherwise
                // earlier files stay on disk and in the list, and new results are appended after
                // them.
                if (compressedImages.isEmpty()) {
                    clearDirectory(compressDir);
                }
                // A null result from Boxing is treated as an empty pick, so nothing is compressed.
                if (medias == null) {
                    medias = new ArrayList<>();
                }
                for (int i = 0; i < medias.size(); i++) {
                    if (medias.get(i) instanceof ImageMedia) {
                        ImageMedia media = (ImageMedia) medias.get(i);
                        String path = media.getPath();
                        selectedImages.add(path);
                    } else {
                        // Non-image media are skipped: their path is read but not kept.
                        medias.get(i).getPath();
                    }
                }
                // Drops repeats while keeping first-seen order, e.g. [a, b, a] becomes [a, b].
                selectedImages = removeDuplicates(selectedImages);
                compressImages(selectedImages);

                // Runs before compression finishes. The grid refreshes again each time a
                // compressed file arrives in onSuccess.
                adapter.setImagePaths(compressedImages);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 去除重复的数据
     *
     * @param images 图片list
     * @return 返回去重后的list
     */
    List<String> removeDuplicates(List<String> images) {
        // A null list yields a new empty list rather than null. HashSet.add returns false for a
        // path already seen, which keeps only first occurrences.
        if (images == null) {
            return new ArrayList<>();
        }
        Set<String> singleImages = new HashSet<>();
        List<String> newImages = new ArrayList<>();
        for (String path : images) {
            if (singleImages.add(path)) {
                newImages.add(path);
            }
        }
        return newImages;
    }

    /**
     * 压缩图片
     *
     * @param selectedImages 原始图片
     */
    private void compressImages(List<String> selectedImages) {
        // Luban compresses each path into getCompressDir() and skips files under the ignoreBy size
        // threshold. It calls onSuccess once per finished file, so compressedImages grows one
        // entry at a time.
        Luban.with(FeedbackActivity.this)
                .load(selectedImages)        //传入要压缩的图片List
                .ignoreBy(100)
                .setTargetDir(getCompressDir())     //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() {        //设置回调
                    @Override
                    public void onStart() {
                        Logger.debug("TAG", "开始压缩");
                    }

                    @Override
                    public void onSuccess(File file) {
                        //进度回调的文件
                        compressedImages.add(file.getPath());
                        adapter.notifyDataSetChanged();
                    }

                    // A failed file is only logged, so it never reaches compressedImages or the
                    // submit.
                    @Override
                    public void onError(Throwable e) {
                        //错误回调
                        Logger.error("TAG", "e", e);
                    }
                }).launch();

    }

    /**
     * mkdirs creates the folder and any missing parents. Either outcome returns compressDir, so a
     * failure to create it is not reported here.
     */
    private String getCompressDir() {
        File file = new File(compressDir);
        if (file.mkdirs()) {
            return compressDir;
        } else {
            return compressDir;
        }
    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param path 文件夹完整绝对路径
     */
    public static boolean clearDirectory(String path) {

        boolean isDelete = false;
        File file = new File(path);
        // A missing path or a plain file returns false without deleting anything.
        if (!file.exists()) return false;
        if (!file.isDirectory()) {
            return false;
        }
        String[] tempList = file.list();
        File temp = null;
        // Files are deleted directly. A subfolder is emptied recursively, then removed by
        // deleteDirectory, which empties it once more before deleting it. The result is true only
        // if at least one subfolder was met, so a folder holding only files returns false even
        // after they are deleted.
        for (int i = 0; i < tempList.length; i++) {
            // Adds a separator only when path lacks one, e.g. /a/LubanImg/ plus x.jpg gives
            // /a/LubanImg/x.jpg.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                clearDirectory(path + "/" + tempList[i]);//先删除文件夹里面的文件
                deleteDirectory(path + "/" + tempList[i]);//再删除空文件夹
                isDelete = true;
            }
        }
        return isDelete;
    }

    /**
     * 删除文件夹
     *
     * @param file 文件夹路径
     */
    public static void deleteDirectory(String file) {
        try {
            clearDirectory(file);
            // File.delete removes a folder only when it is empty, which is why clearDirectory runs
            // first.
            String filePath = file.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void error(String err) {
        // Closes the loading dialog opened in onViewClicked before showing the error. The text and
        // images stay in place for a retry.
        DialogUtil.dismissLoading();
        ToastUtil.show(FeedbackActivity.this, err);
    }

    @Override
    public void onSubmitSuccess() {
        DialogUtil.dismissLoading();
        // This activity is not finished, so it stays on the back stack under the finish screen.
        startActivity(new Intent(FeedbackActivity.this, FeedbackFinishActivity.class));
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }
}
