/*
 * Shows a device screen for when live preview is blocked by timed sleep or one-key video masking,
 * and lets the user lift that state or open pictures, playback, settings or live preview. On
 * creation it asks the ConfigManager for SystemFunction. onSuccess then picks the mode from its
 * flags and requests the matching config. That config's result recolors the layout, sets the
 * relieve button's image and text, and sets the video button's value. The relieve button changes
 * the loaded bean and saves it. The mode field set in onSuccess decides which bean that button
 * works on.
 */
package com.sydevia.activity.monitor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.OPOneKeyMaskVideoBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.TimingSleepBean;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.XTitleBar;
import com.utils.XUtils;
import com.xm.csee.R;
import com.sydevia.activity.DeviceMediaActivity;
import com.sydevia.activity.playback.PlayBackActivity;
import com.sydevia.activity.playback.PlayBackPortraitActivity;
import com.sydevia.devset.DevSettingActivity;
import com.sydevia.manager.ConfigManager;
import com.sydevia.xinterface.OnConfigViewListener;

public class NotPreviewActivity extends BaseActivity implements ButtonCheck.OnButtonClickListener, OnConfigViewListener {

    public final static int NOT_PREVIEW_TYPE_TIMING_SLEEP = 0; // 定时休眠
    public final static int NOT_PREVIEW_TYPE_ONE_KEY_MASK_VIDEO = 1; // 一键遮蔽
    /**
     * Device list and types from the launching intent; they are only passed on to MonitorActivity
     * when preview is opened.
     */
    private String[] mDevIds;
    private int[] mDevTypes;
    private String mDevId;
    private ButtonCheck mNotPreviewPic;
    private ButtonCheck mNotPreviewPlayback;
    private ButtonCheck mNotPreviewSet;
    private ButtonCheck mNotPreviewVideo;
    /**
     * Stays at timing sleep until onSuccess reads SystemFunction; a relieve click before then
     * looks up the TimingSleep bean and is skipped while that bean is null.
     */
    private int mNotPreviewType = NOT_PREVIEW_TYPE_TIMING_SLEEP;
    private XTitleBar mTitleBar;
    private ButtonCheck mRelieveBtn; // 非预览解除按钮
    private RelativeLayout mRlNotPreview;

