/*
 * Lets the user pick a room for a device being added, moves the device into that room through the
 * presenter, then opens the next setup screen. start() packs the extras that initView() reads
 * back. Each onResume() starts a two-stage room query, and the two results fill the list and
 * preselect a room. The next-step button writes the chosen room into deviceInfo and calls
 * moveDevToHome(). The moveDeviceToRoom() and onGetRecordSetResult() callbacks then choose where
 * to go. roomListAdapter.chooseIndex is the selection state shared by the click handler, the row
 * callback and the query callback.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.constant.AppConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.GroupRoomResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.device.idr.IDRManager;
import com.utils.LogUtils;
import com.utils.XUtils;
import com.xm.module_home.di.adapter.CommonViewPagerAdapter;
import com.xm.module_home.di.adapter.RoomListAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityDevicePwdResetLayoutBinding;

public class DevChooseRoomActivity extends BaseActivity<ActivityDevicePwdResetLayoutBinding, HomePresenter>
        implements HomeContract.View, RoomListAdapter.RoomListListener {

    /**
     * Pages handed to the view pager; initView adds only one, the room list page.
     */
    private List<View> waysList = new ArrayList<>();
    private RoomListAdapter roomListAdapter;
    private RecyclerView ryRoomList;

    private GroupDeviceListResp deviceInfo;
    private boolean isBLE;
    private UserGroupResp userGroupResp;

    private boolean isScanOrLan;//是否属于扫一扫或者局域网发现的设备
    /**
     * Read from the intent, defaulting to -1 when absent, and forwarded unchanged to moveDevToHome
     * and to the next activities.
     */
    private int addDeviceMode;

    /**
     * The extra keys here must match the ones read in initView; deviceInfo and userGroupResp
     * travel as Serializable, so they arrive as copies.
     */
    public static void start(Context context, GroupDeviceListResp deviceListResp, UserGroupResp userGroupResp,boolean isBLE,boolean isScanOrLan, int addDeviceMode) {
        Intent starter = new Intent(context, DevChooseRoomActivity.class);
        starter.putExtra("deviceInfo", deviceListResp);
        starter.putExtra("userGroupResp", userGroupResp);
        starter.putExtra("isBLE", isBLE);
        starter.putExtra("isScanOrLan",isScanOrLan);
        starter.putExtra("addDeviceMode", addDeviceMode);
        context.startActivity(starter);
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_location);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initView() {
        deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("deviceInfo");
        userGroupResp = (UserGroupResp) getIntent().getSerializableExtra("userGroupResp");
        isBLE = getIntent().getBooleanExtra("isBLE", false);
        isScanOrLan = getIntent().getBooleanExtra("isScanOrLan", false);
        addDeviceMode = getIntent().getIntExtra("addDeviceMode",-1);

        if (deviceInfo == null) {
            ToastUtils.showShort(getApplicationContext(), getString(R.string.device_add_get_info_failed));
            finish();
        }
        // Inflated without a parent and wrapped as the pager's only page, so the RecyclerView is
        // looked up inside this view rather than through the activity binding.
        View itemView3 = LayoutInflater.from(this).inflate(R.layout.layout_device_pwd_reset_ways_item_3, null, false);

        roomListAdapter = new RoomListAdapter();
        ryRoomList = itemView3.findViewById(R.id.ry_room_list);
        ryRoomList.setAdapter(roomListAdapter);
        roomListAdapter.setListListener(this);

        waysList.add(itemView3);
        binding.vpWays.setAdapter(new CommonViewPagerAdapter(waysList));

        binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps, so only one move request is sent per quick burst of
                // clicks.
                if (XUtils.isFastDoubleClick()) return;
                showLoading();
                if (!roomListAdapter.getData().isEmpty()) {
                    // Math.max(0, chooseIndex) falls back to the first room when nothing is
                    // selected: a chooseIndex of -1 becomes 0.
                    deviceInfo.setRoomId(roomListAdapter.getData().get(Math.max(0,roomListAdapter.chooseIndex)).getId());
                    deviceInfo.setRoomName(roomListAdapter.getData().get(Math.max(0,roomListAdapter.chooseIndex)).getRoomName());
                    // The room id and name are written into deviceInfo first, because
                    // moveDeviceToRoom later reads the room name back from this same object.
                    mPresenter.moveDevToHome(deviceInfo,addDeviceMode);
                }
            }
        });
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void error(String msg) {
        hideLoading();
        ToastUtils.showShort(getApplicationContext(), msg);
        // Closes every activity except the home screen, which is looked up by class name through
        // reflection, then closes this one.
        ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * Row tap from the adapter: it stores the new index and redraws both the new row and the
     * previously chosen one. A previous index of -1 means nothing was chosen, so only the new row
     * is refreshed.
     */
    @Override
    public void onClick(int index) {
        int lastIndex = roomListAdapter.chooseIndex;
        roomListAdapter.chooseIndex = index;
        roomListAdapter.notifyItemChanged(index);
        if (lastIndex != -1) {
            roomListAdapter.notifyItemChanged(lastIndex);
        }
    }

    @Override
    public void moveDeviceToRoom(boolean result, String roomId) {
        if (result) {
            ToastUtils.showShort(getApplicationContext(), getString(R.string.device_add_room_success));
            Bundle bundle = new Bundle();
            bundle.putString("roomId",roomId);
            bundle.putString("roomName",deviceInfo.getRoomName());
            // On success it posts roomId and the room name in a Bundle under request code 5242881
            // so subscribers can react.
            EventBus.getDefault().post(new MessageWrap(5242881,bundle));
        } else {
            ToastUtils.showShort(getApplicationContext(), getString(R.string.device_add_room_failed));
        }

        // The routing below runs whether or not the move succeeded. Scan/LAN devices and BLE door
        // locks skip further setup and return straight to the home screen.
        if(isScanOrLan || LocalDataManager.getInstance().isBleDoorlock(deviceInfo)){
            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
            return;
        }

        // An IoT device without SD card support goes straight to push linking. An IoT device with
        // SD card support, or any non-IoT device, first fetches storage config, and the answer
        // arrives in onGetRecordSetResult.
        if(LocalDataManager.getInstance().isIOTDevByPid(deviceInfo.getPid())){
            boolean isSDCardDev = LocalDataManager.getInstance().supportSDCard(deviceInfo.getPid());
            if(isSDCardDev){
                showLoading();
                mPresenter.getConfigStorageInfo(deviceInfo.getDeviceNo());
            }else {
                DevLinkPushActivity.start(this,deviceInfo,addDeviceMode);
            }
        }else {
            showLoading();
            mPresenter.getConfigStorageInfo(deviceInfo.getDeviceNo());
        }
    }

    /**
     * Two-stage load: the first call, started from onResume with the device pid, replaces the list
     * and asks again by the device's group id with a null pid. The second call appends its rooms,
     * hides the loading dialog and preselects a room.
     */
    @Override
    public void queryRoomByGroupId(List<GroupRoomResp> rooms, boolean isFirst) {
        if (isFirst) {
            roomListAdapter.setList(rooms);
            mPresenter.queryRoomByGroupId(deviceInfo.getUserGroupId(), null, false);
        } else {
            roomListAdapter.addData(rooms);
            hideLoading();
            // A non-empty AppConstant.RoomId selects the room with that id and redraws the old
            // selection too. If no id matches, the selection stays unchanged.
            if (!StringUtils.isStringNULL(AppConstant.RoomId)) {
                List<GroupRoomResp> datas = roomListAdapter.getData();
                for (int i = 0; i < datas.size(); i++) {
                    if (StringUtils.contrast(AppConstant.RoomId,datas.get(i).getId())) {
                        if (roomListAdapter.chooseIndex != -1) {
                            int preIndex = roomListAdapter.chooseIndex;
                            roomListAdapter.chooseIndex = i;
                            roomListAdapter.notifyItemChanged(i);
                            roomListAdapter.notifyItemChanged(preIndex);
                        } else {
                            roomListAdapter.chooseIndex = i;
                            roomListAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            } else {
                //默认为推荐
                List<GroupRoomResp> datas = roomListAdapter.getData();
                // Otherwise it takes the first recommended room. For example, with rooms [A,
                // B(recommended), C] and chooseIndex -1, chooseIndex becomes 1.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isRecommend()) {
                        roomListAdapter.chooseIndex = i;
                        roomListAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                // If nothing was recommended and nothing was chosen before, the first row is
                // selected.
                if(roomListAdapter.chooseIndex == -1){
                    roomListAdapter.chooseIndex = 0;
                    roomListAdapter.notifyItemChanged(0);
                }
            }
            LogUtils.debugInfo("zzw",   "DevChooseRoomActivity:roomId=" + AppConstant.RoomId+ ", chooseIndex=" + roomListAdapter.chooseIndex);
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this,message);
    }

    /**
     * Takes a low-power device out of the sleep queue while this page is visible, but only if
     * local data knows the device. It pairs with onPause.
     */
    @Override
    protected void onStart() {
        // 页面可见时将低功耗设备移出休眠队列
        if (LocalDataManager.getInstance().getDevInfo(deviceInfo.getDeviceNo()) != null
                && LocalDataManager.getInstance().isLowPowerDev(deviceInfo.getDeviceNo())) {
            IDRManager.removeFromSleepQueue(this, deviceInfo.getDeviceNo());
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the room list. The
        // loading dialog is hidden only in the second-stage query callback.
        showLoading();
        if (mPresenter != null && deviceInfo != null) {
            mPresenter.queryRoomByGroupId(userGroupResp.getId(), deviceInfo.getPid(), true);
        }
    }

    /**
     * Puts the low-power device back into the sleep queue when the page leaves the foreground,
     * matching the removal in onStart.
     */
    @Override
    public void onPause() {
        // 离开页面时将低功耗设备加入休眠队列
        if (LocalDataManager.getInstance().getDevInfo(deviceInfo.getDeviceNo()) != null
                && LocalDataManager.getInstance().isLowPowerDev(deviceInfo.getDeviceNo())) {
            IDRManager.addToSleepQueue(this, deviceInfo.getDeviceNo());
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEventBusDelDevByOther(MessageWrap messageWrap) {
        // Only request code 5242885 is handled. Events with other codes are ignored here without
        // reaching the base class.
        if(messageWrap.requestCode == 5242885){

            Bundle bundle = (Bundle) messageWrap.message;
            String devId = bundle.getString("devId");

            // A deletion of the very device being added is ignored, so this page stays open.
            // Deletions of other devices go to the base handling.
            if(StringUtils.contrastIgnoreCase(devId,deviceInfo.getDeviceNo())){
                return;
            }

            super.onEventBusDelDevByOther(messageWrap);
        }
    }

    @Override
    public void confirmToFinish() {
        // Asks for confirmation before leaving setup. Confirming returns to the home screen,
        // closing every other activity in between.
        DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.common_config_confirm_quit));
        dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                finish();
            }
        }).show();
    }

    @Override
    public void onGetRecordSetResult(boolean isSuccess,int channelNums) {
        hideLoading();
        // The second argument is logged under the label errorId, although the parameter is named
        // channelNums.
        LogUtils.debugInfo("zzw", "获取SD卡配置：isSuccess=" + isSuccess + ",errorId=" + channelNums);
        // If the storage config was read, recording setup opens next; otherwise push linking does.
        // Both receive the same deviceInfo and addDeviceMode.
        if(isSuccess){
            DevSetRecordActivity.start(this,deviceInfo,addDeviceMode);
        }else {
            DevLinkPushActivity.start(this,deviceInfo,addDeviceMode);
        }
    }
}
