/*
 * Builds the add or edit scene screen, reads the device's IoT ability, sub-devices, scenes, timers
 * and voice tips, and saves one scene. Start-up reads the ability first. Only when the device has
 * gateways does handleIOTAbilityResult ask for the other lists, whose answers arrive in
 * onGetIOTListResult and OnFunSDKResult. When editing, showEditScene fills the form after each
 * list answer, so the scene and timer lists may arrive in either order. Saving is a chain: a timer
 * trigger is sent first, and the scene is sent only after the device answers the timer command
 * with its seq.
 */
package com.sydevia.devset.iot.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AbilityLocalVoiceTipType;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.VoiceTipBean;
import com.lib.sdk.bean.iot.IOTAbility;
import com.lib.sdk.bean.iot.IOTCtrlScene;
import com.lib.sdk.bean.iot.IOTGateWay;
import com.lib.sdk.bean.iot.IOTGateWayScene;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.iot.adapter.ExtraItemAdapter;
import com.sydevia.fragment.device.DevIOTManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adds or edits one IoT scene of the current device: its trigger (a paired sub-device, or a timer
 * made in AddTimerActivity), the gateway modes it is armed in, and its action (alarm light,
 * voice and how long they last). A timer is sent first (IOTCtrl.CtrlTimer), then the scene
 * (IOTCtrl.CtrlScene); both through OPRemoteCtrl, whose answers come back by their seq.
 */
public class IOTAddSceneActivity extends BaseActivity implements DevIOTManager.OnGetIOTListListener {
    /**
     * Request code that onActivityResult matches to the timer editor's answer.
     */
    private static final int REQUEST_TIMER = 100;
    /**
     * Values for mDevType; 0, its initial value, means no trigger is chosen yet and makes
     * saveScene refuse to save.
     */
    private static final int DEV_TYPE_IOT = 1;
    private static final int DEV_TYPE_TIMER = 2;
    /**
     * Alarm lengths in seconds offered by the duration list; the first one is the default for a
     * new scene.
     */
    private static final int[] DURATIONS = {5, 10, 15, 20};

    private XTitleBar mXbTitle;
    private ListSelectItem mLsiTrigger;
    private ButtonCheck mBcLeaveHome;
    private ButtonCheck mBcAtHome;
    private ListSelectItem mLsiLightType;
    private ListSelectItem mLsiVoiceType;
    private ListSelectItem mLsiDuration;
    private BottomPopWindow mTriggerDlg;

