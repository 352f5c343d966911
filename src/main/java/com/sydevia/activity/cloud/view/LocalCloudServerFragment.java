/*
 * Shows the devices that support cloud service in a list and sends each row action to cloud
 * playback, a channel list or a purchase web page. MyOnCreate inflates the layout and then runs
 * initView, initListener and initData in that order. initData creates both presenters, the adapter
 * and the login checker, and registers with EventBus; onDestroy unregisters it. The list is
 * reloaded at creation, when the fragment is shown again, and on message events 5 and 6, and
 * results arrive in onUpdateSupportCloudDevListResult. Calendar playback needs the device to be
 * logged in first: checkDevState starts the login, and onDevLoginResult reopens the calendar when
 * it succeeds.
 */
package com.sydevia.activity.cloud.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.entity.MessageWrap;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseFragment;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.xm.csee.R;
import com.sydevia.activity.cloud.adapter.LocalCloudServerAdapter;
import com.sydevia.activity.cloud.contract.CloudServerContract;
import com.sydevia.activity.cloud.contract.LocalCloudServerContract;
import com.sydevia.activity.cloud.presenter.CloudServerPresenter;
import com.sydevia.activity.cloud.presenter.LocalCloudServerPresenter;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.sydevia.activity.playback.CloudPlayBackPortraitActivity;
import com.sydevia.data.MessageEvent;
import com.sydevia.dialog.CalendarDlg;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.popup.FragmentDeviceChoicePopup;
import com.sydevia.utils.Define;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalCloudServerFragment extends BaseFragment
        implements LocalCloudServerContract.ILocalCloudServerView,
        CheckDevLoginManager.CheckDevLoginListener,
        CloudServerContract.ICloudServerView,
        FragmentDeviceChoicePopup.OnDevItemClickListener {
    private RecyclerView rvCloudDevList;
    private ImageView ivCloudAd;
    private RelativeLayout rlCloudAd;
    private ImageView ivCloseCloudAd;
    private ViewGroup viewNoDevice;
    private ImageView ivShowCoupons;
    /**
     * Created in initData, so it stays null until MyOnCreate has run; onHiddenChanged checks for
     * that.
     */
    private LocalCloudServerPresenter presenter;
    private LocalCloudServerAdapter adapter;
    /**
     * Reports login outcomes back through onDevLoginResult on this fragment.
     */
    private CheckDevLoginManager checkDevLoginManager;
    /**
     * Used here only to ask for the coupon state, which is answered in onGetCouponsStateResult.
     */
    private CloudServerPresenter cloudServerPresenter;
    /**
     * Device picker for the coupon icon; the chosen device comes back through onDevItemClick.
     */
    private FragmentDeviceChoicePopup fragmentDeviceChoicePopup;

    /**
     * Returns true only when DataCenter says the device is past its first login. Otherwise it
     * returns false in every case. An online device starts a login check and shows a tip, an
     * offline one shows the tip plus a not-exist line, and a device missing from DataCenter shows
     * nothing.
     */
    private boolean checkDevState(String id) {
        //先判断设备状态，采用预先登录
        if (DataCenter.getInstance().isFirstLoginDev(getContext(), id)) {
            SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(id);
            if (null != info) {
                if (info.isOnline) {
                    // The login check runs apart from this call; if it succeeds, onDevLoginResult
                    // calls showCloudVideoCalendar again.
                    checkDevLoginManager.checkDevLogin(id);
                    ToastUtils.showLong(getContext(), FunSDK.TS("TR_First_to_login_tips"));
                } else {
                    ToastUtils.showLong(getContext(), FunSDK.TS("TR_First_to_login_tips") +"\n" + FunSDK.TS("Device_NotExist"));
                }
            }
            // False here keeps the caller from opening the calendar before the login has finished.
            return false;
        }
        return true;
    }

    @Override
    public void onShowAd(String url) {
    }

    @Override
    public void onUpdateDevListResult(List<SDBDeviceInfo> list) {
    }

    /**
     * 过滤支持云服务的设备数据集合
     */
    @Override
    public void onUpdateSupportCloudDevListResult(List<SysDevAbilityInfoBean> list, boolean isShowBusinessIcon) {
        // Posting to the main looper runs the view changes on the UI thread, whatever thread the
        // presenter calls back from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null list and an empty list both show the no-device placeholder.
                if (list != null && !(list.isEmpty())) {
                    viewNoDevice.setVisibility(View.GONE);
                } else {
                    viewNoDevice.setVisibility(View.VISIBLE);
                }
                // The business-icon flag from the presenter is passed through to the adapter with
                // the list.
                adapter.setData(list, isShowBusinessIcon);
                // Closes the loading dialog opened by initData or onHiddenChanged.
                showWaiting(false);
            }
        });
    }

    /**
     * 业务跳转检测
     *
     * @param result 跳转结果
     */
    @Override
    public void onBusinessTransferResult(boolean result) {

    }

    @Override
    public void onItemBusinessTransfer(int position, SDBDeviceInfo info) {

    }

    /**
     * 显示或隐藏加载框
     */
    @Override
    public void showWaiting(boolean show) {
        if (show) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * 获取窗口宽度
     */
    @Override
    public int getScreenWidth() {
        // mScreenWidth and mScreenHeight are inherited from BaseFragment.
        return mScreenWidth;
    }

    /**
     * 获取窗口高度
     */
    @Override
    public int getScreenHeight() {
        return mScreenHeight;
    }

    /**
     * 显示云视频日历
     */
    @Override
    public void showCloudVideoCalendar(String id) {
        //先判断设备状态，采用预先登录
        if (checkDevState(id)) {
            // The dialog opens on today's date for this device. The other arguments are passed to
            // CalendarDlg as given.
            CalendarDlg mCalendarDlg = new CalendarDlg(getActivity(), Calendar.getInstance(), id, "h264", 1, 0, false);
            mCalendarDlg.setOnCalendarListener(new CalendarDlg.OnCalendarListener() {
                @Override
                public boolean onDate(int MediaFileType, Date date, String devId, int ch) {
                    // The date handling is posted to the main thread, and onDate returns true
                    // before it runs.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Only media type 1 starts playback; any other type picks nothing.
                            if (MediaFileType == 1) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                Intent intent  = null ;
                                // Define.isPortraitVideo decides between the portrait and the
                                // landscape playback screen for this device.
                                if (Define.isPortraitVideo(getActivity(), devId)){
                                    intent = new Intent(getContext(), CloudPlayBackPortraitActivity.class);
                                }else {
                                    intent = new Intent(getContext(), CloudPlayBackActivity.class);
                                }
                                intent.putExtra("year", calendar.get(Calendar.YEAR));
                                // Calendar.MONTH is zero-based and is sent as is, so a date in
                                // March arrives as month 2.
                                intent.putExtra("month", calendar.get(Calendar.MONTH));
                                intent.putExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
                                intent.putExtra("devId", devId);
                                intent.putExtra("chnId", ch);
                                startActivity(intent);
                            }
                        }
                    });
                    return true;
                }
            });
            mCalendarDlg.onShow();
        }
    }

    /**
     * 设置云服务网页窗口
     */
    @Override
    public void turnToCloudWebview(String serialNumber) {
        // A device unknown to DataCenter opens at once, an online one opens at once, and an
        // offline one opens only after the prompt is confirmed.
        SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(serialNumber);
        if (deviceInfo != null) {
            if (deviceInfo.isOnline) {
                openCloudActivity(serialNumber);
            } else {
                XMPromptDlg.onShow(getContext(), FunSDK.TS("TR_Dev_Is_Offline_Need_Open_Cloud_Server"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCloudActivity(serialNumber);
                    }
                }, null);
            }
        } else {
            openCloudActivity(serialNumber);
        }
    }

    /**
     * Asks SysAbilityManager for the device's capability map and chooses the screen when the
     * answer arrives. If the map is null, nothing opens. Any exception while building the intent,
     * such as a ClassCastException from a value of the wrong type, is printed and nothing opens.
     */
    private void openCloudActivity(String serialNumber) {
        //判断支持云套餐通道的能力集
        SysAbilityManager.getInstance().isSupports(getContext(), serialNumber, false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> sysCapMap, boolean isSupport) {
                try {
                    if (sysCapMap != null) {
                        Intent intent;
                        // The instanceof test is also false when the key is missing or its value
                        // is not a String, and then the web page path is taken.
                        if (sysCapMap.containsKey("xmc.css.vid.enable.channels") && sysCapMap.get("xmc.css.vid.enable.channels") instanceof String) {
                            intent = new Intent(getContext(), CloudServiceChannelListActivity.class);
                            intent.putExtra("expiration_time", (String) sysCapMap.get("xmc.css.pic.expirationtime.channels"));
                            intent.putExtra("video_enable", (String) sysCapMap.get("xmc.css.vid.enable.channels"));
                            // The max-channel value is cast to Integer; a value of any other type
                            // throws and is caught below.
                            intent.putExtra("max_channel", (Integer) sysCapMap.get("xmc.css.maxchannel"));
                        } else {
                            // XUtils.isHigherVersionForH5 chooses between CloudWebActivity and
                            // OldCloudWebActivity.
                            if (XUtils.isHigherVersionForH5()) {
                                intent = new Intent(getActivity(), CloudWebActivity.class);
                            } else {
                                intent = new Intent(getActivity(), OldCloudWebActivity.class);
                            }
                        }
                        // Both branches receive the device id and the destroy-sleep flag.
                        intent.putExtra("devId", serialNumber);
                        intent.putExtra("is_activity_destroy_sleep_dev", true);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new String[0]);
    }

    /**
     * Follows the same online, offline and unknown rule as turnToCloudWebview, but skips the
     * capability check. It always opens a web screen with goodsType "xmc.css".
     */
    @Override
    public void turnToCouponsWebView(String deviceId) {
        SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(deviceId);
        if (deviceInfo != null) {
            if (deviceInfo.isOnline) {
                Intent intent;
                if (XUtils.isHigherVersionForH5()) {
                    intent = new Intent(getActivity(), CloudWebActivity.class);
                } else {
                    intent = new Intent(getActivity(), OldCloudWebActivity.class);
                }
                intent.putExtra("devId", deviceId);
                intent.putExtra("goodsType", "xmc.css");
                intent.putExtra("is_activity_destroy_sleep_dev", true);
                startActivity(intent);
            } else {
                XMPromptDlg.onShow(getContext(), FunSDK.TS("TR_Dev_Is_Offline_Need_Open_Cloud_Server"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        if (XUtils.isHigherVersionForH5()) {
                            intent = new Intent(getActivity(), CloudWebActivity.class);
                        } else {
                            intent = new Intent(getActivity(), OldCloudWebActivity.class);
                        }
                        intent.putExtra("devId", deviceId);
                        intent.putExtra("goodsType", "xmc.css");
                        intent.putExtra("is_activity_destroy_sleep_dev", true);
                        startActivity(intent);
                    }
                }, null);
            }
        } else {
            Intent intent;
            if (XUtils.isHigherVersionForH5()) {
                intent = new Intent(getActivity(), CloudWebActivity.class);
            } else {
                intent = new Intent(getActivity(), OldCloudWebActivity.class);
            }
            intent.putExtra("devId", deviceId);
            intent.putExtra("goodsType", "xmc.css");
            intent.putExtra("is_activity_destroy_sleep_dev", true);
            startActivity(intent);
        }
    }

    /**
     * Builds the same intent as turnToCouponsWebView, goodsType "xmc.css" included, under the same
     * online, offline and unknown rule.
     */
    @Override
    public void turnToStorageWebView(String deviceId) {
        SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(deviceId);
        if (deviceInfo != null) {
            if (deviceInfo.isOnline) {
                Intent intent;
                if (XUtils.isHigherVersionForH5()) {
                    intent = new Intent(getActivity(), CloudWebActivity.class);
                } else {
                    intent = new Intent(getActivity(), OldCloudWebActivity.class);
                }
                intent.putExtra("devId", deviceId);
                intent.putExtra("goodsType", "xmc.css");
                intent.putExtra("is_activity_destroy_sleep_dev", true);
                startActivity(intent);
            } else {
                XMPromptDlg.onShow(getContext(), FunSDK.TS("TR_Dev_Is_Offline_Need_Open_Cloud_Server"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        if (XUtils.isHigherVersionForH5()) {
                            intent = new Intent(getActivity(), CloudWebActivity.class);
                        } else {
                            intent = new Intent(getActivity(), OldCloudWebActivity.class);
                        }
                        intent.putExtra("devId", deviceId);
                        intent.putExtra("goodsType", "xmc.css");
                        intent.putExtra("is_activity_destroy_sleep_dev", true);
                        startActivity(intent);
                    }
                }, null);
            }
        } else {
            Intent intent;
            if (XUtils.isHigherVersionForH5()) {
                intent = new Intent(getActivity(), CloudWebActivity.class);
            } else {
                intent = new Intent(getActivity(), OldCloudWebActivity.class);
            }
            intent.putExtra("devId", deviceId);
            intent.putExtra("goodsType", "xmc.css");
            intent.putExtra("is_activity_destroy_sleep_dev", true);
            startActivity(intent);
        }
    }

    /**
     * Same flow as turnToCouponsWebView, except that goodsType is "net.cellular".
     */
    @Override
    public void turnToFlowWebView(String deviceId) {
        SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(deviceId);
        if (deviceInfo != null) {
            if (deviceInfo.isOnline) {
                Intent intent;
                if (XUtils.isHigherVersionForH5()) {
                    intent = new Intent(getActivity(), CloudWebActivity.class);
                } else {
                    intent = new Intent(getActivity(), OldCloudWebActivity.class);
                }
                intent.putExtra("devId", deviceId);
                intent.putExtra("goodsType", "net.cellular");
                intent.putExtra("is_activity_destroy_sleep_dev", true);
                startActivity(intent);
            } else {
                XMPromptDlg.onShow(getContext(), FunSDK.TS("TR_Dev_Is_Offline_Need_Open_Cloud_Server"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        if (XUtils.isHigherVersionForH5()) {
                            intent = new Intent(getActivity(), CloudWebActivity.class);
                        } else {
                            intent = new Intent(getActivity(), OldCloudWebActivity.class);
                        }
                        intent.putExtra("devId", deviceId);
                        intent.putExtra("goodsType", "net.cellular");
                        intent.putExtra("is_activity_destroy_sleep_dev", true);
                        startActivity(intent);
                    }
                }, null);
            }
        } else {
            Intent intent;
            if (XUtils.isHigherVersionForH5()) {
                intent = new Intent(getActivity(), CloudWebActivity.class);
            } else {
                intent = new Intent(getActivity(), OldCloudWebActivity.class);
            }
            intent.putExtra("devId", deviceId);
            intent.putExtra("goodsType", "net.cellular");
            intent.putExtra("is_activity_destroy_sleep_dev", true);
            startActivity(intent);
        }
    }

    /**
     * initView must run first: initListener attaches handlers to the views it finds, and initData
     * sets the adapter on the list it configured.
     */
    @Override
    public View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_cloud_server, null);

        initView();
        initListener();
        initData();
        return mLayout;
    }

    private void initView() {
        rvCloudDevList = mLayout.findViewById(R.id.rv_cloud_dev_list);
        ivCloudAd = mLayout.findViewById(R.id.iv_cloud_ad_show);
        rlCloudAd = mLayout.findViewById(R.id.rl_cloud_ad_show);
        ivCloseCloudAd = mLayout.findViewById(R.id.iv_close_cloud_ad);
        viewNoDevice = mLayout.findViewById(R.id.view_no_device);
        ivShowCoupons = mLayout.findViewById(R.id.iv_coupons_show);

        rvCloudDevList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The popup is created once here, with this fragment as its item listener.
        fragmentDeviceChoicePopup = new FragmentDeviceChoicePopup(getActivity());
        fragmentDeviceChoicePopup.setOnDevItemClickListener(this);
    }

    private void initListener() {
        // Closing the ad hides its row and tells the presenter to save the never-show setting.
        ivCloseCloudAd.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /** 隐藏 */
                        rlCloudAd.setVisibility(View.GONE);
                        /** 设置广告永不显示 */
                        presenter.setCloudAdNeverShow(true);
                    }
                });
        ivShowCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives the presenter's device list as it is at the moment of the
                // click.
                fragmentDeviceChoicePopup.onShowPopup(
                        presenter.getSupportCloudSimpleDevList()
                );
            }
        });
    }

    private void initData() {
        // The loading dialog opens before the request and closes when the list result is applied.
        showWaiting(true);
        presenter = new LocalCloudServerPresenter(this);
        // This runs on the main thread and the result is applied through a post. So the adapter
        // assigned just below exists before the posted update runs.
        presenter.updateSupportCloudDevList(true);
        adapter = new LocalCloudServerAdapter(this);
        rvCloudDevList.setAdapter(adapter);
        checkDevLoginManager = new CheckDevLoginManager(this);
        cloudServerPresenter = new CloudServerPresenter(this);
        cloudServerPresenter.getCouponsState();

        // Matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list reloads only when the fragment becomes visible and initData has already made
        // the presenter.
        if (!hidden && (presenter != null)) {
            showWaiting(true);
            presenter.updateSupportCloudDevList(true);
        }
    }

    /**
     * Delivered on the main thread. Ids 5 and 6 reload the list without showing the loading
     * dialog, and other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null) {
            return;
        }

        int messageId = event.getMessageId();
        switch (messageId) {
            case 5:
            case 6:
                presenter.updateSupportCloudDevList(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinds the rows from the adapter's current data when the fragment resumes.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDevLoginResult(String devId, boolean isSuccess, int result) {
        // The dialog is hidden whatever the result. On success the calendar path runs again
        // through checkDevState; on failure nothing more happens.
        showWaiting(false);
        if (isSuccess) {
            showCloudVideoCalendar(devId);
        }
    }

    @Override
    public void onGetCouponsStateResult(boolean hasCoupons) {
        // The coupon icon is shown only when the presenter reports coupons.
        ivShowCoupons.setVisibility(hasCoupons ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDevItemClick(String deviceId) {
        // The popup is dismissed first, so an empty id still closes it before the early return.
        if (fragmentDeviceChoicePopup != null) {
            fragmentDeviceChoicePopup.onDissmiss();
        }
        if (StringUtils.isStringNULL(deviceId)) {
            return;
        }
        turnToCouponsWebView(deviceId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Once the view exists, posts a MessageWrap with code 2097176 and no payload to other
        // subscribers.
        EventBus.getDefault().post(new MessageWrap(2097176, null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
