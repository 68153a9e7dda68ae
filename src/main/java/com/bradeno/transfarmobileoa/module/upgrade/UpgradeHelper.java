/*
 * Starts the version check library either with a server version query or with a direct download,
 * and both paths show results through CustomVersionDialogActivity. checkUpgrade stores whether
 * toasts are wanted in the static toastEnabled, which UpgradeAppService reads when the response
 * arrives. It then sends a GET with fixed query parameters to the site URL and routes the response
 * to UpgradeAppService. startDownload skips the query and passes a known URL, title and message.
 */
package com.bradeno.transfarmobileoa.module.upgrade;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.bradeno.corelib.config.ServerConfig;
import com.bradeno.transfarmobileoa.account.AppInfo;

/**
 * @Description: 升级辅助类，传递参数开始 upgrade 操作
 */
public class UpgradeHelper {

    //是否显示toast消息
    public static boolean toastEnabled;


    /**
     * 更新检测
     * @param context 上下文
     * @param product 传给版本检测参数的值，为空时不设置
     * @param showToast 是否显示toast消息
     */
    public static void checkUpgrade(Context context, String product, boolean showToast) {
        // Set before the check starts so the service's toasts follow this call's choice.
        toastEnabled = showToast;
        HttpParams params = new HttpParams();
        //做token认证信息
        params.put("app_stoken", "");
        params.put("product", "11");
        params.put("device", "01");
        params.put("role", "10");
        params.put("code", String.valueOf(AppInfo.getVersionCode()));
        params.put("os", "01");
        params.put("callback", "json");
        VersionParams.Builder builder = new VersionParams.Builder()
            .setRequestMethod(HttpRequestMethod.GET)
            .setRequestParams(params)
            .setRequestUrl(ServerConfig.getInstance().getSiteUrl() + "partyApi/versioncs/upgradeVersion")
            .setService(UpgradeAppService.class);

        // Stops any running UpgradeAppService before the new check starts.
        context.stopService(new Intent(context, UpgradeAppService.class));

        builder.setPauseRequestTime(0L);
        // A non-empty product replaces the default 11 put into params above.
        if (!TextUtils.isEmpty(product)) {
            params.put("product", product);
        }
        builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class).setForceRedownload(false).setOnlyDownload(false).setShowDownloadingDialog(false).setShowNotification(true);
        AllenChecker.startVersionCheck(context, builder.build());
    }

    /**
     * 直接下载
     * @param context 上下文
     * @param url 下载地址
     * @param title 下载弹窗标题
     * @param isForced 是否强制更新
     * @param description 描述
     */
    public static void startDownload(Context context, String url, String title, boolean isForced, String description) {

        VersionParams.Builder builder = new VersionParams.Builder();
        // isForced is passed to setForceRedownload and no parameter bundle is set. The force entry
        // that CustomVersionDialogActivity reads is therefore not supplied on this path.
        builder.setOnlyDownload(true).setDownloadUrl(url).setTitle(title).setForceRedownload(isForced).setUpdateMsg(description)
            .setCustomDownloadActivityClass(CustomVersionDialogActivity.class).setShowDownloadingDialog(false).setShowNotification(true);
        AllenChecker.startVersionCheck(context, builder.build());

    }
}
