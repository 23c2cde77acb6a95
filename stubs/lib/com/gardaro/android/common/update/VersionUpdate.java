package com.gardaro.android.common.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the outside update library: tells the installed version of a package.
 */
public class VersionUpdate {

	private final String mPackageName;
	private final Context mContext;

	public VersionUpdate(String packageName, Context context) {
		mPackageName = packageName;
		mContext = context;
	}

	/**
	 * The installed package's versionName, or "" when it is not known.
	 */
	public String getVerName() {
		try {
			String name = mContext.getPackageManager().getPackageInfo(mPackageName, 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
