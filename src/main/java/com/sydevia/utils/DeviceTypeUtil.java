/*
 * Decides whether a device supports PTZ control. isSupportCheckedPTZTab needs all three FunSDK
 * abilities to be positive. isSupportPTZDevice tries several sources in order and returns at the
 * first positive one: the system info held by DevSystemInfoManager, then FunSDK abilities, then
 * DataCenter's system-info map, then DevAbilityManager.
 */
package com.sydevia.utils;

import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemInfoBean;
import com.mobile.main.DataCenter;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.manager.device.DevSystemInfoManager;

import java.util.Map;

public class DeviceTypeUtil {

	public static boolean isSupportCheckedPTZTab(String devSN) {
		if (StringUtils.isStringNULL(devSN)) {
			return false;
		}

		// The checks are nested, so a later ability is queried only after the earlier one is
		// positive.
		int sptzdirect = FunSDK.GetDevAbility(devSN, "OtherFunction/SupportPTZDirectionControl");
		if (sptzdirect > 0) {
			int setptz = FunSDK.GetDevAbility(devSN, "OtherFunction/SupportSetPTZPresetAttribute");
			if (setptz > 0) {
				int spanelup = FunSDK.GetDevAbility(devSN, "OtherFunction/SupportBallTelescopic");
				if (spanelup > 0) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isSupportPTZDevice(String devSN, int channel) {
		if (StringUtils.isStringNULL(devSN)) {
			return false;
		}

		SystemInfoBean sib = DevSystemInfoManager.getInstance().getSystemInfo(devSN, channel, null);
		if (sib != null) {
			if (isSupportPTZDevice(sib)) {
				return true;
			}
		}

		boolean sptzdirect = (FunSDK.GetDevAbility(devSN, "OtherFunction/SupportPTZDirectionControl") > 0);
		if (sptzdirect) {
			return true;
		} else {
			boolean spanelup = (FunSDK.GetDevAbility(devSN, "OtherFunction/SupportBallTelescopic") > 0);
			if (spanelup) {
				return true;
			}
		}

		// get system info
		Map<String, SystemInfoBean> smaps = DataCenter.getInstance().getSystemInfoBeanMap();
		// If the map holds this serial, its hardware answer is final and DevAbilityManager is not
		// consulted.
		if (smaps != null && smaps.containsKey(devSN)) {
			sib = smaps.get(devSN);
			return isSupportPTZDevice(sib);
		}

		
		DevAbilityManager manager = DevAbilityManager.getInstance();
		if(manager != null){
			// The third check uses the key without the "OtherFunction/" prefix.
			sptzdirect =  manager.isDevAbilitySupport(devSN, channel, "OtherFunction/SupportPTZDirectionControl") || 
					manager.isDevAbilitySupport(devSN, channel, "OtherFunction/SupportBallTelescopic") || 
					manager.isDevAbilitySupport(devSN, channel, "SupportPTZDirectionControl") ;  
		  
			return sptzdirect;
   		}
		return false;

	}

	/**
	 * Splits the hardware string on "_" and matches any segment of length two or more whose
	 * trimmed text starts with "R" or "N50X". Example: "XM530_R80X20" yields true. A null bean
	 * becomes "" and yields false.
	 */
	private static boolean isSupportPTZDevice(SystemInfoBean sib) {
		boolean ret = false;
		try {
			String hardWare = sib != null ? sib.getHardWare() : "";
			String[] rawArray = hardWare.split("_");
			for (int index = 0; index < rawArray.length; ++index) {
				if (rawArray[index] != null && rawArray[index].length() >= 2) {
					String sub = rawArray[index].trim();
					if (sub.startsWith("R") || sub.startsWith("N50X")) {
						ret = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	private DeviceTypeUtil() {
	}

}
