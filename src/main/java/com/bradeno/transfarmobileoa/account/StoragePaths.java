/*
 * Fixed file paths computed once at class load from the external storage root plus the package
 * name; for a package com.example the APK path would be
 * <external>/com.example/download/creditcompany.apk.
 */
package com.bradeno.transfarmobileoa.account;

import android.os.Environment;

import com.bradeno.transfarmobileoa.MyApplication;

public class StoragePaths {

	public static final String externalPath = Environment.getExternalStorageDirectory().getPath();
	public static final String appRootPath = externalPath + "/" + AppInfo.getPackageName();
	public static final String logFilePath = appRootPath + "/log/"+"log"+".txt";
	public static final String downloadPath = appRootPath + "/download";
	public static final String apkPath = downloadPath + "/creditcompany"+".apk";
	public static final String httpCachePath = appRootPath + "/httpCache";
	/**
	 * Unlike the others, this is the app-specific external files directory.
	 */
	public static final String externalFilesPath = MyApplication.getInstance().getExternalFilesDir(null).getPath();

}
