/*
 * Runs the alarm-mode settings screen. It loads the mode list, then the current mode config and
 * its sensor list, then each sensor's link state and, for linked sensors, their status, and pushes
 * each result to the view. Every request goes through ConfigManager.sendCmd under this class's
 * name as the listener key. Typed replies return through onSuccess, and raw command replies return
 * through onResult, keyed by the command name in msgContent.str. Edits keep the pending value in a
 * temp field and apply it to menuData or devListInfo only after a successful reply, at the list
 * position carried in msgContent.seq.
 */
package com.sydevia.devset.smartdevice.presenter;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmModeMenuBean;
import com.lib.sdk.bean.GetAllDevListBean;
import com.lib.sdk.bean.GetAllModeListBean;
import com.lib.sdk.bean.GetModeConfigBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.smartdevice.InquiryStatusBean;
import com.lib.sdk.bean.smartdevice.OPConsumerProCmdBean;
import com.lib.sdk.bean.smartdevice.OPConsumerProCmdBean2;
import com.lib.sdk.bean.smartdevice.OPCurtainCmdBean;
import com.lib.sdk.bean.smartdevice.OPWallSwitchCmdBean;
import com.xm.csee.R;
import com.sydevia.devset.smartdevice.listener.SmartDeviceAlarmContract;
import com.sydevia.manager.ConfigManager;
import com.sydevia.sensor.SensorCommon;
import com.sydevia.xinterface.OnConfigViewExListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 报警模式设置
 */
public class SmartDeviceAlarmPresenter implements OnConfigViewExListener {

    private Context context;
    private ConfigManager configManager;
    private SmartDeviceAlarmContract.ISmartDeviceAlarmView iSmartDeviceAlarmView;

    private List<AlarmModeMenuBean> menuData;//菜单数据
    private List<GetAllDevListBean> devListInfo;//设备数据
    private List<GetAllModeListBean> modeList;//模式列表

    /**
     * Pending values waiting for a reply, one slot each, so a second request sent before the reply
     * overwrites the first; tempDevStatus goes back to 0 after each successful status reply.
     */
    private int tempDevStatus;
    private String tempNewDevName;
    private String tempModeName;
    /**
     * Mode config from the GetModeConfig or ChangeMode reply, null until the first one arrives;
     * its CurMode holds codes such as "001", "002" or "003".
     */
    private GetModeConfigBean defineMode;


    public SmartDeviceAlarmPresenter(Context context, String devId, SmartDeviceAlarmContract.ISmartDeviceAlarmView iSmartDeviceAlarmView) {
        this.iSmartDeviceAlarmView = iSmartDeviceAlarmView;
        this.context = context;
        this.menuData = new ArrayList<>();
        this.devListInfo = new ArrayList<>();
        this.modeList = new ArrayList<>();
        // The class name is the listener key, and every sendCmd, addListener and removeListener
        // call below uses the same key, so they must stay in step.
        configManager = ConfigManager.getInstance(context, this.getClass().getName(), devId, this);
        // This reply is only acted on in onSuccess when seq is 0, where it decides whether the
        // preset view is shown.
        configManager.updateConfig(this.getClass().getName(), "SystemFunction", -1, SystemFunctionBean.class, false);
    }


