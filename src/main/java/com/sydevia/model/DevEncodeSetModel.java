/*
 * Collects a device's encode capability, simplified encode settings and related config beans in
 * public fields. From them it derives what an encode settings screen needs: supported resolution
 * masks, maximum and minimum bit rates, remaining encode power, and whether a sub stream
 * resolution fits. Most methods read mEncodeCapabilityInfo or mSimplifyInfo directly, so both must
 * be filled before those methods run. Bit rates come from DevSDK calls that get the main stream's
 * compression code, GOP and frame rate plus the current device type from DataCenter. Resolution
 * costs come from the s_fps table.
 */
package com.sydevia.model;

import android.util.Log;

import com.basic.G;
import com.lib.DevSDK;
import com.lib.sdk.bean.EncodeCapabilityBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.NetCommon;
import com.lib.sdk.bean.RecordParamBean;
import com.lib.sdk.bean.SimplifyEncodeBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.entity.ResolutionInfo;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;

import java.util.List;

public class DevEncodeSetModel {
	
	/**
	 * Compared against the main stream Compression string by getCaptureComp.
	 */
	public static final String CAPTURE_COMP_264 = "H.264";
	public static final String CAPTURE_COMP_265 = "H.265";

	public static int N_RESOLUTION_COUNT  = 33;
	/**
	 * Resolution names in index order; the table holds 32 entries, the same count as s_fps and
	 * s_scale.
	 */
	public static final String[] s_res_str_0 = new String[] {
		"D1",
		"HD1",
		"BCIF",
		"CIF",
		"QCIF",
		"VGA",
		"QVGA",
		"SVCD",
		"QQVGA",
		"ND1",
		"960H",
		"720P",
		"1_3M",
		"UXGA ",
		"1080P",
		"WUXGA",
		"2_5M",
		"3M",
		"5M",
		"1080N",
		"4M",
		"6M",
		"8M",
		"12M",
		"4K",
		"720N",
		"WSVGA",
		"NHD",
		"3M_N",
		"4M_N",
		"5M_N",
		"4K_N"
	};
	
	/**
	 * Per-resolution cost, read through GetResolutionSize. GetResMark and GetLastAbility multiply
	 * an entry by a frame rate, e.g. index 3 at 25 fps costs 101376 * 25 = 2534400.
	 */
	public static final int[] s_fps = new int [] 
		{ 405504, 202752, 202752, 101376, 25344,
			307200, 76800, 230400, 20480, 46080,
			534528, 921600, 1228800, 1920000, 2073600,
			2304000, 2635776, 3145728, 4915200, 1019520,
			3686400, 6291456, 7990272, 12000000, 8294400,
			460800, 589824, 230400, 1572864, 1843200, 2457600, 4147200
	};
	
	public final static float[] s_scale = new float []
		{ 11.0f/9.0f, 22.0f/9.0f, 11.0f/18.0f, 11.0f/9.0f, 11.0f/9.0f, 4.0f/3.0f, 4.0f/3.0f,
			1.0f, 5.0f/4.0f, 5.0f/4.0f, 29.0f/18.0f, 16.0f/9.0f, 4.0f/3.0f, 4.0f/3.0f, 
			16.0f/9.0f, 8.0f/5.0f, 1.3295455f, 4.0f/3.0f, 4.0f/3.0f, 0.8888889f,
			1.768421f,
			96.0f/64.0f, 128.0f/96.0f, 128.0f/96.0f, 16.0f/9.0f, 0.8888889f, 16.0f/9.0f,
			1.7777778f, 0.6666667f, 0.8888889f, 0.6666667f, 0.8888889f
	};
	
	/**
	 * Must be set before the methods that read it; only GetMainResMark checks it for null.
	 */
	public EncodeCapabilityBean mEncodeCapabilityInfo;
	public SystemInfoBean mSystemInfoBean;
	/**
	 * MainFormat supplies compression, GOP and FPS for the bit rate calls; ExtraFormat supplies
	 * the sub stream resolution and FPS.
	 */
	public SimplifyEncodeBean mSimplifyInfo;
	public RecordParamBean mRecordInfo;
	public HandleConfigData<Object> mConfigData;
	public NetCommon mNetCommon;
	public List<SimplifyEncodeBean> mSimplifyEncodeBean;
	public List<RecordParamBean> mRecordParamBean;
	
