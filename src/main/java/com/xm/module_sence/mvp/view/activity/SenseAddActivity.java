/*
 * Drives the screen that creates or edits a scene, which is a set of trigger conditions plus the
 * actions they run, and hands the finished scene to ScencePresenter to create or update it.
 * initView loads an edited scene into conditionList, devActionList and sceneActionList and asks
 * the presenter for each device's property list; the results come back through
 * queryPropValueListSuccess into the static devicePropGroup cache. User picks come back through
 * the dialogs and the EventBus handler event(), and both update the same lists. notifyAdapter
 * rebuilds activeList from the two action lists before the adapters redraw. save() turns those
 * lists into a SceneResp, and the presenter replies through createScene, updateScene or error.
 * Icon and color choices are held in static fields of IconChooseActivity and are reset in
 * onDestroy.
 */
package com.xm.module_sence.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.blankj.utilcode.util.PathUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.constant.AppConstant;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.constant.SceneConstant.SceneUnavailableType;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.ActiveAddDialog;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.dialog.ConditionAddDialog;
import com.jf.arms.dialog.ConditionTypeDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.ActionResp;
import com.jf.arms.resp.ActionValueResp;
import com.jf.arms.resp.ConditionResp;
import com.jf.arms.resp.ConditionValueResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.GroupDevicePropResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.resp.SceneResp;
import com.jf.arms.resp.SenseIconResp;
import com.jf.arms.resp.TimerResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.GlideUtil;
import com.jf.arms.utils.MyCronUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.xm.MoreClickManager;
import com.xm.module_sence.di.adapter.ColorChooseAdapter;
import com.xm.module_sence.di.adapter.ConditionListAdapter;
import com.xm.module_sence.di.adapter.IconChooseAdapter;
import com.xm.module_sence.di.component.DaggerScenceComponent;
import com.xm.module_sence.di.module.ScenseModule;
import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.com.monitor.sence.R;
import xm.com.monitor.sence.databinding.ActivitySenseAddBinding;

/**
 * 新增/编辑情景
 */
public class SenseAddActivity extends BaseActivity<ActivitySenseAddBinding, ScencePresenter> implements ScenceContract.View, View.OnClickListener, ConditionListAdapter.Listener {
    public static final int INTELLIGENCE = 0;
    public static final int MODE = 1;
    /**
     * The combined action list shown by activeListAdapter and read by save(). It is never edited
     * on its own: notifyAdapter(false) clears it and refills it from devActionList and then
     * sceneActionList, so device actions come before scene actions.
     */
    private List<ActionResp> activeList = new ArrayList<>();
    /**
     * Condition entries in display order. conditionType -1 is the one-click entry, 0 is a device
     * condition and 1 is a timer. Indexes passed back by conditionListAdapter refer to this list
     * directly.
     */
    private List<ConditionResp> conditionList = new ArrayList<>();
    private ConditionListAdapter conditionListAdapter;
    private ConditionListAdapter activeListAdapter;
    private ConditionTypeDialog conditionTypeDialog;
    private ActiveAddDialog activeAddDialog;
    /**
     * Starts true. It becomes false once a timer or one-click condition is added, or when an
     * edited scene already has one. onTimer only adds a timer while it is true, and
     * onConditionDelete sets it back to true when a type 1 or -1 condition is removed. It is also
     * passed to ConditionAddDialog.
     */
    private boolean isOnlySelDevState = true;//是否只能选择设备状态条件 true可以选   false不可以
    /**
     * True while the one-click pseudo-condition (type -1) is present. save() and createSceneReq
     * then send sceneType 0 instead of 1, and onClick refuses to add any other condition.
     */
    private boolean isOnceClick = false;//一键执行是否被选中
    /**
     * Stays null for a new scene. When editing, it is copied from editSceneResp and sent back so
     * the presenter updates the existing scene.
     */
    private String sceneId;
    /**
     * Stays null until the presenter answers getIconAndColor. onClick refuses to open the icon
     * picker before then, and save() and createSceneReq read its first icon and color whenever
     * nothing was picked.
     */
    private SenseIconResp senseIconResp;
    private int currentPage = 1;
    /**
     * Scratch reference shared by event(), onConditionDelete, onConditionItemClick and
     * queryPropValueListSuccess. It holds whichever devicePropGroup entry the last lookup found,
     * so each method sets it before reading it.
     */
    private GroupDevicePropResp groupDeviceProp;
    public final static int ALL_CONDITION = 1;//满足所有条件
    public final static int ONE_CONDITION = 0;//满足一项条件
    /**
     * Static cache of property lists, one entry per device and role. The key is the pair of devId
     * and isCondition, so the same device can hold one condition entry and one action entry.
     * Because it is static it outlives this instance, and onDestroy clears it.
     */
    public static List<GroupDevicePropResp> devicePropGroup = new ArrayList<>();//设备属性集合
    /**
     * Action entries of actionType 0, which point at a device through actionRefId.
     */
    private List<ActionResp> devActionList = new ArrayList<>();//设备类型动作
    /**
     * Action entries of actionType 2, which point at another scene through refScene. The
     * copy-scene result in event() replaces this list as a whole.
     */
    private List<ActionResp> sceneActionList = new ArrayList<>();//情景模式类型动作
    /*如果是选择满足一项=0,是选择满足所有=1*/
    private int isConditionAny = 0;
    /*是否为默认情景，0否1是*/
    private int isDefaultScene = 0;
    /**
     * The scene handed in by start(). It is null for a new scene, which save() relies on when it
     * sets isEnable.
     */
    private SceneResp editSceneResp;
    private boolean isEdit;
    /**
     * Marks a default scene. Its header, name and condition section are locked, and save() skips
     * the non-empty checks for it.
     */
    private boolean isDefault;

