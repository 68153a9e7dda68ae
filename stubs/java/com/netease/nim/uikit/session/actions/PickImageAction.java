// Stand-in for the NetEase IM UIKit: an action that picks a picture and hands the file to onPicked.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.common.media.picker.PickImageHelper;

import java.io.File;

public abstract class PickImageAction extends BaseAction {
    protected static final int PICK_IMAGE_REQUEST = 4;
    private final boolean multiSelect;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = getTitleId();
        option.multiSelect = multiSelect;
        option.crop = false;
        PickImageHelper.pickImage(getActivity(), makeRequestCode(PICK_IMAGE_REQUEST), option);
    }

    /**
     * Handles one picked file only; the UIKit's action also takes several images at once and
     * previews a camera shot first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra(PickImageHelper.EXTRA_FILE_PATH);
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            onPicked(new File(path));
        }
    }
}
