/*
 * Builds and drives a settings panel for a device's white light and its day/night colour mode, as
 * a BaseView. The constructor inflates the layout and wires four dropdown rows: light mode,
 * intelligent sensitivity, intelligent duration and colour mode. showView requests the
 * Camera.WhiteLight config. Its reply in OnFunSDKResult fills the rows and then requests
 * Camera.Param, whose reply sets the colour row and sets isSuccess, so later showings skip the
 * fetch. User picks edit the shared mWhiteLight or mCameraParamBean and push the whole object back
 * with DevSetConfigByJson; time rows go out through mTimeSettingListener and come back through
 * setTime.
 */
package com.sydevia.componentview;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseActivity;
import com.mobile.utils.XUtils;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.data.WhiteLight;

/**
 * The light-mode dropdown positions are 0 Auto, 1 KeepOpen, 2 Close, 3 Timing and 4 Intelligent,
 * and the same order is used both when a pick is sent and when a config reply is shown.
 */
public class GardenDoubleLight extends BaseView implements View.OnClickListener {
    protected LinearLayout mTimeSettingLayout; //定时设置布局
    protected ListSelectItem mLisWhiteLightSwitch; //白光灯开关
    protected ExtraSpinner mSpWhiteLightSwitch;//白光灯开关
    protected TextView mWhiteLightOpenTime;//白光灯开时设置时间
    protected TextView mTvOpenTime;
    /**
     * Labels for the light-mode dropdown, in the position order that the switch in
     * initWhiteLightSwitch relies on.
     */
    private String[] mWhiteLightSwitchArray; //白光灯选择
    protected TextView mWhiteLightCloseTime;//白光灯关时设置时间
    protected TextView mTvCloseTime;
    protected LinearLayout mIntelligentModelLayout; //智能模式设置布局
    private ListSelectItem mListIntelligentSensitivity; //智能模式敏感度
    private ExtraSpinner<Integer> mSpIntelligentSensitivity;//智能模式敏感度
    /**
     * Low, middle and high labels; positions 0, 1 and 2 map to device levels 1, 3 and 5 by the
     * formula position * 2 + 1.
     */
    private String[] levelArray;
    private ExtraSpinner<Integer> mSpIntelligentDuration;//智能模式时长
    private ListSelectItem mListIntelligentDuration; //智能模式时长
    /**
     * Duration labels such as "30s". Code in two places recovers the seconds by dropping the last
     * character and parsing the rest, so each entry must keep a one-character suffix after a plain
     * integer.
     */
    private String[] durationArray;
    private ListSelectItem mListColorWhiteLight; //白天夜晚模式
    private ExtraSpinner<Integer> mSpColorWhiteLight;//白天夜晚模式
    /**
     * Stays null until a Camera.WhiteLight reply parses; the dropdown handlers check it before
     * editing, while setTime and sendData use it as is.
     */
    protected WhiteLight mWhiteLight;             //白光灯配置文件
    /**
     * Filled from the Camera.Param reply; DayNightColor holds the colour mode as a hex string that
     * is edited in place and sent back whole.
     */
    public CameraParamBean mCameraParamBean;     //夜晚灯和白天灯配置文件

    /**
     * devId is set before onCreateView because initColorWhiteLight reads it for the ability check;
     * the view is inflated without a parent container.
     */
    public GardenDoubleLight(Context context, String devId) {
        this.onAttach(context);
        this.devId = devId;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        onCreateView(inflater, null);
    }


