/*
 * Shows a bottom popup calendar over an activity, paging months in a ViewPager whose middle item
 * stands for the month of initCalendar, and marks the days that have recordings. Each month page
 * built in makeView is cached in pageViewMap under its month offset. Building a page also sends a
 * month query to the device, the cloud media search or the alarm search, chosen by storageType.
 * OnFunSDKResult merges each reply into fileMaps and redraws the matching page. A picked day goes
 * to onCalendarListener with the storage type, device and channel; the FunSDK user is registered
 * on creation or show and unregistered on dismiss.
 */
package com.sydevia.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.basic.G;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.Mps.MpsClient;
import com.lib.MsgContent;
import com.lib.cloud.CloudDirectory;
import com.lib.cloud.MediaDates;
import com.lib.sdk.bean.OPSCalendarMonth;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.cloudmedia.CloudMediaDatesBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.ui.widget.BtnColorBK;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.sydevia.activity.playback.CloudPlayBackPortraitActivity;
import com.sydevia.activity.playback.PlayBackActivity;
import com.sydevia.activity.playback.PlayBackPortraitActivity;
import com.sydevia.adapter.CalendarPagerAdapter;
import com.sydevia.calendarpageview.CalendarPageView;
import com.sydevia.calendarpageview.support.OnDaySelectedChangedListener;
import com.sydevia.dialog.CalendarDlg;
import com.sydevia.utils.Define;
import com.sydevia.xinterface.ViewFactory;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class FragmentCalenderPopup implements ViewFactory, View.OnClickListener, ViewPager.OnPageChangeListener, OnDaySelectedChangedListener, IFunSDKResult {

    /**
     * Anchor month: every page offset is added to a clone of it, so it is never moved itself.
     */
    private Calendar initCalendar;
    private int storageType;
    private boolean isCloud;
    private String devId;
    Activity mActivity;
    private boolean binit = true;
    /**
     * Handle from FunSDK.RegUser; isUserRegistered keeps it from being registered or unregistered
     * twice across show and dismiss cycles.
     */
    private int userId;
    private boolean isUserRegistered;
    ViewPager mViewPager;
    /**
     * Cached pages keyed by month offset from initCalendar, the same value sent as the request
     * sequence, so device replies can find their page.
     */
    private HashMap<Integer, CalendarPageView> pageViewMap;
    private CalendarPagerAdapter adapter;
    private CalendarDlg.OnCalendarListener onCalendarListener;
    /**
     * Day marks shared by every page; cleared when the channel changes so marks from the old
     * channel don't remain.
     */
    private HashMap<Object, Boolean> fileMaps;
    TextView mTvData;
    ImageView mIvLeft;
    ImageView mIvRight;
    View mLatout;
    PopupWindow mCalenderPopup;
    private int streamType;
    /**
     * Offset of the page last selected; the 6201, 6202 and 6014 replies refresh this page rather
     * than one looked up by sequence.
     */
    private int position;
    private int chnId = 0;
    private OPSCalendarMonth opsCalendar;
    private String fileType = "h264";
    BtnColorBK mBtnCancel;
    ListSelectItem mLsiChnSelector;
    private ExtraSpinner<Integer> epChnSel;

    private boolean isFirstCreate = true;

    /**
     * With a null activity the constructor returns at once and leaves every view null. initLayout
     * must run before initData, which sets the adapter on mViewPager and fills mLsiChnSelector.
     */
    public FragmentCalenderPopup(Activity activiy, Calendar initCalendar, String devId, String filetype, int storageType, int streamType, boolean isCloud) {
        mActivity = activiy;
        if (null == mActivity) {
            return;
        }
        if (devId == null) {
            devId = DataCenter.getInstance().getCurDevId();
        }
        this.devId = devId;
        if (initCalendar == null) {
            initCalendar = Calendar.getInstance();
        }
        this.initCalendar = initCalendar;
        fileType = filetype;
        this.storageType = storageType;
        this.streamType = streamType;
        this.isCloud = isCloud;
        initLayout();
        initData();
    }

    private View layout_2;

    /**
     * Unregisters the FunSDK user so no results arrive while hidden, and restores the window alpha
     * and dim that onShowPopup lowered to 0.5.
     */
    PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (mActivity == null) {
                System.err.println("FragmentSportsFilChoicePopup-->> Activity is NULL!!");
                return;
            }
            if (isUserRegistered) {
                FunSDK.UnRegUser(userId);
                isUserRegistered = false;
            }
            WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
            attributes.alpha = 1f;
            attributes.dimAmount = 1f;
            mActivity.getWindow().setAttributes(attributes);
            if (popupDismissListener != null) {
                popupDismissListener.onPopupDismiss();
            }
        }
    };

    private OnPopupDismissListener popupDismissListener;

    public void setPopupDismissListener(OnPopupDismissListener listener) {
        popupDismissListener = listener;
    }

    /**
     * Returns true only when there is no activity; a missing popup is rebuilt by initLayout and
     * the call still goes on.
     */
    private boolean checkIsNull() {

        if (mActivity == null) {
            System.err.println("FragmentSportsFilChoicePopup-->> Activity is NULL!!");
            return true;
        }

        if (mCalenderPopup == null) {
            System.err.println("FragmentSportsFilChoicePopup-->> Popup is NULL!!");
            initLayout();
            System.err.println("FragmentSportsFilChoicePopup-->> Popup init!!");
        }

        return false;
    }

    /**
     * 初始化通道选择View
     */
    private void initChnSelView() {

        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
        //是否显示多通道选项
        if ((isCloud && Define.isMultiChn(mActivity, devId)) || (!isCloud && devInfo != null && devInfo.getChnCount() > 1)) {

            String[] allArray = null;
            Integer[] allIntegers = null;

            if (isCloud && Define.isMultiChn(mActivity, devId)) {

                // Only channels with cloud service are offered; labels are 1-based, so channel 0
                // reads as the TR_CHANNEL text followed by 1.
                if (SysAbilityManager.getInstance().isDevChnCloud(mActivity, devId)) {

                    List<Integer> normalUseChnList = SysAbilityManager.getInstance().getNormalUseChnList(mActivity, devId);

                    if (null != normalUseChnList && normalUseChnList.size() > 0) {

                        mLsiChnSelector.setVisibility(View.VISIBLE);

                        allArray = new String[normalUseChnList.size()];
                        allIntegers = new Integer[normalUseChnList.size()];

                        for (int i = 0; i < normalUseChnList.size(); i++) {
                            allArray[i] = FunSDK.TS("TR_CHANNEL") + (normalUseChnList.get(i) + 1);
                            allIntegers[i] = normalUseChnList.get(i);
                        }
                    }
                } else {
                    mLsiChnSelector.setVisibility(View.VISIBLE);

                    //根据多通道设备的最大通道数来判断通道个数
                    int settingParam = SPUtil.getInstance(mActivity).getSettingParam(("device_chn_count" + devId), 0);

                    allArray = new String[settingParam];
                    allIntegers = new Integer[settingParam];
                    for (int i = 0; i < allArray.length; i++) {
                        allArray[i] = FunSDK.TS("TR_CHANNEL") + (i + 1);
                        allIntegers[i] = i;
                    }
                }
            } else if (!isCloud && devInfo.getChnCount() > 1) {
                mLsiChnSelector.setVisibility(View.VISIBLE);
                allArray = new String[devInfo.getChnCount()];
                allIntegers = new Integer[devInfo.getChnCount()];
                for (int i = 0; i < allArray.length; i++) {
                    allArray[i] = FunSDK.TS("TR_CHANNEL") + (i + 1);
                    allIntegers[i] = i;
                }
            }

            // Also covers a cloud channel list that was null or empty, where the arrays were never
            // created and the spinner is not wired.
            if (null == allArray || allArray.length <= 0) {
                return;
            }

            final ExtraSpinner<Integer> extraSpinner = mLsiChnSelector.getExtraSpinner();

            epChnSel = extraSpinner;

            extraSpinner.initData(allArray, allIntegers);

            extraSpinner.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
                @Override
                public void onItemClick(int position, String mainText, Integer extraText) {

                    mLsiChnSelector.toggleExtraView(true);
                    mLsiChnSelector.setRightText(((extraText) + 1) + "");
                    // A different channel drops the cached pages and marks and asks the adapter to
                    // refresh, so pages are built again and queried with the new chnId.
                    if (extraText != chnId) {
                        chnId = extraText;
                        pageViewMap.clear();
                        fileMaps.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            mLsiChnSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLsiChnSelector.toggleExtraView();
                }
            });

            // A negative channel falls back to the first one before it is shown; the right text is
            // 1-based, so chnId 2 shows 3.
            if (chnId < 0) {
                chnId = 0;
            }
            extraSpinner.setValue(chnId);
            mLsiChnSelector.setRightText(((chnId) + 1) + "");
        }
    }

    private void initData() {
        // set adpter
        adapter = new CalendarPagerAdapter(this);
        mViewPager.setAdapter(adapter);
        // Starting at the middle item lets the user page far both ways; item Integer.MAX_VALUE / 2
        // + 1 is offset 1, the month after initCalendar. While the popup is hidden, makeView
        // returns null, so no page is built before pageViewMap and opsCalendar exist below.
        mViewPager.setCurrentItem(Integer.MAX_VALUE / 2);// set current item is
        // middle
        userId = FunSDK.RegUser(this);
        isUserRegistered = true;
        pageViewMap = new HashMap<Integer, CalendarPageView>();
        opsCalendar = new OPSCalendarMonth();
        // The month request asks for every event ("*") of the given file type.
        opsCalendar.setEvent("*");
        opsCalendar.setFileType(fileType);
        opsCalendar.setRev("");
        fileMaps = opsCalendar.getRecordMap();

        initChnSelView();
    }

    private void initLayout() {
        // The popup is full width (-1) and wraps its height (-2); with outside touch off it closes
        // through its buttons, back or a day choice.
        mLatout = LayoutInflater.from(mActivity).inflate(R.layout.popup_bottom_calender_select, null);
        mLsiChnSelector = mLatout.findViewById(R.id.lsi_chn_selector);

        // 创建多语言适配
        BaseActivity.initItemLaguage(GetRootLayout(mLatout));

        mViewPager = mLatout.findViewById(R.id.dlg_calendar_viewpager);
        mViewPager.setOnPageChangeListener(this);

        mTvData = mLatout.findViewById(R.id.dlg_calendar_date_tv);
        mIvLeft = mLatout.findViewById(R.id.dlg_calendar_left_tv);
        mIvLeft.setOnClickListener(this);
        mIvRight = mLatout.findViewById(R.id.dlg_calendar_right_tv);
        mIvRight.setOnClickListener(this);

        mBtnCancel = (BtnColorBK) mLatout.findViewById(R.id.popup_calender_cancel);
        mBtnCancel.setOnClickListener(this);

        mCalenderPopup = new PopupWindow(mLatout, -1, -2);
        mCalenderPopup.setFocusable(true);
        mCalenderPopup.setTouchable(true);
        mCalenderPopup.setOutsideTouchable(false);
        // A background drawable is set together with the focusable flag so the popup takes key and
        // touch input.
        mCalenderPopup.setBackgroundDrawable(new ColorDrawable());
        mCalenderPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        mCalenderPopup.setOnDismissListener(mOnDismissListener);

    }

    /**
     * Uses the layoutRoot view if the inflated layout has one. Otherwise it walks from the
     * activity's focused view up its parents and takes the topmost one, or the focused view itself
     * when it has no parent. Without a focused view it returns null.
     */
    protected ViewGroup GetRootLayout(View view) {
        ViewGroup root = (ViewGroup) view.findViewById(R.id.layoutRoot);

        if (root == null) {
            View focusView = mActivity.getCurrentFocus();

            if (focusView != null) {
                ViewParent tempView = null;
                ViewParent currentView = focusView.getParent();
                if (currentView != null) {
                    // walk up to the topmost parent
                    do {
                        tempView = currentView.getParent();
                        if (tempView == null) {
                            root = (ViewGroup) currentView;
                            break;
                        }
                        currentView = tempView;

                    } while (true);
                } else {
                    root = (ViewGroup) focusView;
                }
            }
        }
        return root;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {

        // A negative arg1 is an error code; it is shown through ErrorManager and the reply is
        // otherwise ignored.
        if (msg.arg1 < 0) {
            ErrorManager.Instance().ShowError(msg.what, msg.arg1,
                    ex.str, false);
            return 0;
        }
        // 5131: device record calendar result
        if (msg.what == 5131) {
            if (ex.pData != null) {
                String json = G.ToString(ex.pData, "UTF-8");
                if (StringUtils.isStringNULL(json)) {
                    return 0;
                }
                Calendar calendar = null;
                // Locked on opsCalendar because makeView sets month and year on the same object.
                // ex.seq is the offset sent with the request, so the month is rebuilt from it:
                // initCalendar in March with seq -1 gives February, month 2.
                synchronized (opsCalendar) {
                    calendar = initCalendar == null ? Calendar
                            .getInstance() : (Calendar) initCalendar.clone();
                    calendar.add(Calendar.MONTH, ex.seq);
                    opsCalendar.setMonth(calendar.get(Calendar.MONTH) + 1);
                    opsCalendar.setYear(calendar.get(Calendar.YEAR));
                    if (opsCalendar.parseJson(json)) {
                        CalendarPageView pageView = pageViewMap.get(ex.seq);
                        if (pageView != null) {
                            pageView.setFileCalendars(fileMaps);
                        }
                    }
                }
            }
        } else if (msg.what == 6201) {
            if (ex.pData != null) {

                MediaDates mediaDates = new MediaDates();
                G.BytesToObj(mediaDates, ex.pData);

                // Each returned date is marked true; earlier marks are kept because the map is
                // only added to.
                for (int i = 0; i < mediaDates.st_3_nItemCount; ++i) {
                    fileMaps.put(mediaDates.st_4_date[i].getDate(), true);
                }

                CalendarPageView pageView = pageViewMap.get(position);
                if (pageView != null) {
                    pageView.setFileCalendars(fileMaps);
                }
            }
        } else if (msg.what == 6202) {
            // The parsed map replaces the opsCalendar record map. Its dates are then added to
            // fileMaps, from which the page is refreshed, so the other months' marks stay.
            opsCalendar.setRecordMap(new CloudMediaDatesBean().parseJson(ex.str));
            fileMaps.putAll(opsCalendar.getRecordMap());
            CalendarPageView pageView = pageViewMap.get(position);
            if (pageView != null) {
                pageView.setFileCalendars(fileMaps);
            }
        } else if (msg.what == 6014) {
            // Handled the same way as 6202: the parsed map replaces the record map, then its dates
            // are added to fileMaps.
            opsCalendar.setRecordMap(new CloudMediaDatesBean().parseJson(ex.str));
            fileMaps.putAll(opsCalendar.getRecordMap());
            CalendarPageView pageView = pageViewMap.get(position);
            if (pageView != null) {
                pageView.setFileCalendars(fileMaps);
            }
        }

        return 0;
    }

    public boolean isShowing() {
        return mCalenderPopup.isShowing();
    }

    @Override
    public View makeView(int p) {

        // Pages are only built while the popup is shown; the adapter then gets null.
        if (!isShowing()) {
            return null;
        }

        // The clone keeps the day of initCalendar, and adding months clamps it: 31 January plus 1
        // month gives the last day of February.
        Calendar calendar = initCalendar == null ? Calendar.getInstance()
                : (Calendar) initCalendar.clone();

        CalendarPageView calendarPageView = new CalendarPageView(mActivity);
        calendarPageView.setOnDaySelectListener(this);
        calendar.add(Calendar.MONTH, p);
        calendarPageView.setInitCalendar(initCalendar);
        calendarPageView.setCurrentMonth(calendar);
        calendarPageView.setFileCalendars(fileMaps);
        pageViewMap.put(p, calendarPageView);
        // Device calendars are queried only for a known device that is neither an NVR nor
        // multi-channel; other devices show the page without queried marks. The offset p goes as
        // the sequence and 10000 as the timeout.
        if (storageType == 0) {
            synchronized (opsCalendar) {
                opsCalendar.setMonth(calendar.get(Calendar.MONTH) + 1);
                opsCalendar.setYear(calendar.get(Calendar.YEAR));
                SDBDeviceInfo mSDBDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
                if (null != mSDBDeviceInfo
                        && !Define.isNVR(mSDBDeviceInfo.st_7_nType)
                        && !Define.isMultiChn(mActivity, mSDBDeviceInfo.getSN())) {
                    FunSDK.DevCmdGeneral(userId, devId,
                            1446,
                            "OPSCalendar", chnId,
                            10000,
                            opsCalendar.getSendMsg().getBytes(), -1, p);
                }
            }
        } else if (storageType == 1) {
            synchronized (opsCalendar) {
                opsCalendar.setMonth(calendar.get(Calendar.MONTH) + 1);
                opsCalendar.setYear(calendar.get(Calendar.YEAR));
                // The search time uses the clamped day of the clone, not the first of the month,
                // for example the 15th when initCalendar is on the 15th.
                int time = FunSDK.ToTimeType(new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), 0, 0, 0});
                CloudDirectory.SearchMediaByMoth(userId, devId, chnId, "Main", time, p);
            }
        } else if (storageType == 2) {
            synchronized (opsCalendar) {
                opsCalendar.setMonth(calendar.get(Calendar.MONTH) + 1);
                opsCalendar.setYear(calendar.get(Calendar.YEAR));
                int time = FunSDK.ToTimeType(new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), 0, 0, 0});
                MpsClient.SearchAlarmByMoth(userId, devId, chnId, "Main", time, p);
            }
        }
        return calendarPageView;
    }

    @Override
    public void onClick(View v) {
        // Closing through the left button also resumes playback on whichever playback screen
        // opened the popup, but only when it reports isPlaying.
        if (v.getId() == R.id.left_btn) {
            onDismiss();
            if (mActivity instanceof PlayBackActivity) {
                if (((PlayBackActivity) mActivity).isPlaying) {
                    ((PlayBackActivity) mActivity).resumePlayBack();
                }
            } else if (mActivity instanceof CloudPlayBackActivity) {
                if (((CloudPlayBackActivity) mActivity).isPlaying) {
                    ((CloudPlayBackActivity) mActivity).resumePlayBack();
                }
            }
            if (mActivity instanceof PlayBackPortraitActivity) {
                if (((PlayBackPortraitActivity) mActivity).isPlaying) {
                    ((PlayBackPortraitActivity) mActivity).resumePlayBack();
                }
            }
            if (mActivity instanceof CloudPlayBackPortraitActivity) {
                if (((CloudPlayBackPortraitActivity) mActivity).isPlaying) {
                    ((CloudPlayBackPortraitActivity) mActivity).resumePlayBack();
                }
            }
        } else if (v.getId() == R.id.dlg_calendar_left_tv) {

            // The arrows move one month with animation; onPageSelected then updates the title and
            // page.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);

        } else if (v.getId() == R.id.dlg_calendar_right_tv) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        } else if (R.id.popup_calender_cancel == v.getId()) {
            onDismiss();
        }

    }

    @Override
    public void onDayLongClicked(View v, Calendar calendar) {
    }

    public void setOnCalendarListener(CalendarDlg.OnCalendarListener calendarListener) {
        onCalendarListener = calendarListener;
    }

    @Override
    public void onDaySelectedChanged(Calendar calendar) {
        if (onCalendarListener != null) {
            // The listener returns true when the popup should close after the date is handled.
            boolean hasDismissed = onCalendarListener.onDate(storageType, calendar.getTime(), devId, chnId);
            if (hasDismissed) {
                onDismiss();
            }
        }

    }

    public void onDismiss() {
        // checkIsNull can rebuild a missing popup; dismissing only a showing popup lets
        // mOnDismissListener run once per close.
        if (checkIsNull()) {
            return;
        }
        if (mCalenderPopup.isShowing()) {
            mCalenderPopup.dismiss();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Turns the pager index back into a month offset, so index Integer.MAX_VALUE / 2 - 2 is
        // two months before initCalendar; the title shows it as yyyy/MM.
        position = arg0 - Integer.MAX_VALUE / 2;
        Calendar calendar = (initCalendar == null) ? Calendar.getInstance()
                : (Calendar) initCalendar.clone();
        calendar.add(Calendar.MONTH, position);
        mTvData.setText(XUtils.date2Str("yyyy/MM", calendar.getTime()));

        // The guard compares the offset with the number of cached pages: with three pages cached,
        // offsets below 3 pass, every negative one included. A passing page is reset to its month
        // and current marks.
        if (pageViewMap != null && position < pageViewMap.size()) {
            CalendarPageView calendarPageView = pageViewMap.get(position);
            if (calendarPageView != null) {

                calendarPageView.setOnDaySelectListener(this);
                calendarPageView.setInitCalendar(initCalendar);
                calendarPageView.setCurrentMonth(calendar);
                calendarPageView.setFileCalendars(fileMaps);
            }
        }
    }

    public void onShowPopup() {
        if (checkIsNull()) {
            return;
        }
        if (mCalenderPopup.isShowing()) {
            return;
        }
        // Dims the window to half, which the dismiss listener restores to 1.
        WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
        attributes.alpha = 0.5f;
        attributes.dimAmount = 0.5f;
        mActivity.getWindow().setAttributes(attributes);
        // A dismiss unregistered the FunSDK user, so a popup shown again registers it anew before
        // queries are sent.
        if (!isUserRegistered) {
            userId = FunSDK.RegUser(this);
            isUserRegistered = true;
        }
        // Shown at the bottom of the window holding mLatout.
        mCalenderPopup.showAtLocation(mLatout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Refreshes the selector to the new channel; cached pages and marks stay as they are.
     */
    public void setChnId(int chnId) {
        this.chnId = chnId;
        initChnSelView();
    }

    public void setDevId(String devId) {
        // Also makes this the current device in DataCenter and LocalDataManager; the channel
        // selector and cached pages are not rebuilt.
        this.devId = devId;

        DataCenter.getInstance().setCurDevId(devId);
        LocalDataManager.getInstance().setCurrentDevId(devId);

    }

    /**
     * Called after the popup closes, once the FunSDK user is released and the window alpha and dim
     * are restored.
     */
    public interface OnPopupDismissListener {
        void onPopupDismiss();
    }
}