    /**
     * @function 检查设备默认状态
     */
    private void checkDefaultStatus() {
        if (devListInfo == null) {
            return;
        }

        for (int i = 0; i < devListInfo.size(); i++) {
            GetAllDevListBean bean = devListInfo.get(i);
            // Curtains (103) and wall switches (102) get no alarm default; their state is set
            // through changeDevRelationStatus instead.
            if (bean.DevType == 103 || bean.DevType == 102) {
                continue;
            }

            String curAlarmMode = null;
            if (defineMode != null) {
                curAlarmMode = defineMode.CurMode;
            }

            // The flag key joins the mode code and the sensor ID, e.g. mode "002" and sensor "S1"
            // give "sensor_first_add002S1"; with no defineMode the mode part reads "null".
            if (SPUtil.getInstance(context).getSettingParam("sensor_first_add" + curAlarmMode + bean.DevID, false)) {
                if ("001".equals(curAlarmMode)) {
                    changeDevStatus(i, bean.getAlarmStatus());
                } else if ("002".equals(curAlarmMode)) {
                    // Mode 002 inverts the stored status, e.g. status 1 sends 0 and any other
                    // value sends 1, while modes 001 and 003 resend the current status.
                    if (bean.getAlarmStatus() == 1) {
                        changeDevStatus(i, 0);
                    } else {
                        changeDevStatus(i, 1);
                    }
                } else if ("003".equals(curAlarmMode)) {
                    changeDevStatus(i, bean.getAlarmStatus());
                }
            }

            // Cleared for every device that was not skipped, whether or not it was set, so a set
            // flag triggers a default only once.
            SPUtil.getInstance(context).setSettingParam("sensor_first_add" + curAlarmMode + bean.DevID, false);
        }
    }


    /**
     * Both callers run this only after storing a non-null defineMode; the sensor list is rebuilt
     * from its SensorDevCfgList and stays empty when that is null.
     */
    private void dealWithChangeModeResult() {
        devListInfo.clear();
        if (defineMode.SensorDevCfgList != null)
            devListInfo.addAll(defineMode.SensorDevCfgList);

        //更新UI
        if (iSmartDeviceAlarmView != null) {
            iSmartDeviceAlarmView.updateAlarmModeView();
            iSmartDeviceAlarmView.updateDevListView();
        }
        //刷新设备状态
        refreshDevLinkStatus();
        // Link queries and default-status commands send positions in the freshly rebuilt list, so
        // they must run after it is filled.
        checkDefaultStatus();
    }

    private void refreshDevLinkStatus() {
        if (devListInfo == null) {
            return;
        }

        for (int i = 0; i < devListInfo.size(); i++) {
            GetAllDevListBean bean = devListInfo.get(i);
            // Type 105 devices get no link query, so they also never get the InquiryStatus
            // follow-up; every other device is queried with its list position as seq.
            if (bean.DevType == 105) {
                continue;
            }
            //网络状态判断
            configManager.sendCmd(this.getClass().getName(), "GetLinkState", 2046,
                    OPConsumerProCmdBean.getCmdJson("GetLinkState", configManager.getDevId(), bean.DevID),
                    null, i, true);
        }
    }


    /**
     * @function 更新报警模式数据
     */
    private void updateAlarmMode() {
        // The reply lands in onSuccess, which stores defineMode and rebuilds the sensor list from
        // it.
        configManager.sendCmd(this.getClass().getName(), "GetModeConfig", 2046,
                OPConsumerProCmdBean.getCmdJson("GetModeConfig", "", ""),
                GetModeConfigBean.class, 0, true);
    }

    /**
     * @function 更改报警模式
     * @attention 0 - 在家模式 1 - 看家模式 2 - 自定义模式
     */
    public void changeAlarmMode(int id) {
        if (defineMode != null) {
            // The menu index becomes a mode code, e.g. 0 gives "001", 1 gives "002" and 2 gives
            // "003"; CurMode changes locally before the reply, and nothing is sent until a mode
            // config has loaded.
            defineMode.CurMode = "00" + String.valueOf(id + 1);
            configManager.sendCmd(this.getClass().getName(), "ChangeMode", 2046,
                    OPConsumerProCmdBean.getCmdJson("ChangeMode", defineMode.CurMode, ""),
                    GetModeConfigBean.class, id, true);
        }
    }

    /**
     * @function 更改报警模式名称
     * @attention 只能修改自定义模式的名称
     */
    public void changeAlarmModeName(String newModeName) {
        //限制名字最大长度
        tempModeName = StringUtils.getWholeText(newModeName, 31);

        // The target is always mode "003"; on success onResult writes the truncated tempModeName,
        // not the string sent here, into menu entry 2 and defineMode.DefineName.
        configManager.sendCmd(this.getClass().getName(), "ChangeModeName", 2046,
                OPConsumerProCmdBean.getCmdJson("ChangeModeName", "003", newModeName),
                GetAllDevListBean.class, 0, true);

    }


