/*
 * Input-panel action that takes a photo or video through an external camera activity and sends the
 * result into the current session as an image or video message. onClick starts that activity with
 * makeRequestCode(8). onActivityResult reads the activity's "type" extra, then compresses and
 * sends a photo or moves and sends a video. It also forwards request codes 1 and 4 to a lazily
 * created VideoMessageHelper, whose listener sends the picked file. Both paths end in sendPhotoMsg
 * or sendVideoMsg, which build the message from the session's account and type.
 */
package com.netease.nim.uikit.session.actions;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.session.helper.VideoMessageHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class CaptureAction extends BaseAction {

    public CaptureAction() {
        super(R.drawable.nim_message_plus_video_selector, R.string.input_panel_take);
    }

    @Override
    public void onClick() {
        Intent intent =new Intent("action.etransfar.CameraAndRecordActivity");
        getActivity().startActivityForResult(intent,makeRequestCode(8));
    }

    /**
     * Created on first use by videoHelper(), so it stays null until request code 1 or 4 arrives.
     */
    protected VideoMessageHelper videoMessageHelper;

    private void initVideoMessageHelper() {
        videoMessageHelper = new VideoMessageHelper(getActivity(), mListener);
    }

    private VideoMessageHelper.VideoMessageHelperListener mListener = new VideoMessageHelper.VideoMessageHelperListener() {
        @Override
        public void onVideoPicked(File file, String fileMd5, int type) {
            // Type 0 is sent as a video and type 1 as a photo. Any other type is ignored.
            if (type == 0) {
                sendVideoMsg(file, fileMd5);
            } else if (type == 1) {
                sendPhotoMsg(file);
            }
        }
    };

    private void sendPhotoMsg(File file) {
        IMMessage msg = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        sendMessage(msg);
    }

    private void sendVideoMsg(File file, String fileMd5) {
        // If the player cannot be created, duration, width and height are all sent as 0. The
        // player is released as soon as those values are read.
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
            // MediaPlayer.create returns null when the file cannot be opened. Exceptions are
            // printed and also leave the result null.
            mp = MediaPlayer.create(getActivity(), Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mp;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                videoHelper().onCaptureVideoResult(data);
                break;
            case 4:
                videoHelper().onTakePhotoResult(data);
                break;
            case 8:
                // A missing extra defaults to 0, which matches no branch, so nothing is sent.
                int type = data.getIntExtra("type", 0);
                if(type == 101){
                    String photoUrl = data.getStringExtra("file_path");
                    if (new File(photoUrl).exists()) {
                        File imageFile = compressFile(photoUrl);
                        // compressFile already reports the failure
                        if (imageFile != null) {
                            sendPhotoMsg(imageFile);
                        }
                    }
                }else if(type == 102){
                    String filePath = data.getStringExtra("file_path");
                    // The file's MD5 names the stored copy, for example <md5>.mp4 in video
                    // storage. The file is moved rather than copied, and the message is sent only
                    // if the move succeeds.
                    String videoMd5 = MD5.getStreamMD5(filePath);
                    String path = StorageUtil.getWritePath(videoMd5 + ".mp4", StorageType.TYPE_VIDEO);
                    if (AttachmentStore.move(filePath, path)) {
                        sendVideoMsg(new File(path), videoMd5);
                    }
                }else if(type == 103){
                    Toast.makeText(getActivity(),"请检查相机权限~",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private File compressFile(String photoUrl) {
        // Returns a scaled copy named by its MD5. On success a thumbnail is made before the file
        // is returned for sending.
        File imageFile = ImageUtil.getScaledImageFileWithMD5(new File(photoUrl), FileUtil.getExtensionName(photoUrl));
        if (imageFile == null) {
            // The error toast is posted to the main looper, so it shows even when this runs off
            // the UI thread.
            Handler handler = new Handler(getActivity().getMainLooper());

            handler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();

                }
            });

            return null;
        } else {
            ImageUtil.makeThumbnail(getActivity(), imageFile);
            return imageFile;
        }
    }

    private VideoMessageHelper videoHelper(){
        if(videoMessageHelper==null){
            initVideoMessageHelper();
        }
        return videoMessageHelper;
    }
}
