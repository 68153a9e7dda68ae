// Stand-in for Boxing's AbsBoxingViewFragment: the picker's work without its looks. It lists the
// device's images (MediaStore), keeps the selection within the config's count, takes a photo with the
// camera app, has a single image cropped through BoxingCrop, and reports the result to the screen.
package com.bilibili.boxing;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsBoxingViewFragment extends Fragment {
    private static final int REQUEST_CAMERA = 0x2001;
    private static final int REQUEST_CROP = 0x2002;
    private static final int REQUEST_PERMISSION = 0x21;
    private static final int REQUEST_CAMERA_PERMISSION = 0x22;

    private BoxingConfig config;
    private Boxing.OnBoxingFinishListener finishListener;
    private final ArrayList<BaseMedia> selectedMedias = new ArrayList<>();
    private String cameraPath;

    public void setPickerConfig(BoxingConfig config) {
        this.config = config;
    }

    public BoxingConfig getPickerConfig() {
        return config;
    }

    public void setOnFinishListener(Boxing.OnBoxingFinishListener listener) {
        this.finishListener = listener;
    }

    public List<BaseMedia> getSelectedMedias() {
        return selectedMedias;
    }

    public boolean isSelected(BaseMedia media) {
        return indexOf(media) >= 0;
    }

    /**
     * Shows the images found, newest first.
     */
    protected abstract void showMedia(List<BaseMedia> medias);

    /**
     * The selection changed; redraw the marks and the count.
     */
    protected abstract void onSelectionChanged(List<BaseMedia> selected);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadMedias();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (granted) {
                startCamera();
            }
            return;
        }
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        if (granted) {
            loadMedias();
        } else {
            showMedia(new ArrayList<BaseMedia>());
        }
    }

    /**
     * Reads the image list off the main thread and shows it on the main thread.
     */
    private void loadMedias() {
        final ContentResolver resolver = getActivity().getApplicationContext().getContentResolver();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseMedia> medias = queryImages(resolver);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            showMedia(medias);
                        }
                    }
                });
            }
        }, "boxing-media").start();
    }

    /**
     * Reads every image on the device in one query, with no albums and no pages, unlike Boxing,
     * which loads its media album by album and page by page.
     */
    private static List<BaseMedia> queryImages(ContentResolver resolver) {
        List<BaseMedia> medias = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    medias.add(new ImageMedia(path));
                }
            }
        } catch (RuntimeException e) {
            // no media provider or no permission: an empty list
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return medias;
    }

    /**
     * One image: picked at once (cropped first when asked). Several: its mark is toggled.
     */
    public void onMediaClick(BaseMedia media) {
        if (config.isSingleImage()) {
            pick(media);
            return;
        }
        int index = indexOf(media);
        if (index >= 0) {
            selectedMedias.remove(index);
        } else if (selectedMedias.size() >= config.getMaxCount()) {
            Toast.makeText(getActivity(), "最多只能选择" + config.getMaxCount() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectedMedias.add(media);
        }
        onSelectionChanged(selectedMedias);
    }

    /**
     * Several images: ends the pick with the marked ones.
     */
    public void onFinishSelect() {
        finish(new ArrayList<>(selectedMedias));
    }

    /**
     * Takes a photo with the camera app (asking for the camera permission first).
     */
    public void startCamera() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        String dir = BoxingFileHelper.getCacheDir(getActivity());
        if (dir == null) {
            Toast.makeText(getActivity(), "存储不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
            cameraPath = file.getAbsolutePath();
        } catch (RuntimeException e) {
            Toast.makeText(getActivity(), "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK && cameraPath != null && new File(cameraPath).isFile()) {
                ImageMedia media = new ImageMedia(cameraPath);
                if (config.isSingleImage()) {
                    pick(media);
                } else {
                    if (selectedMedias.size() < config.getMaxCount()) {
                        selectedMedias.add(media);
                    }
                    onFinishSelect();
                }
            }
        } else if (requestCode == REQUEST_CROP) {
            Uri output = BoxingCrop.getInstance().onCropFinish(resultCode, data);
            if (resultCode == Activity.RESULT_OK && output != null && output.getPath() != null) {
                ArrayList<BaseMedia> result = new ArrayList<>();
                result.add(new ImageMedia(output.getPath()));
                finish(result);
            }
        }
    }

    private void pick(BaseMedia media) {
        BoxingCropOption cropOption = config.getCropOption();
        if (cropOption != null && BoxingCrop.getInstance().canCrop()) {
            BoxingCrop.getInstance().onStartCrop(getActivity(), this, cropOption, media.getPath(), REQUEST_CROP);
        } else {
            ArrayList<BaseMedia> result = new ArrayList<>();
            result.add(media);
            finish(result);
        }
    }

    private void finish(ArrayList<BaseMedia> medias) {
        if (finishListener == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(Boxing.EXTRA_RESULT, medias);
        finishListener.onBoxingFinish(intent, medias);
    }

    private int indexOf(BaseMedia media) {
        for (int i = 0; i < selectedMedias.size(); i++) {
            if (selectedMedias.get(i).getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }
}
