/*
 * Dialog built from a given theme and layout that stays open when the user taps outside it.
 */
package com.bradeno.transfarmobileoa.module.upgrade;

import android.app.Dialog;
import android.content.Context;

/**
 * 升级弹窗
 */
public class UpgradeDialog extends Dialog {
  private int layoutId;

  public UpgradeDialog(Context context, int theme, int resLayout) {
    super(context, theme);

    setContentView(resLayout);
    layoutId = resLayout;
    setCanceledOnTouchOutside(false);
  }

}
