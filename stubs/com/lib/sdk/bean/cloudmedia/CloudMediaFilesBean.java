package com.lib.sdk.bean.cloudmedia;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.SDK_SYSTEM_TIME;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the camera vendor's SDK bean CloudMediaFilesBean (not served by any registry):
 * the cloud videos of a searched day; a reply is {"Files": [{"StartTime", "EndTime"}, ...]}.
 */
public class CloudMediaFilesBean {
    public Calendar searchCalendar;
    public int chnId;
    public int fileNum;
    /** One byte a 120 s step of the day, filled in by the player. */
    public byte[] timeData = new byte[720];
    public List<CloudMediaFileInfoBean> fileList = new ArrayList<>();
    /** The files of the last reply. */
    public List<CloudMediaFileInfoBean> tempFileList = new ArrayList<>();

    public CloudMediaFilesBean(Calendar searchCalendar) {
        this.searchCalendar = searchCalendar;
    }

    public void clearData() {
        fileList.clear();
        tempFileList.clear();
        fileNum = 0;
        timeData = new byte[720];
    }

    public boolean parseJson(String json) {
        tempFileList.clear();
        try {
            JSONArray files = JSON.parseObject(json).getJSONArray("Files");
            if (files == null) {
                return false;
            }
            for (int i = 0; i < files.size(); i++) {
                JSONObject file = files.getJSONObject(i);
                tempFileList.add(new CloudMediaFileInfoBean(file.getString("StartTime"), file.getString("EndTime")));
            }
        } catch (RuntimeException e) {
            return false;
        }
        fileList.addAll(tempFileList);
        fileNum = fileList.size();
        return true;
    }

    /** The cloud storage query answers in the same form. */
    public boolean parseJsonCS(String json) {
        return parseJson(json);
    }

    /** The file playing at time ("yyyy-MM-dd HH:mm:ss"), or null. */
    public CloudMediaFileInfoBean getContain(String time) {
        for (CloudMediaFileInfoBean file : fileList) {
            if (time != null && time.compareTo(file.startTime) >= 0 && time.compareTo(file.endTime) <= 0) {
                return file;
            }
        }
        return null;
    }

    public CloudMediaFileInfoBean getFirstFile() {
        return fileList.isEmpty() ? null : fileList.get(0);
    }

    public List<H264_DVR_FILE_DATA> cloudMediaInfoToH264FileData() {
        List<H264_DVR_FILE_DATA> list = new ArrayList<>();
        for (CloudMediaFileInfoBean file : fileList) {
            H264_DVR_FILE_DATA data = new H264_DVR_FILE_DATA();
            data.st_0_ch = chnId;
            G.SetValue(data.st_2_fileName, file.startTime);
            setTime(data.st_3_beginTime, file.getStartTimeByYear().getTime());
            setTime(data.st_4_endTime, file.getEndTimeByYear().getTime());
            list.add(data);
        }
        return list;
    }

    private static void setTime(SDK_SYSTEM_TIME time, long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        time.st_0_year = cal.get(Calendar.YEAR);
        time.st_1_month = cal.get(Calendar.MONTH) + 1;
        time.st_2_day = cal.get(Calendar.DAY_OF_MONTH);
        time.st_4_hour = cal.get(Calendar.HOUR_OF_DAY);
        time.st_5_minute = cal.get(Calendar.MINUTE);
        time.st_6_second = cal.get(Calendar.SECOND);
    }
}