    /**
     * Created in initData with this class's name as the listener key, which onDestroy uses to
     * remove the listener.
     */
    private ConfigManager mConfigManager; // 配置管理器

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        // Views are bound before initData starts the config request, because the config callbacks
        // write to these views.
        setContentView(R.layout.activity_not_preview);
        initView();
        initData();
    }

    @Override
    public void OnClicked(int view) {

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    private void initView() {
        mNotPreviewPic = findViewById(R.id.not_preview_pic);
        mNotPreviewPlayback = findViewById(R.id.not_preview_playback);
        mNotPreviewSet = findViewById(R.id.not_preview_set);
        mNotPreviewVideo = findViewById(R.id.not_preview_video);
        mTitleBar = findViewById(R.id.not_preview_title);
        mRelieveBtn = findViewById(R.id.relieve_btn);
        mRlNotPreview = findViewById(R.id.rl_not_preview);

        // Resolves the home activity class by name at runtime, closes every other activity except
        // that one, then finishes this screen as well.
        mTitleBar.setLeftClick(() -> {
            // 关闭首页以外的页面
            Class<? extends Activity> clazz = ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
            ActivityUtils.finishOtherActivities(clazz);
            finish();
        });
        mRelieveBtn.setOnButtonClick(this);
        mNotPreviewPic.setOnButtonClick(this);
        mNotPreviewPlayback.setOnButtonClick(this);
        mNotPreviewSet.setOnButtonClick(this);
        mNotPreviewVideo.setOnButtonClick(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent the screen closes before any config manager is created, so no config
        // is ever requested.
        if (null == intent) {
            finish();
            return;
        }
        mDevId = intent.getStringExtra("devId");
        mDevIds = intent.getStringArrayExtra("devIds");
        mDevTypes = intent.getIntArrayExtra("devTypes");

        // The SystemFunction request starts the chain: its result in onSuccess chooses sleep or
        // mask mode and requests that config.
        mConfigManager = ConfigManager.getInstance(this, getClass().getName(), mDevId, this);
        mConfigManager.updateConfig(getClass().getSimpleName(), "SystemFunction", -1, SystemFunctionBean.class, false);

    }

    @Override
    public boolean onButtonClick(ButtonCheck button, boolean arg1) {
        // Rapid repeat taps are dropped; every path of this handler returns false.
        if (XUtils.isFastDoubleClick()) {
            return false;
        }
        int id = button.getId();
        //解除按钮
        if (id == R.id.relieve_btn) {
            //一键遮蔽
            if (mNotPreviewType == NOT_PREVIEW_TYPE_ONE_KEY_MASK_VIDEO) {
                // Flips the mask flag on the cached bean and saves it; onSuccess with this key
                // then re-renders from the bean.
                OPOneKeyMaskVideoBean maskVideoBean = (OPOneKeyMaskVideoBean) mConfigManager.getConfig("General.OneKeyMaskVideo");
                if (null != maskVideoBean) {
                    maskVideoBean.setEnable(!maskVideoBean.isEnable());
                    showLoadingDialog();
                    mConfigManager.saveConfig(getClass().getName(), "General.OneKeyMaskVideo", 0, true);
                }
            }
            //定时休眠
            else if (mNotPreviewType == NOT_PREVIEW_TYPE_TIMING_SLEEP) {
                TimingSleepBean timingSleepBean = (TimingSleepBean) mConfigManager.getConfig("General.TimingSleep");
                if (null != timingSleepBean) {
                    // Manual wake-up is set from the current sleep flag: while sleeping it becomes
                    // true, while awake it becomes false.
                    timingSleepBean.setManualWakeUp(timingSleepBean.isInSleeping());
                    showLoadingDialog();
                    mConfigManager.saveConfig(getClass().getName(), "General.TimingSleep", 0, false);
                }
            }
        }
        //图片
        else if (id == R.id.not_preview_pic) {

            // Pictures and playback both require local storage permission for this device;
            // otherwise a short translated toast is shown.
            if (DataCenter.getInstance().hasPermissionLocalStorage(mDevId)) {
                Intent intent = new Intent(this, DeviceMediaActivity.class);
                startActivity(intent);

            } else {
                ToastUtils.showShort(this, FunSDK.TS("TR_No_Local_Storage_Permission_tip"));
            }
        }
        //回放
        else if (id == R.id.not_preview_playback) {

            if (DataCenter.getInstance().hasPermissionLocalStorage(mDevId)) {
                Intent goPlayback = null;
                // Portrait or landscape playback is chosen from the device's pid; if no device
                // info is found, goPlayback stays null and nothing opens or is shown.
                GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(mDevId);
                if (null != devInfo) {
                    if (LocalDataManager.getInstance().isSupportPortrait(mDevId, devInfo.getPid())) {//是否支持竖屏
                        goPlayback = new Intent(this, PlayBackPortraitActivity.class);
                    } else {
                        goPlayback = new Intent(this, PlayBackActivity.class);
                    }
                }
                if (null != goPlayback) {
                    goPlayback.putExtra("devId", mDevId);
                    goPlayback.putExtra("is_activity_destroy_sleep_dev", false);
                    startActivity(goPlayback);
                }

            } else {
                ToastUtils.showShort(this, FunSDK.TS("TR_No_Local_Storage_Permission_tip"));
            }
        }
        //设置
        else if (id == R.id.not_preview_set) {
            Intent intent = new Intent(this, DevSettingActivity.class);
            startActivity(intent);
        }
        //视频
        else if (id == R.id.not_preview_video) {
            // 按钮值为0（未休眠或未遮蔽）时才进入预览
            if (mNotPreviewVideo.getBtnValue() == 0) {
                Intent intent = new Intent(this, MonitorActivity.class);
                intent.putExtra("devIds", mDevIds);
                intent.putExtra("devTypes", mDevTypes);
                startActivity(intent);
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Removes this screen's listener before the base teardown, so no later callbacks reach the
        // destroyed views.
        mConfigManager.removeListener(getClass().getName());
        super.onDestroy();
    }

    @Override
    public void onFailed(String key, int type) {

    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Refreshes SystemFunction each time the screen comes back to the front; the null check
        // covers the case where initData finished early for a missing intent.
        if (null != mConfigManager) {
            mConfigManager.updateConfigView(getClass().getName(), "SystemFunction", -1, SystemFunctionBean.class, false);
        }
    }


    @Override
    public void onSuccess(String key, int type) {
        // Timed sleep takes priority: if both flags are true, the mode becomes timing sleep and
        // the mask config is never requested. If neither flag is set, the screen closes.
        if (StringUtils.contrast(key, "SystemFunction")) {
            SystemFunctionBean bean = (SystemFunctionBean) mConfigManager.getConfig(key);
            if (null != bean) {
                //支持定时休眠
                if (bean.OtherFunction.SupportTimingSleep) {
                    mNotPreviewType = NOT_PREVIEW_TYPE_TIMING_SLEEP;
                    mConfigManager.updateConfig(getClass().getName(), "General.TimingSleep", 0, TimingSleepBean.class, true);
                }
                //支持一键遮蔽
                else if (bean.OtherFunction.SupportOneKeyMaskVideo) {
                    mNotPreviewType = NOT_PREVIEW_TYPE_ONE_KEY_MASK_VIDEO;
                    mConfigManager.updateConfig(getClass().getName(), "General.OneKeyMaskVideo", 0, OPOneKeyMaskVideoBean.class, true);
                }else {
                    finish();
                }

            }
        }
        //定时休眠
        else if (StringUtils.contrast(key, "General.TimingSleep")) {
            // Type 1 shows the loading dialog and requests TimingSleep again after 300 ms on the
            // main looper, and that request returns here. Type 0 renders the bean it delivers.
            if (type == 1) {
                showLoadingDialog();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    mConfigManager.updateConfig(getClass().getName(), "General.TimingSleep", 0, TimingSleepBean.class, true);
                }, 300);
            } else if (type == 0) {
                TimingSleepBean timingSleepBean = (TimingSleepBean) mConfigManager.getConfig(key);
                if (null != timingSleepBean) {
                    // 休眠中
                    if (timingSleepBean.isInSleeping()) {
                        mRlNotPreview.setBackgroundColor(getResources().getColor(R.color.menu_text_color));
                        mRelieveBtn.setBackgroundResource(R.drawable.not_preview_sleep);
                        mRelieveBtn.setBottomText(FunSDK.TS("Sleep_Not_Preview_Click_Relieve"));
                        mNotPreviewVideo.setBtnValue(1);
                    } else {
                        // 未休眠
                        mRlNotPreview.setBackgroundColor(getResources().getColor(R.color.deep_theme_color));
                        mRelieveBtn.setBackgroundResource(R.drawable.not_preview_unsleep);
                        mRelieveBtn.setBottomText(FunSDK.TS("Wake_Can_Preview"));
                        mNotPreviewVideo.setBtnValue(0);
                    }
                }
            }
        }

        //一键遮蔽
        else if (StringUtils.contrast(key, "General.OneKeyMaskVideo")) {
            // Unlike the sleep branch, this renders for any callback type once the mask bean is
            // available.
            OPOneKeyMaskVideoBean maskVideoBean = (OPOneKeyMaskVideoBean) mConfigManager.getConfig(key);
            if (null != maskVideoBean) {
                // 屏蔽中
                if (maskVideoBean.isEnable()) {
                    mRlNotPreview.setBackgroundColor(getResources().getColor(R.color.menu_text_color));
                    mRelieveBtn.setBackgroundResource(R.drawable.not_preview_invisible);
                    mRelieveBtn.setBottomText(R.string.settings_mask_video_not_preview_click_relieve);
                    mNotPreviewVideo.setBtnValue(1);
                } else {
                    // 未屏蔽
                    mRlNotPreview.setBackgroundColor(getResources().getColor(R.color.deep_theme_color));
                    mRelieveBtn.setBackgroundResource(R.drawable.not_preview_visible);
                    mRelieveBtn.setBottomText(R.string.settings_mask_video_can_preview);
                    mNotPreviewVideo.setBtnValue(0);
                }
            }
        }
    }

    @Override
    public void showConfigViewLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideConfigViewLoading() {
        hideLoadingDialog();
    }
}