    public void changeDevName(int pos, String newDevName) {
        // Positions at or past the list end are ignored, and the new name reaches the list only
        // when the ChangeDevName reply succeeds.
        if (pos >= devListInfo.size()) {
            return;
        }

        GetAllDevListBean getAllDevListBean = devListInfo.get(pos);
        if (getAllDevListBean == null) {
            return;
        }

        tempNewDevName = newDevName;

        configManager.sendCmd(this.getClass().getName(), "ChangeDevName", 2046,
                OPConsumerProCmdBean.getCmdJson("ChangeDevName", getAllDevListBean.DevID, newDevName),
                GetAllDevListBean.class, pos, true);
    }

    /**
     * @function 修改关联设备状态
     */
    public void changeDevRelationStatus(int pos, int keyCount, int action) {
        if (pos >= devListInfo.size()) {
            return;
        }

        final GetAllDevListBean getAllDevListBean = devListInfo.get(pos);
        if (getAllDevListBean == null) {
            return;
        }

        // Kept for onResult, which on success stores it as the function status; device types other
        // than 103 and 102 send nothing but still overwrite this value.
        tempDevStatus = action;
        if (getAllDevListBean.DevType == 103) {//窗帘
            configManager.sendCmd(this.getClass().getName(), "ChangeCurtainState", 2046,
                    OPCurtainCmdBean.getCmdJson(getAllDevListBean.DevID, action),
                    null, pos, true);
        } else if (getAllDevListBean.DevType == 102) {//墙壁开关
            // The key mask clears only bit keyCount of a byte, e.g. keyCount 2 gives 0x04 ^ 0xff =
            // 0xfb.
            configManager.sendCmd(this.getClass().getName(), "ChangeSwitchState", 2046,
                    OPWallSwitchCmdBean.getCmdJson(getAllDevListBean.DevID, action, (0x01 << keyCount) ^ 0xff),
                    null, pos, true);
        }
    }

    public void changeDevStatus(int pos, int action) {
        if (pos >= devListInfo.size()) {
            return;
        }

        final GetAllDevListBean getAllDevListBean = devListInfo.get(pos);
        if (getAllDevListBean == null) {
            return;
        }

        tempDevStatus = action;
        // On success onResult stores the action as the alarm status; the command carries
        // defineMode.CurMode, so it needs a loaded mode config.
        configManager.sendCmd(this.getClass().getName(), "ChangeDevStatus", 2046,
                OPConsumerProCmdBean2.getCmdJson("ChangeDevStatus", getAllDevListBean.DevID, defineMode.CurMode, action),
                GetAllDevListBean.class, pos, true);
    }

    public void clearMenuData() {
        if (menuData != null) {
            menuData.clear();
        }
    }

    /**
     * @function 删除设备
     */
    public void deleteDev(int pos) {
        // The device stays in the list until the DeleteDev reply succeeds, and is then removed at
        // the position sent here.
        if (pos >= devListInfo.size()) {
            return;
        }

        final GetAllDevListBean getAllDevListBean = devListInfo.get(pos);
        if (getAllDevListBean == null) {
            return;
        }
        //删除设备
        configManager.sendCmd(this.getClass().getName(), "DeleteDev", 2046,
                OPConsumerProCmdBean.getCmdJson("DeleteDev", getAllDevListBean.DevID, ""),
                GetAllDevListBean.class, pos, true);
    }

    public List<GetAllDevListBean> getAllDevListBeans() {
        return devListInfo;
    }

    /**
     * @function 获取当前报警模式
     */
    public String getCurAlarmMode() {
        if (defineMode == null) {
            return "";
        }

        // The mode code becomes a menu index, e.g. "002" parses to 2 and reads menuData[1], so
        // this relies on initDefaultMenuData having filled all three entries.
        return menuData.get(Integer.valueOf(defineMode.CurMode) - 1).title;
    }


