/*
 * Shows a gateway's security mode (leave home, at home, disarm) and its list of scenes and timers,
 * and lets the user switch the mode, edit a scene or delete it. Each resume calls initData, which
 * fires independent reads for mode, scenes and timers through FunSDK.DevCmdGeneral and asks
 * DevIOTManager for the IOT device list. Replies arrive asynchronously in OnFunSDKResult, which
 * routes them by config name into mIotGateWayMode or the adapter. Mode taps change the cached mode
 * object and write it back. Scene changes go out as OPRemoteCtrl commands, and a successful reply
 * calls initData again so the list is re-read from the device.
 */
package com.sydevia.devset.iot.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.iot.IOTAbility;
import com.lib.sdk.bean.iot.IOTCtrlScene;
import com.lib.sdk.bean.iot.IOTCtrlTimer;
import com.lib.sdk.bean.iot.IOTGateWay;
import com.lib.sdk.bean.iot.IOTGateWayMode;
import com.lib.sdk.bean.iot.IOTGateWayScene;
import com.lib.sdk.bean.iot.IOTTimer;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.ButtonCheck;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.iot.adapter.IOTSceneListAdapter;
import com.sydevia.fragment.device.DevIOTManager;

import java.util.List;

import org.json.JSONObject;

public class IOTSceneSetActivity extends BaseActivity implements DevIOTManager.OnGetIOTListListener {

    private XTitleBar mXbIotSceneTitle;
    private ButtonCheck mBcLeaveHome;
    private ButtonCheck mBcAtHome;
    private ButtonCheck mBcDisarm;
    private RecyclerView mRvSceneList;
    private IOTSceneListAdapter mAdapter;
    private List<IOTGateWay> mIOTGateWayList;
    private DevIOTManager mDevIOTManager;
    private IOTAbility mIOTAbility;
    /**
     * Null until the first mode read is parsed; mode buttons ignore taps while it is null, and
     * saveMode sends this whole object.
     */
    private IOTGateWayMode mIotGateWayMode;
    private List<IOTTimer> mIOTTimerList;
    /**
     * Passed as the last DevCmdGeneral argument and read back from msgContent.seq, so the
     * OPRemoteCtrl reply handler can tell a modify from a delete.
     */
    public static int SEQ_DELETE_SCENE = 256;
    public static int SEQ_MODIFY_SCENE = 512;
    public static int SEQ_ADD_SCENE = 768;
    public static int SEQ_MODIFY_TIMER = 1280;
    public static int SEQ_ADD_TIMER = 1024;

    @Override
    public void MyOnCreate(Bundle bundle) {

        setContentView(R.layout.activity_iot_scene_set);
        initView();
        mDevIOTManager = DevIOTManager.getInstance();
        // Ability is fetched once per creation, not on resume; the adapter already exists because
        // initView ran first, and onGetIOTListResult pushes the ability again in case the list
        // arrives later.
        mDevIOTManager.getIOTAbility(GetCurDevId(), new DevIOTManager.OnIOTAbilityResultListener() {
            @Override
            public void onIOTAbilityResult(IOTAbility iotAbility) {
                mIOTAbility = iotAbility;
                if (mAdapter != null) {
                    mAdapter.setIOTAbility(mIOTAbility);
                }
            }
        });
    }

