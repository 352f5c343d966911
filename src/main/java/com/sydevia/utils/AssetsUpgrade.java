/*
 * Finds and copies firmware upgrade packages bundled in the app's assets. getAssetSoftware lists
 * the files under assets/software and passes each name, together with the device's software
 * version and build time from SystemInfoBean, to isNewSoftware. isNewSoftware trims both device
 * values with the two getTemp helpers, then checks the file name's version part with matchSoftware
 * and its date part against the device date. Assets2Sd and copyBigDataToSD are static and stream
 * an asset into a file path; the other methods are reached through the lazily created shared
 * instance.
 */
package com.sydevia.utils;

import android.content.Context;
import android.util.Log;

import com.lib.sdk.bean.SystemInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUpgrade {
	/**
	 * Created on the first getInstance call and returned unchanged afterwards.
	 */
	private static AssetsUpgrade mInstance = null;

	/**
	 * @param context
	 *            上下文
	 * @param assets2SdFileName
	 *            assets中的文件名
	 * @param sdFileName
	 *            拷贝到sd卡的目录文件名（完整路径）
	 */
	static public void Assets2Sd(Context context, String assets2SdFileName,
			String sdFileName) {
		File desFile = new File(sdFileName);

		// Only an existing regular file is removed before copying; a directory at that path is
		// left, so the copy then fails and the failure is only logged.
		if (desFile.exists() == true && desFile.isDirectory() == false) {
			desFile.delete();
		}

		try {
			copyBigDataToSD(context, assets2SdFileName, sdFileName);
			Log.d("test", "************拷贝成功");
		} catch (IOException e) {
			Log.d("test", "************拷贝失败");
			e.printStackTrace();
		}
	}

	/**
	 * Copies the asset in 1024-byte chunks until read returns -1 at end of stream; the destination
	 * is opened first, so it is created or truncated before the asset is read.
	 */
	static public void copyBigDataToSD(Context mContext,
			String assets2SdFileName, String sdFileName) throws IOException {
		OutputStream myOutput = new FileOutputStream(sdFileName);
		InputStream myInput = mContext.getAssets().open(assets2SdFileName);
		byte[] buffer = new byte[1024];
		int length = myInput.read(buffer);

		while (length > 0) {
			myOutput.write(buffer, 0, length);
			length = myInput.read(buffer);
		}
		myOutput.flush();
		myInput.close();
		myOutput.close();
	}

	public static AssetsUpgrade getInstance() {
		if (mInstance == null)
			mInstance = new AssetsUpgrade();
		return mInstance;
	}

	/**
	 * Keeps the date part before the first space and drops dashes, e.g. "2019-01-02 10:30:00"
	 * becomes "20190102", so it can be compared as a string with the date in a package file name.
	 */
	private String getTempReleaseDate(String function_redate) {
		String function_temp_redate = function_redate;
		if (function_temp_redate.contains(" ")) {
			function_temp_redate = function_temp_redate
					.substring(0, function_temp_redate.indexOf(" "));
		}
		// 20190102
		function_temp_redate = function_temp_redate.replace("-", "");
		return function_temp_redate;
	}

	/**
	 * Drops up to three leading dot-separated segments, e.g. "A.B.C.D.E" becomes "D.E"; with fewer
	 * dots it stops once none remain.
	 */
	private String getTempSoftwareVersion(String function_version) {
		String function_temp_version = function_version;
		for (int i = 0; i < 3; i++) {
			if (function_temp_version.contains(".")) {
				function_temp_version = function_temp_version
						.substring(function_temp_version.indexOf(".") + 1);
			}
		}
		return function_temp_version;
	}

	/**
	 * Expects a file name of the form version_date.ext; a name without an underscore throws, and
	 * that or any other exception counts as not newer.
	 */
	private boolean isNewSoftware(String fileName, String version, String reDate) {
		try {
			String temp_function_version = getTempSoftwareVersion(version);
			String temp_function_redate = getTempReleaseDate(reDate);

			// A trimmed version shorter than 24 characters is rejected outright.
			if (temp_function_version.length() < 24)
				return false;

			String[] temp_fileNames = fileName.split(File.separator);
			String fileName_str = temp_fileNames[temp_fileNames.length - 1];
			String[] temp = fileName_str.split("_");

			if (!matchSoftware(temp[0], temp_function_version))
				return false;

			String temp_fileName_redate = temp[1];
			if (temp_fileName_redate.contains(".")) {
				temp_fileName_redate = temp_fileName_redate.substring(0,
						temp_fileName_redate.indexOf("."));
			}
			// Dates are compared as equal-length digit strings, so "20180911" against a device
			// date "20180101" is newer and returns true; an equal date is not newer.
			if (temp_fileName_redate.compareTo(temp_function_redate) > 0) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	// K51.ximi101.IBCCTV100He.IMX323_96H3_SFC.OV.C.LW.7F.AG.MB.PT.00.00.003_20180911
	private boolean matchSoftware(String fileNameVersion, String versionInfo) {
		char[] c_fileNameVersion = fileNameVersion.toCharArray();
		char[] c_VersionInfo = versionInfo.toCharArray();

		for (int i = 0; i < c_fileNameVersion.length; i++) {
			if (i >= c_VersionInfo.length)
				break;

			if (c_fileNameVersion[i] != '*') {
				if (c_VersionInfo[i] != '*') {
					if (c_fileNameVersion[i] != c_VersionInfo[i])
						return false;
				}
			}
		}

		return true;
	}

	/**
	 * 在assets/software中查找比设备当前版本更新的升级包
	 *
	 * @param context
	 * @param info
	 * @return 升级包在assets中的路径，没有则返回null
	 */
	public String getAssetSoftware(Context context, SystemInfoBean info) {
		try {
			String function_version = info.getSoftWareVersion();
			String function_redate = info.getBuildTime();

			// list returns names relative to the folder, which is why the "software/" prefix is
			// added back on a match.
			String[] files = context.getAssets().list("software");
			int count = files.length;
			for (int i = 0; i < count; i++) {
				String file = files[i];
				// The first matching file in listing order wins, even if a later one carries a
				// newer date.
				if (isNewSoftware(file, function_version, function_redate)) {
					return "software/" + file;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
