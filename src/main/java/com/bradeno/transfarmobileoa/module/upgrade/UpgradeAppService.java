/*
 * Receives the raw version-check response, unwraps it and parses it with Gson into
 * UpgradeResponseJson, then decides whether to prompt. A null result, code 500, or a server
 * version equal to "V" plus the installed version name is reported as no new version. Otherwise it
 * builds a bundle whose force entry is 0 or 1 and calls showVersionDialog with the download URL
 * and description. Toasts appear only while UpgradeHelper.toastEnabled is set.
 */
package com.bradeno.transfarmobileoa.module.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.allenliu.versionchecklib.core.AVersionService;
import com.google.gson.Gson;
import com.bradeno.corelib.util.toast.ToastUtil;
import com.bradeno.transfarmobileoa.account.AppInfo;
import com.bradeno.transfarmobileoa.module.upgrade.json.UpgradeResponseJson;

/**
 * @Description: 自定义这个类的实现，覆盖 AVersionService
 */
public class UpgradeAppService extends AVersionService {


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * @param service         AVersionService 实例
     * @param versionBundle   服务端返回的结果
     *
     */
    @Override
    public void onResponses(AVersionService service, String versionBundle) {
        try {
            UpgradeResponseJson upgradeResponseJson = new Gson().fromJson(extractJson(versionBundle), UpgradeResponseJson.class);

            // For example, installed version name 2.1.0 against server version V2.1.0 counts as up
            // to date. Any exception, such as a missing data object, ends in the failure toast
            // instead.
            if (upgradeResponseJson == null || upgradeResponseJson.getCode().equals("500")
                    || upgradeResponseJson.getData().getVersion().equals("V" + AppInfo.getVersionName())) {
                showToast("没有新版本");
                return;
            }
            Bundle bundle = new Bundle();
            if (upgradeResponseJson.getData().getIsforceupdate().equals("0")) {
                bundle.putInt("force", 0);
            } else {
                //这里强制更新tag为force，做个标记。
                bundle.putInt("force", 1);
            }
            showVersionDialog(upgradeResponseJson.getData().getDownloadurl(),
               "检测到新版本",
               TextUtils.isEmpty(upgradeResponseJson.getData().getDescription()) ? "" : upgradeResponseJson.getData().getDescription(), bundle);
        } catch (Exception e) {
            showToast("检查更新失败");
        }

    }

    private String extractJson(String versionBundle) {
        // Drops the first five characters and the last one. For example, json({}) has length 8, so
        // substring(5, 7) gives {}. Inputs of six characters or fewer become an empty string.
        if (!TextUtils.isEmpty(versionBundle) && versionBundle.length() > 6) {
            String json = versionBundle.substring(5, versionBundle.length() - 1);
            return json;
        }
        return "";
    }

    /**
     * 允许提示时显示一条toast信息
     * @param msg 提示内容
     */
    private void showToast(String msg) {
        if (UpgradeHelper.toastEnabled) {
            ToastUtil.show(getApplicationContext(), msg);
        }
    }

}
