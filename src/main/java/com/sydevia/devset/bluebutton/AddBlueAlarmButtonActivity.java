/*
 * Shows the wireless alarm buttons paired to the current device, lets the user add, rename or
 * delete them, and switches the device's alarm on or off. A view model does the device work: the
 * activity sends it queries and commands with the current device id and observes its LiveData
 * fields to fill the list, set the switch image and end the add search. After a rename or delete
 * succeeds, the list is queried again. The view model must be created before initData and
 * initListener run, because both call it.
 */
package com.sydevia.devset.bluebutton;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basic.G;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.dialog.PushPermissionGuideDialog;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.GetAllDevListBean;
import com.lib.sdk.bean.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.utils.LogUtils;
import com.xm.csee.R;
import com.sydevia.devset.bluebutton.adapter.BlueAlarmButtonAdapter;
import com.sydevia.devset.bluebutton.listener.BlueAlarmContract;
import com.sydevia.devset.bluebutton.viewmodel.AddBlueAlarmButtonViewModel;
import com.sydevia.widget.CornerPopupWindow;
import com.sydevia.widget.RadarSearchMiniView;

import java.util.ArrayList;
import java.util.List;

public class AddBlueAlarmButtonActivity extends BaseActivity implements BlueAlarmContract.BlueAlarmView, BlueAlarmButtonAdapter.OnBlueAdapterClickItemListener {
    private XTitleBar mTitle;
    private JLinkPushManager xmPushManager;
    private CornerPopupWindow popupWindow;
    private ListSelectItem lisAlarmSwitch;
    private BlueAlarmButtonAdapter mAdapter;
    private RecyclerView mRecycle;
    /**
     * Source for the positions passed to onItemClick; it is replaced by each list the view model
     * posts, so a posted null makes it null.
     */
    private List<GetAllDevListBean> mDevLisInfo = new ArrayList<>();
    private AddBlueAlarmButtonViewModel addBlueAlarmButtonViewModel;
    //缓冲页
    private RadarSearchMiniView radarSearchMiniView;
    private ImageView ivAdd;
    private PushPermissionGuideDialog pushPermissionGuideDialog;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_blue_alarm_button);
        // Created first because every later init step calls into it; this activity is passed for
        // both arguments.
        addBlueAlarmButtonViewModel = new AddBlueAlarmButtonViewModel(this, this);
        initView();
        initData();
        initListener();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Handles no SDK result messages here and returns 0.
        return 0;
    }

    @Override
    public void OnClicked(int nIndex) {

    }


    /**
     * The adapter is attached before the first query so the list observer always has an adapter to
     * fill; then both the button list and the switch state are requested for the current device.
     */
    private void initData() {
        mAdapter = new BlueAlarmButtonAdapter();
        mAdapter.setListener(this);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(mAdapter);
        //查列表
        addBlueAlarmButtonViewModel.getAllDevList(GetCurDevId());
        //查询状态
        addBlueAlarmButtonViewModel.getAlarmState(GetCurDevId());
        // No callbacks are overridden; the manager is only used by the switch handler to call
        // linkAlarm.
        xmPushManager = new JLinkPushManager(this, new JLinkPushManager.JLinkPushListener() {
        });
    }

    private void initListener() {
        mTitle.setLeftClick(() -> onBackPressed());

        // Hides the add icon and starts the radar animation, which keeps running until startAdd
        // posts one of the codes its observer handles.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivAdd.setVisibility(View.GONE);
                radarSearchMiniView.setVisibility(View.VISIBLE);
                radarSearchMiniView.setSearching(true);
                addBlueAlarmButtonViewModel.startAddDev(GetCurDevId());

            }
        });

        lisAlarmSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The push setup below runs only when the switch is currently off (right value 0)
                // and DataCenter reports alarm push permission for the device; in every other case
                // the click just toggles the switch.
                if((lisAlarmSwitch.getRightValue() == 0) && DataCenter.getInstance().hasPermissionAlarmPush(GetCurDevId())){

                    // 需要用户授予消息推送权限弹框逻辑
                    if(!ArmsUtils.isAllowedBackgroundPermission(AddBlueAlarmButtonActivity.this)){
                        // Without background permission, the guide dialog is shown and the click
                        // returns early; onDismiss then finishes turning the switch on, whether or
                        // not permission was granted in the meantime.
                        pushPermissionGuideDialog = new PushPermissionGuideDialog(AddBlueAlarmButtonActivity.this,
                                ArmsUtils.getMobileType(), true, true, getString(R.string.setting_one_key_call_permission_tip), new PushPermissionGuideDialog.Listener() {
                            @Override
                            public void onDismiss() {
                                // This per-device flag marks the first time the switch is turned
                                // on. Example: first enable reads false, so linkAlarm runs and the
                                // flag is stored as true; on a later enable it reads true and
                                // linking is skipped.
                                boolean isPushLinkNeedOpen = JLinkPushManager.isPushLinkNeedOpen(AddBlueAlarmButtonActivity.this,GetCurDevId(),true);

                                LogUtils.debugInfo(TAG, "devId=" + GetCurDevId() + ", isPushLinkNeedOpen=" + isPushLinkNeedOpen);
                                // 开关首次打开标记
                                if (!isPushLinkNeedOpen) {
                                    xmPushManager.linkAlarm(GetCurDevId(), G.ToString(DataCenter.getInstance().getDBDeviceInfo(GetCurDevId()).st_1_Devname),-1);
                                    JLinkPushManager.setPushLinkNeedOpen(AddBlueAlarmButtonActivity.this,GetCurDevId(),true);
                                    LogUtils.debugInfo(TAG, "devId=" + GetCurDevId() + ", setPushLinkNeedOpen=" + true);
                                }

                                lisAlarmSwitch.setRightImage(1);
                                addBlueAlarmButtonViewModel.setAlarmState(GetCurDevId() , true);
                            }
                        });

                        // Touching outside and the back key cannot close the dialog, so it is
                        // closed through the dialog itself, which leads to onDismiss.
                        new XPopup.Builder(AddBlueAlarmButtonActivity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(pushPermissionGuideDialog).show();

                        return ;
                    }

                    // 已授予消息推送权限时
                    boolean isPushLinkNeedOpen = JLinkPushManager.isPushLinkNeedOpen(AddBlueAlarmButtonActivity.this,GetCurDevId(),true);
                    LogUtils.debugInfo(TAG, "devId=" + GetCurDevId() + ", isPushLinkNeedOpen=" + isPushLinkNeedOpen);
                    // 开关首次打开标记
                    if (!isPushLinkNeedOpen) {
                        xmPushManager.linkAlarm(GetCurDevId(), G.ToString(DataCenter.getInstance().getDBDeviceInfo(GetCurDevId()).st_1_Devname),-1);
                        JLinkPushManager.setPushLinkNeedOpen(AddBlueAlarmButtonActivity.this,GetCurDevId(),true);
                        LogUtils.debugInfo(TAG, "devId=" + GetCurDevId() + ", setPushLinkNeedOpen=" + true);
                    }
                }
                // Flips the image between 0 and 1 and sends the new state. Example: value 0
                // becomes image 1, then setAlarmState(true). The alarmState observer later
                // overwrites the image with whatever the view model posts.
                lisAlarmSwitch.setRightImage(lisAlarmSwitch.getRightValue() == 1 ? 0 : 1);
                addBlueAlarmButtonViewModel.setAlarmState(GetCurDevId() , lisAlarmSwitch.getRightValue() == 1);
            }
        });

        //刷新列表
        addBlueAlarmButtonViewModel.getDevList.observe(this, new Observer<List<GetAllDevListBean>>() {
            @Override
            public void onChanged(@Nullable List<GetAllDevListBean> devLists) {
                hideLoadingDialog();
                // The divider under the switch is shown only for a non-empty list; null is treated
                // as empty.
                mDevLisInfo = devLists;
                mAdapter.setmDevLisInfo(mDevLisInfo);
                if (mDevLisInfo != null && mDevLisInfo.size() > 0){
                    findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.view_line).setVisibility(View.GONE);
                }
            }
        });
        //开关状态
        addBlueAlarmButtonViewModel.alarmState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                hideLoadingDialog();
                // Maps true to 1 and false to 0, the same encoding the click handler reads back
                // through getRightValue.
                lisAlarmSwitch.setRightImage( b ? 1 : 0);

            }
        });

        //修改名称
        addBlueAlarmButtonViewModel.renameSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                // The list is queried again after a rename so the adapter shows the names the view
                // model returns.
                hideLoadingDialog();
                //查列表
                addBlueAlarmButtonViewModel.getAllDevList(GetCurDevId());
            }
        });
        //删除设备
        addBlueAlarmButtonViewModel.deleteSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                hideLoadingDialog();
                //查列表
                addBlueAlarmButtonViewModel.getAllDevList(GetCurDevId());
            }
        });
        //启动配置
        addBlueAlarmButtonViewModel.startAdd.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                hideLoadingDialog();
                // Only 525, 108 and 524 stop the radar, hide it and bring back the add icon; 525
                // and 524 also show a toast. Any other code leaves the radar searching.
                if(integer == 525){
                    ToastUtils.showShort(AddBlueAlarmButtonActivity.this,R.string.preset_add_limit_reached);
                    radarSearchMiniView.setSearching(false);
                    radarSearchMiniView.setVisibility(View.GONE);
                    ivAdd.setVisibility(View.VISIBLE);
                }else if(integer == 108){
                    radarSearchMiniView.setSearching(false);
                    radarSearchMiniView.setVisibility(View.GONE);
                    ivAdd.setVisibility(View.VISIBLE);
                }else if (integer == 524){
                    ToastUtils.showShort(AddBlueAlarmButtonActivity.this,R.string.account_error_too_much_request);
                    radarSearchMiniView.setSearching(false);
                    radarSearchMiniView.setVisibility(View.GONE);
                    ivAdd.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void initView() {
        mTitle = findViewById(R.id.add_blue_alarm_button_title);
        lisAlarmSwitch = findViewById(R.id.lsi_alarm_switch);
        mRecycle = findViewById(R.id.blue_button_recycle);
        radarSearchMiniView = findViewById(R.id.rect_loading);
        ivAdd = findViewById(R.id.iv_add);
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
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the normal back handling, so leaving by the system back key or the title
        // arrow also stops any add search started from the add icon.
        addBlueAlarmButtonViewModel.stopAddDev(GetCurDevId());
    }

    @Override
    protected void onDestroy() {
        // The view model is released before the activity's own teardown.
        addBlueAlarmButtonViewModel.onDestroy();
        super.onDestroy();
    }

    //点击列表中数据, 更多调弹窗
    @Override
    public void onItemClick(View view, int pos) {
        // setPopupWindow binds all three items again with the tapped position each time, so the
        // one shared popup acts on the last row clicked.
        setPopupWindow(pos);
        popupWindow.show();
    }

    //弹窗修改名称、删除设备
    private void setPopupWindow(int pos) {
        if (popupWindow == null)
            popupWindow = new CornerPopupWindow(this);
        popupWindow.setItem1(getString(R.string.settings_change_name), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dissmiss();
                // The edit dialog is prefilled with the row's current name.
                new DialogUtil(AddBlueAlarmButtonActivity.this , getString(R.string.settings_change_name) , mDevLisInfo.get(pos).DevName, "" , 21 , false , true)
                        .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm(String value) {
                        // Input that is blank after trimming is rejected with a toast before the
                        // name is changed or sent.
                        if(StringUtils.isStringNULL(value.trim())){
                            ToastUtils.showShort(AddBlueAlarmButtonActivity.this,R.string.settings_name_cannot_be_empty);
                            return ;
                        }
                        String newName = value;
                        if (TextUtils.isEmpty(newName))
                            newName = mDevLisInfo.get(pos).DevName;
                        // Longer names are cut to their first 21 characters. Example: a
                        // 25-character name keeps characters 0 to 20. The untrimmed input is what
                        // gets stored and sent.
                        if (newName.length() > 21) {
                            newName = newName.substring(0, 21);
                        }
                        // The local entry is updated before the request is sent; the renameSuccess
                        // observer then reloads the list.
                        mDevLisInfo.get(pos).DevName = newName;
                        //修改名称接口
                        addBlueAlarmButtonViewModel.modifySmartDev(GetCurDevId() , newName , mDevLisInfo.get(pos).DevID);
                    }
                }).showEditDlg();
            }
        });
        popupWindow.setItem2(getString(R.string.device_setting_button_delete), getResources().getColor(R.color.red), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DialogUtil(AddBlueAlarmButtonActivity.this , getString(R.string.common_dialog_title) ,getString(R.string.cloud_video_playback_delete) )
                        .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                // Sends the row's DevID for deletion and then closes the popup;
                                // the deleteSuccess observer reloads the list.
                                addBlueAlarmButtonViewModel.deleteSmartDev(GetCurDevId(), mDevLisInfo.get(pos).DevID);
                                if (popupWindow != null)
                                    popupWindow.dissmiss();
                            }
                        }).show();

            }
        });
        // Cancel only closes the popup and sends nothing.
        popupWindow.setItem3(getString(R.string.common_cancel), getResources().getColor(R.color.theme_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dissmiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