    /**
     * Returns 0, the value this screen hands to BaseActivity through showSave.
     */
    @Override
    public int showSave() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading dialog stays up until a presenter callback hides it. The icon and color data
        // arrive in getIconAndColor.
        showLoading();
        if (mPresenter != null) {
            mPresenter.getIconAndColor();
        }
    }

    @Override
    public String useTitle() {
        // Chooses the edit title when isEdit is set and the add title otherwise.
        return getString(isEdit ? R.string.scene_intelligence_edit : R.string.scene_add_title);
    }

    @Override
    public void initView() {
        // The extra keys "sceneResp", "isEdit" and "isDefault" must match the ones written by
        // start().
        editSceneResp = (SceneResp) getIntent().getSerializableExtra("sceneResp");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // finish() only schedules the close and the method keeps running. The edit block below is
        // guarded by editSceneResp != null, so a missing scene never reaches it.
        if (isEdit && editSceneResp == null)
            finish();
        isDefault = getIntent().getBooleanExtra("isDefault", false);
        // The condition adapter receives isDefault. The action adapter uses the no-argument
        // constructor.
        conditionListAdapter = new ConditionListAdapter(isDefault);
        activeListAdapter = new ConditionListAdapter();
        binding.ryConditionList.setAdapter(conditionListAdapter);
        binding.ryActiveList.setAdapter(activeListAdapter);
        conditionListAdapter.setListener(this);
        activeListAdapter.setListener(this);
        // Nested scrolling is turned off on both lists so that the parent scroll container handles
        // scrolling.
        binding.ryConditionList.setNestedScrollingEnabled(false);
        binding.ryActiveList.setNestedScrollingEnabled(false);
        conditionTypeDialog = new ConditionTypeDialog(this);
        binding.ivScenesEdit.setOnClickListener(this);
        binding.ivScenesHeadLogo.setOnClickListener(this);
        binding.ivChooseActiveAdd.setOnClickListener(this);
        binding.ivChooseConditionAdd.setOnClickListener(this);
        binding.subTvCondition.setOnClickListener(this);
        binding.rlChooseCondition.setOnClickListener(this);
        binding.rlChooseActive.setOnClickListener(this);
        binding.tvScenesName.setOnClickListener(this);
        // Maps the chosen text back to a logic value. Only the "any" string gives ONE_CONDITION
        // (0); any other item gives ALL_CONDITION (1).
        conditionTypeDialog.setItemClickListener(new ConditionTypeDialog.ItemClickListener() {
            @Override
            public void onItemClickListener(String item) {
                binding.subTvCondition.setText(item);
                if (item.equals(getString(R.string.scene_edit_condition_any))) {
                    isConditionAny = ONE_CONDITION;
                } else {
                    isConditionAny = ALL_CONDITION;
                }
            }
        });

        // The order matters. Index 0 is "any" and index 1 is "all", which match ONE_CONDITION and
        // ALL_CONDITION, so list.get(conditionLogic) in the edit branch shows the right text.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.scene_edit_condition_any));
        list.add(getString(R.string.scene_edit_condition_all));
        conditionTypeDialog.setList(list);

        //首次定义头像和颜色
        if (isEdit && editSceneResp != null) {
            // The static picker fields are filled from the saved scene. getIconAndColor then shows
            // this icon and color instead of the first server entries, and save() sends these ids.
            IconChooseActivity.iconId = editSceneResp.getIconId();
            IconChooseActivity.iconValue = editSceneResp.getIconValue();
            IconChooseActivity.colorId = editSceneResp.getColorId();
            isConditionAny = editSceneResp.getConditionLogic();
            isDefaultScene = editSceneResp.getIsDefault();
            if (isDefault) {
                // A default scene shows its own color only when isEnable is 1, and a fixed color
                // otherwise. Its icon, name and edit button are then made inert.
                if (editSceneResp.getIsEnable() == 1) {
                    IconChooseActivity.colorValue = editSceneResp.getColorValue();
                } else {
                    IconChooseActivity.colorValue = "#BFBFBF";
                }
                binding.ivScenesHeadLogo.setOnClickListener(null);
                binding.ivScenesEdit.setVisibility(View.GONE);
                binding.tvScenesName.setEnabled(false);
                binding.ivScenesEdit.setEnabled(false);
            } else {
                IconChooseActivity.colorValue = editSceneResp.getColorValue();
            }
            sceneId = editSceneResp.getSceneId();
            // A default scene is always loaded as one-click, whatever its stored conditions are.
            // The condition title row is hidden so no other condition can be added.
            if (isDefault) {
                ConditionResp conditionResp = new ConditionResp();
                conditionResp.setConditionType(-1);
                conditionResp.setConditionName(getString(R.string.scene_add_one_click));
                conditionList.add(conditionResp);
                isOnceClick = true;
                isOnlySelDevState = false;
                binding.llChooseConditionTitle.setVisibility(View.GONE);
            } else {
                // sceneType 0 is loaded as the one-click pseudo-condition. Any other type rebuilds
                // the device and timer conditions from the stored list.
                if (editSceneResp.getSceneType() == 0) {
                    //一键执行
                    ConditionResp conditionResp = new ConditionResp();
                    conditionResp.setConditionType(-1);
                    conditionResp.setConditionName(getString(R.string.scene_add_one_click));
                    conditionList.add(conditionResp);
                    isOnceClick = true;
                    isOnlySelDevState = false;
                } else {
                    //范围或定时
                    for (int i = 0; i < editSceneResp.getConditionList().size(); i++) {
                        // If any stored condition fails isValid, a toast is shown and initView
                        // returns here. Actions, name, logic text and property queries are then
                        // not loaded, and conditions before this one stay in conditionList.
                        if (!editSceneResp.getConditionList().get(i).isValid()) {
                            ToastUtils.showShort(this, getString(R.string.common_server_error_tips));
                            return;
                        }
                        switch (editSceneResp.getConditionList().get(i).getConditionType()) {
                            case 0:
                                //设备
                                if (editSceneResp.getConditionList().get(i).getInvalid() == 0) {
                                    editSceneResp.getConditionList().get(i).setDevicePic(editSceneResp.getConditionList().get(i).getRefDevice().getDevicePic());
                                }
                                conditionList.add(editSceneResp.getConditionList().get(i));
                                break;
                            case 1:
                                //定时器
                                String cron = editSceneResp.getConditionList().get(i).getConditionValue().getCron();
                                editSceneResp.getConditionList().get(i).setTimerResp(MyCronUtil.cronToTimerResp(cron, AppConstant.weekStr(this)));
                                conditionList.add(editSceneResp.getConditionList().get(i));
                                isOnlySelDevState = false;
                                break;
                        }
                    }
                }
            }
            // notifyAdapter(true) hands conditionList to the condition adapter and redraws it.
            notifyAdapter(true);

            // Stored actions are split by type: 0 goes to devActionList and 2 goes to
            // sceneActionList. Other types are dropped.
            for (int i = 0; i < editSceneResp.getActionList().size(); i++) {
                switch (editSceneResp.getActionList().get(i).getActionType()) {
                    case 0:
                        if (editSceneResp.getActionList().get(i).getInvalid() == 0) {
                            editSceneResp.getActionList().get(i).setLocalPath(editSceneResp.getActionList().get(i).getRefDevice().getDevicePic());
                        }
                        devActionList.add(editSceneResp.getActionList().get(i));
                        break;
                    case 2:
                        // A scene action shows a theme-colored copy of that scene's icon at <app
                        // data>/svg/<iconId>ThemeColor.svg. checkIfNeedDownloadToShowIcon fetches
                        // the file when it is missing and then refreshes the action list.
                        editSceneResp.getActionList().get(i).setLocalPath(PathUtils.getExternalAppDataPath() + File.separator+"svg"+File.separator + editSceneResp.getActionList().get(i).getRefScene().getIconId() + "ThemeColor.svg");
                        checkIfNeedDownloadToShowIcon(editSceneResp.getActionList().get(i).getRefScene().getIconValue(), editSceneResp.getActionList().get(i).getRefScene().getIconId(), "#12B5B0");
                        sceneActionList.add(editSceneResp.getActionList().get(i));
                        break;
                }
            }
            // Rebuilds activeList from the two lists filled above and redraws the action list.
            notifyAdapter(false);

            // The any/all selector only applies when several real conditions can combine, so it is
            // shown only when there are conditions and the scene is not one-click.
            if (conditionList.size() > 0 && !isOnceClick) {//编辑时是否有条件，有则显示逻辑判断
                binding.line1.setVisibility(View.VISIBLE);
                binding.subTvCondition.setVisibility(View.VISIBLE);
            }

            binding.subTvCondition.setText(list.get(editSceneResp.getConditionLogic()));
            binding.tvScenesName.setText(editSceneResp.getSceneName());

            // One property query is sent for each device condition whose device is still in the
            // user's group, with isCondition true. Each answer lands in queryPropValueListSuccess,
            // which marks the saved values as chosen in devicePropGroup.
            for (int i = 0; i < conditionList.size(); i++) {
                if (conditionList.get(i).getConditionType() == 0) {
                    GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfoInUserGroup(conditionList.get(i).getConditionRefId(), HomeConstant.GROUPID);
                    if (mPresenter != null && groupDeviceListResp != null)
                        mPresenter.queryDeviceTypePropList(currentPage, groupDeviceListResp.getPid(), true, groupDeviceListResp.getDeviceNo());
                }
            }
            // Same as above for device actions, with isCondition false. Scene actions need no
            // property data.
            for (int i = 0; i < devActionList.size(); i++) {
                GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfoInUserGroup(devActionList.get(i).getActionRefId(), HomeConstant.GROUPID);
                if (mPresenter != null && groupDeviceListResp != null)
                    mPresenter.queryDeviceTypePropList(currentPage, groupDeviceListResp.getPid(), false, groupDeviceListResp.getDeviceNo());
            }

            // Shows or hides the action section depending on whether any conditions were loaded.
            dealWithChooseActiveShow();
        }
    }

    /**
     * 处理行为添加按钮的显示
     */
    private void dealWithChooseActiveShow() {
        // Actions are only allowed once a condition exists. With no conditions, this hides the
        // action section and drops all action state: the action entries of devicePropGroup,
        // devActionList and sceneActionList. Otherwise it only shows the section.
        if (conditionList.isEmpty()) {
            binding.llChooseActive.setVisibility(View.GONE);
            if (!devicePropGroup.isEmpty()) {
                // Walks backwards so that remove(i) does not shift an entry still to be checked.
                // Condition entries (isCondition true) are kept.
                for (int i = devicePropGroup.size() - 1; i >= 0; i--) {
                    if (!devicePropGroup.get(i).isCondition()) {
                        devicePropGroup.remove(i);
                    }
                }
            }
            devActionList.clear();
            sceneActionList.clear();
            notifyAdapter(false);
        } else {
            binding.llChooseActive.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a SceneResp from what is on screen, used only to compare against editSceneResp. It
     * follows save() but leaves out isDefault, isEnable, the timer time zone and setProp. The
     * one-click type -1 and any other condition type fall into default and are left out. Timer
     * entries in conditionList get a fresh ConditionValueResp as a side effect.
     */
    private SceneResp createSceneReq() {
        SceneResp sceneResp = new SceneResp();
        sceneResp.setSceneId(sceneId);
        sceneResp.setSceneName(binding.tvScenesName.getText().toString());
        sceneResp.setSceneType(isOnceClick ? 0 : 1);
        sceneResp.setGroupId(HomeConstant.GROUPID);
        sceneResp.setConditionLogic(isConditionAny);
        // When no icon was picked, the first icon from the server is used, so senseIconResp must
        // already be loaded. The color line below follows the same rule.
        sceneResp.setIconId(IconChooseActivity.iconId == null ? senseIconResp.getIcon().get(0).getId() : IconChooseActivity.iconId);
        sceneResp.setColorId(IconChooseActivity.colorId == null ? senseIconResp.getColor().get(0).getId() : IconChooseActivity.colorId);

        List<ConditionResp> conditionResps = new ArrayList<>();
        for (ConditionResp conditionResp : conditionList) {
            switch (conditionResp.getConditionType()) {
                case 0:
                    conditionResp.setConditionValue(conditionResp.getConditionValue());
                    conditionResps.add(conditionResp);
                    break;
                case 1:
                    //timer
                    ConditionValueResp conditionValueResp = new ConditionValueResp();
                    conditionValueResp.setCron(MyCronUtil.createCronExpression(conditionResp.getTimerResp()));
                    conditionResp.setConditionValue(conditionValueResp);
                    conditionResps.add(conditionResp);
                    break;
                default:
                    break;
            }
        }
        List<ActionResp> actionResps = new ArrayList<>();
        // Only device (0) and scene (2) actions are copied. A scene action always gets a new value
        // with isEnable 1.
        for (ActionResp actionResp : activeList) {
            switch (actionResp.getActionType()) {
                case 0:
                    actionResp.setActionValue(actionResp.getActionValue());
                    actionResps.add(actionResp);
                    break;
                case 2:
                    ActionValueResp actionValueResp = new ActionValueResp();
                    actionValueResp.setIsEnable(1);
                    actionResp.setActionValue(actionValueResp);
                    actionResps.add(actionResp);
                    break;
                default:
                    break;
            }
        }
        sceneResp.setConditionList(conditionResps);
        sceneResp.setActionList(actionResps);
        return sceneResp;
    }

    /**
     * Compares name, actions, conditions, color id, icon id, scene type and logic in that order,
     * and returns true at the first difference. The list comparisons rely on the equals of
     * ConditionResp and ActionResp. It is only called when isEdit is set, so editSceneResp is
     * present.
     */
    public boolean checkIsChangedScene() {
        SceneResp sceneResp = createSceneReq();
        if (!sceneResp.getSceneName().equals(editSceneResp.getSceneName())) {
            return true;
        } else if (!sceneResp.getActionList().equals(editSceneResp.getActionList())) {
            return true;
        } else if (!sceneResp.getConditionList().equals(editSceneResp.getConditionList())) {
            return true;
        } else if (!sceneResp.getColorId().equals(editSceneResp.getColorId())) {
            return true;
        } else if (!sceneResp.getIconId().equals(editSceneResp.getIconId())) {
            return true;
        } else if (sceneResp.getSceneType() != editSceneResp.getSceneType()) {
            return true;
        } else if (sceneResp.getConditionLogic() != editSceneResp.getConditionLogic()) {
            return true;
        }
        return false;
    }

    @Override
    public void confirmToFinish() {
        // An edit with no changes closes at once. A changed edit and every new scene get a dialog:
        // "don't save" finishes, and "save" calls save(), which only closes after the presenter
        // reports success.
        if (isEdit) {
            if (checkIsChangedScene()) {
                new DialogUtil(this
                        , getString(R.string.common_dialog_title),
                        String.format(getString(R.string.scene_edit_save_tips), binding.tvScenesName.getText().toString().trim()),
                        getString(R.string.common_save_no), getString(R.string.common_save))
                        .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                            @Override
                            public void onCancel() {
                                finish();
                            }

                            @Override
                            public void onConfirm() {
                                save();
                            }
                        }).show();
            } else {
                finish();
            }
        } else {
            new DialogUtil(this
                    , getString(R.string.common_dialog_title),
                    String.format(getString(R.string.scene_edit_save_tips), binding.tvScenesName.getText().toString().trim()),
                    getString(R.string.common_save_no), getString(R.string.common_save))
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            save();
                        }
                    }).show();
        }
    }

    @Override
    public void save() {
        super.save();
        // Returns early when MoreClickManager reports a repeated click on the title bar's right
        // button, so one tap cannot send two requests.
        if (MoreClickManager.getInstance().isMoreClick(xTitleBar.getRightBtn())) {
            return;
        }

        // Normal scenes need at least one condition and one action. Default scenes skip both
        // checks.
        if (!isDefault) {
            if (conditionList.size() == 0) {
                ToastUtils.showShort(this, getString(R.string.scene_add_no_condition));
                return;
            }
            if (activeList.size() == 0) {
                ToastUtils.showShort(this, getString(R.string.scene_add_no_action));
                return;
            }
        }
        // Builds the request the same way as createSceneReq, and also sets isDefault, isEnable and
        // the timer time zone. One-click scenes end up with an empty condition list and sceneType
        // 0.
        SceneResp sceneResp = new SceneResp();
        sceneResp.setSceneId(sceneId);
        sceneResp.setSceneName(binding.tvScenesName.getText().toString());
        sceneResp.setSceneType(isOnceClick ? 0 : 1);
        sceneResp.setGroupId(HomeConstant.GROUPID);
        sceneResp.setConditionLogic(isConditionAny);
        sceneResp.setIsDefault(isDefaultScene);
        // A new scene is created enabled (1). An edited scene keeps its current enabled state.
        sceneResp.setIsEnable(editSceneResp == null ? 1 : editSceneResp.getIsEnable());
        sceneResp.setIconId(IconChooseActivity.iconId == null ? senseIconResp.getIcon().get(0).getId() : IconChooseActivity.iconId);
        sceneResp.setColorId(IconChooseActivity.colorId == null ? senseIconResp.getColor().get(0).getId() : IconChooseActivity.colorId);

        List<ConditionResp> conditionResps = new ArrayList<>();
        for (ConditionResp conditionResp : conditionList) {
            switch (conditionResp.getConditionType()) {
                case 0:
                    conditionResp.setConditionValue(conditionResp.getConditionValue());
                    conditionResps.add(conditionResp);
                    break;
                case 1:
                    //timer
                    ConditionValueResp conditionValueResp = new ConditionValueResp();
                    conditionValueResp.setCron(MyCronUtil.createCronExpression(conditionResp.getTimerResp()));
                    // The device's default zone ID, for example "Europe/Berlin", goes with the
                    // cron so it can be read in local time.
                    conditionValueResp.setTimeZone(TimeZone.getDefault().getID());
                    conditionResp.setConditionValue(conditionValueResp);
                    conditionResps.add(conditionResp);
                    break;
                default:
                    break;
            }
        }
        List<ActionResp> actionResps = new ArrayList<>();
        for (ActionResp actionResp : activeList) {
            switch (actionResp.getActionType()) {
                case 0:
                    actionResp.setActionValue(actionResp.getActionValue());
                    actionResps.add(actionResp);
                    break;
                case 2:
                    ActionValueResp actionValueResp = new ActionValueResp();
                    actionValueResp.setIsEnable(1);
                    actionResp.setActionValue(actionValueResp);
                    actionResps.add(actionResp);
                    break;
                default:
                    break;
            }
        }
        // Each value runs setProp before sending. This happens after the filtering above, so every
        // entry here has a non-null value: timer and scene values are created in the loops, and
        // device values come from the picker.
        for (ActionResp actionResp : actionResps) {
            actionResp.getActionValue().setProp();
        }
        for (ConditionResp conditionResp : conditionResps) {
            conditionResp.getConditionValue().setProp();
        }
        sceneResp.setConditionList(conditionResps);
        sceneResp.setActionList(actionResps);

        // Both paths show the loading dialog. The presenter answers through createScene or
        // updateScene on success, or through error, which hides it.
        if (isEdit) {
            showLoading();
            mPresenter.updateScene(sceneResp);
        } else {
            showLoading();
            mPresenter.createScene(sceneResp);
        }
    }

    /**
     * Returns 0 for every message.
     */
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injection sets mPresenter. Many methods still null-check it before use.
        DaggerScenceComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .scenseModule(new ScenseModule(this))
                .build()
                .inject(this);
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
    public void showMessage(String message) {
        // Fails fast on a null message before it reaches the toast.
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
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
    public Activity getActivity() {
        return this;
    }

    /**
     * Entry point for this screen. sceneResp can be null with isEdit false to create a new scene.
     * isDefault locks the scene as described in initView.
     */
    public static void start(Context context, SceneResp sceneResp, boolean isEdit, boolean isDefault) {
        Intent intent = new Intent(context, SenseAddActivity.class);
        intent.putExtra("sceneResp", sceneResp);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("isDefault", isDefault);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The icon picker needs the server's icon and color lists, so it waits until
        // getIconAndColor has stored them.
        if (id == R.id.iv_scenes_head_logo) {
            if (senseIconResp != null) {
                IconChooseActivity.start(this, senseIconResp);

            } else {
                ToastUtils.showShort(this, getString(R.string.common_wait_for_data));
            }
        } else if (id == R.id.iv_scenes_edit || id == R.id.tv_scenes_name) {
            // Opens the name editor with the current name. The new name comes back through the
            // 3145729 branch of event().
            EditSceneNameActivity.start(this, binding.tvScenesName.getText().toString());
        } else if (id == R.id.rl_choose_condition || id == R.id.iv_choose_condition_add) {
            // A one-click scene cannot have any other condition, so the add dialog is not shown.
            if (isOnceClick) {
                ToastUtils.showShort(this, getString(R.string.scene_edit_one_click_condition));
            } else {
                // The dialog receives isOnlySelDevState and whether conditionList is empty.
                ConditionAddDialog conditionAddDialog = new ConditionAddDialog(this, isOnlySelDevState, conditionList.isEmpty());
                conditionAddDialog.setConditionListener(new ConditionAddDialog.ConditionListener() {
                    @Override
                    public void onOneClick() {
                        // Adds the one-click pseudo-condition (type -1) once. A second request
                        // only shows a toast. The any/all selector stays hidden because one-click
                        // has no logic to pick.
                        if (!isOnceClick) {
                            isOnceClick = true;
                            ConditionResp conditionResp = new ConditionResp();
                            conditionResp.setConditionType(-1);
                            conditionResp.setConditionName(getString(R.string.scene_add_one_click));
                            conditionList.add(conditionResp);
                            notifyAdapter(true);
                            binding.line1.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showShort(SenseAddActivity.this, R.string.scene_add_condition_only);
                        }
                        dealWithChooseActiveShow();
                        isOnlySelDevState = false;
                    }

                    @Override
                    public void onDevice() {
                        // Opens the device picker for a condition. The chosen property comes back
                        // through the 3145732 branch of event().
                        navigator(ConditionDeviceActivity.class, false);
                    }

                    @Override
                    public void onTimer() {
                        // Adds a default timer only while no timer or one-click entry exists. The
                        // default runs Monday to Friday (days 1 to 5) at 8:00:00, with jobType
                        // "2". Its name is the timer label.
                        if (isOnlySelDevState) {
                            ConditionResp conditionResp = new ConditionResp();
                            conditionResp.setConditionType(1);
                            conditionList.add(conditionResp);


                            TimerResp timerResp = new TimerResp();
                            List<Integer> list = new ArrayList<>();
                            // i runs from 1 to 5, giving the list [1, 2, 3, 4, 5].
                            for (int i = 1; i < 6; i++) {
                                list.add(i);
                            }
                            timerResp.setDayOfWeeks(list);
                            timerResp.setHour("8");
                            timerResp.setMinute("0");
                            timerResp.setSecond("0");
                            timerResp.setWeekStr(AppConstant.weekStr(SenseAddActivity.this));
                            timerResp.setJobType("2");
                            conditionResp.setTimerResp(timerResp);
                            conditionResp.setConditionName(getString(R.string.scene_add_timer));
                            notifyAdapter(true);
                            binding.line1.setVisibility(View.VISIBLE);
                            binding.subTvCondition.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showShort(SenseAddActivity.this, R.string.scene_add_condition_only);
                        }
                        // Runs after either branch. It shows the action section now that a
                        // condition exists, and blocks a second timer.
                        dealWithChooseActiveShow();
                        isOnlySelDevState = false;
                    }
                });
                new XPopup.Builder(v.getContext())
                        .popupPosition(PopupPosition.Bottom)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .asCustom(conditionAddDialog)
                        .show();
            }
        } else if (id == R.id.rl_choose_active || id == R.id.iv_choose_active_add) {
            activeAddDialog = new ActiveAddDialog(this);
            activeAddDialog.setActiveListener(new ActiveAddDialog.ActiveListener() {
                @Override
                public void onDevice() {
                    // Opens the device picker for an action. The result comes back through event()
                    // with isCondition false.
                    navigator(ActiveDeviceActivity.class, false);
                }

                @Override
                public void onCopyScene() {
                    // Passes the current scene actions as the starting selection. The picked
                    // scenes come back through the 3145730 branch of event().
                    CopySceneActivity.start(SenseAddActivity.this, (Serializable) sceneActionList, editSceneResp, false);
                }
            });
            new XPopup.Builder(v.getContext())
                    .popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(activeAddDialog)
                    .show();
        } else if (id == R.id.sub_tv_condition) {
            // The any/all popup opens below the selector text. Its click listener from initView
            // sets the text and isConditionAny.
            new XPopup.Builder(this)
                    .atView(binding.subTvCondition)
                    .popupPosition(PopupPosition.Bottom)
                    .asCustom(conditionTypeDialog)
                    .show();
        }
    }

    @Override
    public void getIconAndColor(SenseIconResp senseIconResp) {
        this.senseIconResp = senseIconResp;
        if (senseIconResp.getIcon().size() > 0 && senseIconResp.getColor().size() > 0) {
            if (IconChooseActivity.colorValue == null && IconChooseActivity.iconValue == null) {
                IconChooseActivity.iconValue = senseIconResp.getIcon().get(0).getValue();
                IconChooseActivity.iconId = senseIconResp.getIcon().get(0).getId();
                GlideUtil.initHeadColor(senseIconResp.getColor().get(0).getValue(), binding.bgHeadLogo);
            } else if (IconChooseActivity.colorValue != null) {
                GlideUtil.initHeadColor(IconChooseActivity.colorValue, binding.bgHeadLogo);
            }
            checkIfNeedDownloadToShowIcon(IconChooseActivity.iconValue, IconChooseActivity.iconId, "#ffffff");
        }
    }

    /**
     * Two files exist per icon. White ("#ffffff", case-insensitive) maps to <app
     * data>/svg/<iconId>.svg for the header. Any other color maps to <iconId>ThemeColor.svg, which
     * scene action items point to through localPath. If the file exists, the header is loaded or
     * the action list redrawn. If not, the presenter downloads it and answers through
     * downloadPicFromNet.
     */
    public void checkIfNeedDownloadToShowIcon(String iconValue, String iconId, String color) {//判断本地是否有，有就直接显示，没有就去下载
        String filePath = null;
        boolean isWhite = false;
        if (StringUtils.contrastIgnoreCase(color, "#ffffff")) {
            filePath = PathUtils.getExternalAppDataPath() + File.separator + "svg" + File.separator + iconId + ".svg";
            isWhite = true;
        } else {
            filePath = PathUtils.getExternalAppDataPath() + File.separator + "svg" + File.separator + iconId + "ThemeColor.svg";
        }
        File f = new File(filePath);
        if (f.exists()) {
            if (isWhite) {
                GlideUtil.loadSVG(binding.ivScenesHeadLogo, filePath);
            } else {
                notifyAdapter(false);
            }
        } else if (mPresenter != null) {
            mPresenter.downloadPic(iconValue, iconId, color);
        }
    }

    @Override
    public void downloadPicFromNet(String iconValue, String iconId, String color) {
        String filePath = null;
        // changeSvgColor returns the path of the recolored file. Then, by color, the header is
        // loaded or the action list is redrawn. This compare is case-sensitive, unlike the
        // existing-file check, and matches only the exact strings this class passes.
        filePath = GlideUtil.changeSvgColor(iconValue, iconId, color);
        if (color.equals("#ffffff")) {
            GlideUtil.loadSVG(binding.ivScenesHeadLogo, filePath);
        } else if (color.equals("#12B5B0")) {
            notifyAdapter(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageWrap wrap) {
        if (wrap.requestCode == 3145729) {
            //情景名称修改
            binding.tvScenesName.setText((String) wrap.message);
        } else if (wrap.requestCode == 3145730) {
            //复制情景
            if (wrap.message instanceof List) {
                if (!sceneActionList.isEmpty())
                    sceneActionList.clear();
                for (SceneResp sr : (List<SceneResp>) wrap.message) {
                    ActionResp actionResp = new ActionResp();
                    actionResp.setActionType(2);
                    actionResp.setActionName(sr.getSceneName());
                    actionResp.setActionRefId(sr.getSceneId());
                    actionResp.setRefScene(sr);
                    actionResp.setLocalPath(PathUtils.getExternalAppDataPath() + File.separator+"svg"+ File.separator + sr.getIconId() + "ThemeColor.svg");
                    checkIfNeedDownloadToShowIcon(sr.getIconValue(), sr.getIconId(), "#12B5B0");
                    sceneActionList.add(actionResp);
                }
                notifyAdapter(false);
            }
        } else if (wrap.requestCode == 3145731) {
            //定时器修改
            for (int i = 0; i < conditionList.size(); i++) {
                if (conditionList.get(i).getConditionType() == 1) {
                    conditionList.set(i, (ConditionResp) wrap.message);
                    notifyAdapter(true);
                    break;
                }
            }
        } else if (wrap.requestCode == 3145732) {
            //选完设备属性并确定后回来
            Bundle bundle = (Bundle) wrap.message;
            // The bundle carries the device id, whether the pick is a condition, and the position
            // of the chosen property in that device's property list.
            String deviceId = bundle.getString("deviceId");
            boolean isCondition = bundle.getBoolean("isCondition");
            int index = bundle.getInt("position");
            // Finds the cached entry with the same device id and role. groupDeviceProp is then
            // read without a null check, so the property list for that pair must already be
            // cached.
            for (int i = 0; i < devicePropGroup.size(); i++) {
                if (devicePropGroup.get(i).getDevId().equals(deviceId) && isCondition == devicePropGroup.get(i).isCondition()) {
                    groupDeviceProp = devicePropGroup.get(i);
                    break;
                }
            }
            if (groupDeviceProp.isCondition()) {
                //条件
                binding.line1.setVisibility(View.VISIBLE);
                binding.subTvCondition.setVisibility(View.VISIBLE);
                ConditionResp conditionResp = new ConditionResp();
                conditionResp.setConditionRefId(deviceId);
                conditionResp.setConditionType(0);
                GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance()
                        .getDevInfoInUserGroup(deviceId, HomeConstant.GROUPID);
                if (groupDeviceListResp != null) {
                    conditionResp.setConditionName(groupDeviceListResp.getDeviceName());
                    conditionResp.setDevicePic(groupDeviceListResp.getDevicePic());
                }
                ConditionValueResp conditionValueResp = new ConditionValueResp();
                conditionValueResp.setPropName(groupDeviceProp.getPropValueListResp().get(index).getPropName());
                conditionValueResp.setId(groupDeviceProp.getPropValueListResp().get(index).getId());
                conditionValueResp.setPropValue(groupDeviceProp.getPropValueListResp().get(index).getPropValue());
                conditionResp.setConditionValue(conditionValueResp);
                // A device condition counts as a duplicate when both the device id and the
                // property id match. In that case the old entry is replaced in place. For example,
                // picking property p2 of device A again swaps the existing A/p2 row instead of
                // adding another.
                boolean isExist = false;

                for (int i = 0; i < conditionList.size(); i++) {
                    if (conditionList.get(i).getConditionType() == 0) {
                        if (conditionList.get(i).getConditionRefId().equals(deviceId) && conditionList.get(i).getConditionValue().getId().equals(groupDeviceProp.propValueListResp.get(index).getId())) {
                            isExist = true;
                            conditionList.set(i, conditionResp);
                            notifyAdapter(true);
                            break;
                        }
                    }
                }

                if (!isExist) {
                    conditionList.add(conditionResp);
                    notifyAdapter(true);
                }
                // Adding the first condition makes the action section visible.
                dealWithChooseActiveShow();
            } else {
                //动作
                ActionResp actionResp = new ActionResp();
                actionResp.setActionRefId(deviceId);
                actionResp.setActionType(0);
                GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance()
                        .getDevInfoInUserGroup(deviceId, HomeConstant.GROUPID);
                if (groupDeviceListResp != null) {
                    actionResp.setActionName(groupDeviceListResp.getDeviceName());
                    actionResp.setLocalPath(groupDeviceListResp.getDevicePic());
                }
                ActionValueResp actionValueResp = new ActionValueResp();
                actionValueResp.setPropName(groupDeviceProp.propValueListResp.get(index).getPropName());
                actionValueResp.setId(groupDeviceProp.getPropValueListResp().get(index).getId());
                actionValueResp.setPropValue(groupDeviceProp.getPropValueListResp().get(index).getPropValue());
                actionResp.setActionValue(actionValueResp);
                boolean isExist = false;
                // Same duplicate rule for device actions, checked only in devActionList.
                // notifyAdapter(false) rebuilds activeList afterwards.
                for (int i = 0; i < devActionList.size(); i++) {
                    if (devActionList.get(i).getActionRefId().equals(deviceId) && devActionList.get(i).getActionValue().getId().equals(groupDeviceProp.propValueListResp.get(index).getId())) {
                        isExist = true;
                        devActionList.set(i, actionResp);
                        notifyAdapter(false);
                        break;
                    }
                }
                if (!isExist) {
                    devActionList.add(actionResp);
                    notifyAdapter(false);
                }
            }
        } else if (wrap.requestCode == 3145733) {
            //刷新图标和颜色
            String filePath = PathUtils.getExternalAppDataPath() + File.separator + "svg" + File.separator + IconChooseActivity.iconId + ".svg";
            GlideUtil.loadSVG(binding.ivScenesHeadLogo, filePath);
            GlideUtil.initHeadColor(IconChooseActivity.colorValue, binding.bgHeadLogo);
        }
    }

    @Override
    public void error(String error) {
        // Shows the presenter's error and closes the loading dialog that save() or initData
        // opened.
        ToastUtils.showShort(this, error);
        hideLoading();
    }

    @Override
    public void createScene() {
        // Posts a MessageWrap on the default EventBus, shows the success toast and closes.
        // updateScene below does the same with the update message.
        EventBus.getDefault().post(new MessageWrap(3145729, null));
        ToastUtils.showShort(this, getString(R.string.scene_add_success));
        finish();
    }

    @Override
    public void updateScene() {
        EventBus.getDefault().post(new MessageWrap(3145729, null));
        ToastUtils.showShort(this, getString(R.string.scene_edit_update_success));
        finish();
    }

    @Override
    public void onConditionDelete(int index, Object object) {
        if (object instanceof ConditionResp) {
            // The type is read from conditionList.get(index) before the remove below, so the
            // removal has to stay after this switch.
            switch (conditionList.get(index).getConditionType()) {
                case 0:
                    int devIndex = -1;
                    for (int i = 0; i < devicePropGroup.size(); i++) {
                        if (devicePropGroup.get(i).getDevId().equals(((ConditionResp) object).getConditionRefId()) && devicePropGroup.get(i).isCondition()) {
                            devIndex = i;
                            groupDeviceProp = devicePropGroup.get(i);
                            break;
                        }
                    }
                    if (devIndex != -1) {
                        for (int i = 0; i < groupDeviceProp.getPropValueListResp().size(); i++) {
                            if (((ConditionResp) object).getConditionValue().getId().equals(groupDeviceProp.getPropValueListResp().get(i).getId())) {
                                groupDeviceProp.getPropValueListResp().get(i).setChoose(false);
                                // Reset depends on the value type. "multi_scope" restores the min
                                // and max, "multi_select" restores the value set, and any other
                                // type restores the single value.
                                if (StringUtils.contrast(groupDeviceProp.getPropValueListResp().get(i).getPropValue().getType(), "multi_scope")) {
                                    groupDeviceProp.getPropValueListResp().get(i).getPropValue().setUsedMinValue(groupDeviceProp.getPropValueListResp().get(i).getPropValue().getDefaultMinValue());
                                    groupDeviceProp.getPropValueListResp().get(i).getPropValue().setUsedMaxValue(groupDeviceProp.getPropValueListResp().get(i).getPropValue().getDefaultMaxValue());
                                } else if (StringUtils.contrast(groupDeviceProp.getPropValueListResp().get(i).getPropValue().getType(), "multi_select")) {
                                    groupDeviceProp.getPropValueListResp().get(i).getPropValue().setUsedValues(groupDeviceProp.getPropValueListResp().get(i).getPropValue().getDefaultValues());
                                } else {
                                    groupDeviceProp.getPropValueListResp().get(i).getPropValue().setUsedValue(groupDeviceProp.getPropValueListResp().get(i).getPropValue().getDefaultValue());
                                }
                                break;
                            }
                        }

                        // isChange stays true only when none of the device's properties is still
                        // chosen.
                        boolean isChange = true;
                        for (int i = 0; i < groupDeviceProp.getPropValueListResp().size(); i++) {
                            if (groupDeviceProp.getPropValueListResp().get(i).isChoose()) {
                                isChange = false;
                                break;
                            }
                        }

                        if (isChange) {
                            devicePropGroup.remove(devIndex);
                        } else {
                            devicePropGroup.set(devIndex, groupDeviceProp);
                        }
                    }
                    break;
                case 1:
                    // Removing the timer or the one-click entry allows a timer to be added again.
                    // Removing one-click also allows other condition types again.
                    isOnlySelDevState = true;
                    break;
                case -1:
                    isOnceClick = false;
                    isOnlySelDevState = true;
            }
            conditionList.remove(index);
            // With no conditions left, the separator and the any/all selector are hidden.
            if (conditionList.isEmpty()) {
                binding.line1.setVisibility(View.GONE);
                binding.subTvCondition.setVisibility(View.GONE);
            }
            notifyAdapter(true);
            // Deleting the last condition also clears every action, through
            // dealWithChooseActiveShow.
            dealWithChooseActiveShow();
        } else if (object instanceof ActionResp) {
            // The switch reads activeList, which is rebuilt from devActionList and
            // sceneActionList. The real removal happens in those source lists, using the object's
            // equals, and notifyAdapter(false) then rebuilds activeList.
            switch (activeList.get(index).getActionType()) {
                case 0:
                    int devIndex = -1;
                    for (int i = 0; i < devicePropGroup.size(); i++) {
                        if (devicePropGroup.get(i).getDevId().equals(((ActionResp) object).getActionRefId()) && !devicePropGroup.get(i).isCondition()) {
                            devIndex = i;
                            groupDeviceProp = devicePropGroup.get(i);
                            break;
                        }
                    }
                    if (devIndex != -1) {
                        for (int i = 0; i < groupDeviceProp.getPropValueListResp().size(); i++) {
                            if (((ActionResp) object).getActionValue().getId().equals(groupDeviceProp.getPropValueListResp().get(i).getId())) {
                                groupDeviceProp.getPropValueListResp().get(i).setChoose(false);
                                if (StringUtils.contrast(groupDeviceProp.getPropValueListResp().get(i).getPropValue().getType(), "multi_scope")) {
                                    groupDeviceProp.getPropValueListResp().get(i).getPropValue().setUsedMinValue(groupDeviceProp.getPropValueListResp().get(i).getPropValue().getDefaultMinValue());
                                    groupDeviceProp.getPropValueListResp().get(i).getPropValue().setUsedMaxValue(groupDeviceProp.getPropValueListResp().get(i).getPropValue().getDefaultMaxValue());
                                } else if (StringUtils.contrast(groupDeviceProp.getPropValueListResp().get(i).getPropValue().getType(), "multi_select")) {
                                    groupDeviceProp.getPropValueListResp().get(i).getPropValue().setUsedValues(groupDeviceProp.getPropValueListResp().get(i).getPropValue().getDefaultValues());
                                } else {
                                    groupDeviceProp.getPropValueListResp().get(i).getPropValue().setUsedValue(groupDeviceProp.getPropValueListResp().get(i).getPropValue().getDefaultValue());
                                }
                                break;
                            }
                        }

                        boolean isChange = true;
                        for (int i = 0; i < groupDeviceProp.getPropValueListResp().size(); i++) {
                            if (groupDeviceProp.getPropValueListResp().get(i).isChoose()) {
                                isChange = false;
                                break;
                            }
                        }

                        if (isChange) {
                            devicePropGroup.remove(devIndex);
                        } else {
                            devicePropGroup.set(devIndex, groupDeviceProp);
                        }
                    }
                    devActionList.remove(object);
                    break;
                case 2:
                    sceneActionList.remove(object);
                    break;
            }
            notifyAdapter(false);
        }
    }

    /**
     * Conditions: the adapter gets conditionList itself. Actions: activeList is refilled with
     * device actions first and scene actions second, so adapter positions follow that combined
     * order.
     */
    public void notifyAdapter(boolean isCondition) {
        if (isCondition) {
            conditionListAdapter.setList(conditionList);
            conditionListAdapter.notifyDataSetChanged();
        } else {
            if (!activeList.isEmpty())
                activeList.clear();
            activeList.addAll(devActionList);
            activeList.addAll(sceneActionList);
            activeListAdapter.setList(activeList);
            activeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
        } else if (resultCode == RESULT_CODE) {
        }
    }

    /**
     * confirmToFinish finishes, or shows a dialog whose buttons save or finish.
     */
    @Override
    public void onBackPressed() {
        confirmToFinish();
    }

    @Override
    public void onConditionItemClick(int index, Object object) {
        // Cleared first so that the null check below reflects only the lookup done for this click.
        groupDeviceProp = null;
        if (object instanceof ConditionResp) {
            ConditionResp conditionResp = (ConditionResp) object;
            // Entries that fail isValid only show an error toast. Invalid device values instead
            // open a dialog offering to delete the row.
            if (!conditionResp.isValid()) {
                ToastUtils.showShort(this, getString(R.string.common_server_error_tips));
                return;
            }
            switch (conditionResp.getConditionType()) {
                //device
                case 0: {
                    int devIndex = -1;
                    for (int i = 0; i < devicePropGroup.size(); i++) {
                        if (devicePropGroup.get(i).getDevId().equals(conditionResp.getConditionRefId()) && devicePropGroup.get(i).isCondition()) {
                            groupDeviceProp = devicePropGroup.get(i);
                            break;
                        }
                    }
                    // When the device has no cached property list, for example because its query
                    // never returned, a dialog offers to delete the condition instead of editing
                    // it.
                    if (groupDeviceProp == null || groupDeviceProp.getPropValueListResp() == null || groupDeviceProp.getPropValueListResp().isEmpty()) {
                        new DialogUtil(this
                                , getString(R.string.common_dialog_title),
                                getString(R.string.scene_condition_device_unavailable),
                                getString(R.string.common_cancel), getString(R.string.common_delete_text))
                                .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        onConditionDelete(index, conditionResp);
                                    }
                                }).show();
                        return;
                    }
                    // Finds the position of the saved property in the device's list. It stays -1
                    // if the id is not found and is passed on as-is. A value that fails isValid
                    // makes the dialog offer to delete the condition.
                    for (int i = 0; i < groupDeviceProp.getPropValueListResp().size(); i++) {
                        if (conditionResp.getConditionValue().isValid()) {
                            if (conditionResp.getConditionValue().getId().equals(groupDeviceProp.getPropValueListResp().get(i).getId())) {
                                devIndex = i;
                                break;
                            }
                        } else {
                            new DialogUtil(this
                                    , getString(R.string.common_dialog_title),
                                    getString(R.string.scene_condition_device_unavailable),
                                    getString(R.string.common_cancel), getString(R.string.common_delete_text))
                                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            onConditionDelete(index, conditionResp);
                                        }
                                    }).show();
                            return;
                        }
                    }
                    // Opens the property editor for this device. true marks it as a condition, and
                    // devIndex preselects the saved property.
                    EditDeviceActivity.start(this
                            , LocalDataManager.getInstance().getDevInfoInUserGroup(groupDeviceProp.getDevId(), HomeConstant.GROUPID)
                            , true, devIndex);
                }
                break;
                //timer
                case 1:
                    // Opens the timer editor with this condition. The edited timer comes back
                    // through the 3145731 branch of event().
                    TimerSettingActivity.start(this, conditionList.get(index));
                    break;
            }
        } else if (object instanceof ActionResp) {
            ActionResp actionResp = (ActionResp) object;
            if (!actionResp.isValid()) {
                ToastUtils.showShort(this, getString(R.string.common_server_error_tips));
                return;
            }
            switch (actionResp.getActionType()) {
                //device
                case 0: {
                    // Same flow as the condition branch, but it looks up the action entry
                    // (isCondition false) and opens the editor with false.
                    int devIndex = -1;
                    for (int i = 0; i < devicePropGroup.size(); i++) {
                        if (devicePropGroup.get(i).getDevId().equals(actionResp.getActionRefId()) && !devicePropGroup.get(i).isCondition()) {
                            groupDeviceProp = devicePropGroup.get(i);
                            break;
                        }
                    }
                    if (groupDeviceProp == null || groupDeviceProp.getPropValueListResp() == null || groupDeviceProp.getPropValueListResp().isEmpty()) {
                        new DialogUtil(this
                                , getString(R.string.common_dialog_title),
                                getString(R.string.scene_action_device_unavailable),
                                getString(R.string.common_cancel), getString(R.string.common_delete_text))
                                .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        onConditionDelete(index, actionResp);
                                    }
                                }).show();
                        return;
                    }
                    for (int i = 0; i < groupDeviceProp.getPropValueListResp().size(); i++) {
                        if (actionResp.getActionValue().isValid()) {
                            if (actionResp.getActionValue().getId().equals(groupDeviceProp.getPropValueListResp().get(i).getId())) {
                                devIndex = i;
                                break;
                            }
                        } else {
                            new DialogUtil(this
                                    , getString(R.string.common_dialog_title),
                                    getString(R.string.scene_action_device_unavailable),
                                    getString(R.string.common_cancel), getString(R.string.common_delete_text))
                                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            onConditionDelete(index, actionResp);
                                        }
                                    }).show();
                            return;
                        }
                    }
                    EditDeviceActivity.start(this
                            , LocalDataManager.getInstance().getDevInfoInUserGroup(groupDeviceProp.getDevId(), HomeConstant.GROUPID)
                            , false, devIndex);
                }
                break;
                //scene
                case 2:
                    // A referenced scene that is normal, or only has unavailable conditions,
                    // reopens the copy-scene picker. Any other invalid state only offers to delete
                    // the action.
                    if (actionResp.getRefScene().getInvalid() == SceneUnavailableType.NORMAL.getType() ||
                            actionResp.getRefScene().getInvalid() == SceneUnavailableType.CONDITION_UNAVAILABLE.getType()) {
                        CopySceneActivity.start(this, (Serializable) sceneActionList, editSceneResp, false);
                    } else {
                        new DialogUtil(this
                                , getString(R.string.common_dialog_title),
                                getString(R.string.scene_unavailable_delete_tip),
                                getString(R.string.common_cancel), getString(R.string.common_delete_text))
                                .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        onConditionDelete(index, actionResp);
                                    }
                                }).show();
                    }
                    break;
            }
        }
    }

    /**
     * 查询设备属性集合
     *
     * @param propValueListResps
     * @param isCondition        是否是条件
     */
    @Override
    public void queryPropValueListSuccess(List<PropValueListResp> propValueListResps, boolean isCondition, String deviceId) {
        // Only the first answer for a device and role is cached. A later answer for the same pair
        // builds a new object that is then discarded. After that, every device condition (or
        // action) is matched to its cached entry, and the saved value is written into the matching
        // property and marked chosen.
        groupDeviceProp = new GroupDevicePropResp();
        groupDeviceProp.setDevId(deviceId);
        groupDeviceProp.setPropValueListResp(propValueListResps);
        groupDeviceProp.setCondition(isCondition);
        boolean isExist = false;
        for (int i = 0; i < devicePropGroup.size(); i++) {
            if (devicePropGroup.get(i).getDevId().equals(groupDeviceProp.getDevId()) && devicePropGroup.get(i).isCondition() == isCondition) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            devicePropGroup.add(groupDeviceProp);
        }

        if (isCondition) {
            // This covers all device conditions, not only the device that just answered. Entries
            // whose device has no cached list yet are skipped and get marked when their own answer
            // arrives. For example, a condition on device A with property id p2 sets A's p2 to the
            // saved value, with choose set to true.
            for (int i = 0; i < conditionList.size(); i++) {
                int devIndex = -1;
                if (conditionList.get(i).getConditionType() == 0) {
                    for (int j = 0; j < devicePropGroup.size(); j++) {
                        if (devicePropGroup.get(j).getDevId().equals(conditionList.get(i).getConditionRefId()) && devicePropGroup.get(j).isCondition()) {
                            devIndex = j;
                            groupDeviceProp = devicePropGroup.get(j);
                            break;
                        }
                    }
                    if (devIndex != -1) {
                        for (int k = 0; k < groupDeviceProp.getPropValueListResp().size(); k++) {
                            if (groupDeviceProp.getPropValueListResp().get(k).getId().equals(conditionList.get(i).getConditionValue().getId())) {
                                PropValueListResp valueListResp = groupDeviceProp.propValueListResp.get(k);
                                valueListResp.setPropValue(conditionList.get(i).getConditionValue().getPropValue());
                                valueListResp.setChoose(true);
                                groupDeviceProp.getPropValueListResp().set(k, valueListResp);
                                break;
                            }
                        }
                        devicePropGroup.set(devIndex, groupDeviceProp);
                    }
                }
            }
        } else {
            // Same marking pass for device actions, against the entries with isCondition false.
            for (int i = 0; i < devActionList.size(); i++) {
                int devIndex = -1;
                for (int j = 0; j < devicePropGroup.size(); j++) {
                    if (devicePropGroup.get(j).getDevId().equals(devActionList.get(i).getActionRefId()) && !devicePropGroup.get(j).isCondition()) {
                        devIndex = j;
                        groupDeviceProp = devicePropGroup.get(j);
                        break;
                    }
                }
                if (devIndex != -1) {
                    for (int k = 0; k < groupDeviceProp.getPropValueListResp().size(); k++) {
                        if (groupDeviceProp.getPropValueListResp().get(k).getId().equals(devActionList.get(i).getActionValue().getId())) {
                            PropValueListResp valueListResp = groupDeviceProp.propValueListResp.get(k);
                            valueListResp.setPropValue(devActionList.get(i).getActionValue().getPropValue());
                            valueListResp.setChoose(true);
                            groupDeviceProp.getPropValueListResp().set(k, valueListResp);
                            break;
                        }
                    }
                    devicePropGroup.set(devIndex, groupDeviceProp);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //界面销毁时重置图标和颜色的选中状态
        IconChooseActivity.colorValue = null;
        IconChooseActivity.iconValue = null;
        IconChooseActivity.iconId = null;
        IconChooseActivity.colorId = null;
        IconChooseAdapter.mPostion = 0;
        ColorChooseAdapter.mPostion = 0;
        devicePropGroup.clear();
        hideLoadingDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
