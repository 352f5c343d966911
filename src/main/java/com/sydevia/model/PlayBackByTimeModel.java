/*
 * Holds one day of record-type data as 144 rows of chars and groups those rows into mList for a
 * time-line list. Each group is a map for one mTimeUnit interval with its rows and start label,
 * and mCount / 2 empty maps pad each end. setData builds the groups, changeInterval regroups them
 * for a new unit, and changeRecordType filters the types in place.
 */
package com.sydevia.model;

import android.util.Log;

import com.mobile.utils.TimeUtils;
import com.ui.controls.data.RecordInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayBackByTimeModel {
	/**
	 * Half of this count of empty padding maps goes at each end of mList, 4 and 4 by default.
	 */
	public int mCount = 8;
	/**
	 * Interval length; against 1440, a value of 60 gives 24 groups of 6 rows and 30 gives 48
	 * groups of 3.
	 */
	public int mTimeUnit = 60;
	public static final int DAY_SECONDS = 1440;
	public static final int TIME_UNIT = 60;
	public static final int MN_COUNT = 8;

	public Map<String, Object> mMap;
	public List<Map<String, Object>> mList;
	public List<Map<String, Object>> mTempList;

	public static final int SLIDE_STOP = 0;
	public static final int SLIDE_START = 1;
	public static final int SLIDE_SCROLL = 2;

	public static final int SLIDE_CHECK_SCROLL_UP = -1;
	public static final int SLIDE_CHECK_SCROLL_DOWN = 1;
	public Calendar mCalendar;

	/**
	 * setData puts mTimeUnit / 10 rows in each group, so each row covers a tenth of a unit.
	 */
	public char[][] mDatas = new char[144][];

	public int mMinutes = 0;
	public int mSecond = 0;

	public PlayBackByTimeModel() {
		mList = new ArrayList<>();
		mTempList = new ArrayList<>();
	}

	public char[][] getData() {
		return mDatas;
	}

	public void setData(char[][] data) {
		mList.clear();
		mDatas = data;
		// With mTimeUnit 60, 24 groups of 60 / 10 = 6 rows use 24 * 6 = 144 rows, and mList ends
		// with 4 + 24 + 4 = 32 maps.
		int time = 1440 / mTimeUnit;
		int size = mTimeUnit / 10;
		for (int i = 0; i < mCount / 2; i++) {
			mMap = new HashMap<>();
			mList.add(mMap);
		}

		for (int i = 0; i < time; i++) {
			String strTime = TimeUtils.formatTimes(i * mTimeUnit);
			System.out.println("time:" + strTime);

			char[][] child = new char[size][];
			mMap = new HashMap<>();
			for (int j = 0; j < size; j++) {
				// Rows are shared with data, not copied, so edits made through a group also change
				// mDatas.
				child[j] = data[i * size + j];
			}
			mMap.put("data", child);
			mMap.put("time", strTime);
			mList.add(mMap);
		}

		for (int i = 0; i < mCount / 2; i++) {
			mMap = new HashMap<>();
			mList.add(mMap);
		}
	}

	/**
	 * 按照当前提供录像类型，进行拆分
	 * 
	 * @param type
	 */
	@Deprecated
	public void changeRecordType(int type) {
		mTempList.clear();
		// Regroups from mDatas first. The rows edited below are those shared rows, so filters from
		// earlier calls remain in the data.
		setData(mDatas);
		mTempList.addAll(mList);
		// 全部
		if (type == 0) {
			return;
		}

		for (Map<String, Object> map : mTempList) {
			char[][] datas = (char[][]) map.get("data");
			if (datas == null || datas.length <= 0) {
				continue;
			}

			for (int i = 0; i < datas.length; i++) {
				char[] data = datas[i];
				for (int j = 0; j < data.length; j++) {
					char value;
					Log.e("PlayBackTimeModel", (int) data[j] + " old   " + type);
					{
						// 低4位
						value = data[j];
						// Each char holds two record types, one per 4-bit half; only values from 1
						// up to below RecordInfo.color_type.length count. Filter 2 clears types 2,
						// 3 and 4, and filter 1 clears the rest. If color_type has more than 2
						// entries, 0x21 becomes 0x01 under filter 2 and 0x20 under filter 1.
						int tmpType = value & 0x0F;
						if (tmpType < RecordInfo.color_type.length && tmpType > 0) {
							// 对于报警、其他录像，进行合并、拆分
							if (tmpType == 2 || tmpType == 3 || tmpType == 4) {
								if (type == 2) {
									value = (char) (data[j] & 0xf0);
								}
							}
							// 对于一般录像，进行合并、拆分
							else {
								if (type == 1) {
									value = (char) (data[j] & 0xf0);
								}
							}

							data[j] = value;
						}
					}

					{
						// 高4位
						value = data[j];
						int tmpType = (value >> 4) & 0xf;
						if (tmpType < RecordInfo.color_type.length && tmpType > 0) {
							// 对于报警、其他录像，进行合并、拆分
							if (tmpType == 2 || tmpType == 3 || tmpType == 4) {
								if (type == 2) {
									value = (char) (data[j] & 0xf);
								}
							}
							// 对于一般录像，进行合并、拆分
							else {
								if (type == 1) {
									value = (char) (data[j] & 0xf);
								}
							}

							data[j] = value;
						}
					}

					Log.e("PlayBackTimeModel", (int) data[j] + "");
				}
			}

		}

	}

	/**
	 * 修改时间单元
	 * 
	 * @param time
	 */
	public void changeInterval(int time) {
		mTimeUnit = time;
		setData(mDatas);
	}

	/**
	 * 返回空白的数据
	 * 
	 * @return
	 */
	public char[][] getDataNoRecord() {
		// New Java arrays are already zero; the loop makes the empty result explicit: 144 rows of
		// 5.
		char[][] data = new char[144][5];
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[i].length; j++) {
				data[i][j] = 0;
			}
		}
		return data;
	}

	/**
	 * 清除数据
	 */
	public void clearData() {
		// mDatas is kept, so changeInterval or setData can rebuild the list later.
		mList.clear();
		mMinutes = 0;
		mSecond = 0;
	}
}
