package com.bradeno.transfarmobileoa.module.upgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allenliu.versionchecklib.a.a_2;
import com.allenliu.versionchecklib.a.b_2;
import com.allenliu.versionchecklib.a.c_2;
import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.main.ui.MainActivity;

import java.io.File;

/**
 * 自定义版本更新界面
 */
public class CustomVersionDialogActivity extends VersionDialogActivity implements
    a_2, b_2, c_2 {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //注册各类回调监听
    a((a_2) this);
    a((b_2) this);
    a((c_2) this);
  }

  public static boolean forceUpdate = false;

  @Override
  public void h() {
    a = new UpgradeDialog(this, R.style.UpgradeBaseDialog, R.layout.custom_version_dialog_layout);
    //构建dialog
    TextView mTvTitle = a.findViewById(R.id.tv_title);
    TextView mTvMsg = a.findViewById(R.id.tv_msg);
    Button mBtnUpdate = a.findViewById(R.id.btn_update);
    Button mBtnCancelUpdate = a.findViewById(R.id.btn_cancel_update);
    a.show();
    a.setOnDismissListener(this);
    mTvTitle.setText(e());
    mTvMsg.setText(f());
    Bundle bundle = g();
    if (bundle != null) {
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
        a.dismiss();
        j();
      }
    });

    mBtnCancelUpdate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        a.dismiss();
      }
    });
    a.show();
  }

  //下载出错的时候回调
  @Override
  public void i() {
    super.i();
    ToastUtil.show(this, "更新失败");
  }

  @Override
  public void c(int precent) {
    super.c(precent);
    //你可以在这里写你的进度条
  }

  @Override
  public void b() {
    //点击对话框确定按钮回调
    Log.e("CustomVersionDialogActi", "确认按钮点击回调");
  }

  @Override
  public void a(File file) {
    //这个方法会回调下载好的apk文件，你可以自己进行安装操作
    exitIfForced();
    Log.e("CustomVersionDialogActi", "文件下载成功回调");
  }

  @Override
  public void a(int precent) {
  }

  @Override
  public void a() {
  }

  @Override
  public void a(DialogInterface dialog) {
    a.dismiss();
    com.allenliu.versionchecklib.core.a_2.b();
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