    private DevIOTManager mDevIOTManager;
    private List<IOTGateWayScene> mSceneList;
    private JSONArray mTimerList;
    private boolean mIsModify;
    /** The scene being edited (its DevID), or the trigger picked for a new one. */
    private String mSceneId;
    private String mSceneName;
    private int mDevType;
    private IOTGateWayScene mEditScene;
    private int mLightType;
    private int mVoiceType;
    private int mDuration = DURATIONS[0];
    private String mTimerName;
    /**
     * 0x7f sets the seven low bits; onActivityResult falls back to the same value when the editor
     * returns no mask.
     */
    private int mTimerWeekMask = 0x7f;
    private String mTimerDateTime;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_iot_add_scene);
        mXbTitle = findViewById(R.id.xb_iot_add_scene_title);
        mLsiTrigger = findViewById(R.id.lsi_iot_scene_trigger);
        mBcLeaveHome = findViewById(R.id.bc_scene_leave_home);
        mBcAtHome = findViewById(R.id.bc_scene_at_home);
        mLsiLightType = findViewById(R.id.lsi_iot_light_type);
        mLsiVoiceType = findViewById(R.id.lsi_iot_voice_type);
        mLsiDuration = findViewById(R.id.lsi_iot_alarm_duration);
        initLightType();
        // Called with null so the voice list holds only the off choice until the device's voice
        // tips arrive in OnFunSDKResult.
        initVoiceType(null);
        initListener();
        initData();
    }

    private void initLightType() {
        mLsiLightType.getExtraSpinner().initData(new String[]{FunSDK.TS("close"), FunSDK.TS("TR_Light_Always_On"),
                FunSDK.TS("TR_Light_Flash")}, new Integer[]{0, 1, 2});
        mLsiLightType.setOnClickListener(new IOTAddSceneActivityLightTypeClickListener(this));
        mLsiLightType.setOnExtraSpinnerItemListener(new IOTAddSceneActivityLightTypeItemClickListener(this));
        // mLightType is still 0 here, which selects the off choice.
        showSpinnerValue(mLsiLightType, mLightType);
    }

    /** The voice choices: off, then the voice tips the device offers (none until they arrive). */
    private void initVoiceType(List<VoiceTipBean> voiceTips) {
        // One slot for off plus one per tip: 3 tips give 4 entries, with tip i going to slot i +
        // 1.
        int count = voiceTips == null ? 1 : voiceTips.size() + 1;
        String[] names = new String[count];
        Integer[] values = new Integer[count];
        names[0] = FunSDK.TS("close");
        values[0] = 0;
        for (int i = 1; i < count; i++) {
            names[i] = voiceTips.get(i - 1).getVoiceText();
            values[i] = voiceTips.get(i - 1).getVoiceEnum();
        }
        mLsiVoiceType.getExtraSpinner().initData(names, values);
        mLsiVoiceType.setOnClickListener(new IOTAddSceneActivityVoiceTypeClickListener(this));
        mLsiVoiceType.setOnExtraSpinnerItemListener(new IOTAddSceneActivityVoiceTypeItemClickListener(this));
        showSpinnerValue(mLsiVoiceType, mVoiceType);
    }

    private void initListener() {
        mXbTitle.setLeftClick(new IOTAddSceneActivityLeftClick(this));
        // The title bar's right text saves the scene; the trigger row uses the activity itself as
        // its listener and is handled in OnClicked.
        mXbTitle.setRightTvClick(this::saveScene);
        mLsiTrigger.setOnClickListener(this);
        String[] durations = new String[DURATIONS.length];
        Integer[] values = new Integer[DURATIONS.length];
        for (int i = 0; i < DURATIONS.length; i++) {
            // Labels read like 5s, while the spinner keeps the plain number as the value.
            durations[i] = DURATIONS[i] + "s";
            values[i] = DURATIONS[i];
        }
        mLsiDuration.getExtraSpinner().initData(durations, values);
        mLsiDuration.setOnClickListener(new IOTAddSceneActivityDurationClickListener(this));
        mLsiDuration.setOnExtraSpinnerItemListener(new IOTAddSceneActivityDurationItemClickListener(this));
        showSpinnerValue(mLsiDuration, mDuration);
        mBcLeaveHome.setOnButtonClick(IOTAddSceneActivityLeaveHomeClickListener.INSTANCE);
        mBcAtHome.setOnButtonClick(IOTAddSceneActivityAtHomeClickListener.INSTANCE);
    }

    /**
     * From the guide after pairing ("addIOT": the new sub-device "IOTDevId" is the trigger), from
     * the scene list ("modifyScene": the scene "sceneId"), or a new scene.
     */
    private void initData() {
        Intent intent = getIntent();
        mIsModify = intent.getBooleanExtra("modifyScene", false);
        // sceneName, when given, labels the trigger row before any list arrives.
        mSceneName = intent.getStringExtra("sceneName");
        if (mIsModify) {
            mSceneId = intent.getStringExtra("sceneId");
        } else if (intent.getBooleanExtra("addIOT", false)) {
            mSceneId = intent.getStringExtra("IOTDevId");
            mDevType = DEV_TYPE_IOT;
        }
        if (mSceneName != null) {
            mLsiTrigger.setRightText(mSceneName);
        }
        mXbTitle.setTitleText(FunSDK.TS(mIsModify ? "TR_Edit_Scene" : "TR_Add_Scene"));
        // A new scene starts armed for leaving home; showEditScene replaces both buttons when
        // editing.
        mBcLeaveHome.setBtnValue(1);
        // Hidden either by handleIOTAbilityResult on failure or by OnFunSDKResult on the first
        // command answer.
        showLoadingDialog();
        mDevIOTManager = DevIOTManager.getInstance();
        // Nothing else is read until the ability answer arrives in handleIOTAbilityResult.
        mDevIOTManager.getIOTAbility(GetCurDevId(), new IOTAddSceneActivityAbilityResult(this));
    }

    public void onLightTypeClick(View view) {
        mLsiLightType.toggleExtraView();
    }

    public void onLightTypeItemClick(int extraId, String text, Object object) {
        // The spinner's values are Integers, so the cast holds for every choice that initLightType
        // offers.
        mLightType = (Integer) object;
        mLsiLightType.setRightText(text);
        mLsiLightType.toggleExtraView(true);
    }

    public void onVoiceTypeClick(View view) {
        mLsiVoiceType.toggleExtraView();
    }

    public void onVoiceTypeItemClick(int extraId, String text, Object object) {
        mVoiceType = (Integer) object;
        mLsiVoiceType.setRightText(text);
        mLsiVoiceType.toggleExtraView(true);
    }

    /** Without IoT ability there is nothing to set up; otherwise the device's lists are read. */
    public void handleIOTAbilityResult(IOTAbility ability) {
        // A missing ability or gateway list ends set-up here; the form stays open, but no trigger
        // list or scenes load.
        if (ability == null || ability.IOTGateWays == null) {
            hideLoadingDialog();
            ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
            return;
        }
        mDevIOTManager.getIOTList(GetCurDevId(), this);
        // These answers come back in OnFunSDKResult, told apart by msgContent.str; the sub-device
        // list comes back in onGetIOTListResult.
        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1042, "IOT.GateWayScene", -1, 8000, null, -1, 0);
        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1042, "IOT.Timer", -1, 8000, null, -1, 0);
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Ability.LocalVoiceTipType", 1024, -1, 8000, 0);
    }

    /** The back button first closes an open choice list. */
    public void onBackClick() {
        // Only the first open list is closed per press; the activity finishes once no list is
        // open.
        for (ListSelectItem item : new ListSelectItem[]{mLsiLightType, mLsiVoiceType, mLsiDuration}) {
            if (item.isExtraViewShow()) {
                item.toggleExtraView(true);
                return;
            }
        }
        finish();
    }

    public void onDurationClick(View view) {
        mLsiDuration.toggleExtraView();
    }

    public void onDurationItemClick(int extraId, String text, Object object) {
        mDuration = (Integer) object;
        mLsiDuration.setRightText(text);
        mLsiDuration.toggleExtraView(true);
    }

    /** The mode buttons toggle freely; saveScene asks for at least one. */
    public static boolean onLeaveHomeClick(ButtonCheck buttonCheck, boolean isChecked) {
        return true;
    }

    public static boolean onAtHomeClick(ButtonCheck buttonCheck, boolean isChecked) {
        return true;
    }

    private static void showSpinnerValue(ListSelectItem item, int value) {
        // The value is set first so that getSelectedName returns the label matching it.
        item.getExtraSpinner().setValue(value);
        item.setRightText(item.getExtraSpinner().getSelectedName());
    }

    @Override
    public void OnClicked(int id) {
        if (id != R.id.lsi_iot_scene_trigger) {
            return;
        }
        // Editing a timer scene reopens the timer editor with its values. For any other edit
        // mTriggerDlg stays null, so the tap does nothing, as it also does for a new scene before
        // the sub-device list arrives.
        if (mIsModify && mDevType == DEV_TYPE_TIMER) {
            turnToAddTimer(true);
        } else if (mTriggerDlg != null) {
            mTriggerDlg.show();
        }
    }

    /** Picks the sub-device that triggers the scene, or opens the timer editor. */
    @Override
    public void onGetIOTListResult(List<IOTGateWay> list) {
        // An edited scene keeps its trigger, so no choice dialog is built.
        if (list == null || mIsModify) {
            return;
        }
        List<ExtraItemAdapter.ExtraItemBean> items = new ArrayList<>();
        for (IOTGateWay gateWay : list) {
            ExtraItemAdapter.ExtraItemBean bean = new ExtraItemAdapter.ExtraItemBean();
            // A sub-device without a name is listed by its DevID.
            bean.name = StringUtils.isStringNULL(gateWay.getName()) ? gateWay.getDevID() : gateWay.getName();
            bean.sKey = gateWay.getDevID();
            items.add(bean);
        }
        // Rebuilt on every list answer, so a later answer replaces the earlier choices.
        mTriggerDlg = new BottomPopWindow(this);
        mTriggerDlg.setTitle(FunSDK.TS("TR_Select_Trigger"));
        mTriggerDlg.setTimerVisible(true);
        mTriggerDlg.setData(items);
        mTriggerDlg.setOnItemClickListener(new BottomPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String name, String devId) {
                // Picking a sub-device makes it the trigger; a later timer pick replaces it.
                mDevType = DEV_TYPE_IOT;
                mSceneId = devId;
                mSceneName = name;
                mLsiTrigger.setRightText(name);
            }

            @Override
            public void onTimerClick() {
                turnToAddTimer(false);
            }
        });
    }

    private void turnToAddTimer(boolean isModify) {
        Intent intent = new Intent(this, AddTimerActivity.class);
        intent.putExtra("isModify", isModify);
        intent.putExtra("timerName", mTimerName);
        // The mask travels as hex text, the same form the timer command uses.
        intent.putExtra("weekMask", G.getHexFromInt(mTimerWeekMask));
        intent.putExtra("dateTime", mTimerDateTime);
        startActivityForResult(intent, REQUEST_TIMER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TIMER && resultCode == RESULT_OK) {
            mDevType = DEV_TYPE_TIMER;
            // Editing keeps mSceneId, so the Mod command and the scene keep the existing ID.
            if (!mIsModify) {
                // A new timer's ID is the current time in hex (1000 ms becomes 3e8). It is also
                // the scene's DevID, which is how showEditScene later finds the timer.
                mSceneId = Long.toHexString(System.currentTimeMillis());
            }
            mTimerName = data.getStringExtra("timerName");
            mTimerWeekMask = data.getIntExtra("weekMask", 0x7f);
            mTimerDateTime = data.getStringExtra("dateTime");
            mLsiTrigger.setRightText(mTimerName);
        }
    }

    /** Sends the timer first when the trigger is one; the scene follows its answer. */
    private void saveScene() {
        // mDevType 0 means neither a sub-device nor a timer was picked.
        if (StringUtils.isStringNULL(mSceneId) || mDevType == 0) {
            ToastUtils.showShort(this, FunSDK.TS("TR_Select_Trigger"));
            return;
        }
        if (!mBcLeaveHome.IsChecked() && !mBcAtHome.IsChecked()) {
            ToastUtils.showShort(this, FunSDK.TS("TR_select_at_least_one_scene_tip"));
            return;
        }
        // Stays up until OnFunSDKResult hides it on the command's answer.
        showLoadingDialog();
        if (mDevType == DEV_TYPE_TIMER) {
            JSONObject timer = new JSONObject();
            timer.put("Type", "IOTCtrl.CtrlTimer");
            timer.put("Action", mIsModify ? "Mod" : "Add");
            timer.put("ID", mSceneId);
            timer.put("Name", mTimerName);
            timer.put("WeekMask", G.getHexFromInt(mTimerWeekMask));
            // Without a date from the timer editor, the current time is sent in yyyy-MM-dd
            // HH:mm:ss form.
            timer.put("DateTime", mTimerDateTime != null ? mTimerDateTime
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // The seq marks the answer as a timer answer, which makes OnFunSDKResult go on to
            // sendScene.
            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 4000, "OPRemoteCtrl", -1, 8000,
                    HandleConfigData.getSendData("OPRemoteCtrl", "0x1", timer).getBytes(), -1,
                    mIsModify ? IOTSceneSetActivity.SEQ_MODIFY_TIMER : IOTSceneSetActivity.SEQ_ADD_TIMER);
        } else {
            sendScene();
        }
    }

    private void sendScene() {
        IOTCtrlScene ctrlScene = new IOTCtrlScene();
        // The index is -1 for a new scene or one no longer in mSceneList; then the plain type is
        // sent, otherwise getFullName is given the scene's index.
        int position = mEditScene == null ? -1 : mSceneList.indexOf(mEditScene);
        ctrlScene.setType(position < 0 ? "IOTCtrl.CtrlScene" : getFullName("IOTCtrl.CtrlScene", position));
        ctrlScene.setAction(mIsModify ? "Mod" : "Add");
        ctrlScene.setDevType(mDevType);
        ctrlScene.setDevID(mSceneId);
        // saveScene has made sure at least one button is checked, so the else branch sends one
        // mode: leave home if that button is checked, otherwise at home.
        if (mBcLeaveHome.IsChecked() && mBcAtHome.IsChecked()) {
            ctrlScene.setModes(new int[]{DevIOTManager.IOT_MODE_LEAVE_HOME, DevIOTManager.IOT_MODE_AT_HOME});
        } else {
            ctrlScene.setModes(new int[]{mBcLeaveHome.IsChecked() ? DevIOTManager.IOT_MODE_LEAVE_HOME : DevIOTManager.IOT_MODE_AT_HOME});
        }
        // The edited scene's events and handlers are carried over; only the alarm handler below is
        // rebuilt from the form.
        if (mEditScene != null) {
            ctrlScene.setEvents(mEditScene.getEvents());
            ctrlScene.setIotEventHandlers(mEditScene.getIotEventHandlers());
        }
        JSONObject handler = new JSONObject();
        handler.put("LightType", mLightType);
        handler.put("VoiceType", mVoiceType);
        handler.put("Duration", mDuration);
        ctrlScene.setSmartEventHandler(handler);
        // The seq marks this as the final answer, on which OnFunSDKResult shows success and closes
        // the screen.
        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 4000, "OPRemoteCtrl", -1, 8000,
                HandleConfigData.getSendData("OPRemoteCtrl", "0x1", ctrlScene).getBytes(), -1,
                mIsModify ? IOTSceneSetActivity.SEQ_MODIFY_SCENE : IOTSceneSetActivity.SEQ_ADD_SCENE);
    }

    /** Shows the scene being edited once the scene list (and, for a timer, the timers) arrived. */
    private void showEditScene() {
        if (!mIsModify || mSceneList == null) {
            return;
        }
        // There is no break, so when several scenes share the DevID the last one is edited.
        for (IOTGateWayScene scene : mSceneList) {
            if (StringUtils.contrast(scene.getDevID(), mSceneId)) {
                mEditScene = scene;
            }
        }
        if (mEditScene == null) {
            return;
        }
        // The stored type decides whether the timer list is searched below and what OnClicked
        // opens.
        mDevType = mEditScene.getDevType();
        boolean leaveHome = false;
        boolean atHome = false;
        for (int mode : mEditScene.getModes()) {
            leaveHome |= mode == DevIOTManager.IOT_MODE_LEAVE_HOME;
            atHome |= mode == DevIOTManager.IOT_MODE_AT_HOME;
        }
        mBcLeaveHome.setBtnValue(leaveHome ? 1 : 0);
        mBcAtHome.setBtnValue(atHome ? 1 : 0);
        if (mEditScene.getSmartEventHandler() instanceof JSONObject) {
            JSONObject handler = (JSONObject) mEditScene.getSmartEventHandler();
            mLightType = handler.getIntValue("LightType");
            mVoiceType = handler.getIntValue("VoiceType");
            // getIntValue gives 0 for a missing light or voice type, but a missing duration keeps
            // the current value.
            mDuration = handler.containsKey("Duration") ? handler.getIntValue("Duration") : mDuration;
            showSpinnerValue(mLsiLightType, mLightType);
            showSpinnerValue(mLsiVoiceType, mVoiceType);
            showSpinnerValue(mLsiDuration, mDuration);
        }
        // Needs both lists; since each list answer calls this method, the timer fields fill on
        // whichever answer comes second.
        if (mDevType == DEV_TYPE_TIMER && mTimerList != null) {
            for (int i = 0; i < mTimerList.size(); i++) {
                JSONObject timer = mTimerList.getJSONObject(i);
                if (StringUtils.contrast(timer.getString("ID"), mSceneId)) {
                    mTimerName = timer.getString("Name");
                    mTimerWeekMask = G.getIntFromHex(timer.getString("WeekMask"));
                    mTimerDateTime = timer.getString("DateTime");
                    mLsiTrigger.setRightText(mTimerName);
                }
            }
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // The voice tip answer rebuilds the voice list and reselects mVoiceType; it does not hide
        // the loading dialog.
        if (msg.what == 5128 && StringUtils.contrast(msgContent.str, "Ability.LocalVoiceTipType")) {
            HandleConfigData data = new HandleConfigData();
            if (msg.arg1 >= 0 && data.getDataObj(G.ToString(msgContent.pData), AbilityLocalVoiceTipType.class)) {
                initVoiceType(((AbilityLocalVoiceTipType) data.getObj()).VoiceTip);
            }
            return 0;
        }
        // Every answer handled below comes from DevCmdGeneral with this message code.
        if (msg.what != 5131) {
            return 0;
        }
        // Hidden on the first command answer, even while other reads are still pending.
        hideLoadingDialog();
        // A failed answer shows the error and stops here, so after a failed timer save the scene
        // is not sent.
        if (msg.arg1 < 0) {
            ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
            return 0;
        }
        if (StringUtils.contrast(msgContent.str, "IOT.GateWayScene")) {
            HandleConfigData info = new HandleConfigData();
            if (info.getDataObj(G.ToString(msgContent.pData), IOTGateWayScene.class) && info.getObj() instanceof List) {
                // Unchecked cast: getDataObj was given the element class and returned a List.
                mSceneList = (List<IOTGateWayScene>) info.getObj();
                showEditScene();
            }
        } else if (StringUtils.contrast(msgContent.str, "IOT.Timer")) {
            Object timers = JSON.parseObject(G.ToString(msgContent.pData)).get("IOT.Timer");
            // Anything other than an array under IOT.Timer leaves no timers to match.
            mTimerList = timers instanceof JSONArray ? (JSONArray) timers : null;
            showEditScene();
        } else if (StringUtils.contrast(msgContent.str, "OPRemoteCtrl")) {
            if (msgContent.seq == IOTSceneSetActivity.SEQ_ADD_TIMER || msgContent.seq == IOTSceneSetActivity.SEQ_MODIFY_TIMER) {
                // Shown again because it was hidden above and the scene command is still to come.
                showLoadingDialog();
                sendScene();
            } else if (msgContent.seq == IOTSceneSetActivity.SEQ_ADD_SCENE || msgContent.seq == IOTSceneSetActivity.SEQ_MODIFY_SCENE) {
                ToastUtils.showShort(this, getString(R.string.common_save_success));
                finish();
            }
        }
        return 0;
    }

    @Override
    public void onModifyIOTResult(boolean isSuccess) {
    }

    @Override
    public void onDeleteIOTResult(boolean isSuccess) {
    }

    @Override
    protected void onDestroy() {
        if (mDevIOTManager != null) {
            // Unregisters the list listener so answers that arrive after close no longer reach
            // this activity.
            mDevIOTManager.removeGetIOTListListener(this);
        }
        super.onDestroy();
    }
}
