/*
 * Searches a device channel's recorded files for one day through SearchRecordFile, keeps the
 * results in mList, and tells which list position or whether any recording covers a given time. It
 * can also queue a found file for download. searchFile fills a find-info struct with the channel,
 * stream type, file types and time range, shows a loading dialog and starts the search. The
 * listener set up in the constructor replaces mList with the results, appends a null placeholder
 * when mIsSupportLive is set, forwards the result or error to the caller's listener and dismisses
 * the dialog. seekFilePosition caches its last match in mCurData, which clearCurData drops.
 */
package com.sydevia.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.base.DownloadTaskActivity;
import com.jf.arms.dialog.CSeeLoadingDialog;
import com.jf.arms.entity.DownloadInfo;
import com.jf.arms.service.JLinkVideoDownLoadService;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.mobile.main.DataCenter;
import com.mobile.utils.TimeUtils;
import com.xm.csee.R;
import com.sydevia.media.playback.SearchFile;
import com.sydevia.media.playback.SearchRecordFile;
import com.sydevia.utils.DataUtils;
import com.sydevia.utils.FileDataUtils;
import com.sydevia.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlayBackByFileModel {

	private SearchRecordFile mSearchFile;
	/**
	 * May end with a null placeholder, which seekFilePosition and isEffectiveTimes skip.
	 */
	public List<H264_DVR_FILE_DATA> mList;
	private Activity mActivity;
	public String mDevId;
	public int mChnId;
	/**
	 * Last entry matched by seekFilePosition; its seekPosition field holds its index in mList.
	 */
	private H264_DVR_FILE_DATA mCurData;
	/**
	 * When true, each successful search appends a null entry after the files.
	 */
	public boolean mIsSupportLive = false;// 是否支持实景

	/**
	 * 回放搜索模型
	 * 
	 * @param activity
	 *            ：当前界面
	 * @param listener
	 *            ：查询回调
	 */
	public PlayBackByFileModel(Activity activity, SearchFile.OnSearchResultListener listener) {
		mActivity = activity;
		mDevId = DataCenter.getInstance().getCurDevId();
		mList = new ArrayList<>();
		mSearchFile = new SearchRecordFile();
		// Sorting is turned on so results arrive ordered for the scans in seekFilePosition and
		// isEffectiveTimes.
		mSearchFile.setSort(true);
		mSearchFile.setOnSearchResultListener(new SearchFile.OnSearchResultListener() {
			@Override
			public void searchResult(Object resultList, boolean end) {
				// The list is rebuilt rather than appended to, so each result replaces the
				// previous search; on error it is just emptied.
				mList.clear();
				mList.addAll((List<H264_DVR_FILE_DATA>) resultList);
				if (mIsSupportLive) {
					mList.add(null);
				}
				if (listener != null) {
					listener.searchResult(resultList, end);
				}
				// The dialog shown by searchFile is dismissed on success and on error alike.
				CSeeLoadingDialog.getInstance(mActivity).dismiss();
			}

			@Override
			public void searchError(Message msg, MsgContent msgContent) {
				mList.clear();
				if (listener != null) {
					listener.searchError(msg, msgContent);
				}

				CSeeLoadingDialog.getInstance(mActivity).dismiss();
			}
		});
	}

	/**
	 * 设置是否搜索缩略图
	 * 
	 * @param isThumb
	 *            ：true 开启查询缩略图、false 关闭查询缩略图
	 */
	public void setSupportThumb(boolean isThumb) {
		mSearchFile.setThumb(isThumb);
	}

	/**
	 * 搜索文件
	 * 
	 * @param devId
	 *            ：设备id
	 * @param channel
	 *            ：通道号
	 * @param date
	 *            ：搜索时间日期
	 * @param endTime
	 *            ：0为需要搜索当天所有信息的情况，1为需要连日期和时间一起搜索
	 * @param nStreamType
	 *            ：搜索码流类型
	 */
	public void searchFile(String devId, int channel, Date date, int endTime, int nStreamType) {
		mDevId = devId;
		mChnId = channel;
		CSeeLoadingDialog.getInstance(mActivity).show(FunSDK.TS("Searching"));
		H264_DVR_FINDINFO info = new H264_DVR_FINDINFO();
		// File type is 0 here, while the overload taking recordType sets a bit mask instead. A
		// call with exactly five arguments resolves to this fixed-arity method, not the varargs
		// one.
		info.st_1_nFileType = 0;
		info.st_6_StreamType = nStreamType;
		initSearchInfo(info, date, channel, endTime);
		mSearchFile.searchFile(devId, info);
	}

	/**
	 * 搜索文件
	 * 
	 * @param devId
	 *            ：设备id
	 * @param channel
	 *            ：通道号
	 * @param date
	 *            ：搜索时间日期
	 * @param endTime
	 *            ：0为需要搜索当天所有信息的情况，1为需要连日期和时间一起搜索
	 * @param nStreamType
	 *            ：搜索码流类型
	 * @param recordType
	 *            ：搜索录像类型
	 */
	public void searchFile(String devId, int channel, Date date, int endTime, int nStreamType, int... recordType) {
		mDevId = devId;
		mChnId = channel;
		CSeeLoadingDialog.getInstance(mActivity).show(FunSDK.TS("Searching"));
		H264_DVR_FINDINFO info = new H264_DVR_FINDINFO();
		int type = 0;
		// Each record type number sets its bit, e.g. types 0 and 2 give 1 | 4 = 5; with no types
		// the mask stays 0.
		for (int i : recordType) {
			type = type | (1 << i);
		}
		info.SetFileTypes(1, type);
		info.st_6_StreamType = nStreamType;
		initSearchInfo(info, date, channel, endTime);
		mSearchFile.searchFile(devId, info);
	}

	/**
	 * 停止搜索
	 */
	public void stopSearchFile(String devId) {
		mSearchFile.stopSearchFile(devId);
	}

	/**
	 * 搜索信息
	 */
	private void initSearchInfo(H264_DVR_FINDINFO info, Date date, int channel, int endTimeType) {
		Calendar mCalendar = Calendar.getInstance();
		// Only the calendar date of date is used for the start, which is set to midnight.
		mCalendar.setTime(date);
		info.st_2_startTime.st_0_dwYear = mCalendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so 1 is added, e.g. March gives 2 + 1 = 3.
		info.st_2_startTime.st_1_dwMonth = mCalendar.get(Calendar.MONTH) + 1;
		info.st_2_startTime.st_2_dwDay = mCalendar.get(Calendar.DATE);
		info.st_2_startTime.st_3_dwHour = 0;
		info.st_2_startTime.st_4_dwMinute = 0;
		info.st_2_startTime.st_5_dwSecond = 0;

		info.st_3_endTime.st_0_dwYear = mCalendar.get(Calendar.YEAR);
		info.st_3_endTime.st_1_dwMonth = mCalendar.get(Calendar.MONTH) + 1;
		info.st_3_endTime.st_2_dwDay = mCalendar.get(Calendar.DATE);
		// Type 0 searches up to 23:59:59 of that day; any other value ends at the hour, minute and
		// second held in date.
		if (endTimeType == 0) {
			info.st_3_endTime.st_3_dwHour = 23;
			info.st_3_endTime.st_4_dwMinute = 59;
			info.st_3_endTime.st_5_dwSecond = 59;
		} else {
			info.st_3_endTime.st_3_dwHour = mCalendar.get(Calendar.HOUR_OF_DAY);
			info.st_3_endTime.st_4_dwMinute = mCalendar.get(Calendar.MINUTE);
			info.st_3_endTime.st_5_dwSecond = mCalendar.get(Calendar.SECOND);
		}
		info.st_0_nChannelN0 = channel;
	}

	/**
	 * 查找某天的某一个时间的录像段在mList中所在的位置
	 * 
	 * @param time
	 *            ：时间
	 * @return 所在的位置
	 */
	public int seekFilePosition(long time) {
		int recordPos = 0;
		int nNum = 0;
		// Fast path: reuse the cached match when it still covers the time and its stored index
		// still lies inside the list, which a new search may have replaced.
		if ((mCurData != null) && mCurData.isContain(time) && (mList != null) && (mCurData.seekPosition < mList.size())) {
			return mCurData.seekPosition;
		}

		for (H264_DVR_FILE_DATA file : mList) {
			// Null placeholders still occupy a position, so they advance the index.
			if (file == null) {
				recordPos++;
				continue;
			}

			if (file.contrast(time) == 0) {
				mCurData = file;
				file.seekPosition = recordPos;
				break;
			}

			// The first file's comparison result is kept. A later file whose result is its
			// opposite (product -1, so 1 against -1) means the time lies in a gap between
			// recordings, and that later file is chosen.
			if (nNum == 0) {
				nNum = file.contrast(time);
			} else {
				int nTemp = file.contrast(time);
				if (nTemp * nNum == -1) {
					mCurData = file;
					file.seekPosition = recordPos;
					break;
				}
			}

			recordPos++;
		}

		// With no match, recordPos equals the list size. The cached entry's index is returned
		// instead, or 0 when nothing was ever matched, which also covers an empty list.
		if (recordPos >= mList.size()) {
			if (mCurData != null) {
				recordPos = mCurData.seekPosition;
			} else {
				recordPos = 0;
			}
		}

		return recordPos;
	}

	/**
	 * 查找某天的某一个时间的录像段在mList中所在的位置
	 * 
	 * @param time
	 *            ：(年月日+时)数组
	 * @return 所在的位置
	 */
	public int seekFilePosition(String[] time) {
		// Uses the first two elements and the first two characters of the third. The array needs
		// at least three elements, and the third needs at least two characters.
		return seekFilePosition(TimeUtils.getLongTimes(time[0], time[1], time[2].substring(0, 2)));
	}

	/**
	 * 获取当前的录像段
	 * 
	 * @return
	 */
	public H264_DVR_FILE_DATA getCurData() {
		return mCurData;
	}

	/**
	 * 清除当前录像段
	 */
	public void clearCurData() {
		mCurData = null;
	}

	/**
	 * 删除常规录像或报警录像
	 * 
	 * @param type
	 *            ：需要删除的录像类型
	 */
	@Deprecated
	public void removeVideoData(int type) {
		// Walks from the end so a removal does not shift entries still to be visited. Type 1 drops
		// entries whose type string is the regular-record label, type 2 keeps only those, and
		// other values change nothing.
		if (type == 1) {
			for (int i = mList.size() - 1; i >= 0; i--) {
				H264_DVR_FILE_DATA data = mList.get(i);
				String filePathName = G.ToString(data.st_2_fileName);
				String strFileType = FileDataUtils.getStrFileType(mActivity, filePathName);
				if (strFileType.equals(mActivity.getString(R.string.common_record_regular))) {
					mList.remove(data);
				}
			}
		} else if (type == 2) {
			for (int i = mList.size() - 1; i >= 0; i--) {
				H264_DVR_FILE_DATA data = mList.get(i);
				String filePathName = G.ToString(data.st_2_fileName);
				String strFileType = FileDataUtils.getStrFileType(mActivity, filePathName);
				if (!strFileType.equals(mActivity.getString(R.string.common_record_regular))) {
					mList.remove(data);
				}
			}
		}
	}

	/**
	 * 当前时间是否有录像
	 * 
	 * @param time
	 *            ：时间
	 */
	public boolean isEffectiveTimes(long time) {
		// Same test as the loop in seekFilePosition but without touching mCurData: an exact hit,
		// or a sign change against the first file's comparison, counts as covered.
		int nNum = 0;
		for (H264_DVR_FILE_DATA data : mList) {
			if (data == null) {
				continue;
			}

			if (data.contrast(time) == 0) {
				return true;
			}

			if (nNum == 0) {
				nNum = data.contrast(time);
			} else {
				int nTemp = data.contrast(time);
				if (nTemp * nNum == -1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * preCount 第几个视频 data 当前数据对象，开启文件下载
	 */
	public void popDownloadData(int preCount, H264_DVR_FILE_DATA data, boolean isDownload) {
		String filePath = BaseApplication.getPathVideo(mDevId) + File.separator + DataUtils.getDownloadFileNameByData(mDevId, data, 0, false);
		List<DownloadInfo> downloadList = LocalDataManager.getInstance().getDownloadList();
		// Whether this path already exists on disk decides between the two branches below.
		if (FileUtils.isFileExists(filePath) > 0) {
			// A file on disk that already has a task entry is left alone. Otherwise it is listed
			// as finished, with state 3 and progress 100, without being downloaded again.
			int seachPosition = DownloadTaskActivity.seachPosition(filePath);
			if (seachPosition != -1) {
				return;
			}
			DownloadInfo downloadInfo;
			data.downloadStatus = 3;
			downloadInfo = new DownloadInfo(preCount, mDevId, data);
			downloadInfo.setDownloadState(3);
			downloadInfo.setFileName(filePath);
			downloadInfo.setProgress(100);
			downloadInfo.setChnId(mChnId);
			if (downloadList != null) {
				downloadList.add(downloadInfo);
			}
		} else {
			// For a missing file, any stale task entry for its path is removed first so the new
			// entry replaces it. The download service is then started with the DownloadInfo under
			// the extra key "download_info".
			int seachPosition = DownloadTaskActivity.seachPosition(filePath);
			if (seachPosition != -1 && downloadList != null) {
				downloadList.remove(seachPosition);
			}
			data.downloadStatus = -1;
			DownloadInfo downloadInfo = new DownloadInfo(preCount, mDevId, data);
			downloadInfo.setFileName(filePath);
			Intent intent = new Intent(mActivity, JLinkVideoDownLoadService.class);
			intent.putExtra("download_info", downloadInfo);
			mActivity.startService(intent);
			if (downloadList != null) {
				downloadList.add(downloadInfo);
			}
		}

	}
}
