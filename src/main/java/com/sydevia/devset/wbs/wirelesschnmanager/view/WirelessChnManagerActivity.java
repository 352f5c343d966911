/*
 * Shows and edits a device's wireless settings: region, automatic channel selection and a manual
 * channel. On creation it shows a loading dialog and asks the presenter for the config;
 * onGetConfigResult then builds both spinners from the presenter's supported names and values and
 * copies the presenter's current values into the rows. A switch tap or spinner selection writes
 * the new value into the presenter and calls saveConfig. onSaveConfigResult then closes the
 * screen, offers a reboot when auto channel was just turned on, or shows a failure toast. The
 * presenter holds the settings; the activity only mirrors them in the rows.
 */
package com.sydevia.devset.wbs.wirelesschnmanager.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.mobile.base.BaseConfigActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.devset.wbs.wirelesschnmanager.contract.WirelessChnManagerContract;
import com.sydevia.devset.wbs.wirelesschnmanager.presenter.WirelessChnManagerPresenter;

public class WirelessChnManagerActivity extends BaseConfigActivity<WirelessChnManagerPresenter>
        implements WirelessChnManagerContract.IWirelessChnManagerView {
    private XTitleBar xTitleBar;

    private ListSelectItem lsiArea;
    private ListSelectItem lsiAutoChn;
    private ListSelectItem lsiWirelessChn;

    /**
     * Both spinners are taken from their rows only when a config load succeeds, so they stay null
     * until then.
     */
    private ExtraSpinner<Integer> spArea;
    private ExtraSpinner<Integer> spWirelessChn;

    //是否需要提示重启
    private boolean needShowRebootHit = false;
    @Override
    protected boolean isNeedKeepAlive() {
        return false;
    }

    @Override
    protected boolean isNeedListenChnState() {
        return false;
    }

    @Override
    protected WirelessChnManagerPresenter createPresenter() {
        return new WirelessChnManagerPresenter(this);
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wireless_chn_manager);
        initView();
        initData();
    }

    /**
     * The loading dialog stays up until onGetConfigResult hides it; nothing is requested when
     * there is no presenter.
     */
    private void initData() {
        if (presenter != null) {
            showLoadingDialog();
            presenter.getConfig();
        }
    }

    @Override
    public void OnClicked(int id) {

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    protected void permissionForbidden(Permission permission) {

    }

    @Override
    protected void permissionGranted(Permission permission) {

    }

    @Override
    protected void permissionResult(boolean isAllGranted, Permission permission) {

    }

    /**
     * 设备通道状态变化回调
     */
    @Override
    public void onChannelState(String devId, int eType, int channelId, boolean on) {

    }

    private void initView() {
        lsiArea = (ListSelectItem) findViewById(R.id.lsi_area);
        lsiAutoChn = (ListSelectItem) findViewById(R.id.lsi_auto_chn);
        lsiWirelessChn = (ListSelectItem) findViewById(R.id.lsi_wireless_chn);
        xTitleBar = (XTitleBar) findViewById(R.id.xb_wireless_chn_manager);

        xTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });

        // The switch is flipped locally first, and the manual channel row is enabled only while
        // auto channel is off.
        lsiAutoChn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lsiAutoChn.getSwitchState() == 1){
                    lsiAutoChn.setSwitchState(0);
                    lsiWirelessChn.setEnabled(true);
                }
                else {
                    lsiAutoChn.setSwitchState(1);
                    lsiWirelessChn.setEnabled(false);
                }
                if (presenter!= null){
                    // This must run before setAutoChnEnable below, because it compares the
                    // presenter's old value with the new switch state: off in the presenter and
                    // now on means a reboot prompt after saving.
                    if(!presenter.isAutoChnEnable() && lsiAutoChn.getSwitchState() == 1){
                        needShowRebootHit = true;
                    }
                    showLoadingDialog();
                    presenter.setAutoChnEnable(lsiAutoChn.getSwitchState() == 1);
                    presenter.saveConfig();
                }
            }
        });
    }

    /**
     * 获取设置结果
     */
    @Override
    public void onGetConfigResult(boolean isSuccess) {
        // The dialog is hidden on failure too, but then the rows and spinners are left untouched.
        hideLoadingDialog();
        if (isSuccess) {
            //国家码
            initAreaSpinner();
            //设置无线信道
            initWirelessChnSpinner();

            // Spinners must be filled by initData before setValue, so the value can be matched to
            // a name for the right-hand text.
            spWirelessChn.setValue(presenter.getCurSelWirelessChn());
            lsiWirelessChn.setRightText(spWirelessChn.getSelectedName());
            spArea.setValue(presenter.getArea());
            lsiArea.setRightText(spArea.getSelectedName());

            // The switch mirrors the presenter, and the manual channel row is usable only while
            // auto channel is off.
            lsiAutoChn.setSwitchState(presenter.isAutoChnEnable() ? 1 : 0);
            if (presenter.isAutoChnEnable()){
                lsiWirelessChn.setEnabled(false);
            }
            else {
                lsiWirelessChn.setEnabled(true);
            }
        }
    }

    private void initAreaSpinner() {
        spArea = lsiArea.getExtraSpinner();

        // Names and values are parallel arrays; a click reports the value at the same position.
        spArea.initData(presenter.getAreaSupportName(), presenter.getAreaSupportValue());
        spArea.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int position, String text, Integer value) {
                try{
                    // The area is stored first because the supported channel list is queried again
                    // from the presenter right after.
                    presenter.setArea(value);
                    //如果当前选择的信道大于最大的信道则需要同时修改信道
                    int len = presenter.getWirelessChnSupportValue().length;
                    // The channel spinner is refilled with the list for the new area before the
                    // current channel is checked against it.
                    spWirelessChn.initData(presenter.getWirelessChnSupportName(), presenter.getWirelessChnSupportValue());
                    spWirelessChn.setValue(presenter.getCurSelWirelessChn());
                    // The last supported value is taken as the largest. If the new area supports 1
                    // to 11 and channel 13 was selected, len is 11, so both presenter and spinner
                    // move to 11; an empty list throws here and skips the save.
                    if(presenter.getWirelessChnSupportValue()[len - 1] < presenter.getCurSelWirelessChn()){
                        presenter.setCurSelWirelessChn(len);
                        spWirelessChn.setValue(len);
                        lsiWirelessChn.setRightText(spWirelessChn.getSelectedName());
                        // The channel spinner is rebuilt for every area change, and again after
                        // the selection has been clamped.
                        spWirelessChn.initData(presenter.getWirelessChnSupportName(), presenter.getWirelessChnSupportValue());
                    }
                    showLoadingDialog();
                    presenter.saveConfig();
                }catch (Exception e){
                    e.printStackTrace();
                }
                lsiArea.setRightText(spArea.getSelectedName());
                lsiArea.toggleExtraView(true);
            }
        });

        // Tapping the row opens or closes the spinner panel.
        lsiArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lsiArea.toggleExtraView();
            }
        });
    }

    private void initWirelessChnSpinner(){
        spWirelessChn = lsiWirelessChn.getExtraSpinner();

        spWirelessChn.initData(presenter.getWirelessChnSupportName(), presenter.getWirelessChnSupportValue());
        spWirelessChn.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int position, String text, Integer value) {
                // The choice is stored and saved at once, and the row text is updated before the
                // save result arrives.
                presenter.setCurSelWirelessChn(value);
                showLoadingDialog();
                presenter.saveConfig();
                lsiWirelessChn.setRightText(spWirelessChn.getSelectedName());
                lsiWirelessChn.toggleExtraView(true);
            }
        });

        lsiWirelessChn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lsiWirelessChn.toggleExtraView();
            }
        });
    }

    /**
     * 保存配置结果
     */
    @Override
    public void onSaveConfigResult(boolean isSuccess) {
        hideLoadingDialog();
        if (isSuccess) {
            // The prompt appears only after auto channel was switched from off to on; any other
            // successful save closes the screen.
            if(needShowRebootHit){
                DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.common_dialog_title),getString(R.string.settings_configure_success_reboot), getString(R.string.common_cancel), getString(R.string.settings_about_device_reboot));
                dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onCancel() {
                        // Cancel closes the screen without rebooting the device.
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Action", "Reboot");
                        // Sends an OPMachine command whose JSON body asks the current device to
                        // reboot.
                        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1450, "OPMachine", 1024, 8000,
                                HandleConfigData.getSendData("OPMachine", "0x01", jsonObject).getBytes(), -1, 0);
                        ToastUtils.showShort(WirelessChnManagerActivity.this, FunSDK.TS("dev_restart"));
                        // Closes every activity except the one whose class is looked up by name
                        // through reflection, then this one.
                        ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                        finish();
                    }
                });
                dialogUtil.show();
            }else {
                finish();
            }
        } else {
            // On failure the screen stays open with a toast, so the user can change the value
            // again.
            ToastUtils.showShort(this, R.string.settings_save_failed);
        }
    }
}
