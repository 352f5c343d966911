/*
 * Shows one page of notification switches for a device: alarm push, call, and, for some door
 * locks, privacy protection. Setting up the view asks the presenter for the device's push config
 * behind a loading dialog, and the onGetAlarmSetResult callback then sets the push switch and
 * decides whether the call row shows. The switch listeners keep three boolean fields in step, and
 * the next-step button writes them to preferences and asks the presenter to save. The save and
 * error callbacks both close every activity except the home one, and low-power devices are kept
 * off the sleep queue while the page is visible.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.dialog.CallPermissionDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.manager.device.idr.IDRManager;
import com.utils.XUtils;
import com.xm.module_home.di.adapter.CommonViewPagerAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.xm.ui.widget.ListSelectItem;
import com.xm.ui.widget.MoreSelectSwitch;

import java.util.ArrayList;
import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityDevicePwdResetLayoutBinding;

public class DevLinkPushActivity extends BaseActivity<ActivityDevicePwdResetLayoutBinding, HomePresenter> implements HomeContract.View {

    /**
     * Holds the single inflated switch page that the view pager adapter displays.
     */
    private List<View> waysList = new ArrayList<>();
    private ListSelectItem lsiPush;
    private ListSelectItem lsiCall;
    private ListSelectItem lsiPrivacyDefend;
    /**
     * The three flags start as true and mirror the switch states; only the switch listeners change
     * them after that.
     */
    private boolean isOpenPush = true;
    private boolean isOpenUnlockDefend = true;
    private boolean isOpenCall = true;
    private GroupDeviceListResp deviceInfo;
    /**
     * Set to -1 when the extra is missing, and passed unchanged to the presenter's save and log
     * calls.
     */
    private int addDeviceMode;

    /**
     * initView reads both extras back under these same keys, and deviceInfo is read with
     * getSerializableExtra.
     */
    public static void start(Context context, GroupDeviceListResp deviceInfo,int addDeviceMode) {
        Intent intent = new Intent(context, DevLinkPushActivity.class);
        intent.putExtra("deviceInfo", deviceInfo);
        intent.putExtra("addDeviceMode", addDeviceMode);
        context.startActivity(intent);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent arg2) {
        return 0;
    }


    @Override
    public String useTitle() {
        return getString(R.string.device_edit_setting_title_4);
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView() {
        // Every later handler calls deviceInfo.getDeviceNo(), so the page relies on start() having
        // supplied this extra.
        deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("deviceInfo");
        addDeviceMode = getIntent().getIntExtra("addDeviceMode",-1);
        // Inflated with no parent, because the pager adapter attaches the view itself.
        View itemView = LayoutInflater.from(this).inflate(R.layout.layout_device_pwd_reset_ways_item_5, null, false);
        lsiPush = itemView.findViewById(R.id.lsi_push);
        lsiCall = itemView.findViewById(R.id.lsi_call);
        lsiPrivacyDefend = itemView.findViewById(R.id.lsi_privacy_defend);
        // The privacy row shows only for devices that LocalDataManager reports as new door-lock
        // home devices; its value is saved only when the row is visible.
        if (LocalDataManager.getInstance().isNewDoorLockHomeDev(deviceInfo)) {
            lsiPrivacyDefend.setTipsMaxLines(2);
            lsiPrivacyDefend.setVisibility(VISIBLE);
        } else {
            lsiPrivacyDefend.setVisibility(GONE);
        }
        lsiPrivacyDefend.setSwitchState(isOpenUnlockDefend == true ? 1 : 0);
        lsiCall.setOnMoreSelSwitchClickListener(new MoreSelectSwitch.OnMoreSelSwitchClickListener() {
            @Override
            public void onMoreClick(View view, int selectPost, int sectionIndex, int itemIndex) {
                // Reads the state after the click, where 1 means on.
                isOpenCall = lsiCall.getSwitchState() == 1 ? true : false;
            }
        });
        lsiPush.setOnMoreSelSwitchClickListener(new MoreSelectSwitch.OnMoreSelSwitchClickListener() {
            @Override
            public void onMoreClick(View view, int selectPost, int sectionIndex, int itemIndex) {
                isOpenPush = lsiPush.getSwitchState() == 1 ? true : false;
                // For devices that pass isShowCallDevByPid, the call row follows the push switch;
                // for other devices its visibility stays as onGetAlarmSetResult left it.
                if (LocalDataManager.getInstance().isShowCallDevByPid(deviceInfo)) {
                    lsiCall.setVisibility(isOpenPush ? VISIBLE : GONE);
                }
                // A push change is sent to the device at once, not only at next step.
                mPresenter.setAlarmPush(isOpenPush, deviceInfo.getDeviceNo());
            }
        });
        lsiPrivacyDefend.setOnMoreSelSwitchClickListener(new MoreSelectSwitch.OnMoreSelSwitchClickListener() {
            @Override
            public void onMoreClick(View view, int selectPost, int sectionIndex, int itemIndex) {
                isOpenUnlockDefend = lsiPrivacyDefend.getSwitchState() == 1 ? true : false;
            }
        });

        waysList.add(itemView);

        // Must run after lsiPush and lsiCall are assigned, because the result callback sets their
        // state and visibility.
        initPushConfig();

        binding.vpWays.setAdapter(new CommonViewPagerAdapter(waysList));
        binding.tvNextStep.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Drops rapid repeat taps so the save is not sent twice.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                Log.e(TAG, "onClick: isopen: " + isOpenPush);
                // With push off, the user must confirm first, and nothing on this branch is saved
                // unless they do.
                if (!isOpenPush) {
                    new DialogUtil(DevLinkPushActivity.this, getString(R.string.common_dialog_title), getString(R.string.device_settings_push_close)).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            mPresenter.setAlarmPush(isOpenPush, deviceInfo.getDeviceNo());
                            // A visible call row stores the user's choice; a hidden one stores
                            // false, since push is off.
                            if (lsiCall.getVisibility() == VISIBLE) {
                                JLinkSPUtil.putBoolean("is_support_call_" + deviceInfo.getDeviceNo(), isOpenCall);
                            } else {
                                JLinkSPUtil.putBoolean("is_support_call_" + deviceInfo.getDeviceNo(), false);
                            }
                            // Logs the cancel action before the save request is sent.
                            mPresenter.addSavePushDataEventLog(deviceInfo.getDeviceNo(), addDeviceMode, "action", "cancel");
                            mPresenter.savePushData(deviceInfo.getDeviceNo(), addDeviceMode);
                        }
                    }).show();
                } else {
                    mPresenter.setAlarmPush(isOpenPush, deviceInfo.getDeviceNo());
                    // With push on, a visible call row stores the user's choice, and a hidden row
                    // stores true.
                    if (lsiCall.getVisibility() == VISIBLE) {
                        JLinkSPUtil.putBoolean("is_support_call_" + deviceInfo.getDeviceNo(), isOpenCall);
                    } else {
                        JLinkSPUtil.putBoolean("is_support_call_" + deviceInfo.getDeviceNo(), true);
                    }
                    mPresenter.savePushData(deviceInfo.getDeviceNo(), addDeviceMode);
                }
                // Runs right after the tap, whether or not the push-off dialog is later confirmed.
                if (lsiPrivacyDefend.getVisibility() == VISIBLE) {
                    JLinkSPUtil.setPrivacyDefend(deviceInfo.getDeviceNo(),isOpenUnlockDefend);
                }
            }
        });
    }

    public void initPushConfig() {
        showLoading();
        // The reply arrives in onGetAlarmSetResult, which hides the loading dialog.
        mPresenter.getDetectMotion(deviceInfo.getDeviceNo(), true);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEventBusDelDevByOther(MessageWrap msg) {
        // device deleted event
        if (msg.requestCode == 5242885) {
            Bundle bundle = (Bundle) msg.message;
            String delDevId = bundle.getString("devId");
            // When the deleted device matches this page's device, the event stops here; events for
            // other devices go on to the base class.
            if (StringUtils.contrastIgnoreCase(delDevId, deviceInfo.getDeviceNo())) {
                return;
            }
            super.onEventBusDelDevByOther(msg);
        }
    }

    @Override
    public void onGetAlarmSetResult(boolean success, int error) {
        // success and error are not read. This stores push as enabled and the subscribe status as
        // 2 for the device, then sets the switch from that stored flag.
        hideLoading();
        JLinkSPUtil.putBoolean("DEVICE_PUSH_" + deviceInfo.getDeviceNo(), true);
        JLinkSPUtil.putInt("DEVICE_SUBSCRIBE_STATUS_" + deviceInfo.getDeviceNo(), 2);
        lsiPush.setSwitchState(JLinkSPUtil.getBoolean("DEVICE_PUSH_" + deviceInfo.getDeviceNo(), false) ? 1 : 0);
        // The call row appears only for doorbell pids with push on, and showing it may then prompt
        // for call permission.
        if (LocalDataManager.getInstance().isSupportDoorBell(deviceInfo.getPid()) && lsiPush.getSwitchState() == 1) {
            lsiCall.setVisibility(View.VISIBLE);
            lsiCall.setSwitchState(isOpenCall == true ? 1 : 0);
            notifyOpenPermission();
        } else {
            lsiCall.setVisibility(View.GONE);
        }
    }

    /**
     * The permission dialog opens only on Android 10 (Q) or later, and only when the call row is
     * visible and call is enabled.
     */
    public void notifyOpenPermission() {
        if (lsiCall.getVisibility() == View.VISIBLE && isOpenCall) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CallPermissionDialog permissionDialog = new CallPermissionDialog(this);
                new XPopup.Builder(this)
                        .popupPosition(PopupPosition.Bottom)
                        .dismissOnTouchOutside(true)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .asCustom(permissionDialog)
                        .show();
            }
        }
    }

    @Override
    public void onSavePushSetResult(boolean success, int error) {
        hideLoading();
        // A toast appears only on success, but the page closes either way.
        if (success) {
            ToastUtils.showShort(this, getString(R.string.device_settings_save_config_success));
        }
        // Finishes all other activities except those of the class looked up by name, then closes
        // this one.
        ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
        finish();
    }

    @Override
    public void error(String info) {
        hideLoading();
        ToastUtils.showShort(this, info);
        ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
        finish();
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart. A low-power device with cached info is taken off the sleep
        // queue while this page is visible, and onStop puts it back, so the two calls must stay
        // paired.
        if (LocalDataManager.getInstance().getDevInfo(deviceInfo.getDeviceNo()) != null && LocalDataManager.getInstance().isLowPowerDev(deviceInfo.getDeviceNo())) {
            IDRManager.removeFromSleepQueue(this, deviceInfo.getDeviceNo());
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (LocalDataManager.getInstance().getDevInfo(deviceInfo.getDeviceNo()) != null && LocalDataManager.getInstance().isLowPowerDev(deviceInfo.getDeviceNo())) {
            IDRManager.addToSleepQueue(this, deviceInfo.getDeviceNo());
        }
        super.onStop();
    }

    @Override
    public void confirmToFinish() {
        // A quit confirmation; confirming closes the same activities as a save does, but saves
        // nothing.
        new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.common_config_confirm_quit)).setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                finish();
            }
        }).show();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects the HomePresenter into mPresenter, with HomeModule given this activity as the
        // view it reports to.
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }
}
