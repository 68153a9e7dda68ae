/*
 * Reads this app's package name and manifest version through the application context, which is
 * captured once when the class loads.
 */
package com.bradeno.transfarmobileoa.account;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bradeno.transfarmobileoa.MyApplication;

public class AppInfo {

	private static Context context = MyApplication.getInstance();


	public static String getPackageName() {
		return context.getPackageName();
	}

	public static int getVersionCode() {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// -1 signals a failed lookup.
		return -1;
	}

	public static String getVersionName() {
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null signals a failed lookup.
		return null;
	}
}