    /**
     * @function 获取询问设备状态
     */
    public void getInquiryStatus(final String devId, final int pos) {
        // The position travels with the request so the InquiryStatus reply can update the matching
        // list entry.
        configManager.sendCmd(this.getClass().getName(), "InquiryStatus", 2046,
                OPConsumerProCmdBean.getCmdJson("InquiryStatus", devId, ""),
                null, pos, true);

    }


    public List<AlarmModeMenuBean> getMenuData() {
        return menuData;
    }

    @Override
    public void hideConfigViewLoading() {
        iSmartDeviceAlarmView.hideLoading();
    }

    public void initDefaultMenuData() {
        clearMenuData();
        String customMode = FunSDK.TS("mode_customize");
        // The custom title comes from the third mode's DefineName when at least three modes are
        // known; otherwise the translated default is used.
        if (modeList != null && modeList.size() >= 3) {
            customMode = modeList.get(2).DefineName;
        }
        // Entry order must stay home, watch, custom, because getCurAlarmMode indexes by mode code
        // minus one and the ChangeModeName reply edits entry 2.
        menuData.add(new AlarmModeMenuBean(R.drawable.ic_at_home, FunSDK.TS("mode_at_home"), FunSDK.TS("mode_default_tips1")));
        menuData.add(new AlarmModeMenuBean(R.drawable.ic_housekeeping, FunSDK.TS("mode_watch_home"), FunSDK.TS("mode_default_tips1")));
        menuData.add(new AlarmModeMenuBean(R.drawable.ic_customize, customMode, FunSDK.TS("mode_default_tips2")));
    }



    public boolean isDevListEmpty() {
        return devListInfo == null || devListInfo.isEmpty();
    }

    @Override
    public void onConfigViewDestroy() {
        configManager.removeListener(this.getClass().getName());
    }

    @Override
    public void onConfigViewReStart() {
        if (configManager != null) {
            // Re-registers under the same class-name key that onConfigViewStop removed, so replies
            // reach this presenter again.
            configManager.addListener(this.getClass().getName(), this);
        }
    }

    @Override
    public void onConfigViewStop() {
        if (configManager != null) {
            configManager.removeListener(this.getClass().getName());
        }
    }


    @Override
    public void onFailed(String configName, int seq) {

    }

