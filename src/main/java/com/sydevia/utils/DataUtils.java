/*
 * Builds the file names used for downloaded recordings, pictures and alarm clips from SDK record
 * structs and alarm info. getDownloadFileNameByData(data, pageIndex, isThumb) is the core builder,
 * and the serial-number overloads prepend "devSn_" when XUtils.notEmpty accepts devSn.
 * getFileType, getOrderNum and getStreamType turn the record's byte file name into a string with
 * G.ToString and parse it through FileDataUtils, giving 0 for a null record. A null info or data
 * yields an empty name.
 */
package com.sydevia.utils;

import com.basic.G;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.mobile.utils.XUtils;

public class DataUtils {

	/**
	 * Name is start time, "_", then channel and id with no separator, an optional "_thumb", then
	 * ".mp4"; devSn is not read. Example: channel 0 and id 12 give "<start>_012.mp4".
	 */
	public static String getDownloadFileNameByAlarmInfo(String devSn, AlarmInfo info, boolean isThumb) {
		StringBuffer strbuff = new StringBuffer();
		if (info != null) {
			strbuff.append(info.getStartTime());
			strbuff.append("_");
			strbuff.append(info.getChannel());
			strbuff.append(info.getId());
			if (isThumb) {
				strbuff.append("_thumb");
			}
			strbuff.append(".mp4");
		}
		return strbuff.toString();
	}

	/**
	 * pageIndex picks the format: 1 appends the order number (type 1) and ".jpg", 0 appends the
	 * stream type and ".mp4", 2 appends the stream type and ".fvideo". Any other index leaves just
	 * "<begin>_<end>" with no extension. Example: pageIndex 0, stream type 1, thumbnail gives
	 * "<begin>_<end>_1_thumb.mp4".
	 */
	public static String getDownloadFileNameByData(H264_DVR_FILE_DATA data, int pageIndex, boolean isThumb) {
		StringBuffer strbuff = new StringBuffer();
		if (data != null) {
			strbuff.append(data.st_3_beginTime.getTime());
			strbuff.append("_");
			strbuff.append(data.st_4_endTime.getTime());
			if (pageIndex == 1) {
				strbuff.append("_");
				strbuff.append(getOrderNum(data, 1));
				if (isThumb) {
					strbuff.append("_thumb");
				}
				strbuff.append(".jpg");
			} else if (pageIndex == 0) {
				strbuff.append("_");
				strbuff.append(getStreamType(data));
				if (isThumb) {
					strbuff.append("_thumb");
				}
				strbuff.append(".mp4");
			} else if (pageIndex == 2) {
				strbuff.append("_");
				strbuff.append(getStreamType(data));
				if (isThumb) {
					strbuff.append("_thumb");
				}
				strbuff.append(".fvideo");
			}
		}
		return strbuff.toString();
	}

	/**
	 * Start year, then start month, day, hour, minute and second each passed through
	 * XUtils.addZero, a dash, then only the end hour, minute and second. The end date is never
	 * included, so a record crossing midnight shows just its end time of day.
	 */
	public static String getDownloadFileNameByInfo(H264_DVR_FINDINFO info) {
		StringBuffer strbuff = new StringBuffer();
		if (info != null) {
			strbuff.append(info.st_2_startTime.st_0_dwYear);
			strbuff.append(XUtils.addZero(info.st_2_startTime.st_1_dwMonth));
			strbuff.append(XUtils.addZero(info.st_2_startTime.st_2_dwDay));
			strbuff.append(XUtils.addZero(info.st_2_startTime.st_3_dwHour));
			strbuff.append(XUtils.addZero(info.st_2_startTime.st_4_dwMinute));
			strbuff.append(XUtils.addZero(info.st_2_startTime.st_5_dwSecond));
			strbuff.append("-");
			strbuff.append(XUtils.addZero(info.st_3_endTime.st_3_dwHour));
			strbuff.append(XUtils.addZero(info.st_3_endTime.st_4_dwMinute));
			strbuff.append(XUtils.addZero(info.st_3_endTime.st_5_dwSecond));
			strbuff.append(".mp4");
		}
		return strbuff.toString();
	}

	/**
	 * Always uses pageIndex 0, the ".mp4" video form.
	 */
	public static String getDownloadFileNameByData(H264_DVR_FILE_DATA data, String devSn, boolean isThumb) {
		if (XUtils.notEmpty(devSn)) {
			StringBuilder strbuff = new StringBuilder();
			strbuff.append(devSn);
			strbuff.append("_");
			strbuff.append(getDownloadFileNameByData(data, 0, isThumb));
			return strbuff.toString();
		} else {
			return getDownloadFileNameByData(data, 0, isThumb);
		}

	}

	/**
	 * Gives the name for the given page index. devSn is not read: the caller keeps the file in the
	 * device's own folder, where the records already downloaded carry no serial prefix.
	 */
	public static String getDownloadFileNameByData(String devSn, H264_DVR_FILE_DATA data, int pageIndex, boolean isThumb) {
		return getDownloadFileNameByData(data, pageIndex, isThumb);
	}

	/**
	 * Same prefix rule as the devSn video overload: an empty devSn gives the bare name.
	 */
	public static String getDownloadFileNameByInfo(H264_DVR_FINDINFO info, String devSn) {
		if (XUtils.notEmpty(devSn)) {
			StringBuilder strbuff = new StringBuilder();
			strbuff.append(devSn);
			strbuff.append("_");
			strbuff.append(getDownloadFileNameByInfo(info));
			return strbuff.toString();
		} else {
			return getDownloadFileNameByInfo(info);
		}

	}

	/**
	 * Returns 0 for a null record; otherwise returns whatever FileDataUtils parses from the
	 * record's file name.
	 */
	public static int getFileType(H264_DVR_FILE_DATA data) {
		if (data != null) {
			return FileDataUtils.getIntFileType(G.ToString(data.st_2_fileName));
		} else {
			return 0;
		}
	}

	public static int getOrderNum(H264_DVR_FILE_DATA data, int type) {
		if (data != null) {
			return FileDataUtils.getOrderNum(G.ToString(data.st_2_fileName), type);
		} else {
			return 0;
		}
	}

	public static int getStreamType(H264_DVR_FILE_DATA data) {
		if (data != null) {
			return FileDataUtils.getStreamType(G.ToString(data.st_2_fileName));
		} else {
			return 0;
		}
	}

}