    /**
     * The reads are sent back to back without waiting, so replies may come in any order; the first
     * reply of any kind hides the loading dialog shown in onResume.
     */
    private void initData() {
        if (mDevIOTManager != null) {
            mDevIOTManager.getIOTList(GetCurDevId(), this);
        }
        //获取模式
        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1042, "IOT.GateWayMode", -1, 8000, null, -1, 0);
        // Command id 1042 is read back as msgContent.arg3 so the handler can tell a mode read from
        // a mode save (1040).
        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1042, "IOT.GateWayScene", -1, 8000, null, -1, 0);
        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1042, "IOT.Timer", -1, 8000, null, -1, 0);
    }

    private void initView() {
        mXbIotSceneTitle = findViewById(R.id.xb_iot_scene_title);
        mBcLeaveHome = findViewById(R.id.bc_iot_leave_home);
        mBcAtHome = findViewById(R.id.bc_iot_at_home);
        mBcDisarm = findViewById(R.id.bc_iot_disarm);
        mRvSceneList = findViewById(R.id.rv_scene_list);
        mXbIotSceneTitle.setLeftClick(() -> finish());
        mXbIotSceneTitle.setRightTvClick(() -> turnToActivity(IOTAddSceneActivity.class));
        //高亮不会再触发点击
        mBcLeaveHome.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck buttonCheck, boolean b) {
                // b is true when the button is already lit, so tapping the current mode sends
                // nothing; values 1, 2 and 0 match the cases in updateModeView.
                if (b || mIotGateWayMode == null) {
                    return false;
                }
                // The model and buttons change before the device answers; a failed save only shows
                // an error, and the new mode stays shown until the mode is read again.
                mIotGateWayMode.setCurMode(1);
                updateModeView(mIotGateWayMode.getCurMode());
                saveMode();
                return false;
            }
        });
        //高亮不会再触发点击
        mBcAtHome.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck buttonCheck, boolean b) {
                if (b || mIotGateWayMode == null) {
                    return false;
                }
                mIotGateWayMode.setCurMode(2);
                updateModeView(mIotGateWayMode.getCurMode());
                saveMode();
                return false;
            }
        });
        //高亮不会再触发点击
        mBcDisarm.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck buttonCheck, boolean b) {
                if (b || mIotGateWayMode == null) {
                    return false;
                }
                mIotGateWayMode.setCurMode(0);
                updateModeView(mIotGateWayMode.getCurMode());
                saveMode();
                return false;
            }
        });
        // Both views route to OnClicked through the activity's own listener.
        findViewById(R.id.ll_add_scene).setOnClickListener(this);
        findViewById(R.id.iv_add_scene).setOnClickListener(this);
        mAdapter = new IOTSceneListAdapter();
        mRvSceneList.setLayoutManager(new LinearLayoutManager(this));
        mRvSceneList.setAdapter(mAdapter);
        mAdapter.setOnItemSceneClickListener(new IOTSceneListAdapter.OnItemSceneClickListener() {
            @Override
            public void onIOTModeClick(int position, IOTGateWayScene data) {
                try {
                    showLoadingDialog();
                    // Copies every field of the clicked item into an IOTCtrlScene with Action
                    // "Mod"; Type comes from getFullName with the item position.
                    IOTCtrlScene ctrlScene = new IOTCtrlScene();
                    ctrlScene.setType(getFullName("IOTCtrl.CtrlScene", position));
                    ctrlScene.setAction("Mod");
                    ctrlScene.setDevType(data.getDevType());
                    ctrlScene.setDevID(data.getDevID());
                    ctrlScene.setModes(data.getModes());
                    ctrlScene.setEvents(data.getEvents());
                    ctrlScene.setSmartEventHandler(data.getSmartEventHandler());
                    ctrlScene.setIotEventHandlers(data.getIotEventHandlers());
                    // The reply is tagged SEQ_MODIFY_SCENE, which selects the modify toast.
                    FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 4000, "OPRemoteCtrl", -1, 8000, HandleConfigData.getSendData("OPRemoteCtrl", "0x1", ctrlScene).getBytes(), -1, SEQ_MODIFY_SCENE);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onDeleteScene(int position, IOTGateWayScene data) {
                try {
                    showLoadingDialog();
                    //定时任务需要格外删除
                    if (data.getDevType() == 2) {
                        IOTCtrlTimer iotCtrlTimer = new IOTCtrlTimer();
                        iotCtrlTimer.setType("IOTCtrl.CtrlTimer");
                        iotCtrlTimer.setAction("Del");
                        iotCtrlTimer.setID(data.getDevID());

                        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 4000, "OPRemoteCtrl", -1, 8000,
                                HandleConfigData.getSendData("OPRemoteCtrl", "0x1", iotCtrlTimer).getBytes(), -1, SEQ_DELETE_SCENE);
                    } else {

                        // JSONObject.put throws a checked JSONException, which the surrounding
                        // try/catch absorbs.
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("Type", getFullName("IOTCtrl.CtrlScene", position));
                        jsonObject1.put("Action", "Del");
                        jsonObject1.put("DevType", data.getDevType());
                        jsonObject1.put("DevID", data.getDevID());
                        jsonObject.put("OPRemoteCtrl", jsonObject1);
                        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 4000, "OPRemoteCtrl", -1, 8000,
                                jsonObject.toString().getBytes(), -1, SEQ_DELETE_SCENE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onModifyClick(int position, IOTGateWayScene data) {
                // The edit screen gets the scene id and a modify flag; the name is looked up by
                // DevType 1 (scene) or 2 (timer), and any other type, or a null or empty name,
                // passes no sceneName.
                Intent intent = new Intent(IOTSceneSetActivity.this, IOTAddSceneActivity.class);
                intent.putExtra("sceneId", data.getDevID());
                intent.putExtra("modifyScene", true);
                //如果是IOT连动
                String name = null;
                if (data.getDevType() == 1) {
                    name = mAdapter.getSceneName(data.getDevID());
                } else if (data.getDevType() == 2) {//定时任务
                    name = mAdapter.getTimerName(data.getDevID());
                }
                if (!StringUtils.isStringNULL(name)) {
                    intent.putExtra("sceneName", name);
                }

                startActivity(intent);
            }
        });
    }

    private void saveMode() {
        showLoadingDialog();
        // Writes the whole cached mode with command 1040 and seq 0; the reply's arg3 of 1040
        // triggers the save toast.
        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1040, "IOT.GateWayMode", -1, 8000, HandleConfigData.getSendData("IOT.GateWayMode", "0x01", mIotGateWayMode).getBytes(), -1, 0);
    }

    private void updateModeView(int curMode) {
        // Exactly one button is lit for modes 0, 1 and 2; any other value clears all three.
        switch (curMode) {
            case 1:
                mBcLeaveHome.setBtnValue(1);
                mBcAtHome.setBtnValue(0);
                mBcDisarm.setBtnValue(0);
                break;
            case 2:
                mBcLeaveHome.setBtnValue(0);
                mBcAtHome.setBtnValue(1);
                mBcDisarm.setBtnValue(0);
                break;
            case 0:
                mBcLeaveHome.setBtnValue(0);
                mBcAtHome.setBtnValue(0);
                mBcDisarm.setBtnValue(1);
                break;
            default:
                mBcLeaveHome.setBtnValue(0);
                mBcAtHome.setBtnValue(0);
                mBcDisarm.setBtnValue(0);
                break;
        }
    }


    @Override
    public void OnClicked(int id) {
        if (id == R.id.ll_add_scene || id == R.id.iv_add_scene) {
            turnToActivity(IOTAddSceneActivity.class);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        int type = msg.what;
        // Only messages with what 5131 are handled, and both branches hide the dialog; a negative
        // arg1 from any request shows the error without touching the cached data.
        if (type == 5131) {
            if (msg.arg1 < 0) {
                hideLoadingDialog();
                ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
            } else {
                hideLoadingDialog();
                if (StringUtils.contrast(msgContent.str, "IOT.GateWayMode")) {
                    if (msgContent.arg3 == 1042) {//获取模式
                        HandleConfigData info = new HandleConfigData();
                        // If parsing fails, the old mode and buttons stay as they were.
                        if (info.getDataObj(G.ToString(msgContent.pData), IOTGateWayMode.class)) {
                            mIotGateWayMode = (IOTGateWayMode) info.getObj();
                            updateModeView(mIotGateWayMode.getCurMode());
                        }
                    } else if (msgContent.arg3 == 1040) {//保存模式
                        ToastUtils.showShort(this, getString(R.string.common_save_success));
                    }

                } else if (StringUtils.contrast(msgContent.str, "IOT.GateWayScene")) {
                    HandleConfigData info = new HandleConfigData();
                    if (info.getDataObj(G.ToString(msgContent.pData), IOTGateWayScene.class)) {
                        // For this config getObj is cast to a list, while the mode reply is cast
                        // to a single object.
                        List<IOTGateWayScene> list = (List<IOTGateWayScene>) info.getObj();
                        if (mAdapter != null) {
                            mAdapter.setData(list);
                        }
                    }
                } else if (StringUtils.contrast(msgContent.str, "OPRemoteCtrl")) {
                    // After a successful OPRemoteCtrl, the toast is picked by seq, and other seq
                    // values get no toast; every case then re-reads mode, scenes and timers so the
                    // list matches the device.
                    if (msgContent.arg3 == 4000) {
                        if (msgContent.seq == SEQ_MODIFY_SCENE) {
                            ToastUtils.showShort(this, FunSDK.TS("TR_Modify_S"));
                        } else if (msgContent.seq == SEQ_DELETE_SCENE) {
                            ToastUtils.showShort(this, FunSDK.TS("Delete_S"));
                        }
                        initData();
                    }
                } else if (StringUtils.contrast(msgContent.str, "IOT.Timer")) {
                    HandleConfigData info = new HandleConfigData();
                    if (info.getDataObj(G.ToString(msgContent.pData), IOTTimer.class)) {
                        // Stored timers let the adapter resolve timer names used by onModifyClick.
                        mIOTTimerList = (List<IOTTimer>) info.getObj();
                        if (mAdapter != null) {
                            mAdapter.setIOTTimerList(mIOTTimerList);
                        }
                    }

                }
            }
        }
        return 0;
    }

    @Override
    protected void onResume() {
        // Reloading on every resume also picks up scenes added or edited in IOTAddSceneActivity.
        super.onResume();
        showLoadingDialog();
        initData();
    }

    @Override
    public void onGetIOTListResult(List<IOTGateWay> result) {
        // The ability is pushed again here because it may have arrived before the list.
        mIOTGateWayList = result;
        if (mAdapter != null) {
            mAdapter.setIOTGateWayList(result);
            if (mIOTAbility != null) {
                mAdapter.setIOTAbility(mIOTAbility);
            }

        }
    }

    @Override
    public void onModifyIOTResult(boolean isSuccess) {

    }

    @Override
    public void onDeleteIOTResult(boolean isSuccess) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDevIOTManager != null) {
            // initData hands this activity to the singleton manager, so it is removed here to stop
            // callbacks after destruction.
            mDevIOTManager.removeGetIOTListListener(this);
        }
    }
}