    /**
     * 白光灯和白天夜晚模式初始化
     *
     * @Title: initColorWhiteLight
     */
    private void initColorWhiteLight() {
        // The value array runs parallel to the labels, and each value is the number written to
        // DayNightColor. When the reply is shown, setValue matches on these values, so a device
        // value outside the offered list has no entry to select.
        mSpColorWhiteLight = mListColorWhiteLight
                .getExtraSpinner();
        // Two extra choices, with values 4 and 5, are offered only when the device reports the
        // soft-photosensitive ability as 1; value 3 is never offered.
        if (FunSDK.GetDevAbility(devId, "OtherFunction/SupportSoftPhotosensitive") == 1) {
            mSpColorWhiteLight.initData(new String[]{
                            FunSDK.TS("Auto_Color"),
                            FunSDK.TS("Setting_Color"),
                            FunSDK.TS("Setting_White_Black"),
                            FunSDK.TS("WhiteLamp_Auto"),
                            FunSDK.TS("IrLamp_Auto")},//软光敏
                    new Integer[]{
                            0,   //自动模式
                            1,   //彩色模式
                            2,   //黑白模式
                            4,  //白光灯自动
                            5  // 红外灯自动
                    });
        } else {
            mSpColorWhiteLight.initData(new String[]{
                            FunSDK.TS("Auto_Color"),
                            FunSDK.TS("Setting_Color"),
                            FunSDK.TS("Setting_White_Black")},
                    new Integer[]{
                            0, //自动模式
                            1, //彩色模式
                            2  //黑白模式
                    });
        }

        mSpColorWhiteLight
                .setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {

                    // The chosen value is converted with G.getHexFromInt and stored in
                    // DayNightColor, and the whole Camera.Param object is sent under its full name
                    // for index 0. The wait dialog shown here is dismissed by the 5128 or 5129
                    // branch of OnFunSDKResult.
                    @Override
                    public void onItemClick(int position, String name, Integer value) {
                        if (mCameraParamBean != null) {
                            mStateChangeListener.showWaitDialog();

                            mCameraParamBean.DayNightColor = G.getHexFromInt(value);
                            FunSDK.DevSetConfigByJson(
                                    mUserId,
                                    devId,
                                    "Camera.Param",
                                    HandleConfigData.getSendData(HandleConfigData.getFullName("Camera.Param", 0), "0x01", mCameraParamBean),
                                    0,
                                    8000,
                                    0);
                        } else {
                            ToastUtils.showShort(mContext.getApplicationContext(), mContext.getString(R.string.device_settings_data_exception));
                        }
                        // The label is updated and the dropdown collapsed even when nothing was
                        // sent because the Camera.Param data was missing.
                        mListColorWhiteLight.setRightText(name);
                        mListColorWhiteLight.toggleExtraView(true, mView);
                    }
                });
        // Tapping the row opens or closes its dropdown; a pick closes it through
        // toggleExtraView(true, mView).
        mListColorWhiteLight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                mListColorWhiteLight.toggleExtraView(mView);
            }
        });
    }

    /**
     * 智能模式持续时间
     *
     * @Title: initDuration
     */
    private void initDuration() {
        // Built here rather than in the field initializer because OnFunSDKResult and the
        // white-light switch handler read it when mapping a device duration back to a position.
        durationArray = new String[]{
                "5s", "10s", "30s", "60s", "90s", "120s"
        };
        mSpIntelligentDuration = mListIntelligentDuration
                .getExtraSpinner();

        // The spinner values are indexes 0 to 5, not seconds; the seconds come from the label
        // text.
        mSpIntelligentDuration.initData(durationArray,
                new Integer[]{0, 1, 2, 3, 4, 5});
        mListIntelligentDuration.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                mListIntelligentDuration.toggleExtraView(mView);
            }
        });
        mSpIntelligentDuration
                .setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {

                    // The label's seconds are written to MoveTrigLight. For example, position 2
                    // gives "30s", substring(0, 2) gives "30", and the duration is set to 30
                    // before the config is sent.
                    @Override
                    public void onItemClick(int position, String name, Object data) {

                        // A missing MoveTrigLight means intelligent mode is unavailable, so a
                        // toast is shown and nothing is sent, but the label below still changes.
                        if (mWhiteLight != null && mWhiteLight.getMoveTrigLight() != null) {
                            mWhiteLight.getMoveTrigLight().setDuration(Integer.parseInt(durationArray[position].substring(0, durationArray[position].length() - 1)));
                            sendData();
                        } else {
                            ToastUtils.showShort(mContext.getApplicationContext(), "当前灯泡不支持该模式");
                        }

                        mListIntelligentDuration.setRightText(name);
                        mListIntelligentDuration.toggleExtraView(true, mView);
                    }
                });
    }

    /**
     * 智能模式等级
     *
     * @Title: initSensitivity
     */
    private void initSensitivity() {
        // Labels are read from Android string resources, so mContext must be available before
        // onCreateView runs.
        levelArray = new String[]{
                mContext.getString(R.string.settings_level_low),
                mContext.getString(R.string.settings_level_middle),
                mContext.getString(R.string.settings_level_high),
        };
        mSpIntelligentSensitivity = mListIntelligentSensitivity
                .getExtraSpinner();
        mSpIntelligentSensitivity.initData(levelArray,
                new Integer[]{0, 1, 2});
        mListIntelligentSensitivity.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                mListIntelligentSensitivity.toggleExtraView(mView);
            }
        });
        mSpIntelligentSensitivity
                .setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {

                    @Override
                    public void onItemClick(int position, String name, Object data) {

                        // For example, position 0 gives level 1 and position 2 gives level 5.
                        if (mWhiteLight != null && mWhiteLight.getMoveTrigLight() != null) {
                            //level：1、3、5 对应低中高
                            mWhiteLight.getMoveTrigLight().setLevel(position * 2 + 1);
                            sendData();
                        } else {
                            ToastUtils.showShort(mContext.getApplicationContext(), "当前灯泡不支持该模式");
                        }

                        mListIntelligentSensitivity.setRightText(name);
                        mListIntelligentSensitivity.toggleExtraView(true, mView);
                    }
                });
    }

    /**
     * 初始化白光灯开关
     */
    private void initWhiteLightSwitch() {
        // The position of each label is the case number handled in the item listener below.
        mWhiteLightSwitchArray = new String[]{
                FunSDK.TS("Auto_model"),
                FunSDK.TS("TR_Turn_light_on"),
                FunSDK.TS("TR_Turn_light_off"),
                FunSDK.TS("timing"),
                FunSDK.TS("Intelligent_Vigilance")};
        // The tip text for the row is built from the same labels by XUtils.getLightViewTips.
        mLisWhiteLightSwitch.setTip(XUtils.getLightViewTips(mWhiteLightSwitchArray));
        mSpWhiteLightSwitch = mLisWhiteLightSwitch.getExtraSpinner();
        mSpWhiteLightSwitch.initData(mWhiteLightSwitchArray, new Integer[]{
                0,
                1,
                2,
                3,
                4
        });
        mLisWhiteLightSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLisWhiteLightSwitch.toggleExtraView(mView);
            }
        });
        mSpWhiteLightSwitch
                .setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
                    @Override
                    public void onItemClick(int position, String name, Object data) {
                        // With no config loaded yet, no mode is changed or sent, but the row label
                        // still shows the pick.
                        if (null != mWhiteLight) {
                            switch (position) {
                                // Cases 0 to 2 hide both sub-panels and deregister them from the
                                // row with removeViewVisible before setting the mode and sending
                                // the config.
                                case 0:
                                    mTimeSettingLayout.setVisibility(View.GONE);
                                    mIntelligentModelLayout.setVisibility(View.GONE);
                                    mLisWhiteLightSwitch.removeViewVisible(mIntelligentModelLayout);
                                    mLisWhiteLightSwitch.removeViewVisible(mTimeSettingLayout);
                                    mWhiteLight.setWorkMode("Auto");
                                    sendData();
                                    break;
                                case 1:
                                    mTimeSettingLayout.setVisibility(View.GONE);
                                    mIntelligentModelLayout.setVisibility(View.GONE);
                                    mLisWhiteLightSwitch.removeViewVisible(mIntelligentModelLayout);
                                    mLisWhiteLightSwitch.removeViewVisible(mTimeSettingLayout);
                                    mWhiteLight.setWorkMode("KeepOpen");
                                    sendData();
                                    break;
                                case 2:
                                    mTimeSettingLayout.setVisibility(View.GONE);
                                    mIntelligentModelLayout.setVisibility(View.GONE);
                                    mLisWhiteLightSwitch.removeViewVisible(mIntelligentModelLayout);
                                    mLisWhiteLightSwitch.removeViewVisible(mTimeSettingLayout);
                                    mWhiteLight.setWorkMode("Close");
                                    sendData();
                                    break;
                                // Timing fills both time fields from the stored work period before
                                // showing the time panel, so setTime and onClick find "HH:MM" text
                                // to compare and parse; only the intelligent panel is
                                // deregistered.
                                case 3:
                                    String openTime = ParseTimeUtil.parseTime(mWhiteLight.getWorkPeriod().getSHour(), mWhiteLight.getWorkPeriod().getSMinute());
                                    String closeTime = ParseTimeUtil.parseTime(mWhiteLight.getWorkPeriod().getEHour(), mWhiteLight.getWorkPeriod().getEMinute());
                                    mWhiteLightOpenTime.setText(openTime);
                                    mWhiteLightCloseTime.setText(closeTime);
                                    mWhiteLight.setWorkMode("Timing");
                                    mTimeSettingLayout.setVisibility(View.VISIBLE);
                                    mIntelligentModelLayout.setVisibility(View.GONE);
                                    mLisWhiteLightSwitch.removeViewVisible(mIntelligentModelLayout);
                                    sendData();
                                    break;
                                // Intelligent mode is applied only when MoveTrigLight exists;
                                // otherwise nothing is changed or sent.
                                case 4:
                                    if (mWhiteLight.getMoveTrigLight() != null) {
                                        mWhiteLight.setWorkMode("Intelligent");
                                        mIntelligentModelLayout.setVisibility(View.VISIBLE);
                                        mTimeSettingLayout.setVisibility(View.GONE);
                                        mLisWhiteLightSwitch.removeViewVisible(mTimeSettingLayout);
                                        int level = mWhiteLight.getMoveTrigLight().getLevel();
                                        int duration = mWhiteLight.getMoveTrigLight().getDuration();
                                        //level：1、3、5 对应低中高
                                        mSpIntelligentSensitivity.setValue((level - 1) / 2);
                                        mListIntelligentSensitivity.setRightText(mSpIntelligentSensitivity.getSelectedName());

                                        // Finds the label whose seconds equal the device duration.
                                        // If none matches, both the spinner and the label keep
                                        // their previous selection.
                                        for (int i = 0; i < durationArray.length; i++) {
                                            int d = Integer.parseInt(durationArray[i].substring(0, durationArray[i].length() - 1));
                                            if (d == duration) {
                                                mSpIntelligentDuration.setValue(i);
                                                mListIntelligentDuration.setRightText(mSpIntelligentDuration.getSelectedName());
                                            }
                                        }
                                        sendData();
                                    }
                                    break;
                            }
                        }

                        // Runs for every pick, including when mWhiteLight is null or an
                        // intelligent pick was skipped.
                        mLisWhiteLightSwitch.setRightText(name);
                        mLisWhiteLightSwitch.toggleExtraView(true, mView);
                    }
                });
    }


    /**
     * Returns 0 as this view's device type.
     */
    @Override
    public int getDeviceType() {
        return 0;
    }

    /**
     * Expects onCreateView to have run, since mView and the list items are used without null
     * checks. It switches backgrounds, text colours and arrow icons as a set, and passes the mode
     * to each spinner that exists.
     */
    @Override
    public void setDarkMode(boolean isDarkMode) {
        super.setDarkMode(isDarkMode);

        if (isDarkMode) {
            // The existing background drawable is cleared first, so the translucent colour is not
            // drawn over it.
            mView.setBackground(null);
            mView.setBackgroundColor(mContext.getResources().getColor(R.color.color_transparent_1f));
            mView.findViewById(R.id.ll_white_light).setBackground(null);

            setListSelectItemDarkMode(mLisWhiteLightSwitch);
            mLisWhiteLightSwitch.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});
            mWhiteLightOpenTime.setTextColor(mContext.getResources().getColor(R.color.white));
            mTvOpenTime.setTextColor(mContext.getResources().getColor(R.color.white));
            mWhiteLightCloseTime.setTextColor(mContext.getResources().getColor(R.color.white));
            mTvCloseTime.setTextColor(mContext.getResources().getColor(R.color.white));

            setListSelectItemDarkMode(mListIntelligentSensitivity);
            mListIntelligentSensitivity.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});

            setListSelectItemDarkMode(mListIntelligentDuration);
            mListIntelligentDuration.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});

            setListSelectItemDarkMode(mListColorWhiteLight);
            mListColorWhiteLight.setRightImageResource(new int[]{R.drawable.icon_next_white, R.drawable.icon_hide_white});
        } else {
            // Light mode restores the page colour and the rounded white card behind the light
            // section.
            mView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
            mView.findViewById(R.id.ll_white_light).setBackground(mContext.getDrawable(R.drawable.corner_white_bg));

            setListSelectItemNormal(mLisWhiteLightSwitch);
            mLisWhiteLightSwitch.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});
            mWhiteLightOpenTime.setTextColor(mContext.getResources().getColor(R.color.login_page_color));
            mTvOpenTime.setTextColor(mContext.getResources().getColor(R.color.default_normal_text_color));
            mWhiteLightCloseTime.setTextColor(mContext.getResources().getColor(R.color.login_page_color));
            mTvCloseTime.setTextColor(mContext.getResources().getColor(R.color.default_normal_text_color));

            setListSelectItemNormal(mListIntelligentSensitivity);
            mListIntelligentSensitivity.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});

            setListSelectItemNormal(mListIntelligentDuration);
            mListIntelligentDuration.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});

            setListSelectItemNormal(mListColorWhiteLight);
            mListColorWhiteLight.setRightImageResource(new int[]{R.drawable.icon_next, R.drawable.icon_hide});
        }

        // Spinners are assigned only in the init methods, so each one is checked for null before
        // its mode is set.
        if (mSpWhiteLightSwitch != null) {
            mSpWhiteLightSwitch.setIsDarkMode(isDarkMode);
        }

        if (mSpIntelligentDuration != null) {
            mSpIntelligentDuration.setIsDarkMode(isDarkMode);
        }

        if (mSpIntelligentSensitivity != null) {
            mSpIntelligentSensitivity.setIsDarkMode(isDarkMode);
        }

        if (mSpColorWhiteLight != null) {
            mSpColorWhiteLight.setIsDarkMode(isDarkMode);
        }
    }

    /**
     * 设置时间的回调
     *
     * @param hour      小时
     * @param minute    分钟
     * @param isOpenSet true : 开灯时间设置
     *                  false : 关灯时间设置
     * @return 始终为 true
     */
    @Override
    public boolean setTime(int hour, int minute, boolean isOpenSet) {
        // Both branches format the pick as hour:minute and compare it with the opposite field's
        // text. Equal times, such as an open time of 07:30 while the close time shows 07:30, give
        // a toast and return without saving. Otherwise the field and the work period are updated
        // and the config is sent. It returns true on every path.
        if (isOpenSet) {
            String time = ParseTimeUtil.combineTime(hour) + ":" + ParseTimeUtil.combineTime(minute);
            if (StringUtils.contrast(time, mWhiteLightCloseTime.getText().toString().trim())) {
                ToastUtils.showLong(mContext, FunSDK.TS("TR_Open_Time_Not_Equal_Close_Time"));
                return true;
            }
            mWhiteLightOpenTime.setText(time);
            mWhiteLight.getWorkPeriod().setSHour(hour);
            mWhiteLight.getWorkPeriod().setSMinute(minute);
            sendData();
        } else {
            // The close branch mirrors the open branch, writing the end hour and minute of the
            // work period.
            String time = ParseTimeUtil.combineTime(hour) + ":" + ParseTimeUtil.combineTime(minute);
            if (StringUtils.contrast(time, mWhiteLightOpenTime.getText().toString().trim())) {
                ToastUtils.showLong(mContext, FunSDK.TS("TR_Open_Time_Not_Equal_Close_Time"));
                return true;
            }
            mWhiteLightCloseTime.setText(time);
            mWhiteLight.getWorkPeriod().setEHour(hour);
            mWhiteLight.getWorkPeriod().setEMinute(minute);
            sendData();
        }

        return true;
    }

    /**
     * After the base class step, the whole mWhiteLight object is sent as Camera.WhiteLight with
     * channel -1, so every field held in memory, not only the edited one, is written.
     */
    @Override
    protected void sendData() {
        super.sendData();
        FunSDK.DevSetConfigByJson(mUserId,
                devId,
                "Camera.WhiteLight",
                HandleConfigData.getSendData("Camera.WhiteLight", "0x01", mWhiteLight),
                -1,
                8000,
                0);
    }

    /**
     * Message 5128 carries config replies, told apart by msgContent.str; message 5129 only
     * dismisses the wait dialog. The method returns 0 in every case.
     */
    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        super.OnFunSDKResult(message, msgContent);
        switch (message.what) {

            case 5128:
                // A parsed WhiteLight reply replaces mWhiteLight, and its work mode selects the
                // same dropdown position used when a pick is sent. An empty reply only dismisses
                // the dialog.
                if ("Camera.WhiteLight".equals(msgContent.str)) {
                    if (msgContent.pData != null) {
                        if (this.mConfigData.getDataObj(G.ToString(msgContent.pData),
                                WhiteLight.class)) {
                            mWhiteLight = (WhiteLight) this.mConfigData.getObj();
                            if (mWhiteLight != null) {
                                String openTime = null;
                                String closeTime = null;
                                // Mode strings are compared exactly; an unrecognised mode leaves
                                // the dropdown and its label as they were.
                                if (mWhiteLight.getWorkMode().equals("Auto")) {
                                    mSpWhiteLightSwitch.setValue(0);
                                    mLisWhiteLightSwitch.setRightText(mSpWhiteLightSwitch.getSelectedName());
                                } else if (mWhiteLight.getWorkMode().equals("KeepOpen")) {
                                    mSpWhiteLightSwitch.setValue(1);
                                    mLisWhiteLightSwitch.setRightText(mSpWhiteLightSwitch.getSelectedName());
                                } else if (mWhiteLight.getWorkMode().equals("Timing")) {
                                    mSpWhiteLightSwitch.setValue(3);
                                    mLisWhiteLightSwitch.setRightText(mSpWhiteLightSwitch.getSelectedName());
                                    mTimeSettingLayout.setVisibility(View.VISIBLE);
                                    openTime = ParseTimeUtil.parseTime(mWhiteLight.getWorkPeriod().getSHour(), mWhiteLight.getWorkPeriod().getSMinute());
                                    closeTime = ParseTimeUtil.parseTime(mWhiteLight.getWorkPeriod().getEHour(), mWhiteLight.getWorkPeriod().getEMinute());
                                    mWhiteLightOpenTime.setText(openTime);
                                    mWhiteLightCloseTime.setText(closeTime);
                                } else if (mWhiteLight.getWorkMode().equals("Close")) {
                                    mSpWhiteLightSwitch.setValue(2);
                                    mLisWhiteLightSwitch.setRightText(mSpWhiteLightSwitch.getSelectedName());
                                } else if (mWhiteLight.getWorkMode().equals("Intelligent")) {
                                    // An Intelligent mode without MoveTrigLight leaves the
                                    // dropdown unchanged and the intelligent panel hidden.
                                    if (mWhiteLight.getMoveTrigLight() != null) {
                                        mSpWhiteLightSwitch.setValue(4);
                                        mLisWhiteLightSwitch.setRightText(mSpWhiteLightSwitch.getSelectedName());
                                        mIntelligentModelLayout.setVisibility(View.VISIBLE);
                                        int level = mWhiteLight.getMoveTrigLight().getLevel();
                                        int duration = mWhiteLight.getMoveTrigLight().getDuration();
                                        //level：1、3、5 对应低中高
                                        mSpIntelligentSensitivity.setValue((level - 1) / 2);
                                        mListIntelligentSensitivity.setRightText(mSpIntelligentSensitivity.getSelectedName());

                                        for (int i = 0; i < durationArray.length; i++) {
                                            int d = Integer.parseInt(durationArray[i].substring(0, durationArray[i].length() - 1));
                                            if (d == duration) {
                                                mSpIntelligentDuration.setValue(i);
                                                mListIntelligentDuration.setRightText(mSpIntelligentDuration.getSelectedName());
                                            }
                                        }
                                    }
                                }
                                // Chains the Camera.Param fetch; the wait dialog stays up until
                                // that reply arrives or a 5129 message comes.
                                FunSDK.DevGetConfigByJson(mUserId, devId, "Camera.Param", 1024, 0, 8000, 0);
                            } else {
                                ToastUtils.showShort(mContext.getApplicationContext(), mContext.getString(R.string.device_settings_data_exception));
                                if (mStateChangeListener != null) {
                                    mStateChangeListener.dismissDialog();
                                }
                            }

                        }
                    } else {
                        if (mStateChangeListener != null) {
                            mStateChangeListener.dismissDialog();
                        }
                    }

                } else if ("Camera.Param".equals(msgContent.str)) {
                    // The colour-mode string is parsed as hex after skipping its first two
                    // characters; for example "0x4" gives "4", which is 4 and selects white lamp
                    // auto when that choice is offered.
                    if (msgContent.pData != null && msgContent.pData.length > 0) {
                        if (this.mConfigData.getDataObj(G.ToString(msgContent.pData),
                                CameraParamBean.class)) {
                            mCameraParamBean = (CameraParamBean) this.mConfigData.getObj();
                            if (mCameraParamBean != null) {
                                int dayNight = Integer.parseInt(mCameraParamBean.DayNightColor.substring(2), 16);
                                mSpColorWhiteLight.setValue(dayNight);
                                mListColorWhiteLight.setRightText(mSpColorWhiteLight.getSelectedName());
                                // Marks the panel as loaded, so later calls to showView skip the
                                // fetch.
                                isSuccess = true;

                                if (mStateChangeListener != null) {
                                    mStateChangeListener.dismissDialog();
                                }
                            }
                        }
                    } else {
                        if (mStateChangeListener != null) {
                            mStateChangeListener.dismissDialog();
                        }
                    }

                }
                break;
            // Dismisses the wait dialog on a 5129 message, whatever config it concerns.
            case 5129:
                if (mStateChangeListener != null) {
                    mStateChangeListener.dismissDialog();
                }
                break;
        }


        return 0;
    }

    /**
     * Reads the displayed "HH:MM" text, taking the hour from the first two characters and the
     * minute from index 3 on; for example "07:30" gives 7 and 30. The picker result comes back
     * through setTime with the same open/close flag.
     */
    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.setting_open_time_rl_white_light) {
            String time = mWhiteLightOpenTime.getText().toString().trim();
            mTimeSettingListener.updateTime(Integer.parseInt(time.substring(0, 2)),
                    Integer.parseInt(time.substring(3)), true);
        } else if (viewID == R.id.setting_close_time_rl_white_light) {
            String time = mWhiteLightCloseTime.getText().toString().trim();
            mTimeSettingListener.updateTime(Integer.parseInt(time.substring(0, 2)),
                    Integer.parseInt(time.substring(3)), false);
        }
    }

    /**
     * The layout is inflated without a parent, and every field is looked up before the init
     * methods run, because each init method reads a list item found here. Item text is translated
     * with initItemLaguage before the dropdowns are filled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.white_light, null);

        mLisWhiteLightSwitch = (ListSelectItem) mView.findViewById(R.id.lsi_white_light_switch);
        mWhiteLightOpenTime = mView.findViewById(R.id.open_setting_text_white_light);
        mTvOpenTime = mView.findViewById(R.id.open_setting_time);

        View openTim = mView.findViewById(R.id.setting_open_time_rl_white_light);
        // Both time rows use this view's onClick, which tells them apart by id.
        openTim.setOnClickListener(this);
        View closeTim = mView.findViewById(R.id.setting_close_time_rl_white_light);
        closeTim.setOnClickListener(this);
        mWhiteLightCloseTime = mView.findViewById(R.id.close_setting_text_white_light);
        mTvCloseTime = mView.findViewById(R.id.close_setting_time);
        mTimeSettingLayout = mView.findViewById(R.id.time_setting);

        mIntelligentModelLayout = mView.findViewById(R.id.intelligent_model_setting);
        mListIntelligentDuration = mView.findViewById(R.id.lsi_intelligent_duration);
        mListIntelligentSensitivity = mView.findViewById(R.id.lsi_intelligent_sensitivity);
        mListColorWhiteLight = mView.findViewById(R.id.lsi_expert_color_white_light);

        BaseActivity.initItemLaguage((ViewGroup) mView);

        // 初始化UI
        initWhiteLightSwitch();
        initDuration();
        initSensitivity();
        initColorWhiteLight();

        return mView;
    }

    /**
     * Adds nothing to the base class handling.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
    }

    /**
     * Collapses the light-mode, duration and sensitivity dropdowns if they are open; each row is
     * checked for null first, so this is harmless before the view exists.
     */
    @Override
    public void resetView() {
        if (null != mLisWhiteLightSwitch && mLisWhiteLightSwitch.isExtraViewShow()) {
            mLisWhiteLightSwitch.toggleExtraView(true);
        }

        if (null != mListIntelligentDuration && mListIntelligentDuration.isExtraViewShow()) {
            mListIntelligentDuration.toggleExtraView(true);
        }

        if (null != mListIntelligentSensitivity && mListIntelligentSensitivity.isExtraViewShow()) {
            mListIntelligentSensitivity.toggleExtraView(true);
        }
    }

    /**
     * The config fetch and wait dialog run only until a Camera.Param reply has set isSuccess;
     * after that the panel is shown with its current data.
     */
    @Override
    public void showView(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {

        if (!isSuccess) {
            if (mStateChangeListener != null) {
                mStateChangeListener.showWaitDialog();
            }
            FunSDK.DevGetConfigByJson(mUserId, devId, "Camera.WhiteLight", 1024, -1, 8000, 0);
        }
        super.showView(parent, layoutParams);
    }


}
