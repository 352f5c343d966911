/*
 * Runs the home screen for a single door lock: device name, room, cover picture, recent alarms,
 * battery, Wi-Fi, cloud-service badges and banners, plus unlock, temporary-password, monitor and
 * settings actions. The injected VIotHomePresenter fetches data and reports back through the
 * HomeContract.View callbacks here, while EventBus subscribers, a DevStateNotifyManager listener
 * and an account-manager state listener repaint the cover when device state changes elsewhere.
 * Cover, unlock, temporary-password and settings actions pass through dealWithIdrDev, which checks
 * the cached and IDR states, then calls loginDevWithOperation; the chosen operation stays in
 * currentChooseOperation so onLoginResult can finish it. A remote unlock holds isWaitingUnlocking
 * and a main-thread timeout until an EventBus result, a failure or the timeout ends the wait.
 */
package com.xm.module_home.di.mvp.view.home.fragment;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.jf.arms.base.BaseLazyLoadFragment;
import com.jf.arms.base.CommonShareByAccountActivity;
import com.jf.arms.bean.banner.BannerInfoBean;
import com.jf.arms.bean.doorlock.NickNameArrayList;
import com.jf.arms.constant.DeviceConstant.DevStateEnum;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.dialog.BottomShareDialog;
import com.jf.arms.dialog.DevCloudServerMenuDialog;
import com.jf.arms.dialog.DevCloudServerMenuDialog.DevCloudServerMenuListener;
import com.jf.arms.dialog.DevMenuDialog;
import com.jf.arms.dialog.DevMenuDialog.DevMenuListener;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.GlideUtil;
import com.jf.arms.utils.IotDevUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.websocket.sockets.DevStateNotifyManager;
import com.jf.arms.widget.banner.XMBannerView;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.bean.alarm.AlarmPicVideoInfo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.manager.account.BaseAccountManager.OnDevStateListener;
import com.manager.account.XMAccountManager;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.config.shadow.ShadowConfigEnum;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.manager.device.idr.IDRStateResult;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.utils.LogUtils;
import com.xm.MoreClickManager;
import com.xm.device.idr.presenter.IDRDevListPresenter;
import com.xm.module_home.di.adapter.AlarmMessageDoorAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.VIotHomePresenter;
import com.xm.module_home.di.mvp.view.home.activity.RoomSelectorActivity;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.doorlock.DoorLockMonitorPortraitActivity;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.sydevia.activity.playback.CloudPlayBackPortraitActivity;
import com.sydevia.devset.doorlock.DoorLockRepository;
import com.sydevia.devset.doorlock.temppwd.TempPwdActivity;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.devset.peephole.PeepholeMainSetActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.FragmentSingleDoorlockHomeLayoutBinding;

/**
 * setupFragmentComponent injects this fragment through DaggerHomeComponent, which is where
 * mPresenter comes from. Until then it is null, so most callbacks check it before use. The binding
 * comes from the door-lock home layout, and the base class gives access to it as binding and to
 * the context as mContext.
 */
public class SingleDoorLockHomeFragment extends BaseLazyLoadFragment<FragmentSingleDoorlockHomeLayoutBinding, VIotHomePresenter> implements HomeContract.View, IFunSDKResult, DevStateNotifyManager.OnDevStateNotifyListener, View.OnClickListener, AlarmMessageDoorAdapter.AlarmMessageItemClickListener {
    /**
     * Kept so onEventBusDeviceRespRefresh can call initData again with the same bundle after a
     * first attempt that found no device response.
     */
    private Bundle saveBundle;
    /**
     * Set by the three-argument constructor, or by the no-argument constructor from
     * LocalDataManager. initView passes it to the presenter, while goToMonitorSettings and the
     * 10003 branch of dealWithIdrDev read this field directly.
     */
    private String devId;
    /**
     * Null when the no-argument constructor built the fragment. shareFamilyGroup and onShareDev
     * check for null, but generateInviteCode and goToMonitorPage read it as it is.
     */
    private UserGroupResp userGroupResp;
    private AlarmMessageDoorAdapter alarmMessageDoorAdapter;
    /**
     * Replaced by the presenter's list in onUpdateSearchResult, with an empty list standing in for
     * null. setBgViewMoreLayoutHeBgight reads its size to decide whether the view-more bar shows.
     */
    private List<AlarmPicVideoInfo> alarmPicVideoInfos = new ArrayList<>();
    /**
     * adverList and adverTypeList are parallel. initCloudAdvLayout clears both and adds to both
     * together, so the drawable at index i has its type string at index i, and the banner click
     * handler uses that index.
     */
    private List<Drawable> adverList = new ArrayList<>();  //广告图片
    private List<String> adverTypeList = new ArrayList<>();  //广告类型
    /**
     * These four codes go into currentChooseOperation through loginDevWithOperation, and
     * onLoginResult switches on them once the device login finishes.
     */
    private final static int GO_MONITOR = 1;
    private final static int SEND_REMOTE_UNLOCK = 2;
    private final static int GO_SETTINGS = 3;
    private final static int GO_TEMP_PWD = 4;
    /**
     * The last list from onGetAdverResult. It may be null or empty, and then the banner keeps its
     * earlier pictures.
     */
    private List<BannerInfoBean> advertResourcePos;
    /**
     * Set when initData found no presenter or no device response. A later device-response refresh
     * event uses it to run initData again, and a successful run clears it.
     */
    private boolean crashInitDataFailed = false;
    /**
     * The alarm id, picture and start time sent to the door-lock monitor page. An alarm-row click
     * sets them, and for type 2 locks so does the adapter's countdown alarm. Otherwise they keep
     * their last values.
     */
    private String currentJumpToMonitorAlarmId;
    private String currentJumpToMonitorAlarmPic;
    private String currentJumpToMonitorAlarmTime;
    /**
     * Which of GO_MONITOR, SEND_REMOTE_UNLOCK, GO_SETTINGS or GO_TEMP_PWD is waiting for
     * onLoginResult. It is overwritten on each loginDevWithOperation call, so only the latest
     * request is completed.
     */
    private int currentChooseOperation;
    /**
     * Only 1 and 2 are acted on: temporary-password visibility, settings routing and monitor
     * routing. The default -1 takes none of those branches.
     */
    private int doorLockType = -1;
    /**
     * Created in initData for the presenter's device. goToMonitorSettings reads its last storage
     * status for type 1 locks.
     */
    private IDRManager idrManager;
    /**
     * Built at most once by createIDRSleepDevStateListener and passed to every
     * updateDevStateFromServer call. onDestroy removes it from XMAccountManager and clears it.
     */
    private OnDevStateListener idrSleepDevStateListener;

    /**
     * Obtained and registered in onViewCreated, removed in onDestroy. It delivers onDevSleepState
     * to this fragment.
     */
    private DevStateNotifyManager devStateNotifyManager;

    /**
     * Public no-argument constructor, which Android needs to recreate a fragment. The devId field
     * is still null at this point, so whenever LocalDataManager holds a single-fragment id, it is
     * copied. doorLockType and userGroupResp stay at -1 and null here.
     */
    public SingleDoorLockHomeFragment() {
        if (LocalDataManager.getInstance().getSingleFragmentDevId() == null || devId != null) {
            return;
        }
        devId = LocalDataManager.getInstance().getSingleFragmentDevId();
    }

    /**
     * Saves the device id in LocalDataManager so a later no-argument construction can recover it.
     * The door-lock type and group are kept only in these fields.
     */
    public SingleDoorLockHomeFragment(String devId, int doorLockType, UserGroupResp userGroupResp) {
        this.userGroupResp = userGroupResp;
        this.doorLockType = doorLockType;
        this.devId = devId;
        LocalDataManager.getInstance().setSingleFragmentDevId(devId);
    }

    /**
     * While the presenter is still searching, nothing changes, so the loading row stays up.
     * Afterwards it shows the notice area with either the alarm list or the empty notice, then
     * reloads the cover, since the cover depends on the first alarm in the adapter.
     */
    private void dealWithNoAlarmInfo(boolean hasAlarmEvent) {
        if (!mPresenter.isSearching()) {
            binding.llLoadingMessage.setVisibility(View.GONE);
            binding.rlNoticeMessage.setVisibility(View.VISIBLE);
            if (hasAlarmEvent) {
                binding.llNoticeEmpty.setVisibility(View.GONE);
                binding.rvAlarmPicVideo.setVisibility(View.VISIBLE);
            } else {
                binding.llNoticeEmpty.setVisibility(View.VISIBLE);
                binding.rvAlarmPicVideo.setVisibility(View.GONE);
            }
            loadCoverPic();
        }
    }


    /**
     * Factory that passes the device id, door-lock type and group straight to the three-argument
     * constructor.
     */
    public static SingleDoorLockHomeFragment newInstance(String devId, int doorLockType, UserGroupResp userGroupResp) {
        return new SingleDoorLockHomeFragment(devId, doorLockType, userGroupResp);
    }

