/*
 * Shows the update prompt for the version check library and reacts to its download and dismissal
 * callbacks. showVersionDialog fills an UpgradeDialog with the title and message from the base
 * activity. It reads the force flag from the parameter bundle into the static forceUpdate and
 * hides the cancel button when that flag is set. The update button hands off to dealAPK. A
 * successful download or a dismissal then calls exitIfForced, which starts MainActivity with
 * exit_app only when the update was forced.
 */
package com.bradeno.transfarmobileoa.module.upgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.callback.DialogDismissListener;
import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;

import java.io.File;

/**
 * 自定义版本更新界面
 */
public class CustomVersionDialogActivity extends VersionDialogActivity implements
    APKDownloadListener, CommitClickListener, DialogDismissListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // forceUpdate is static and outlives each activity instance, so it is cleared before
    // super.onCreate. Without this, a forced flag from an earlier prompt would carry over.
    forceUpdate = false;
    super.onCreate(savedInstanceState);
    //注册各类回调监听
    setApkDownloadListener(this);
    setCommitClickListener(this);
    setDialogDimissListener(this);
  }

  public static boolean forceUpdate = false;

  @Override
  public void showVersionDialog() {
    versionDialog = new UpgradeDialog(this, R.style.UpgradeBaseDialog, R.layout.custom_version_dialog_layout);
    //构建dialog
    TextView mTvTitle = versionDialog.findViewById(R.id.tv_title);
    TextView mTvMsg = versionDialog.findViewById(R.id.tv_msg);
    Button mBtnUpdate = versionDialog.findViewById(R.id.btn_update);
    Button mBtnCancelUpdate = versionDialog.findViewById(R.id.btn_cancel_update);
    versionDialog.show();
    versionDialog.setOnDismissListener(this);
    mTvTitle.setText(getVersionTitle());
    mTvMsg.setText(getVersionUpdateMsg());
    Bundle bundle = getVersionParamBundle();
    if (bundle != null) {
      // UpgradeAppService puts force as 1 for a forced update and 0 otherwise, and a missing key
      // reads as 0. For example, force 1 gives forceUpdate true and hides the cancel button, so
      // the prompt offers only the update button.
      int force = bundle.getInt("force");
      forceUpdate = force > 0;
    }
    if (forceUpdate) {
      mBtnCancelUpdate.setVisibility(View.GONE);
    } else {
      mBtnCancelUpdate.setVisibility(View.VISIBLE);
    }
    mBtnUpdate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        versionDialog.dismiss();
        dealAPK();
      }
    });

    mBtnCancelUpdate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        versionDialog.dismiss();
      }
    });
    versionDialog.show();
  }

  //下载出错的时候回调
  @Override
  public void showFailDialog() {
    super.showFailDialog();
    ToastUtil.show(this, "更新失败");
  }

  @Override
  public void showLoadingDialog(int precent) {
    super.showLoadingDialog(precent);
    //你可以在这里写你的进度条
  }

  @Override
  public void onCommitClick() {
    //点击对话框确定按钮回调
    Log.e("CustomVersionDialogActi", "确认按钮点击回调");
  }

  @Override
  public void onDownloadSuccess(File file) {
    //这个方法会回调下载好的apk文件，你可以自己进行安装操作
    exitIfForced();
    Log.e("CustomVersionDialogActi", "文件下载成功回调");
  }

  @Override
  public void onDownloading(int precent) {
  }

  @Override
  public void onDownloadFail() {
  }

  @Override
  public void dialogDismiss(DialogInterface dialog) {
    // Cancels the running check with AllenChecker.cancelMission and then exits only when the
    // update was forced. A declined optional update therefore leaves the app running.
    versionDialog.dismiss();
    AllenChecker.cancelMission();
    exitIfForced();
  }

  /**
   * 如果强制更新，退出APP
   */
  private void exitIfForced() {
    if (forceUpdate) {
      Intent intent = new Intent(this, MainActivity.class);
      intent.putExtra("exit_app", true);
      startActivity(intent);
    }
  }
}
