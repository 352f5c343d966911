/*
 * d splits long messages into 4000-character logcat pieces. writeLogToSD prefixes text with the
 * app and caller class, or with "APPLog:", passes it to FunSDK.Log and echoes it in debug builds.
 */
package com.sydevia.utils;

import android.content.Context;
import android.util.Log;

import com.lib.FunSDK;
import com.mobile.utils.XUtils;
import com.xm.csee.BuildConfig;

/**
 * 用于在控制台上打印log
 */
public class LogUtil {
    
	private static int LOG_MAXLENGTH = 4000; 

    public static void d(String tag, String msg) {
		int strLength = msg.length();
		int start = 0;
		int end = LOG_MAXLENGTH;
		// Every piece but the last gets the index added to its tag, so 9000 characters go out as
		// tag0, tag1 and tag. Text beyond 100 pieces is dropped.
		for (int i = 0; i < 100; i++) {
			// 剩下的文本还是大于规定长度
			if (strLength > end) {
				Log.d(tag+i, msg.substring(start, end));
				start = end;
				end = end + LOG_MAXLENGTH;
			} else {
				Log.d(tag, msg.substring(start, strLength));
				break;
			}
		}
	}

	public static void writeLogToSD(Context inst, String msg) {
		String value;
		if(inst != null){
			String log = String.format("[%s][%s]", XUtils.getAppName(inst), inst.getClass().getSimpleName());
			msg = log+":"+msg;
			value = msg;
			FunSDK.Log(msg);
		}else {
			msg = "APPLog:" + msg;
			value = msg;
			FunSDK.Log(msg);
		}
		if (BuildConfig.DEBUG) {
			System.out.println(value);
		}
	}

	public static void writeLogToSD(String msg) {
		msg = "APPLog:" + msg;
		FunSDK.Log(msg);
	}

}