    @Override
    public void onResult(Message msg, MsgContent msgContent) {
        // Each branch matches a command name; an arg1 of zero or more counts as success, and
        // msgContent.seq is read as the list position sent with the command.
        if (msg == null || msgContent == null) {
            return;
        }

        if (StringUtils.contrast(msgContent.str, "ChangeDevName")) {
            if (msg.arg1 >= 0) {
                // Writes the name kept by changeDevName into the entry at the position sent with
                // the request.
                GetAllDevListBean getAllDevListBean = devListInfo.get((int) msgContent.seq);
                if (getAllDevListBean != null) {
                    getAllDevListBean.DevName = tempNewDevName;
                }
                tempNewDevName = null;
                if (iSmartDeviceAlarmView != null) {
                    iSmartDeviceAlarmView.updateDevListView();
                }
                ToastUtils.showLong(context, FunSDK.TS("Modify_Dev_Name_Success"));
            } else {
                ToastUtils.showLong(context, FunSDK.TS("Modify_Dev_Name_Failed"));
            }
        } else if (StringUtils.contrast(msgContent.str, "ChangeDevStatus")) {
            if (msg.arg1 >= 0) {
                GetAllDevListBean getAllDevListBean = devListInfo.get((int) msgContent.seq);
                if (getAllDevListBean != null) {
                    // ChangeDevStatus sets the alarm status, while the curtain and switch branch
                    // below sets the separate function status.
                    getAllDevListBean.setAlarmStatus(tempDevStatus);
                }
                tempDevStatus = 0;
                if (iSmartDeviceAlarmView != null) {
                    iSmartDeviceAlarmView.updateDevListView();
                }
                ToastUtils.showLong(context, context.getString(R.string.common_save_success));
            } else {
                ToastUtils.showLong(context, R.string.settings_save_failed);
            }
        } else if (StringUtils.contrast(msgContent.str, "ChangeCurtainState") ||
                StringUtils.contrast(msgContent.str, "ChangeSwitchState")) {
            if (msg.arg1 >= 0) {
                GetAllDevListBean getAllDevListBean = devListInfo.get((int) msgContent.seq);
                if (getAllDevListBean != null) {
                    getAllDevListBean.setFunctionStatus(tempDevStatus);
                }
                tempDevStatus = 0;
                if (iSmartDeviceAlarmView != null) {
                    iSmartDeviceAlarmView.updateDevListView();
                }
                ToastUtils.showLong(context, context.getString(R.string.common_save_success));
            } else {
                ToastUtils.showLong(context, R.string.settings_save_failed);
            }
        } else if (StringUtils.contrast(msgContent.str, "DeleteDev")) {
            if (msg.arg1 >= 0) {
                // The int cast selects remove by index, so later entries shift down one place.
                devListInfo.remove((int) msgContent.seq);
                if (iSmartDeviceAlarmView != null) {
                    iSmartDeviceAlarmView.updateDevListView();
                }
                ToastUtils.showLong(context, FunSDK.TS("Delete_S"));
            } else {
                ToastUtils.showLong(context, FunSDK.TS("delete_f"));
            }
        } else if (StringUtils.contrast(msgContent.str, "ChangeModeName")) {
            if (msg.arg1 >= 0) {

                // Entry 2 is the custom-mode item, the only mode whose name can be changed.
                AlarmModeMenuBean alarmModeMenuBean = menuData.get(2);
                if (alarmModeMenuBean != null) {
                    alarmModeMenuBean.title = tempModeName;
                }

                if (defineMode != null) {
                    defineMode.DefineName = tempModeName;
                }

                if (iSmartDeviceAlarmView != null) {
                    iSmartDeviceAlarmView.updateAlarmModeView();
                }

                ToastUtils.showLong(context, context.getString(R.string.common_save_success));
            } else {
                ToastUtils.showLong(context, R.string.settings_save_failed);
            }
        } else if (StringUtils.contrast(msgContent.str, "ChangeMode")) {
            //更改报警模式
            if (msg.arg1 >= 0) {
                // Only a toast here; the new mode data itself is handled in onSuccess under
                // ChangeMode.
                ToastUtils.showLong(context, context.getString(R.string.common_save_success));
            } else {
                ToastUtils.showLong(context, R.string.settings_save_failed);
            }
        } else if (StringUtils.contrast(msgContent.str, "GetLinkState")) {
            try {
                if (msg.arg1 >= 0) {
                    JSONObject jsonObject = JSON.parseObject(G.ToString(msgContent.pData));
                    // LinkState 1 counts as online and triggers an InquiryStatus for the DevID
                    // named in the reply, at the same position; parse errors, including a missing
                    // object, are caught and leave the link view unchanged.
                    if (jsonObject.getJSONObject("GetLinkState").getIntValue("LinkState") == 1) {
                        getInquiryStatus(jsonObject.getJSONObject("GetLinkState").getString("DevID"), (int) msgContent.seq);
                        iSmartDeviceAlarmView.updateDevLinkStatus((int) msgContent.seq, true);
                    } else {
                        iSmartDeviceAlarmView.updateDevLinkStatus((int) msgContent.seq, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils.contrast(msgContent.str, "InquiryStatus")) {
            if (msg.arg1 >= 0) {
                int pos = (int) msgContent.seq;
                GetAllDevListBean getAllDevListBean = devListInfo.get(pos);
                if (getAllDevListBean != null) {
                    HandleConfigData<InquiryStatusBean> infoData = new HandleConfigData<>();
                    // Function status is taken from the reply only when it parses, while tips are
                    // derived from the same raw text either way.
                    if (infoData.getDataObj(G.ToString(msgContent.pData), InquiryStatusBean.class)) {
                        InquiryStatusBean bean = infoData.getObj();
                        if (bean != null) {
                            getAllDevListBean.setFunctionStatus(bean.getDevStatus());
                        }
                    }

                    SensorCommon sensorCommon = new SensorCommon();
                    getAllDevListBean.tips = sensorCommon.getTips(G.ToString(msgContent.pData));

                    // The unread push count is keyed by "sensor_push" plus this device ID plus the
                    // sensor ID, and defaults to 0.
                    getAllDevListBean.msgCount = SPUtil.getInstance(context).getSettingParam("sensor_push" + configManager.getDevId() + getAllDevListBean.DevID, 0);

                    if (iSmartDeviceAlarmView != null) {
                        iSmartDeviceAlarmView.updateDevListView();
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(String configName, int seq) {
        // The list, mode-list, mode-config and mode-change replies are handled only when seq is 2,
        // SystemFunction only when seq is 0, and all others are ignored.
        if (seq == 2) {
            if (StringUtils.contrast(configName, "GetAllDevList")) {
                List<GetAllDevListBean> tempList = (List<GetAllDevListBean>) configManager.getConfig(configName);
                if (tempList != null) {
                    devListInfo.clear();
                    devListInfo.addAll(tempList);
                    if (iSmartDeviceAlarmView != null) {
                        iSmartDeviceAlarmView.updateDevListView();
                    }
                }
            } else if (StringUtils.contrast(configName, "GetAllModeList")) {
                List<GetAllModeListBean> tempList = (List<GetAllModeListBean>) configManager.getConfig(configName);
                // modeList is replaced even by null, but the menu rebuild and the GetModeConfig
                // request happen only for a non-null list.
                modeList = tempList;
                if (tempList != null) {
                    initDefaultMenuData();

                    //更新模式数据
                    updateAlarmMode();
                }
            } else if (StringUtils.contrast(configName, "GetModeConfig")) {
                GetModeConfigBean tempBean = (GetModeConfigBean) configManager.getConfig(configName);
                // defineMode takes the reply even when null, but the sensor list is rebuilt only
                // for a non-null config.
                defineMode = tempBean;
                if (tempBean != null) {
                    dealWithChangeModeResult();
                }
            } else if (StringUtils.contrast(configName, "ChangeMode")) {
                GetModeConfigBean tempBean = (GetModeConfigBean) configManager.getConfig(configName);
                // Handled like GetModeConfig, so a mode switch rebuilds the sensor list and reruns
                // the link queries and default checks.
                defineMode = tempBean;
                if (tempBean != null) {
                    dealWithChangeModeResult();
                }
            }
        } else if (seq == 0) {
            if (StringUtils.contrast(configName, "SystemFunction")) {
                SystemFunctionBean infoBean = (SystemFunctionBean) configManager.getConfig(configName);
                // The preset view is shown only when OtherFunction.SupportSetPTZPresetAttribute is
                // true.
                if (infoBean != null && infoBean.OtherFunction.SupportSetPTZPresetAttribute) {
                    if (iSmartDeviceAlarmView != null) {
                        iSmartDeviceAlarmView.showPresetView();
                    }
                }
            }
        }
    }

    @Override
    public void showConfigViewLoading() {
        iSmartDeviceAlarmView.showLoading();
    }

    public void updateAlarmModeList() {
        // Starts the load chain: the mode list reply builds the menu and then requests the mode
        // config.
        configManager.sendCmd(this.getClass().getName(), "GetAllModeList", 2046,
                OPConsumerProCmdBean.getCmdJson("GetAllModeList", "", ""),
                GetAllModeListBean.class, 0, true);
    }

    public void updateDevListData() {
        // Unlike the other commands this passes false as the last argument; its reply replaces the
        // whole sensor list in onSuccess.
        configManager.sendCmd(this.getClass().getName(), "GetAllDevList", 2046,
                OPConsumerProCmdBean.getCmdJson("GetAllDevList", "", ""),
                GetAllDevListBean.class, 0, false);
    }
}
