/*
 * Looks up which days of a month have recordings for one device channel, either from the device
 * itself (type 0) or from cloud storage (type 1), and reports the outcome to a registered
 * listener. getCalendarMonth stores the requested month and year in a shared OPSCalendarMonth and
 * sends the request. OnFunSDKResult reads the reply into that same object. If a request sent with
 * seq 0 finds nothing, it asks once for the previous month with seq 1. Register the listener
 * before the first request, or results are dropped.
 */
package com.sydevia.activity.playback;

import android.os.Message;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.cloud.CloudDirectory;
import com.lib.sdk.bean.OPSCalendarMonth;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.cloudmedia.CloudMediaDatesBean;

import java.util.Calendar;

public class CalendarMonthManager implements IFunSDKResult {

    private int userId;
    private String devId;
    private int chnId;
    private OPSCalendarMonth mCalendarMonth;

    public CalendarMonthManager(String devId, int chnId) {
        this.devId = devId;
        this.chnId = chnId;
        // Registers this object as the receiver of SDK replies; the returned handle is used for
        // every later request.
        userId = FunSDK.GetId(userId, this);
        mCalendarMonth = new OPSCalendarMonth();
        mCalendarMonth.setEvent("*");
        mCalendarMonth.setFileType("h264");
        mCalendarMonth.setRev("");
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Any negative result code reports failure with a null month, whatever the message type.
        if (msg.arg1 < 0) {
            if (mOnGetCalendarMothListener != null) {
                mOnGetCalendarMothListener.onGetCalendarResult(false, null);
            }
            return 0;
        }
        if (msg.what == 5131) {// 更新Month数据
            // A missing or empty payload, or JSON that fails to parse, ends here without calling
            // the listener.
            if (msgContent.pData != null) {
                String jstring = G.ToString(msgContent.pData, "UTF-8");
                if (!StringUtils.isStringNULL(jstring)) {
                    synchronized (mCalendarMonth) {
                        if (mCalendarMonth.parseJson(jstring)) {
                            // No records this month on the first query: query the previous month once
                            if (msgContent.seq == 0 && mCalendarMonth.getMask() <= 0) {
                                Calendar cal = Calendar.getInstance();
                                if (mCalendarMonth.getMonth() == 1) {
                                    // January rolls back to 31 December of the previous year.
                                    cal.set(mCalendarMonth.getYear() - 1, 11, 31);
                                } else {
                                    // Month is stored 1-based, so month - 1 is the current month's
                                    // Calendar index and day 0 rolls back to the previous month's
                                    // last day, e.g. month 5 gives 30 April.
                                    cal.set(mCalendarMonth.getYear(),
                                            mCalendarMonth.getMonth() - 1, 0);
                                }
                                getCalendarMonth(cal, 0, 1);
                            } else {
                                if (mOnGetCalendarMothListener != null) {
                                    mOnGetCalendarMothListener.onGetCalendarResult(true, mCalendarMonth);
                                }
                            }
                        }
                    }
                }
            }

        } else if (msg.what == 6202) {
            CloudMediaDatesBean mHasFileMonthBean = new CloudMediaDatesBean();
            // Cloud results replace the record map rather than the mask, so emptiness is judged by
            // the map's size.
            mCalendarMonth.setRecordMap(mHasFileMonthBean.parseJson(msgContent.str));

            if (msgContent.seq == 0 && mCalendarMonth.getRecordMap().size() == 0) {
                Calendar cal = Calendar.getInstance();
                if (mCalendarMonth.getMonth() == 1) {
                    cal.set(mCalendarMonth.getYear() - 1, 11, 31);
                } else {
                    cal.set(mCalendarMonth.getYear(), mCalendarMonth.getMonth() - 1, 0);
                }
                // Retries the previous month through the cloud path, with seq 1 so this fallback
                // is not repeated.
                getCalendarMonth(cal, 1, 1);
            } else {
                if (mOnGetCalendarMothListener != null) {
                    mOnGetCalendarMothListener.onGetCalendarResult(true, mCalendarMonth);
                }
            }

        }

        return 0;
    }

    /**
     * Callers pass seq 0 to allow the one-month fallback; a type other than 0 or 1 sends nothing.
     */
    public void getCalendarMonth(Calendar cal, int type, int seq) {
        if (type == 0) {
            // Month and year must be stored before sending, because the reply handler derives the
            // previous month from them.
            mCalendarMonth.setMonth(cal.get(Calendar.MONTH) + 1);
            mCalendarMonth.setYear(cal.get(Calendar.YEAR));

            FunSDK.DevCmdGeneral(userId, devId, 1446, "OPSCalendar", chnId, 10000,
                    mCalendarMonth.getSendMsg().getBytes(), -1, seq);
        } else if (type == 1) {
            mCalendarMonth.setMonth(cal.get(Calendar.MONTH) + 1);
            mCalendarMonth.setYear(cal.get(Calendar.YEAR));
            // The search starts at midnight on the calendar's day-of-month in the requested month.
            int startTimeValue = FunSDK.ToTimeType(new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0});
            CloudDirectory.SearchMediaByMoth(userId, devId, chnId, "Main", startTimeValue,
                    seq);
        }
    }

    private OnGetCalendarMothListener mOnGetCalendarMothListener;

    public void setOnGetCalendarMothListener(OnGetCalendarMothListener onGetCalendarMothListener) {
        this.mOnGetCalendarMothListener = onGetCalendarMothListener;
    }

    public interface OnGetCalendarMothListener {
        public void onGetCalendarResult(boolean isSuccess, OPSCalendarMonth calendarMothBean);
    }
}
