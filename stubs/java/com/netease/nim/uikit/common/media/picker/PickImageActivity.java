// Stand-in for the NetEase IM UIKit: the picture picker screen. It asks the system for a picture
// (ACTION_GET_CONTENT), copies it into the UIKit's temp folder, crops it through uCrop when the option asks
// for it, and returns the file path as "file_path".
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PickImageActivity extends Activity {
    static final String EXTRA_OPTION = "pick_image_option";
    private static final int REQUEST_PICK = 1;
    private static final String STATE_STARTED = "started";

    private PickImageHelper.PickImageOption option;
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = (PickImageHelper.PickImageOption) getIntent().getSerializableExtra(EXTRA_OPTION);
        if (option == null) {
            option = new PickImageHelper.PickImageOption();
        }
        started = savedInstanceState != null && savedInstanceState.getBoolean(STATE_STARTED);
        // Only the system's content picker is launched here, and only one picture ever comes back.
        // The option's titleResId and multiSelectMaxCount are never read, and multiSelect only
        // turns cropping off. The UIKit's own picker, by contrast, also offers the camera and lets
        // the user pick several pictures, up to multiSelectMaxCount.
        if (!started) {
            started = true;
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                finishWith(null);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_STARTED, started);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finishWith(null);
            return;
        }
        if (requestCode == REQUEST_PICK) {
            File picked = copyToTemp(data.getData());
            if (picked == null) {
                finishWith(null);
            } else if (option.crop && !option.multiSelect) {
                File out = outputFile();
                UCrop.of(Uri.fromFile(picked), Uri.fromFile(out))
                        .withAspectRatio(option.cropOutputImageWidth, option.cropOutputImageHeight)
                        .withMaxResultSize(option.cropOutputImageWidth, option.cropOutputImageHeight)
                        .start(this);
            } else {
                finishWith(picked.getPath());
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            Uri out = UCrop.getOutput(data);
            finishWith(out == null ? null : out.getPath());
        }
    }

    private File outputFile() {
        if (!TextUtils.isEmpty(option.outputPath)) {
            return new File(option.outputPath);
        }
        return new File(StorageUtil.getWritePath("crop_" + System.currentTimeMillis() + ".jpg", StorageType.TYPE_TEMP));
    }

    private File copyToTemp(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null && new File(uri.getPath()).isFile()) {
            return new File(uri.getPath());
        }
        File dst = option.crop ? new File(StorageUtil.getWritePath("pick_" + System.currentTimeMillis() + ".jpg", StorageType.TYPE_TEMP)) : outputFile();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(dst);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return dst;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void finishWith(String path) {
        if (TextUtils.isEmpty(path)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(PickImageHelper.EXTRA_FILE_PATH, path);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
