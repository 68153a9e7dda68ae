// Stand-in for the camera screen that the capture action starts by its action name (the camera is a device):
// its "shot" is a copy of the newest file on the storage's DCIM folder, returned as "file_path" with type 101
// (a photo) or 102 (a video); with nothing there it returns nothing.
package com.netease.nim.uikit.session.actions.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.common.util.file.AttachmentStore;

import java.io.File;
import java.util.List;

public class CameraAndRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<File> files = PickerActivity.mediaFiles();
        if (!files.isEmpty()) {
            File shot = files.get(0);
            File copy = new File(getCacheDir(), System.currentTimeMillis() + "_" + shot.getName());
            AttachmentStore.copy(shot.getPath(), copy.getPath());
            setResult(RESULT_OK, new Intent().putExtra("type", PickerActivity.isVideo(shot) ? 102 : 101).putExtra("file_path", copy.getPath()));
        }
        finish();
    }
}
