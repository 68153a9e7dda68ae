/*
 * Holds six string values for an upgrade message, with a getter and setter for each and a toString
 * that lists them all.
 */
package com.bradeno.transfarmobileoa.module.upgrade.json;

/**
 * 升级信息JSON格式
 */
public class UpgradeJson {
    private String apkVersion;
    private String h5Version;
    private String apkName;
    private String h5Name;
    private String cmd;
    private String callback;

    /**
     * 构造函数
     * @param cmd           操作指令
     * @param callback      回调函数名称
     */
    public UpgradeJson(String apkVersion, String h5Version, String apkName, String h5Name, String cmd, String callback) {
        // Parameters are assigned in declaration order. All six are strings, so swapping two
        // arguments still compiles; callers must keep the order apkVersion, h5Version, apkName,
        // h5Name, cmd, callback.
        this.apkVersion = apkVersion;
        this.h5Version = h5Version;
        this.apkName = apkName;
        this.h5Name = h5Name;
        this.cmd = cmd;
        this.callback = callback;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getH5Version() {
        return h5Version;
    }

    public void setH5Version(String h5Version) {
        this.h5Version = h5Version;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getH5Name() {
        return h5Name;
    }

    public void setH5Name(String h5Name) {
        this.h5Name = h5Name;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        // Each value is printed inside single quotes. A null field prints as 'null' rather than
        // failing, because string concatenation turns null into the text null.
        return "UpgradeJson{" +
                "apkVersion='" + apkVersion + '\'' +
                ", h5Version='" + h5Version + '\'' +
                ", apkName='" + apkName + '\'' +
                ", h5Name='" + h5Name + '\'' +
                ", cmd='" + cmd + '\'' +
                ", callback='" + callback + '\'' +
                '}';
    }
}