	/**
	 * Reads the first channel's image size mask from hex, falling back to the first EncodeInfo
	 * entry's ResolutionMask when that parses to 0. Returns 0 when no capability is loaded or when
	 * any step throws, e.g. on an empty array or list.
	 */
	public long GetMainResMark() {
		
		try {
        	if ( mEncodeCapabilityInfo == null ) {
        		return 0;
        	}
        	else {
        		long mainResMark = G.getLongFromHex(mEncodeCapabilityInfo.ImageSizePerChannel[0]);
        		if ( mainResMark == 0 )
        		{
       	            mainResMark = G.getLongFromHex(mEncodeCapabilityInfo.EncodeInfo.get(0).ResolutionMask);    
        		}
        		return mainResMark;
        	}
		}
        catch(Exception e)
        {
        	e.printStackTrace();
           return (long)0;
        }	
	}
	
	/**
	 * Same fallback as GetMainResMark but for the given channel, using
	 * ExImageSizePerChannelEx[0][channel] and then the first CombEncodeInfo entry. There is no
	 * null check or catch, so missing capability data or an out-of-range channel throws to the
	 * caller.
	 */
	public long GetSubResMark(int channel) {

		long mainResMark = G.getLongFromHex(mEncodeCapabilityInfo.ExImageSizePerChannelEx[0][channel]);
		if ( mainResMark == 0 )
		{
	            mainResMark = G.getLongFromHex(mEncodeCapabilityInfo.CombEncodeInfo.get(0).ResolutionMask);    
		}
		return (int)mainResMark;
	}

	public int getDevRate(int rateScale, int nMainRes) {
		// Multiplies before dividing so integer division keeps precision: a maximum of 4096 at
		// rateScale 50 gives 4096 * 50 / 100 = 2048.
		int t = getMaxRate(nMainRes) * rateScale / 100;
		return t;
	}

	public String getCurShowRate(int nCurRate) {
		// The rate is divided by 8 with integer division before formatting, so 1000 becomes 125.
		return XUtils.getFileSize(nCurRate / 8);// 可选择1000、1024
	}

	/**
	 * Builds an int mask of resolutions that are in supportResMask and whose cost at nFps fits
	 * within rate; bit n stands for index n.
	 */
	public int GetResMark(int rate, int nFps, long supportResMask) {
		int nResMask = 0;

		// Every index in the resolution tables is checked, matching the range GetResolutionSize accepts.
		for (int n = 0; n < s_fps.length; n++) {
			// The long shift tests only bit n. An int shift at n = 31 would be negative and would
			// sign-extend when widened to long.
			if ((0 != (supportResMask & (1L << n)))
					&& (GetResolutionSize(n) * nFps <= rate)) {
				nResMask |= (1 << n);
			}
		}

		return nResMask;
	}
	
	/**
	 * Power left after the sub stream takes resolution sel at its FPS, e.g. 1000000 with index 4
	 * (25344) at 25 fps leaves 1000000 - 633600 = 366400.
	 */
	public int GetLastAbility(int encodePower, int sel) {
		return encodePower - (GetResolutionSize(sel) * mSimplifyInfo.ExtraFormat.Video.FPS);
	}

	public int GetResolutionSize(int res) {
		// Any out-of-range index, e.g. -1 or 32, yields the index 0 entry instead of throwing.
		if ((res < 0) || (res >= s_fps.length)) {
			return s_fps[0];
		}
		return s_fps[res];
	}

