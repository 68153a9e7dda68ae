/*
 * Input-panel action that picks several images and videos from an external picker and sends each
 * one into the session. onClick starts the picker with a size limit and a count limit.
 * onActivityResult walks the returned media list. It sends images through SendImageHelper and
 * videos through onGetLocalVideoResult, which validates each video, copies it into video storage
 * and builds a video message.
 */
package com.netease.nim.uikit.session.actions.pick;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.session.actions.PickImageAction;
import com.netease.nim.uikit.session.helper.SendImageHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;

public class PickImageAndVideoAction extends PickImageAction {

    public PickImageAndVideoAction() {
        super(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_photo, true);
    }

    @Override
    public void onClick() {
        // 启动图片和视频选择器
        Intent intent = new Intent("action.etransfar.PickerActivity");
        //选择模式
        intent.putExtra("select_mode", 101);
        // 20 * 1024 * 1024 = 20,971,520 bytes, the same limit checkVideoFile applies to each
        // video.
        intent.putExtra("max_select_size", 20 * 1024 * 1024L);
        intent.putExtra("max_select_count", 15);
        getActivity().startActivityForResult(intent, makeRequestCode(9));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker result with code 9 is handled. Other codes do nothing.
        if (requestCode == 9){
            ArrayList<Media> result = data.getParcelableArrayListExtra("select_result");
            //是否选择了原图
            boolean isOriginalImage = data.getBooleanExtra("is_orig",false);
            for (Media localMedia : result){
                Log.i("mediainfo","type:" + localMedia.mediaType + "\npath:" + localMedia.path);
                // Media type 1 is sent as an image and type 3 as a video. Any other type is only
                // logged.
                if (1 == localMedia.mediaType){
                    onGetLocalImageResult(localMedia.path,isOriginalImage);
                }else if (3 == localMedia.mediaType){
                    onGetLocalVideoResult(localMedia.path);
                }

            }
        }
    }

    private void onGetLocalImageResult(String path,boolean isOrig) {
        // The helper hands the resulting file to the callback, which sends it as an image message.
        // The isOrig value the callback receives is not used here.
        SendImageHelper.sendImageAfterWechatPicker(getActivity(), path,isOrig,new SendImageHelper.Callback() {
            @Override
            public void sendImage(final File file, boolean isOrig) {
                sendIamgeFile(file);
            }
        });
    }

    private void sendIamgeFile(File file) {
        IMMessage msg = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        sendMessage(msg);
    }

    private void sendVideoMsg(File file, String fileMd5) {
        // A null player leaves duration, width and height at 0. The player is released once they
        // are read.
        MediaPlayer mp = getVideoMediaPlayer(file);
        long duration = mp != null ? mp.getDuration() : 0;
        int videoHeight = mp == null ? 0 : mp.getVideoHeight();
        int videoWidth = mp == null ? 0 : mp.getVideoWidth();
        if (mp != null) {
            mp.release();
        }
        IMMessage msg = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, duration, videoWidth, videoHeight, fileMd5);
        sendMessage(msg);
    }

    private MediaPlayer getVideoMediaPlayer(File file) {
        MediaPlayer mp = null;
        try {
            mp = MediaPlayer.create(getActivity(), Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mp;
    }

    public void onGetLocalVideoResult(String filePath) {
        // Empty or null paths, and files that fail checkVideoFile, are dropped here.
        // checkVideoFile shows its own toast for every failure except a missing file.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        if (!checkVideoFile(filePath)) {
            return;
        }

        String videoMd5 = MD5.getStreamMD5(filePath);
        // The copy is named by the content MD5 plus the source extension, for example <md5>.mp4.
        // Unlike CaptureAction, the source is copied, so it stays in place.
        String path = StorageUtil.getWritePath(videoMd5 + "." + FileUtil.getExtensionName(filePath), StorageType.TYPE_VIDEO);
        long size = AttachmentStore.copy(filePath, path);

        // AttachmentStore.copy returning -1 means failure, and a toast is shown instead of a
        // message.
        if (size != -1) {
            File file = new File(path);
            sendVideoMsg(file, videoMd5);
        } else {
            Toast.makeText(getActivity(), R.string.video_exception, Toast.LENGTH_SHORT).show();
        }

    }

    private boolean checkVideoFile(String filePath) {
        if (!AttachmentStore.isFileExist(filePath)) {
            return false;
        }

        File file = new File(filePath);
        long size = file.length();
        // Files over 20 MiB are rejected. A file of exactly 20,971,520 bytes still passes.
        if (size > 20 * 1024 * 1024) {
            Toast.makeText(getActivity(), R.string.im_choose_video_file_size_too_large, Toast.LENGTH_SHORT).show();
            return false;
        }

        // A true result from isInvalidVideoFile accepts the file. A false result shows a toast and
        // rejects it.
        if (StorageUtil.isInvalidVideoFile(filePath)) {// 格式等有效性验证
            return true;
        } else {
            Toast.makeText(getActivity(), R.string.im_choose_video, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    protected void onPicked(File file) {

    }

}
