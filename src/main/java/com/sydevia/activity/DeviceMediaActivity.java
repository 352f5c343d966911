/*
 * Lists the pictures stored on the current device for one chosen day, newest first, and opens a
 * tapped one in DeviceMediaViewActivity. Every search goes through searchPicture, which builds a
 * find request and sends it with FunSDK.DevFindFile. The first search runs from createWeakResult;
 * later ones come from pull-to-refresh, load-more and a date picked in CalendarDlg. Results come
 * back asynchronously in OnFunSDKResult, which fills the shared list and refreshes the adapter.
 * The isRefresh and isLoadMore flags and endTime link the listeners to that handler: the flags are
 * cleared by any result, and endTime is the cursor for the next page.
 */
package com.sydevia.activity;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.lib.sdk.struct.SDK_SYSTEM_TIME;
import com.mobile.base.ErrorManager;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.ui.controls.XTitleBar;
import com.ui.controls.XTitleBar.OnRightClickListener;
import com.xm.csee.R;
import com.sydevia.adapter.DeviceMediaAdapter;
import com.sydevia.devset.IDRBaseActivity;
import com.sydevia.dialog.CalendarDlg;
import com.sydevia.dialog.CalendarDlg.OnCalendarListener;
import com.sydevia.utils.FileDataUtils;
import com.sydevia.widget.MyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DeviceMediaActivity extends IDRBaseActivity implements OnButtonClickListener, OnRightClickListener, OnCalendarListener {
    private XTitleBar mTitle;
    private MyListView		resultList;
    private H264_DVR_FINDINFO findInfo;
    //时间
    private Calendar calendar;
    /**
     * End time of the last, oldest entry in the sorted list. It stays null until a search returns
     * files, and load-more is refused while it is null.
     */
    private SDK_SYSTEM_TIME endTime;
    private List<H264_DVR_FILE_DATA> list;
    /**
     * Set while a pull-to-refresh search is pending, so a second pull is ignored; cleared when the
     * next SDK result arrives.
     */
    private boolean isRefresh = false;
    /**
     * Set while a load-more search is pending; cleared when the next SDK result arrives, even if
     * that result is an error.
     */
    private boolean isLoadMore = false;
    private DeviceMediaAdapter mAdapter;
    private RelativeLayout mRlEdit;
    private ButtonCheck mBcShare,mBcCancle,mBcSelect,mBcDownload;

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_device_media);
        calendar = Calendar.getInstance();
        initView();
        initListener();
    }

    private void initView(){
        mTitle = findViewById(R.id.device_media_title);
        mRlEdit = findViewById(R.id.device_edit_bottom);
        mBcShare = findViewById(R.id.edit_share);
        mBcCancle = findViewById(R.id.edit_cancle);
        mBcSelect = findViewById(R.id.edit_select);
        mBcDownload = findViewById(R.id.edit_download);
        mBcShare.setOnButtonClick(this);
        mBcCancle.setOnButtonClick(this);
        mBcSelect.setOnButtonClick(this);
        mBcDownload.setOnButtonClick(this);
        mTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        mTitle.setRightIvClick(this);
        resultList = (MyListView) findViewById(R.id.devPicture);
        resultList.setDivider(null);
        resultList.setPullLoadEnable(false);
        resultList.setPullRefreshEnable(true);
        list = new ArrayList<H264_DVR_FILE_DATA>();
        mAdapter = new DeviceMediaAdapter(this, resultList ,list);
        // The fish-eye flag is stored per device and channel under the key "is_fish" followed by
        // the device id and channel id, and defaults to false.
        boolean isFishEye = SPUtil.getInstance(this).getSettingParam("is_fish"+GetCurDevId()+GetCurChnId(), false);
        mAdapter.setFishEyeType(isFishEye);
        resultList.setAdapter(mAdapter);
    }

    /**
     * Sent as the file type in every find request built by searchPicture.
     */
    private int pictureType = 10;

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {

        // Any result, success or error, ends a pending refresh or load-more animation, so the list
        // never stays stuck in the loading state.
        if (isRefresh) {
            isRefresh = false;
            resultList.stopRefresh();
        }

        if (isLoadMore) {
            isLoadMore = false;
            resultList.stopLoadMore();
        }

    	hideLoadingDialog();
        if (msg.arg1 < 0) {
            // On -70153 the localized no_sd message is shown and the screen closes; on -400010 the
            // list is emptied and the empty view shown; any other error hides the empty view and
            // is shown through ErrorManager.
            if (msg.arg1 == -70153) {
                ToastUtils.showShort(BaseApplication.getInstance(), FunSDK.TS("no_sd"));
                finish();
            }else if (msg.arg1 == -400010) {
                list.clear();
                mAdapter.onUpdate();
                findViewById(R.id.dev_album_empty).setVisibility(View.VISIBLE);
                return 0;
            } else {
                findViewById(R.id.dev_album_empty).setVisibility(View.GONE);
                ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
            }
            return 0;
        }

        switch (msg.what) {
            case 5101: {
                if (list != null) {
                    // A result with seq 0 replaces the current list; any other seq is appended to
                    // it.
                    if (msgContent.seq == 0) {
                        list.clear();
                    }
                }
                // arg1 is the number of records packed in pData; the array is filled with empty
                // structs first because G.BytesToObj writes into existing objects.
                H264_DVR_FILE_DATA[] files = new H264_DVR_FILE_DATA[msg.arg1];
                for (int i = 0; i < files.length; i++) {
                    files[i] = new H264_DVR_FILE_DATA();
                }
                G.BytesToObj(files, msgContent.pData);
                for (int i = 0; i < files.length; i++) {
                    Log.e(TAG, files[i].toString());
                    list.add(files[i]);
                }
                // Sorts newest first by begin time; on equal begin times the higher order number
                // taken from the file name comes first, e.g. numbers 5 and 3 give 5 then 3.
                Collections.sort(list, new Comparator<H264_DVR_FILE_DATA>() {
                    @Override
                    public int compare(H264_DVR_FILE_DATA o1, H264_DVR_FILE_DATA o2) {
                        if(o2.st_3_beginTime.getTime().compareTo(o1.st_3_beginTime.getTime()) == 0){
                            return FileDataUtils.getOrderNum(G.ToString(o2.st_2_fileName), 1) - FileDataUtils.getOrderNum(G.ToString(o1.st_2_fileName), 1);
                        }else{
                            return o2.st_3_beginTime.getTime().compareTo(o1.st_3_beginTime.getTime());
                        }
                    }
                });

                mAdapter.onUpdate();
                // The toast names the searched day, formatted as yyyy/MM/dd from calendar.
                if(list.size() <= 0){
                    ToastUtils.showLong(this, String.format(FunSDK.TS("No_Find_Pic"), XUtils.date2Str("yyyy/MM/dd", calendar.getTime())));
                }else{
                    findViewById(R.id.dev_album_empty).setVisibility(View.GONE);
                    endTime = list.get(list.size() - 1).st_4_endTime;
                }
            }
            break;
        }
        return 0;
    }

    @Override
    protected void createWeakResult(boolean result) {
        // The first search covers the whole day held in calendar, which is today when the activity
        // starts.
        searchPicture(calendar.getTime(), 0);
    }

    private MyListView.IXListViewListener mPullRefreshListener = new MyListView.IXListViewListener() {

        // Start time of the last accepted refresh, used to throttle pulls to one per 10 seconds.
        private long _lLastTime = 0;

        @Override
        public void onRefresh() {
            long _lCur = System.currentTimeMillis();

            // If the last refresh started 8 s ago and none is pending, the pull is dropped and its
            // animation stopped; after 12 s it goes ahead. A pull during a pending refresh returns
            // without stopping the animation, because the result will stop it.
            if (_lCur - _lLastTime <= 10 * 1000 && !isRefresh) {
                resultList.stopRefresh();
                return;
            }

            if (isRefresh) {
                return;
            }

            _lLastTime = _lCur;
            isRefresh = true;

            // Any running search is stopped first so its results do not mix with the new seq 0
            // list.
            FunSDK.StopDevSearchPic(GetId(), GetCurDevId(), 0);
            searchPicture(calendar.getTime(), 0);
        }

        @Override
        public void onLoadMore() {
            if (isLoadMore || endTime == null) {
                resultList.stopLoadMore();
                return;
            }
            isLoadMore = true;
            // The SDK time has a 1-based month while Calendar's is 0-based, hence the minus one.
            // This moves the shared calendar itself, so later refreshes use the moved date.
            calendar.set(endTime.st_0_year, endTime.st_1_month - 1, endTime.st_2_day, endTime.st_4_hour, endTime.st_5_minute, endTime.st_6_second);
            // Going back one second keeps the last file out of the next page: for an endTime of
            // 14:30:05 the next search covers 00:00:00 to 14:30:04 of that day.
            calendar.setTimeInMillis(calendar.getTimeInMillis() - 1000);
            searchPicture(calendar.getTime(), 1);

        }
    };

    private void initListener() {
        resultList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of the list are ignored.
                if (position >= list.size()) {
                    return;
                }
                H264_DVR_FILE_DATA info = list.get(position);

                Intent intent = new Intent(DeviceMediaActivity.this, DeviceMediaViewActivity.class);
                // The viewer reads the record from the "fileData" extra.
                intent.putExtra("item", position);
                intent.putExtra("fileData", info);
                startActivity(intent);
            }
        });

        resultList.setXListViewListener(mPullRefreshListener);
    }

    private void searchPicture(Date startTime, int nFileCount) {
        showLoadingDialog();
        // A new request object is built for each search; findInfo keeps only the latest one.
        findInfo = new H264_DVR_FINDINFO();
        findInfo.st_1_nFileType = pictureType;
        initSearchInfo(findInfo, startTime, 0, nFileCount);

        // The last argument is the value passed in as nFileCount: 0 for a new search, 1 for
        // load-more.
        FunSDK.DevFindFile(GetId(), GetCurDevId(), G.ObjToBytes(findInfo), 1000, 10000, nFileCount);
    }

    /**
     * The search window always stays inside the calendar day of time and starts at 00:00:00. With
     * nFileIndex 0 it ends at 23:59:59; with any other value it ends at the hour, minute and
     * second of time.
     */
    private void initSearchInfo(H264_DVR_FINDINFO info, Date time, int channel, int nFileIndex) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);

        info.st_2_startTime.st_0_dwYear = calendar.get(Calendar.YEAR);
        info.st_2_startTime.st_1_dwMonth = calendar.get(Calendar.MONTH) + 1;
        info.st_2_startTime.st_2_dwDay = calendar.get(Calendar.DAY_OF_MONTH);

        info.st_2_startTime.st_3_dwHour = 0;
        info.st_2_startTime.st_4_dwMinute = 0;
        info.st_2_startTime.st_5_dwSecond = 0;

        info.st_3_endTime.st_0_dwYear = calendar.get(Calendar.YEAR);
        info.st_3_endTime.st_1_dwMonth = calendar.get(Calendar.MONTH) + 1;
        info.st_3_endTime.st_2_dwDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (nFileIndex == 0) {
            info.st_3_endTime.st_3_dwHour = 23;
            info.st_3_endTime.st_4_dwMinute = 59;
            info.st_3_endTime.st_5_dwSecond = 59;
        } else {
            info.st_3_endTime.st_3_dwHour = calendar.get(Calendar.HOUR_OF_DAY);
            info.st_3_endTime.st_4_dwMinute = calendar.get(Calendar.MINUTE);
            info.st_3_endTime.st_5_dwSecond = calendar.get(Calendar.SECOND);
        }

        info.st_0_nChannelN0 = channel;
    }

    @Override
    public void OnClicked(int viewId) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
    	// The search is stopped when the screen is no longer visible, so no results arrive for it
    	// in the background.
    	FunSDK.StopDevSearchPic(GetId(), GetCurDevId(), 0);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released after the base class has finished its own teardown.
        mAdapter.onDestroy();
    }

    @Override
    public void onRightClick() {
        CalendarDlg calendarDialog = new CalendarDlg(this, calendar, this.GetCurDevId(), "jpg", 0, -1, false);
        calendarDialog.have_tv.setText(FunSDK.TS("Have_Picture"));
        calendarDialog.no_tv.setText(FunSDK.TS("No_Picture"));
        calendarDialog.setOnCalendarListener(this);
        calendarDialog.onShow();
    }

    @Override
    public boolean onDate(int id, Date date, String fileName, int type) {

        // Picking the day that is already shown starts no new search; the listener returns true in
        // both cases.
        if (calendar.getTime().compareTo(date) == 0) {
            return true;
        } else {
            calendar.setTime(date);
            searchPicture(calendar.getTime(), 0);
        }
        return true;
    }

    @Override
    public boolean onButtonClick(ButtonCheck button, boolean isCheck) {

        int viewId = button.getId();
        if (viewId == R.id.edit_share) {

        } else if (viewId == R.id.edit_cancle) {

        } else if (viewId == R.id.edit_select) {

        } else if (viewId == R.id.edit_download) {

        }
        return false;
    }
}