	public int getMaxRate(int nCurRes) {

		// getMinRate makes the same DevSDK call with 1 where this passes 6. Both use the main
		// stream's compression code, GOP and FPS and the current device type.
		int fRate = DevSDK.GetDefaultBitRate(getCaptureComp(mSimplifyInfo.MainFormat.Video.Compression), nCurRes, 6, mSimplifyInfo.MainFormat.Video.GOP, mSimplifyInfo.MainFormat.Video.FPS,
				0, DataCenter.getInstance().getCurDevType());
		return fRate;
	}

	public int getMinRate(int Res) {
		int n = DevSDK.GetDefaultBitRate(getCaptureComp(mSimplifyInfo.MainFormat.Video.Compression), Res, 1, mSimplifyInfo.MainFormat.Video.GOP, mSimplifyInfo.MainFormat.Video.FPS,
				0, DataCenter.getInstance().getCurDevType());
		return n;
	}

	public int getNetRate(int Fps, int Levels) {
		// Passes Levels in the slot where getMaxRate and getMinRate pass their fixed 6 and 1.
		return DevSDK.GetDefaultBitRate(getCaptureComp(mSimplifyInfo.MainFormat.Video.Compression), Fps, Levels, mSimplifyInfo.MainFormat.Video.GOP, mSimplifyInfo.MainFormat.Video.FPS,
				0, DataCenter.getInstance().getCurDevType());
	}
	
	public int getMainMaxRate(int nMainRes){
		// A negative index is clamped to 0 so the mask lookup below can index the array.
		if(nMainRes < 0){
			nMainRes = 0;
		}
		int maxEncPower = G.getIntFromHex(mEncodeCapabilityInfo.MaxEncodePowerPerChannel[0]);
		int supportResMask = G.getIntFromHex(mEncodeCapabilityInfo.ExImageSizePerChannelEx[0][nMainRes]);
		Log.d("ccy", "maxEncPower = "+maxEncPower+"=== supportResMask"+supportResMask+"== mainRes"+nMainRes);
		// The sub stream FPS, not the main stream's, is passed to the SDK here.
		int TM = DevSDK.GetMainMaxRateEx(maxEncPower,supportResMask, nMainRes, 0, mSimplifyInfo.ExtraFormat.Video.FPS);
		return TM;
	}
	
	public int getCaptureComp(String Compression){
		// Returns 7 for "H.264", 8 for "H.265" and -1 otherwise, based on the main stream
		// compression held in mSimplifyInfo.
		if(mSimplifyInfo.MainFormat.Video.Compression.equals(CAPTURE_COMP_264))
			return 7;
		else if(mSimplifyInfo.MainFormat.Video.Compression.equals(CAPTURE_COMP_265))
			return 8;
		else
			return -1;
	}
	
	/**
	 * 检查辅码流分辨率是否可用
	 * 
	 * @param params
	 *            ：至少6个元素，用于填充并传给SDK的参数
	 * @param subRes
	 *            ：辅码流分辨率
	 */
	public boolean checkSubResRate(int[] params,
			int subRes){
		// Indices 0 to 5 are filled below and the whole array goes to DevSDK.CheckSubResRate, so
		// at least six slots are required.
		if(params == null || params.length < 6)
			return false;
		
		// A failure while reading capability data, such as a missing bean or subRes outside the
		// mask array, reports the resolution as unusable.
		try {
			params[0] = G.getIntFromHex(mEncodeCapabilityInfo.MaxEncodePowerPerChannel[0]);//maxCap
			params[1] = G.getIntFromHex(mEncodeCapabilityInfo.ExImageSizePerChannelEx[0][subRes]);//extraResMask
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		params[2] = subRes;//extraRes
		int rate;
		try {
			params[3] = mSimplifyInfo.MainFormat.Video.FPS;//nMainFps
			params[4] = ResolutionInfo.GetIndex(mSimplifyInfo.ExtraFormat.Video.Resolution);//nExtraRes
			params[5] = mSimplifyInfo.ExtraFormat.Video.FPS;//nExtraFps
			rate = DevSDK.CheckSubResRate(params);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		// Only a positive SDK result counts as usable; zero or negative rejects the sub
		// resolution.
		if(rate > 0)
			return true;
		else
			return false;
	}
}