    /**
     * Works out the height the alarm rows may use. It starts from the notice frame, adds the
     * banner's height when the banner is gone, and adds the control row's height when both the
     * temporary-password and manual-unlock buttons are gone. Each alarm row counts as 65 dp.
     * Example: with that at 195 px, four alarms need 780 px against 700 px available, so
     * bgViewMore shows; three alarms need 585 px and it hides.
     */
    private void setBgViewMoreLayoutHeBgight() {
        int height = binding.flNoticePicVideo.getHeight();
        if (binding.rlAdView.getVisibility() == View.GONE) {
            height += binding.rlAdView.getHeight();
        }
        if (binding.tvTempPsd.getVisibility() == View.GONE && binding.tvManualUnlock.getVisibility() == View.GONE) {
            height += binding.llControl.getHeight();
        }

        //警报信息的总高度超过可用高度时显示
        int alarmHeight = ArmsUtils.dip2px(getContext(), 65);
        if (alarmPicVideoInfos != null && alarmPicVideoInfos.size() * alarmHeight > height) {
            binding.bgViewMore.setVisibility(View.VISIBLE);
        } else {
            binding.bgViewMore.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null once the fragment is detached, because getString needs a context. showMessage
     * then drops the null through its StringUtils check, so no toast appears.
     */
    private String showErrorMessage(int messageResId) {
        if (getContext() != null) {
            return getString(messageResId);
        } else {
            return null;
        }
    }

    /**
     * Passes -1 as isExpired. The full overload puts isExpired in the intent only for "xmc.voes",
     * and the callers of this overload pass other goods types.
     */
    private void turnToCloudWeb(GroupDeviceListResp groupDeviceListResp, String goodsType) {
        turnToCloudWeb(groupDeviceListResp, goodsType, -1);
    }

    /**
     * Returns without starting anything when there is no device response or DevDataCenter has no
     * XMDevInfo for its device number. XUtils.isHigherVersionForH5 picks between the two web
     * activities, and only "xmc.voes" carries the isExpired extra.
     */
    private void turnToCloudWeb(GroupDeviceListResp groupDeviceListResp, String goodsType, int isExpired) {
        if (groupDeviceListResp == null) {
            return;
        }
        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(groupDeviceListResp.getDeviceNo());
        if (xmDevInfo == null) {
            return;
        }
        Intent intent;
        if (XUtils.isHigherVersionForH5()) {
            intent = new Intent(getActivity(), CloudWebActivity.class);
        } else {
            intent = new Intent(getActivity(), OldCloudWebActivity.class);
        }
        intent.putExtra("goodsType", goodsType);
        intent.putExtra("devId", groupDeviceListResp.getDeviceNo());
        if (TextUtils.equals(goodsType, "xmc.voes")) {
            intent.putExtra("isExpired", isExpired);
        }
        startActivity(intent);
    }

    /**
     * Sets the device as current in DataCenter, on channel 0, and in LocalDataManager before
     * starting playback. It passes today's date, and Calendar.MONTH is zero-based (January is 0)
     * and sent as is. isSupportPortrait, keyed by device number and pid, chooses the portrait or
     * landscape playback activity.
     */
    public void turnToCloudPlayBack(GroupDeviceListResp groupDeviceListResp) {
        DataCenter.getInstance().setCurDevId(groupDeviceListResp.getDeviceNo());
        DataCenter.getInstance().setCurChnId(0);
        LocalDataManager.getInstance().setCurrentDevId(groupDeviceListResp.getDeviceNo());
        Calendar calendar = Calendar.getInstance();
        Intent intent;
        if (LocalDataManager.getInstance().isSupportPortrait(groupDeviceListResp.getDeviceNo(), groupDeviceListResp.getPid())) {
            intent = new Intent(getContext(), CloudPlayBackPortraitActivity.class);
        } else {
            intent = new Intent(getContext(), CloudPlayBackActivity.class);
        }
        intent.putExtra("year", calendar.get(Calendar.YEAR));
        intent.putExtra("month", calendar.get(Calendar.MONTH));
        intent.putExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
        intent.putExtra("devId", groupDeviceListResp.getDeviceNo());
        startActivity(intent);
    }


    /**
     * Uses alarmMessageDoorAdapter, which initView creates. When the presenter or its device
     * response is missing, it only records the failure so the device-response refresh event can
     * retry. Otherwise it creates the IDRManager, requests battery and Wi-Fi through
     * initDevBasicInfo, and fills the name, room and picture.
     */
    @Override
    public void initData(Bundle saveBundle) {
        this.saveBundle = saveBundle;
        if (mPresenter == null || mPresenter.getDeviceResp() == null) {
            crashInitDataFailed = true;
            return;
        }
        idrManager = new IDRManager(getContext(), mPresenter.getDevId());
        initDevBasicInfo();
        binding.tvDeviceName.setText(mPresenter.getDeviceResp().getDeviceName());
        binding.tvRoomName.setText(mPresenter.getDeviceResp().getRoomName());
        GlideUtil.load(binding.ivDevicePicture, mPresenter.getDeviceResp().getDevicePic());
        // The adapter gets the presenter's device id as well.
        alarmMessageDoorAdapter.setDevId(mPresenter.getDevId());
        crashInitDataFailed = false;
    }

    /**
     * Sets up click listeners, the banner click handler, the alarm list, pull-to-refresh, the
     * credential launcher and the cover sizing. It also gives the presenter this fragment's device
     * id, which later code reads back through mPresenter.getDevId().
     */
    @Override
    public void initView(View view) {
        binding.tvTempPsd.setOnClickListener(this);
        binding.tvManualUnlock.setOnClickListener(this);
        binding.tvViewMore.setOnClickListener(this);
        binding.ivCoverPor.setOnClickListener(this);
        binding.ivAdCancel.setOnClickListener(this);
        binding.ivMore.setOnClickListener(this);
        binding.xbAdView.setOnItemClickListener(new XMBannerView.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {


                if (mPresenter == null || mPresenter.getDevId() == null) {
                    return;
                }
                // deviceListResp may be null here. turnToCloudWeb then returns without opening
                // anything.
                GroupDeviceListResp deviceListResp = LocalDataManager.getInstance().getDevInfo(mPresenter.getDevId());
                // The index comes from the banner and is used on adverTypeList. An index beyond
                // that list, as with pictures loaded by onGetAdverResult, opens nothing.
                if (index < 0 || index >= adverTypeList.size()) {
                    return;
                }
                // A cloud-video banner opens the "xmc.css" page. A cloud-call banner opens
                // "xmc.voes" with isExpired 1 when the call state is 2 or 3, and 0 otherwise.
                // Example: call state 3 gives 1, state 1 gives 0.
                if (StringUtils.contrast(adverTypeList.get(index), "xmc.css.vid.support")) {
                    turnToCloudWeb(deviceListResp, "xmc.css");
                } else if (StringUtils.contrast(adverTypeList.get(index), "xmc.voes.support")) {
                    int isExpired = mPresenter.getCloudCallState() == 3
                            || mPresenter.getCloudCallState() == 2 ? 1 : 0;
                    turnToCloudWeb(deviceListResp, "xmc.voes", isExpired);
                }
            }
        });

        // The list does not scroll by itself. Rows beyond the visible height are handled by the
        // view-more bar from setBgViewMoreLayoutHeBgight, not by scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.rvAlarmPicVideo.setLayoutManager(linearLayoutManager);
        // The adapter is given this fragment twice, once in its constructor and once as the
        // item-click listener. Click callbacks arrive in onItemAlarmPicVideoClick.
        alarmMessageDoorAdapter = new AlarmMessageDoorAdapter(getContext(), binding.rvAlarmPicVideo, this);
        alarmMessageDoorAdapter.setOnAlarmMessageItemClickListener(this);
        binding.rvAlarmPicVideo.setAdapter(alarmMessageDoorAdapter);
        // From here on the presenter's device id is the one this fragment was built for.
        if (mPresenter != null) {
            mPresenter.setDevId(devId);
        }
        // Rebound animation length of the refresh layout, in milliseconds.
        binding.smlDevice.setReboundDuration(300);
        binding.smlDevice.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }

            // The refresh animation is finished at once, so the spinner never waits for data. A
            // pull less than 3000 ms after the parent HomeFragment's last pull time only shows a
            // toast. Example: a pull 1500 ms after that time gives 1500 < 3000 and stops; at 3500
            // ms it continues.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                binding.smlDevice.finishRefresh();
                if (getParentFragment() instanceof HomeFragment) {
                    if (System.currentTimeMillis() - ((HomeFragment) getParentFragment()).getPullRefreshTime() < 3 * 1000) {
                        showMessage(showErrorMessage(R.string.common_pull_refresh_frequently));
                        return;
                    }
                }
                // refreshData reloads the alarms, nicknames and cloud state, and asks the server
                // for the device state. The MessageWrap with code 2097173 and false then goes out
                // to other subscribers.
                refreshData();
                EventBus.getDefault().post(new MessageWrap(2097173, false));

            }
        });
        // registerForActivityResult must be called before the fragment reaches the started state,
        // or AndroidX throws, so the launcher is registered during view setup.
        initLauncher();

        // Skipped once the cover has been sized. Sizing can also be asked for later by the
        // EventBus code 2097177.
        if (!isCoverPorLayoutChanged) {
            changeCoverPorLayout();
        }
    }


    /**
     * Nothing is loaded lazily here. onResume reloads data through initShowDataRefresh.
     */
    @Override
    protected void lazyLoadData() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Registers for device sleep-state notifications. getActivity() is used without a check, so
     * the fragment must be attached at this point. onDestroy removes the registration.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.debugInfo("test", "布局创建成功");
        devStateNotifyManager = DevStateNotifyManager.getInstance(getActivity().getApplication());
        devStateNotifyManager.addNotifyListener(this);
    }


    /**
     * If an unlock wait or a device-credential check is still open when the fragment returns, the
     * loading dialog is shown again so the user cannot start a second action. Data then reloads on
     * every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isWaitingUnlocking || isCheckDefending) {
            showLoading();
        }

        initShowDataRefresh();
    }

    /**
     * Each call reads the manual-unlock visibility from a per-device JLinkSPUtil flag, then asks
     * the presenter to search alarms, query alarm nicknames with both flags false, and refresh the
     * cloud state. With no presenter, nothing happens.
     */
    public void initShowDataRefresh() {
        if (mPresenter != null) {
            binding.tvManualUnlock.setVisibility(JLinkSPUtil.isDisplayUnlock(mPresenter.getDevId()) ? View.VISIBLE : View.GONE);
            mPresenter.searchAlarmInfo();
            mPresenter.queryAlarmMsgNickName(mPresenter.getDevId(), false, false);
            mPresenter.refreshCloudState();
        }
    }

    /**
     * Releases the adapter and removes the presenter's shadow-config listener, the notify listener
     * and the account-state listener before super.onDestroy(). Any unlock timeout still posted on
     * handler is not cancelled here.
     */
    @Override
    public void onDestroy() {
        if (alarmMessageDoorAdapter != null) {
            alarmMessageDoorAdapter.release();
        }
        if (mPresenter != null) {
            mPresenter.removeShadowConfigListener();
        }
        if (devStateNotifyManager != null) {
            devStateNotifyManager.removeNotifyListener(this);
        }

        if (idrSleepDevStateListener != null) {
            XMAccountManager.getInstance().removeDevStateListener(idrSleepDevStateListener);
            idrSleepDevStateListener = null;
        }
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Both codes are handled on the main thread. Code 5242882 carries a String that becomes the
     * shown device name, and a null one is ignored. Code 524291 carries a device id and searches
     * alarms again only when it matches the presenter's device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusUpdateDev(MessageWrap msgWrap) {
        if (msgWrap.requestCode == 5242882) {
            String newName = (String) msgWrap.message;
            if (newName != null) {
                binding.tvDeviceName.setText(newName);
            }
        } else if (msgWrap.requestCode == 524291) {
            String devId = (String) msgWrap.message;
            if (mPresenter != null && StringUtils.contrast(devId, mPresenter.getDevId())) {
                mPresenter.searchAlarmInfo();
            }
        }
    }

    /**
     * Code 5242881 carries a Bundle with roomId and roomName. Both are written into the
     * presenter's device response, and the room label is updated. The bundle's device is not
     * checked against this fragment's device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevChooseRoom(MessageWrap msgWrap) {
        if (msgWrap.requestCode == 5242881) {
            Bundle bundle = (Bundle) msgWrap.message;
            if (bundle != null) {
                String roomId = bundle.getString("roomId");
                String roomName = bundle.getString("roomName");
                if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                    mPresenter.getDeviceResp().setRoomName(roomName);
                    mPresenter.getDeviceResp().setRoomId(roomId);
                    binding.tvRoomName.setText(roomName);
                }
            }
        }
    }

    /**
     * Code 2097156 carries a Bundle with a devId, and the cover is repainted from that device's
     * cached state. The device is not compared with this fragment's, and dealWithIdrDev's 10004
     * branch posts this same code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDevStateNeedRefresh(MessageWrap msgWrap) {
        if (msgWrap.requestCode == 2097156) {
            Bundle bundle = (Bundle) msgWrap.message;
            if (bundle != null) {
                XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(bundle.getString("devId"));
                if (xmDevInfo != null) {
                    changeCoverPictureColor(xmDevInfo.getDevState());
                }
            }
        }
    }

    /**
     * Code 2097174 asks the presenter to reload its device response, then updates the room and
     * name labels. If the first initData call failed, it runs initData now that a response may
     * exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDeviceRespRefresh(MessageWrap msgWrap) {
        if (msgWrap.requestCode == 2097174) {
            if (mPresenter == null) {
                return;
            }
            mPresenter.refreshDeviceResp();
            if (mPresenter.getDeviceResp() != null) {
                binding.tvRoomName.setText(mPresenter.getDeviceResp().getRoomName());
                binding.tvDeviceName.setText(mPresenter.getDeviceResp().getDeviceName());
                if (crashInitDataFailed) {
                    initData(saveBundle);
                }

            }
        }
    }

    /**
     * Code 2097177 asks again for cover sizing when the earlier attempt could not size it because
     * the parent was hidden or the height was 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusNotifyCheckCoverPorLayout(MessageWrap msgWrap) {
        if (msgWrap != null && msgWrap.requestCode == 2097177 && !isCoverPorLayoutChanged) {
            changeCoverPorLayout();
        }
    }

    /**
     * Code 5242892, for a matching device compared without case, ends the wait whether or not one
     * is open. It cancels the timeout, hides loading, sends the device to sleep, drops the alarm
     * countdown, and shows the unlock-result dialog only when this app's activity is on top. Code
     * 5242893 does the same cleanup without the dialog, and only while isWaitingUnlocking is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusRemoveUnlock(MessageWrap msgWrap) {
        if (msgWrap.requestCode == 5242892) {
            if (msgWrap.message != null && mPresenter != null) {
                Bundle bundle = (Bundle) msgWrap.message;
                String unlockDevId = bundle.getString("devId");
                String unlockTime = bundle.getString("time");
                if (StringUtils.contrastIgnoreCase(unlockDevId, mPresenter.getDevId())) {
                    handler.removeCallbacks(timeOutRunnable);
                    isWaitingUnlocking = false;
                    hideLoading();
                    if (mPresenter != null) {
                        IDRManager.sleepNow(mContext, mPresenter.getDevId());
                    }
                    // The adapter's countdown alarm is removed from LocalDataManager and the list
                    // redrawn. The timeout, the failure callback and both event branches repeat
                    // this cleanup.
                    if (alarmMessageDoorAdapter.getCountDownAlarmId() != null) {
                        LocalDataManager.getInstance().removeAlarmDoorCountDown(alarmMessageDoorAdapter.getCountDownAlarmId());
                        alarmMessageDoorAdapter.notifyDataSetChanged();
                    }
                    if (com.utils.XUtils.isTopActivity(mContext)) {
                        new DialogUtil(mContext, unlockTime).showRemoteUnlockResult();
                    }
                }
            }
        } else if (msgWrap.requestCode == 5242893 && msgWrap.message != null && mPresenter != null
                && StringUtils.contrastIgnoreCase(((Bundle) msgWrap.message).getString("devId"), mPresenter.getDevId())
                && isWaitingUnlocking) {
            isWaitingUnlocking = false;
            hideLoading();
            handler.removeCallbacks(timeOutRunnable);
            if (mPresenter != null) {
                IDRManager.sleepNow(mContext, mPresenter.getDevId());
            }
            if (alarmMessageDoorAdapter.getCountDownAlarmId() != null) {
                LocalDataManager.getInstance().removeAlarmDoorCountDown(alarmMessageDoorAdapter.getCountDownAlarmId());
                alarmMessageDoorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Code 7340033 reloads the cloud state through the presenter. A null wrapper or presenter is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusShowCloudServer(MessageWrap msgWrap) {
        if (msgWrap == null) {
            return;
        }
        if (msgWrap.requestCode == 7340033) {
            if (mPresenter == null) {
                return;
            }
            mPresenter.refreshCloudState();
        }
    }

    /**
     * Ignores devices DevDataCenter does not know. It also ignores other devices, but only when a
     * presenter exists to compare against. When the IDR state is 10004 with a non-zero delay, it
     * reconciles with the cached state and repaints. At the end it always schedules a server state
     * refresh on the main looper after that delay in milliseconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverIDRSleep(IDRStateResult result) {
        String devId = result.getSN();
        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(devId);
        if (xmDevInfo == null || (mPresenter != null && !StringUtils.contrastIgnoreCase(devId, mPresenter.getDevId()))) {
            return;
        }
        LogUtils.debugInfo("zyhdevstate", "devState recieveridrSleep  Idr State " + result.getState()
                + " xmInfoState " + xmDevInfo.getDevState() + "   devid " + devId);
        IDRDevListPresenter idrDevListPresenter = mPresenter != null ? mPresenter.getIdrDevListPresenter() : null;
        // Cached state 5 rewrites the result to 10005, and 2, 7 or 0 rewrite it to 10003, both
        // also sent to the IDR list presenter. Any other cached state is replaced by 6. Example:
        // result 10004 with a 3000 ms delay and cached state 4 gives cached state 6, painted with
        // the prepare-sleep resources, then a server query 3000 ms later.
        if (result.getState() == 10004 && result.getDelayUpdateDevStateTimes() != 0) {
            if (xmDevInfo.getDevState() == 5) {
                result.setState(10005);
                if (idrDevListPresenter != null) {
                    idrDevListPresenter.setIDRState(devId, 10005);
                }
            } else if (xmDevInfo.getDevState() == 2 || xmDevInfo.getDevState() == 7 || xmDevInfo.getDevState() == 0) {
                result.setState(10003);
                if (idrDevListPresenter != null) {
                    idrDevListPresenter.setIDRState(devId, 10003);
                }
            } else {
                xmDevInfo.setDevState(6);
            }
            changeCoverPictureColor(xmDevInfo.getDevState());
        }
        //延迟后从服务器更新设备状态
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is created only on first use, so scheduled refreshes all share the
                // one instance that onDestroy removes.
                createIDRSleepDevStateListener();
                XMAccountManager.getInstance().updateDevStateFromServer(idrSleepDevStateListener, devId);
            }
        }, result.getDelayUpdateDevStateTimes());
    }


    /**
     * A null message is ignored entirely, so any loading dialog stays. Otherwise loading is hidden
     * and the message shown as a short toast.
     */
    @Override
    public void error(String msg) {
        if (msg != null) {
            hideLoading();
            ToastUtils.showShort(getContext(), msg);
        }
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setData(Object data) {

    }

    /**
     * Builds the Dagger component with the app component and a HomeModule holding this view, then
     * injects this fragment's fields.
     */
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(new HomeModule(this)).build().inject(this);
    }

    /**
     * Empty or null messages, such as showErrorMessage's null after detach, are dropped instead of
     * showing an empty toast.
     */
    @Override
    public void showMessage(@NonNull String message) {
        if (!StringUtils.isStringNULL(message)) {
            ToastUtils.showLong(getContext(), message);
        }
    }

    /**
     * Preconditions.checkNotNull fails fast on a null intent before ArmsUtils starts it.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }


    /**
     * Without a context the dialog cannot be built, so the call is skipped. hideLoading has the
     * same guard.
     */
    @Override
    public void showLoading() {
        if (mContext != null) {
            showLoadingDialog();
        }
    }

    @Override
    public void hideLoading() {
        if (mContext != null) {
            hideLoadingDialog();
        }
    }


    /**
     * FunSDK results are not handled here. The return value is always 0.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    /**
     * Handles only this device, compared without case, and only String states. It cancels any
     * pending add-device default timer and clears its map entry. It then takes the first
     * DevStateEnum whose string matches, stores its numeric type in XMDevInfo, and maps it to an
     * IDR state: 4 to 10000, 2 or 7 to 10003, 5 to 10005, 6 to 10004.
     */
    @Override
    public void onDevSleepState(String devId, Object sleepState, JSONObject jsonObject) {
        if (StringUtils.contrastIgnoreCase(devId, mPresenter.getDevId())) {
            String sleepStateStr = null;
            if (sleepState instanceof String) {
                sleepStateStr = (String) sleepState;
            }
            if (sleepStateStr != null) {
                Timer addDeviceDefaultTimer = LocalDataManager.getInstance().isInAddDeviceDefaultTime(devId);
                if (addDeviceDefaultTimer != null) {
                    addDeviceDefaultTimer.cancel();
                    LocalDataManager.getInstance().getAddDeviceDefaultMap().put(devId, null);
                }

                XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(devId);
                for (DevStateEnum value : DevStateEnum.values()) {
                    if (StringUtils.contrast(value.getDevState(), sleepStateStr)) {
                        int typeState = value.getDevStateType();

                        if (xmDevInfo != null) {
                            xmDevInfo.setDevState(typeState);
                        }
                        // Without a presenter or IDR list presenter it returns before repainting,
                        // though the cached state has already been updated. Other numeric states
                        // leave the IDR state unchanged but still repaint. No matching enum value
                        // changes nothing.
                        if (mPresenter != null) {
                            IDRDevListPresenter idrDevListPresenter = mPresenter.getIdrDevListPresenter();
                            if (idrDevListPresenter != null) {
                                if (typeState == 4) {
                                    idrDevListPresenter.setIDRState(devId, 10000);
                                } else if (typeState == 2 || typeState == 7) {
                                    idrDevListPresenter.setIDRState(devId, 10003);
                                } else if (typeState == 5) {
                                    idrDevListPresenter.setIDRState(devId, 10005);
                                } else if (typeState == 6) {
                                    idrDevListPresenter.setIDRState(devId, 10004);
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }

                        changeCoverPictureColor(typeState);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removes the device from LocalDataManager and shows a success toast. Navigation away after
     * deletion is left to other code.
     */
    @Override
    public void deleteDeviceSuccess(GroupDeviceListResp resp) {
        if (mPresenter != null) {
            LocalDataManager.getInstance().removeDevInfo(mPresenter.getDevId());
            ToastUtils.showShort(mContext, getString(R.string.family_dev_list_delete_success));
        }

    }

    /**
     * Loading is hidden on every outcome. On failure nothing else is shown. On success the group
     * id goes into HomeConstant.INVITE_GROUP_ID, and a dialog offers the code. Confirm copies it
     * and opens the share chooser, while cancel only copies it.
     */
    @Override
    public void generateInviteCode(boolean success, String message) {
        hideLoading();
        if (success) {
            HomeConstant.INVITE_GROUP_ID = userGroupResp.getId();
            new DialogUtil(mContext, getString(R.string.common_dialog_title), getString(R.string.family_invite_code_copy_success)).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    ClipboardUtils.copyText(message);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    //设置分享列表的标题，并且每次都显示分享列表
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.family_share_invite_code)));
                }

                @Override
                public void onCancel() {
                    ClipboardUtils.copyText(message);
                }
            }).show();
        }
    }

    /**
     * Type 1 values are converted with IotDevUtil.convertdBm2RSSI and shown only until a type 2
     * value has been stored. Type 2 values are cached and shown as they are. Other types only make
     * the icon visible. Example: a type 2 value of 70 shows the general icon, and later type 1
     * values are ignored.
     */
    @Override
    public void onShowWifiSignal(int wifiSignal, int deviceType) {
        LogUtils.debugInfo("zyh", "onshowWifiSignal:   wifiSignal: " + wifiSignal);
        if (binding.ivWifiSignal.getVisibility() != View.VISIBLE) {
            binding.ivWifiSignal.setVisibility(View.VISIBLE);
        }
        if (deviceType == 1) {
            int rssi = IotDevUtil.convertdBm2RSSI(wifiSignal);
            if (shadowWifiSignal != -1) {
                return;
            }
            setWifiSignal(rssi);


        } else if (deviceType == 2) {
            shadowWifiSignal = wifiSignal;
            setWifiSignal(wifiSignal);
        }
    }

    /**
     * Picks an icon by bands: 80 and above strong, 60 to 79 general, 40 to 59 weak, 5 to 39 the
     * weaker icon, below 5 none. Example: 55 fails the 80 and 60 checks and passes 40, giving the
     * weak icon.
     */
    public void setWifiSignal(int wifiSignal) {
        int wifiSignalResId;
        if (wifiSignal >= 80) {
            wifiSignalResId = R.mipmap.device_wifi_strong_big_green;
        } else if (wifiSignal >= 60) {
            wifiSignalResId = R.mipmap.device_wifi_general_big_green;
        } else if (wifiSignal >= 40) {
            wifiSignalResId = R.mipmap.device_wifi_weak_big_green;
        } else if (wifiSignal >= 5) {
            wifiSignalResId = R.mipmap.device_wifi_weak_more_big_green;
        } else {
            wifiSignalResId = R.mipmap.device_wifi_none_big_green;
        }
        binding.ivWifiSignal.setVisibility(View.VISIBLE);
        binding.ivWifiSignal.setImageResource(wifiSignalResId);
    }

    /**
     * -1 means no type 2 value has arrived yet. Once one arrives, onShowWifiSignal and
     * onShowBatteryInfo stop accepting the other source.
     */
    private int shadowWifiSignal = -1;
    private int shadowBattery = -1;

    /**
     * Type 2 values are cached in shadowBattery and shown. After one arrives, later type-1 calls
     * return early, so that source stays in control. A negative power hides the view.
     */
    @Override
    public void onShowBatteryInfo(int batteryPower, String devId, int deviceType) {

        if (deviceType == 2) {
            shadowBattery = batteryPower;
        } else if (shadowBattery != -1) {
            return;
        }
        if (batteryPower >= 0) {

            binding.batteryView.setVisibility(View.VISIBLE);
            binding.batteryView.setPercent(batteryPower);
            // The low-power toast appears at most once per fragment instance, when the power is 20
            // or below and the battery view's state is below 1. Example: 15 with state 0 shows it;
            // a later 10 does not.
            if (batteryPower <= 20 && binding.batteryView.getBatteryState() < 1 && !isAlreadyShowLowPowerTips) {
                ToastUtils.showShort(getContext(), R.string.device_idr_low_power_tips);
                isAlreadyShowLowPowerTips = true;
            }
        } else {
            binding.batteryView.setVisibility(View.GONE);
        }
    }

    /**
     * The list is taken from the presenter whatever isSuccess says. The adapter gets its data
     * before dealWithNoAlarmInfo, because loadCoverPic reads the adapter's first item to pick the
     * cover.
     */
    public void onUpdateSearchResult(boolean isSuccess) {
        alarmPicVideoInfos = mPresenter.getAlarmInfos();
        if (alarmPicVideoInfos == null) {
            alarmPicVideoInfos = new ArrayList<>();
        }
        alarmMessageDoorAdapter.setList(alarmPicVideoInfos);
        setBgViewMoreLayoutHeBgight();
        dealWithNoAlarmInfo(!alarmPicVideoInfos.isEmpty());
    }

    /**
     * Picks the cover between the last local capture and the first alarm's picture. The capture
     * path is stored per device under JLinkSPUtil. Its file name, with underscores turned into
     * colons, is parsed as yyyy-MM-dd HH:mm:ss, and DateFormat.parse ignores text after a full
     * match, such as an extension. Both missing shows the default image.
     */
    public void loadCoverPic() {
        if (mPresenter == null) {
            return;
        }
        String localPicPath = JLinkSPUtil.getString("DEV_LAST_CAPTURE_PIC_" + mPresenter.getDevId());
        File localPicFile = null;
        String localPicTime = null;
        if (localPicPath != null) {
            localPicFile = new File(localPicPath);
            if (localPicFile.exists()) {
                //由文件名得到抓图时间
                localPicTime = localPicFile.getName().replaceAll("_", ":");
            }
        }
        AlarmInfo alarmInfo = null;
        if (alarmMessageDoorAdapter != null && !alarmMessageDoorAdapter.getData().isEmpty()) {
            alarmInfo = alarmMessageDoorAdapter.getData().get(0).getAlarmInfo();
        }
        //本地抓图比最新报警图片新时加载本地图片
        boolean isLoadLocalPic = false;
        // With both a local capture and an alarm picture, the later time wins, and an equal time
        // picks the alarm. If either time fails to parse, the default image is set, but loading
        // then goes on with the alarm picture, because isLoadLocalPic is still false.
        if (alarmInfo != null && alarmInfo.getPic() != null && localPicTime != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date localPicDate = sdf.parse(localPicTime);
                Date alarmDate = sdf.parse(alarmInfo.getStartTime());
                isLoadLocalPic = localPicDate.getTime() > alarmDate.getTime();
            } catch (Exception e) {
                binding.ivCoverPor.setImageResource(R.mipmap.bg_doorlock_home_default);
            }
        } else if (alarmInfo != null && alarmInfo.getPic() != null) {
            isLoadLocalPic = false;
        } else if (localPicTime != null) {
            isLoadLocalPic = true;
        } else {
            binding.ivCoverPor.setImageResource(R.mipmap.bg_doorlock_home_default);
            binding.ivCoverPor.requestLayout();
            return;
        }
        Object picModel = isLoadLocalPic ? localPicFile : alarmInfo.getPic();
        // The current drawable is reused as the placeholder so the cover does not flash the
        // default image while Glide loads. Failures show the default.
        Drawable placeholder = binding.ivCoverPor.getDrawable() == null
                ? ResourceUtils.getDrawable(R.mipmap.bg_doorlock_home_default)
                : binding.ivCoverPor.getDrawable();
        Glide.with(this).load(picModel)
                .placeholder(placeholder)
                .error(R.mipmap.bg_doorlock_home_default)
                .into(binding.ivCoverPor);
        LogUtils.debugInfo("APP_ALARM_PIC", "ViotDevHomeActivity" + (isLoadLocalPic ? "加载本地图片" : "加载报警图片"));
        binding.ivCoverPor.requestLayout();
    }

    /**
     * A detail click opens the message page focused on that alarm. Any other click stores the
     * alarm's id, picture and time and opens the monitor page with the bottom unlock shown,
     * without the state checks in dealWithIdrDev. Positions past the adapter's data are ignored.
     */
    @Override
    public void onItemAlarmPicVideoClick(View view, int type, int position, boolean isWarningMessageDetail) {
        if (isWarningMessageDetail) {
            if (mPresenter == null) {
                return;
            }
            GroupDeviceListResp devInfo = mPresenter.getDeviceResp();
            if (devInfo != null && position < alarmMessageDoorAdapter.getData().size()) {
                ARouter.getInstance().build("/dev/message/index")
                        .withString("groupId", devInfo.userGroupId)
                        .withBoolean("singleDev", true)
                        .withString("alarmId", alarmMessageDoorAdapter.getData().get(position).getAlarmInfo().getId())
                        .withSerializable("device", devInfo)
                        .navigation();
            }
        } else {
            if (position < alarmMessageDoorAdapter.getData().size()) {
                currentJumpToMonitorAlarmId = alarmMessageDoorAdapter.getData().get(position).getAlarmInfo().getId();
                currentJumpToMonitorAlarmPic = alarmMessageDoorAdapter.getData().get(position).getAlarmInfo().getPic();
                currentJumpToMonitorAlarmTime = alarmMessageDoorAdapter.getData().get(position).getAlarmInfo().getStartTime();
                goToMonitorPage(true);
            }
        }
    }

    /**
     * Finishes the stored operation after a successful login. A failed unlock login shows the
     * fixed unlock-failed text, and other failures show the given error message.
     */
    @Override
    public void onLoginResult(boolean success, String errorMsg) {
        if (success) {
            if (currentChooseOperation == SEND_REMOTE_UNLOCK) {
                remoteUnlock();
            } else if (currentChooseOperation == GO_MONITOR) {
                goToMonitorPage(false);
            } else if (currentChooseOperation == GO_SETTINGS) {
                goToMonitorSettings();
            } else if (currentChooseOperation == GO_TEMP_PWD) {
                goToTempPwd();
            }
        } else if (currentChooseOperation == SEND_REMOTE_UNLOCK) {
            ToastUtils.showShort(mContext, R.string.player_unlock_failed);
        } else {
            ToastUtils.showShort(mContext, errorMsg);
        }
    }


    /**
     * Clicks are dropped when MoreClickManager sees a repeat for this view's hash or XUtils
     * reports a fast double click. That guards against starting two wakes or unlocks.
     */
    @Override
    public void onClick(View view) {
        if (MoreClickManager.getInstance().isMoreClick(view.hashCode()) || com.utils.XUtils.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.tv_temp_psd) {
            dealWithIdrDev(GO_TEMP_PWD);
        } else if (view.getId() == R.id.tv_manual_unlock) {
            if (mPresenter == null) {
                return;
            }
            // Cached states 0, 5 and 6 each stop the unlock with their own toast. dealWithIdrDev
            // itself checks only 0 and 5, so state 6 is stopped here. A missing XMDevInfo passes
            // through.
            XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(mPresenter.getDevId());
            if (xmDevInfo != null && xmDevInfo.getDevState() == 0) {
                ToastUtils.showShort(mContext, R.string.sdk_device_notexist);
                return;
            } else if (xmDevInfo != null && xmDevInfo.getDevState() == 5) {
                ToastUtils.showShort(mContext, R.string.device_sleep_deapth_cannt_wake_up);
                return;
            } else if (xmDevInfo != null && xmDevInfo.getDevState() == 6) {
                ToastUtils.showShort(mContext, R.string.device_wake_up_later);
                return;
            }
            // Devices flagged for privacy defence first need the phone's credential check. Others
            // get a plain confirmation dialog, and both paths end in dealWithIdrDev with
            // SEND_REMOTE_UNLOCK.
            if (JLinkSPUtil.isSupportDefendPrivacy(mPresenter.getDevId())) {
                showPrivacyDefendCheck();
            } else {
                new DialogUtil(mContext, getString(R.string.common_dialog_title), getString(R.string.player_doorlock_onekey_unlock), false, false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        dealWithIdrDev(SEND_REMOTE_UNLOCK);
                    }
                }).show();
            }

        } else if (view.getId() == R.id.tv_view_more) {
            if (mPresenter == null) {
                return;
            }
            // Opens the message list for this device with no alarm id, unlike the detail click on
            // a row.
            GroupDeviceListResp devInfo = mPresenter.getDeviceResp();
            if (devInfo != null) {
                ARouter.getInstance().build("/dev/message/index")
                        .withString("groupId", devInfo.userGroupId)
                        .withBoolean("singleDev", true)
                        .withSerializable("device", devInfo)
                        .navigation();
            }

        } else if (view.getId() == R.id.iv_cover_por) {
            dealWithIdrDev(GO_MONITOR);
        } else if (view.getId() == R.id.iv_ad_cancel) {
            // Stores the current app version code under a per-device key. initCloudAdvLayout hides
            // the banner while the stored code equals the running one, so it comes back after an
            // app update. The height check runs again because the banner's space is now free.
            if (mPresenter != null) {
                int versionCode = AppUtils.getAppVersionCode();
                JLinkSPUtil.putInt("cloud_ads_is_show_app_version" + mPresenter.getDevId(), versionCode);
                binding.rlAdView.setVisibility(View.GONE);
                setBgViewMoreLayoutHeBgight();
            }

        } else if (view.getId() == R.id.iv_more) {
            if (mPresenter != null) {
                DevMenuDialog devMenuDialog = new DevMenuDialog(getActivity(), mPresenter.getDevId());
                devMenuDialog.setDevMenuListener(new DevMenuListener() {
                    @Override
                    public void onSetting() {
                        if (mPresenter == null) {
                            return;
                        }
                        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(mPresenter.getDevId());
                        if (xmDevInfo != null && (xmDevInfo.getDevState() == 0 || xmDevInfo.getDevState() == 5 || xmDevInfo.getDevState() == 6)) {
                            goToMonitorSettings();
                        } else {
                            dealWithIdrDev(GO_SETTINGS);
                        }
                    }

                    @Override
                    public void onShareDev() {
                        if(getContext()==null)
                        {
                            return;
                        }

                        // Without group info, shareFamilyGroup shows the no-group notice.
                        if (userGroupResp == null) {
                            shareFamilyGroup();
                            return;
                        }
                        new DialogUtil(getContext(), getString(R.string.common_dialog_title), String.format(getString(R.string.common_share_device_tip_android), userGroupResp.getGroupName()), getString(R.string.cancel), getString(R.string.common_invite)).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                shareFamilyGroup();

                            }
                        }).show();
                    }

                    @Override
                    public void onCopyDevId() {
                        // Copies the presenter's device number to the system clipboard.
                        // getActivity() and getDeviceResp() are used without null checks.
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cmb != null && mPresenter != null) {
                            cmb.setText(mPresenter.getDeviceResp().getDeviceNo());
                            ToastUtils.showShort(getContext(), getString(R.string.settings_about_copy_success));
                        }
                    }

                    @Override
                    public void onDelDev() {
                        if (getContext() != null) {
                            // Loading is shown before deletion starts, and deleteDeviceSuccess or
                            // error is expected to end it.
                            new DialogUtil(getContext(), getString(R.string.common_dialog_title), getString(R.string.dev_list_delete_dev_tips)).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    showLoading();
                                    if (mPresenter != null) {
                                        mPresenter.deleteDevice(false);
                                    }

                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onMoveDevToRoom() {
                        if (mPresenter != null) {
                            // RoomSelectorActivity gets the device response. The chosen room comes
                            // back through the EventBus code 5242881 handled in
                            // onEventBusDevChooseRoom.
                            RoomSelectorActivity.start(getContext(), mPresenter.getDeviceResp());
                        }
                    }

                    @Override
                    public void onCancel() {
                        devMenuDialog.dismiss();
                    }
                });
                // Turns on the settings entry in the bottom menu before it is shown with XPopup.
                devMenuDialog.setSettingsItemShow(true);
                new XPopup.Builder(getContext())
                        .popupPosition(PopupPosition.Bottom)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .asCustom(devMenuDialog)
                        .show();
            }

        }

    }

    /**
     * Offers two share routes for the group. Account sharing opens CommonShareByAccountActivity
     * with the group id and code 1376257. Invite-code sharing shows loading and asks the presenter
     * for a code, which arrives in generateInviteCode.
     */
    public void shareFamilyGroup() {
        if (userGroupResp == null) {
            ToastUtils.showShort(mContext, getString(R.string.family_no_group_info));
            return;
        }
        BottomShareDialog bottomShareDialog = new BottomShareDialog(getActivity());
        bottomShareDialog.setShareClickListener(new BottomShareDialog.ShareClickListener() {
            @Override
            public void onSharedByAccount() {
                LogUtils.debugInfo("APP_SHARE_DEV", "分享方式：APP账号");
                CommonShareByAccountActivity.start(getActivity(), userGroupResp.getId(), 1376257);
            }

            @Override
            public void onSharedByInviteCode() {
                LogUtils.debugInfo("APP_SHARE_DEV", "分享方式：邀请口令");
                if (mPresenter != null) {
                    showLoading();
                    mPresenter.generateInviteCode(userGroupResp.getId());
                }
            }
        });
        new XPopup.Builder(mContext)
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(bottomShareDialog)
                .show();
    }

    /**
     * Type 1 hides temporary password. Type 2 shows it when LocalDataManager supports the parent
     * pid, and other types leave it unchanged. Battery and Wi-Fi are then requested twice: as
     * shadow-config fields from ShadowConfigEnum, and as property codes "batteryPower" and
     * "wifiSignal".
     */
    @Override
    public void initDevBasicInfo() {
        if (mPresenter == null) {
            return;
        }
        if (doorLockType == 1) {
            binding.tvTempPsd.setVisibility(View.GONE);
        } else if (doorLockType == 2 && mPresenter.getDeviceResp() != null) {
            boolean isSupportTempPwd = LocalDataManager.getInstance().supportTempPwd(mPresenter.getDeviceResp().getParentPid());
            binding.tvTempPsd.setVisibility(isSupportTempPwd ? View.VISIBLE : View.GONE);
        }
        List<String> fieldList = new ArrayList<>();
        fieldList.add(ShadowConfigEnum.StateEnum.BATTERY_LEVEL.getFieldName());
        fieldList.add(ShadowConfigEnum.StateEnum.WIFI_SIGNAL.getFieldName());
        mPresenter.getShadowConfig(fieldList);

        List<String> propCodeList = new ArrayList<>();
        propCodeList.add("batteryPower");
        propCodeList.add("wifiSignal");
        mPresenter.getDevPropStatus(propCodeList);
    }

    /**
     * Hidden for good when the stored per-device version matches the running app. Otherwise both
     * lists are cleared together to keep them aligned, and each service adds a banner only in
     * state 2 or 3. Example: video state 2 and call state 3 give two banners, cloud video then
     * cloud call. Video 1 and call 0 add none, and the banner is hidden.
     */
    public void initCloudAdvLayout() {
        if (mPresenter == null) {
            return;
        }
        if (JLinkSPUtil.getInt("cloud_ads_is_show_app_version" + mPresenter.getDevId(), 0) == AppUtils.getAppVersionCode()) {
            binding.rlAdView.setVisibility(View.GONE);
            return;
        }
        if (adverList != null) {
            adverList.clear();
        }
        if (adverTypeList != null) {
            adverTypeList.clear();
        }
        if (mPresenter.getCloudVideoState() != 0) {
            if (mPresenter.getCloudVideoState() == 2) {
                adverList.add(ResourceUtils.getDrawable(R.mipmap.ic_adv_cloud_video_expire));
                adverTypeList.add("xmc.css.vid.support");
            } else if (mPresenter.getCloudVideoState() == 3) {
                adverList.add(ResourceUtils.getDrawable(R.mipmap.ic_adv_cloud_video_open));
                adverTypeList.add("xmc.css.vid.support");
            }
        }
        if (mPresenter.getCloudCallState() != 0) {
            if (mPresenter.getCloudCallState() == 2) {
                adverList.add(ResourceUtils.getDrawable(R.mipmap.ic_adv_cloud_call_expire));
                adverTypeList.add("xmc.voes.support");
            } else if (mPresenter.getCloudCallState() == 3) {
                adverList.add(ResourceUtils.getDrawable(R.mipmap.ic_adv_cloud_call_open));
                adverTypeList.add("xmc.voes.support");
            }
        }
        if (!adverList.isEmpty()) {
            binding.rlAdView.setVisibility(View.VISIBLE);
            binding.xbAdView.loadImageDrawable(adverList);
            binding.xbAdView.startAutoPlay();
        } else {
            binding.rlAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the cloud badges from scratch each time. Each service with a non-zero state adds
     * one icon, with images for states 1, 2 and 3. Another non-zero state adds an icon with no
     * image. The click listener opening the cloud menu is set only when at least one badge was
     * added.
     */
    public void initCloudView() {
        if (mPresenter == null) {
            return;
        }
        LinearLayout cloudStateLayout = binding.includeCloudState.getRoot();
        cloudStateLayout.removeAllViews();
        if (mPresenter.getCloudVideoState() != 0) {
            ImageView cloudVideoView = new ImageView(getContext());
            cloudVideoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            cloudVideoView.setPadding(10, 0, 10, 0);
            if (mPresenter.getCloudVideoState() == 2) {
                cloudVideoView.setImageResource(R.mipmap.ic_single_fragment_cloud_expired);
            } else if (mPresenter.getCloudVideoState() == 3) {
                cloudVideoView.setImageResource(R.mipmap.ic_single_fragment_cloud_unopen);
            } else if (mPresenter.getCloudVideoState() == 1) {
                cloudVideoView.setImageResource(R.mipmap.ic_single_fragment_cloud_open);
            }
            cloudStateLayout.addView(cloudVideoView);
        }
        if (mPresenter.getCloudCallState() != 0) {
            ImageView cloudCallView = new ImageView(getContext());
            cloudCallView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            cloudCallView.setPadding(5, 0, 5, 0);
            if (mPresenter.getCloudCallState() == 2) {
                cloudCallView.setImageResource(R.mipmap.ic_single_fragment_tel_expired);
            } else if (mPresenter.getCloudCallState() == 3) {
                cloudCallView.setImageResource(R.mipmap.ic_single_fragment_tel_unopen);
            } else if (mPresenter.getCloudCallState() == 1) {
                cloudCallView.setImageResource(R.mipmap.ic_single_fragment_tel_open);
            }
            cloudStateLayout.addView(cloudCallView);
        }
        if (cloudStateLayout.getChildCount() != 0) {
            cloudStateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCloudMenu();
                }
            });
        }
    }

    /**
     * Loads each banner's picture URL. The first item's rotation duration, in seconds, sets the
     * interval for all. Example: 5 gives 5000 ms, and 0 or less keeps the banner's own interval.
     * These pictures have no matching types in adverTypeList.
     */
    @Override
    public void onGetAdverResult(List<BannerInfoBean> bannerInfoBeanList) {
        this.advertResourcePos = bannerInfoBeanList;
        if (advertResourcePos == null || advertResourcePos.isEmpty()) {
            return;
        }
        List<String> pics = new ArrayList<>();
        for (BannerInfoBean bannerInfoBean : advertResourcePos) {
            pics.add(bannerInfoBean.getPicUrl());
        }
        binding.xbAdView.loadImage(pics);
        int duration = advertResourcePos.get(0).getRotationDuration();
        if (duration > 0) {
            binding.xbAdView.setInterval(duration * 1000);
        }
    }

    /**
     * Set only after the cover has been sized with a non-zero height. isCheckDefending is true
     * while the device-credential screen is open, and onResume uses it to show loading again.
     */
    private boolean isCoverPorLayoutChanged = false;
    public boolean isCheckDefending = false;

    /**
     * Registers a one-off global layout listener that sets the cover width to 0.6 of its measured
     * height. Example: height 500 gives width 300. With a hidden parent or a 0 height it still
     * removes itself but leaves the flag false, so a later call can try again. getParentFragment()
     * is used without a null check.
     */
    @Override
    public void changeCoverPorLayout() {

        binding.ivCoverPor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!SingleDoorLockHomeFragment.this.getParentFragment().isHidden()) {
                    int height = binding.ivCoverPor.getHeight();
                    if (height != 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivCoverPor.getLayoutParams();
                        layoutParams.width = (int) (height * 0.6);
                        binding.ivCoverPor.setLayoutParams(layoutParams);
                        isCoverPorLayoutChanged = true;
                        LogUtils.debugInfo("TEST", "layoutParams.width:" + layoutParams.width + "," + "layoutParams.height:" + height);
                        // After sizing, the default image is loaded with a corner radius of 14.
                        GlideUtil.loadCorner(binding.ivCoverPor, R.mipmap.bg_doorlock_home_default, 14);
                    }
                }
                binding.ivCoverPor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Repaints the border, status icon, unlock button background and shadow for states 0, 1, 2, 4,
     * 5, 6 and 7. Only state 0 shows the shadow. Any other value leaves the views as they were.
     */
    @Override
    public void changeCoverPictureColor(int typeState) {
        switch (typeState) {
            case 0:
                binding.ivCoverPorSlide.setBackground(ResourceUtils.getDrawable(R.drawable.bg_offline_theme_r_eight));
                binding.ivStateIcon.setImageResource(R.mipmap.ic_doorlock_home_offline);
                binding.tvManualUnlock.setBackground(getResources().getDrawable(R.drawable.bg_unable_click_r_20));
                binding.ivCoverShadow.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 7:
                binding.ivCoverPorSlide.setBackground(ResourceUtils.getDrawable(R.drawable.bg_sleep_theme_r_eight));
                binding.ivStateIcon.setImageResource(R.mipmap.ic_doorlock_home_online);
                binding.tvManualUnlock.setBackground(getResources().getDrawable(R.drawable.bg_green_r_20));
                binding.ivCoverShadow.setVisibility(View.GONE);
                break;
            case 5:
                binding.ivCoverPorSlide.setBackground(ResourceUtils.getDrawable(R.drawable.bg_deep_sleep_theme_r_eight));
                binding.ivStateIcon.setImageResource(R.mipmap.ic_doorlock_home_deep_sleep);
                binding.tvManualUnlock.setBackground(getResources().getDrawable(R.drawable.bg_unable_click_r_20));
                binding.ivCoverShadow.setVisibility(View.GONE);
                break;
            case 1:
            case 4:
                binding.ivCoverPorSlide.setBackground(ResourceUtils.getDrawable(R.drawable.bg_online_theme_r_eight));
                binding.ivStateIcon.setImageResource(R.mipmap.ic_doorlock_home_online);
                binding.tvManualUnlock.setBackground(getResources().getDrawable(R.drawable.bg_green_r_20));
                binding.ivCoverShadow.setVisibility(View.GONE);
                break;


            case 6:
                binding.ivCoverPorSlide.setBackground(ResourceUtils.getDrawable(R.drawable.bg_prepare_sleep_theme_r_eight));
                binding.ivStateIcon.setImageResource(R.mipmap.ic_doorlock_home_prepare_sleep);
                binding.tvManualUnlock.setBackground(getResources().getDrawable(R.drawable.bg_unable_click_r_20));
                binding.ivCoverShadow.setVisibility(View.GONE);
                break;


        }


    }

    /**
     * Hides the loading dialog that dealWithIdrDev showed, then opens the temporary-password
     * screen.
     */
    @Override
    public void goToTempPwd() {
        hideLoading();
        startActivity(new Intent(getContext(), TempPwdActivity.class));
    }

    /**
     * Makes the low-power toast show at most once per fragment instance.
     */
    private boolean isAlreadyShowLowPowerTips = false;

    /**
     * The no-argument Handler uses the Looper of the thread that creates the fragment. Only the
     * unlock timeout is posted to it.
     */
    private final android.os.Handler handler = new android.os.Handler();
    /**
     * Ends an unlock wait with no answer. It does the same cleanup as a failure but shows no
     * toast, and also sends the device to sleep.
     */
    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isWaitingUnlocking = false;
            hideLoading();
            if (mPresenter != null) {
                IDRManager.sleepNow(mContext, mPresenter.getDevId());
            }
            if (alarmMessageDoorAdapter.getCountDownAlarmId() != null) {
                LocalDataManager.getInstance().removeAlarmDoorCountDown(alarmMessageDoorAdapter.getCountDownAlarmId());
                alarmMessageDoorAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Routes each service key, compared without case. Cloud video goes to playback when open and
     * not expired, otherwise to its web page. Cloud call sends isExpired 0 only when open and not
     * expired. Example: open and expired gives 1. The cellular and two pms keys open their web
     * pages.
     */
    @Override
    public void showCloudMenu() {
        if (mPresenter != null) {
            DevCloudServerMenuDialog devCloudServerMenuDialog = new DevCloudServerMenuDialog(mContext, mPresenter.getDevId());


            devCloudServerMenuDialog.setDevCloudServerMenuListener(new DevCloudServerMenuListener() {
                @Override
                public void onClickCloudServer(String devId, String jsonKey, boolean openState, boolean isExpired) {
                    if (mPresenter != null) {
                        if (StringUtils.contrastIgnoreCase(jsonKey, "xmc.css.vid.support")) {
                            if (openState && !isExpired) {
                                turnToCloudPlayBack(mPresenter.getDeviceResp());
                            } else {
                                turnToCloudWeb(mPresenter.getDeviceResp(), "xmc.css");
                            }
                        } else if (StringUtils.contrastIgnoreCase(jsonKey, "net.cellular.support")) {
                            turnToCloudWeb(mPresenter.getDeviceResp(), "net.cellular");
                        } else if (StringUtils.contrastIgnoreCase(jsonKey, "xmc.voes.support")) {
                            turnToCloudWeb(mPresenter.getDeviceResp(), "xmc.voes", openState && !isExpired ? 0 : 1);
                        } else if (StringUtils.contrastIgnoreCase(jsonKey, "pms.voes.support")) {
                            turnToCloudWeb(mPresenter.getDeviceResp(), "pms.voes");
                        } else if (StringUtils.contrastIgnoreCase(jsonKey, "pms.sms.support")) {
                            turnToCloudWeb(mPresenter.getDeviceResp(), "pms.sms");
                        }

                    }
                }
            });

            new XPopup.Builder(getContext())
                    .popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(devCloudServerMenuDialog)
                    .show();
        }
    }

    /**
     * Reloads the same data as onResume, then asks the server for this device's state through the
     * shared listener.
     */
    @Override
    public void refreshData() {
        initShowDataRefresh();
        if (mPresenter != null) {
            createIDRSleepDevStateListener();
            XMAccountManager.getInstance().updateDevStateFromServer(idrSleepDevStateListener, mPresenter.getDevId());
        }
    }

    /**
     * Creates the shared listener once. Later calls return early, so every server refresh reports
     * to the same instance.
     */
    public void createIDRSleepDevStateListener() {
        if (idrSleepDevStateListener != null) {
            return;
        }
        idrSleepDevStateListener = new OnDevStateListener() {
            @Override
            public void onUpdateDevState(String devId) {
                // Acts only for this device. It maps the cached state to an IDR state (4 or 1 to
                // 10000; 2, 7, 0 or 3 to 10003; 5 to 10005; 6 to 10004) and repaints even when
                // there is no IDR list presenter. Its mapping covers 1, 0 and 3, which
                // onDevSleepState does not map.
                if (mPresenter == null || !StringUtils.contrastIgnoreCase(devId, mPresenter.getDevId())) {
                    return;
                }
                XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(devId);
                if (xmDevInfo == null) {
                    return;
                }
                int devState = xmDevInfo.getDevState();
                IDRDevListPresenter idrDevListPresenter = mPresenter.getIdrDevListPresenter();
                if (idrDevListPresenter != null) {
                    if (devState == 4 || devState == 1) {
                        idrDevListPresenter.setIDRState(devId, 10000);
                    } else if (devState == 2 || devState == 7 || devState == 0 || devState == 3) {
                        idrDevListPresenter.setIDRState(devId, 10003);
                    } else if (devState == 5) {
                        idrDevListPresenter.setIDRState(devId, 10005);
                    } else if (devState == 6) {
                        idrDevListPresenter.setIDRState(devId, 10004);
                    }
                }
                changeCoverPictureColor(devState);
            }

            @Override
            public void onUpdateCompleted() {

            }
        };
    }

    /**
     * KeyguardManager returns no intent when the phone has no secure lock screen. Then, or before
     * the launcher exists, a plain confirmation dialog is shown instead. isCheckDefending is set
     * before the launch so onResume shows loading when the user comes back.
     */
    public void showPrivacyDefendCheck() {
        KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        Intent authIntent = km.createConfirmDeviceCredentialIntent(null, null);
        if (authIntent != null && launcher != null) {
            isCheckDefending = true;
            launcher.launch(authIntent);
        } else {
            new DialogUtil(getActivity(), getString(R.string.common_dialog_title), getString(R.string.player_doorlock_onekey_unlock), false, false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    dealWithIdrDev(SEND_REMOTE_UNLOCK);
                }
            }).show();
        }
    }

    private ActivityResultLauncher launcher;

    /**
     * A RESULT_OK credential check goes on to unlock, and any other result only ends the check.
     * isCheckDefending is cleared in both cases.
     */
    public void initLauncher() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                LogUtils.debugInfo("test_pin", "result:" + result.getResultCode());
                if (result.getResultCode() == Activity.RESULT_OK) {
                    dealWithIdrDev(SEND_REMOTE_UNLOCK);
                }
                isCheckDefending = false;
            }
        });
    }

    /**
     * Loading and isWaitingUnlocking are set before the command goes out. Failure callbacks run
     * cleanup only while mContext exists, and success callbacks only while attached. A result
     * other than 100 counts as a failure, shows a long toast and cleans up the same way.
     */
    @Override
    public void remoteUnlock() {

        if (mPresenter != null) {
            showLoading();
            isWaitingUnlocking = true;

            DoorLockRepository.getInstance().remoteOneKeyUnlock(mPresenter.getDevId(), new IDRCallback<Integer>() {
                @Override
                public void onFailed(Message msg, MsgContent msgContent, String errMsg) {
                    if (mContext != null) {
                        isWaitingUnlocking = false;
                        hideLoading();
                        handler.removeCallbacks(timeOutRunnable);
                        ToastUtils.showShort(mContext, R.string.player_unlock_failed);
                        if (mPresenter != null) {
                            IDRManager.sleepNow(mContext, mPresenter.getDevId());
                        }
                        if (alarmMessageDoorAdapter.getCountDownAlarmId() != null) {
                            LocalDataManager.getInstance().removeAlarmDoorCountDown(alarmMessageDoorAdapter.getCountDownAlarmId());
                            alarmMessageDoorAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onSuccess(Integer result) {
                    if (getActivity() != null) {
                        if (result != 100) {
                            handler.removeCallbacks(timeOutRunnable);
                            ToastUtils.showLong(mContext, getString(R.string.player_unlock_failed));
                            isWaitingUnlocking = false;
                            hideLoading();
                            if (mPresenter != null) {
                                IDRManager.sleepNow(mContext, mPresenter.getDevId());
                            }


                            if (alarmMessageDoorAdapter.getCountDownAlarmId() != null) {
                                LocalDataManager.getInstance().removeAlarmDoorCountDown(alarmMessageDoorAdapter.getCountDownAlarmId());
                                alarmMessageDoorAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The timeout is posted only for an accepted command, so timeOutRunnable
                            // runs 12 s later (12 * 1000 = 12000 ms) unless a result ends the wait
                            // first. It clears the flag, hides loading, sends the device to sleep
                            // and drops the countdown.
                            handler.postDelayed(timeOutRunnable, 12 * 1000);
                        }
                    }
                }
            });

        }
    }


    /**
     * True from sending a remote unlock until a result event, a failure or the timeout. onResume
     * shows loading while it is set.
     */
    private boolean isWaitingUnlocking = false;


    /**
     * Records the operation for onLoginResult. GO_MONITOR opens the monitor page directly without
     * a login. GO_SETTINGS wakes the device with command "1" and true. Any other operation logs in
     * through the presenter, and the outcome comes back through onLoginResult.
     */
    public void loginDevWithOperation(int type) {
        if (mPresenter != null) {
            this.currentChooseOperation = type;
            if (type == GO_MONITOR) {
                goToMonitorPage(false);
            } else if (type == GO_SETTINGS) {
                LogUtils.debugInfo("test_pin", "唤醒设备并发起命令");
                mPresenter.wakeUpDevWithCmd("1", true);
            } else {
                LogUtils.debugInfo("test_pin", "登录设备");
                mPresenter.loginDev();
            }
        }
    }

    /**
     * For type 1 it sets the device's admin token, when present, as the local encryption token,
     * then opens the peephole settings with the IDR manager's last storage status. Type 2 routes
     * to the new door-lock settings with this fragment's devId field and isNeedLogout true.
     * getDeviceResp() is used without a null check.
     */
    public void goToMonitorSettings() {
        if (mPresenter != null) {
            hideLoading();
            GroupDeviceListResp groupDeviceListResp = mPresenter.getDeviceResp();
            if (doorLockType == 1) {
                if (groupDeviceListResp.getAdminToken() != null) {
                    FunSDK.DevSetLocalEncToken(groupDeviceListResp.getDeviceNo(), groupDeviceListResp.getAdminToken());
                }
                PeepholeMainSetActivity.actionStart(getContext(), idrManager.getLastStorageStatus(), true);
            } else if (doorLockType == 2) {
                ARouter.getInstance().build("/new_door_lock/settings/index").withString("devId", devId).withBoolean("isNeedLogout", true).navigation();

            }
        }

    }

    /**
     * Makes the device current on channel 0 in DataCenter and LocalDataManager. Type 1 passes
     * one-element arrays of id and type. Type 2 routes through ARouter with the group bundle and
     * the three alarm fields.
     */
    public void goToMonitorPage(boolean needShowBottomUnlock) {
        if (mPresenter != null) {
            hideLoading();
            DataCenter.getInstance().setCurDevId(mPresenter.getDevId());
            DataCenter.getInstance().setCurChnId(0);
            LocalDataManager.getInstance().setCurrentDevId(mPresenter.getDevId());
            if (doorLockType == 1) {
                XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(mPresenter.getDevId());
                Intent intent = new Intent(getContext(), DoorLockMonitorPortraitActivity.class);
                intent.putExtra("devIds", new String[]{mPresenter.getDevId()});
                intent.putExtra("devTypes", new int[]{xmDevInfo.getDevType()});
                intent.putExtra("needShowBottomUnlock", needShowBottomUnlock);
                intent.putExtra("alarmId", currentJumpToMonitorAlarmId);
                startActivity(intent);
            } else if (doorLockType == 2) {

                // When not opened from an alarm row and the adapter has a countdown alarm, that
                // alarm's id, and if known its time and picture, replace the stored fields.
                // Otherwise they keep what the last click or countdown stored.
                if (!needShowBottomUnlock && alarmMessageDoorAdapter.getCountDownAlarmId() != null) {

                    currentJumpToMonitorAlarmId = alarmMessageDoorAdapter.getCountDownAlarmId();
                    AlarmInfo alarmInfo = alarmMessageDoorAdapter.getCountDownAlarmInfo();
                    if (alarmInfo != null) {
                        currentJumpToMonitorAlarmTime = alarmInfo.getStartTime();
                        currentJumpToMonitorAlarmPic = alarmInfo.getPic();
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putString("devId", mPresenter.getDevId());
                bundle.putSerializable("group", userGroupResp);
                ARouter.getInstance().build("/monitorPortrait/index")
                        .with(bundle).withBoolean("espreusb", true)
                        .withBoolean("needShowBottomUnlock", needShowBottomUnlock)
                        .withString("alarmId", currentJumpToMonitorAlarmId)
                        .withString("alarmPic", currentJumpToMonitorAlarmPic)
                        .withString("alarmTime", currentJumpToMonitorAlarmTime)
                        .navigation();
            }
        }

    }


    /**
     * Checks the device state, then wakes or logs in before the action. Without an IDR list
     * presenter nothing happens. Cached states 0 and 5 stop with a toast. Loading is shown, then
     * the IDR state picks the path, and the next screen or the failure branches hide loading
     * again.
     */
    public void dealWithIdrDev(int loginOperation) {
        if (mPresenter != null) {
            IDRDevListPresenter idrDevListPresenter = mPresenter.getIdrDevListPresenter();
            if (idrDevListPresenter == null) {
                return;
            }
            XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(mPresenter.getDevId());
            if (xmDevInfo != null && xmDevInfo.getDevState() == 0) {
                ToastUtils.showShort(mContext, R.string.sdk_device_notexist);
                return;
            } else if (xmDevInfo != null && xmDevInfo.getDevState() == 5) {
                ToastUtils.showShort(mContext, R.string.device_sleep_deapth_cannt_wake_up);
                return;
            }
            showLoading();

            int idrState = idrDevListPresenter.getIDRState(mPresenter.getDevId());

            switch (idrState) {

                // 10005 is not woken; loading is hidden and the deep-sleep toast shown.
                case 10005:
                    hideLoading();
                    LogUtils.debugInfo("test_pin", "深度休眠");
                    ToastUtils.showShort(getContext(), R.string.device_sleep_deapth_cannt_wake_up);
                    break;
                // 10002 goes straight to the login or wake for the chosen operation.
                case 10002:
                    LogUtils.debugInfo("test_pin", "低功耗校验失败，需要唤醒");
                    loginDevWithOperation(loginOperation);
                    break;
                // For 10003, devices IDRManager reports as not awake are checked with the server
                // first, using this fragment's devId field. An Integer state of 0, 1 or 2 goes on
                // to login; anything else, failures and errors show the deep-sleep toast. Devices
                // not in that set log in at once.
                case 10003:
                    if (IDRManager.isUnWakeUp(mPresenter.getDevId())) {
                        idrDevListPresenter.getDevStateFromServer(devId, new IDRManagerCallBack() {
                            @Override
                            public void onFail(int requestCode) {
                                hideLoading();
                                LogUtils.debugInfo("test_pin", "深度休眠");
                                ToastUtils.showShort(getContext(), R.string.device_sleep_deapth_cannt_wake_up);

                            }

                            @Override
                            public void onError(Message msgContent, MsgContent msg) {
                                hideLoading();
                                LogUtils.debugInfo("test_pin", "深度休眠");
                                ToastUtils.showShort(getContext(), R.string.device_sleep_deapth_cannt_wake_up);
                            }

                            @Override
                            public void onSuccess(Object data) {
                                hideLoading();

                                if (data instanceof Integer) {
                                    int dvrState = (int) data;
                                    if (dvrState == 1 || dvrState == 2 || dvrState == 0) {
                                        loginDevWithOperation(loginOperation);
                                    } else {
                                        LogUtils.debugInfo("test_pin", "深度休眠");
                                        ToastUtils.showShort(getContext(), R.string.device_sleep_deapth_cannt_wake_up);
                                    }
                                } else {
                                    LogUtils.debugInfo("test_pin", "深度休眠");
                                    ToastUtils.showShort(getContext(), R.string.device_sleep_deapth_cannt_wake_up);
                                }


                            }

                            @Override
                            public void onStartWakeUp() {

                            }
                        });
                    } else {
                        hideLoading();
                        loginDevWithOperation(loginOperation);
                    }
                    break;
                // 10004 refuses the action with a try-later toast. It then posts code 2097156 with
                // this device and isShare false, which onEventBusDevStateNeedRefresh uses to
                // repaint the cover.
                case 10004:
                    hideLoading();
                    LogUtils.debugInfo("test_pin", "准备休眠中");
                    ToastUtils.showShort(getContext(), R.string.device_wake_up_later);
                    Bundle bundle = new Bundle();
                    bundle.putString("devId", mPresenter.getDevId());
                    bundle.putBoolean("isShare", false);
                    EventBus.getDefault().post(new MessageWrap(2097156, bundle));
                    break;

                // Any other IDR state, including 10000, logs in directly.
                default:
                    loginDevWithOperation(loginOperation);
                    break;
            }
        }


    }

    /**
     * A successful non-empty result replaces the stored map for that device, and an empty success
     * keeps the old one. The adapter is redrawn only when isSaveResult is true, so the onResume
     * query with false only fills the cache.
     */
    @Override
    public void onQueryAlarmMsgNickNameRes(boolean success, String devId, Map<String, NickNameArrayList> nickNameCacheMap, boolean isSaveResult) {
        if (success) {
            if ((nickNameCacheMap != null) && (nickNameCacheMap.size() > 0)) {
                //获取备注成功且有值
                nickNameMap.put(devId, nickNameCacheMap);
            }
            if (isSaveResult) {
                if (alarmMessageDoorAdapter != null) {
                    alarmMessageDoorAdapter.notifyDataSetChanged();
                }
            }
        } else {
            LogUtils.debugInfo("alarmmessage", "queryNickName error:  devId: " + devId);
        }
    }

    /**
     * Alarm nicknames as device id, then parent device id, then the list that finds a name by
     * alarm time.
     */
    private Map<String, Map<String, NickNameArrayList>> nickNameMap = new HashMap<>();

    /**
     * Returns "" when any argument is empty or either map level has no entry. Otherwise
     * fetchNickName looks up the name for the alarm time. cameraDeviceID is the outer key, so it
     * must match the device id stored by onQueryAlarmMsgNickNameRes.
     */
    @Override
    public String findNickName(String cameraDeviceID, String parentDeviceID, String alarmTime) {
        if (TextUtils.isEmpty(cameraDeviceID) || TextUtils.isEmpty(parentDeviceID) || TextUtils.isEmpty(alarmTime)) {
            return "";
        }

        Map<String, NickNameArrayList> nickNameArrayListMap = nickNameMap.get(cameraDeviceID);
        if (nickNameArrayListMap == null) {
            return "";
        }


        NickNameArrayList nickNameArrayList = nickNameArrayListMap.get(parentDeviceID);
        if (nickNameArrayList == null) {
            return "";
        }

        return nickNameArrayList.fetchNickName(alarmTime);

    }
}
