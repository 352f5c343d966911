/*
 * Shows a pet feeder's feeding schedule as a list sorted by time and lets the user add, edit,
 * delete or switch entries on and off. Each resume asks the presenter for the plan, and
 * getFeedPlanInfoSuccess sorts the result and fills the adapter. Delete and toggle copy the
 * adapter data into taskEntities, remember the touched entry in tempTaskEntity, and hand the copy
 * to the presenter with an operation type (2 delete, 3 toggle). onDataSendResult then either
 * Base64-encodes the device's reply for parsing, retries with the same copy, or gives up and
 * reloads. dataToJsonParse checks the parsed plan against tempTaskEntity, redraws it and pushes it
 * back with updateAllPlan.
 */
package com.xm.pet.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.common.util.Base64Utils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.constant.AppConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.TaskEntity;
import com.jf.arms.entity.TaskEntity.Action;
import com.jf.arms.entity.TaskEntity.Timer;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.DataToJsonResp;
import com.jf.arms.resp.PropValueResp;
import com.jf.arms.resp.TimerResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.MyCronUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.utils.LogUtils;
import com.xm.pet.R;
import com.xm.pet.adapter.PetFeedPlanAdapter;
import com.xm.pet.databinding.ActivityPetFeedPlanLayoutBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PetFeedPlanActivity extends BaseActivity<ActivityPetFeedPlanLayoutBinding, PetPresenter> implements PetContract.View, PetFeedPlanAdapter.PetFeedPlanItemClickListener, View.OnClickListener {

    /**
     * Holds the list on screen; its data is what gets copied before a change and what is handed to
     * the add/edit screen.
     */
    private PetFeedPlanAdapter feedHistoryAdapter;
    /**
     * Reset at the start of each load and set only when the plan arrives, so the add/edit screen
     * can tell whether the list it receives came from a finished load.
     */
    private boolean isLoadDataSuccess = false;
    /**
     * Working copy for the pending delete or toggle; onDataSendResult resends this same list on
     * retry, so it must stay unchanged until the result comes back.
     */
    private List<TaskEntity> taskEntities = new ArrayList<>();

    /**
     * The entry last deleted or toggled; dataToJsonParse dereferences it for types 2 and 3, so
     * those results assume onDelete or onOpenPlan ran first.
     */
    private TaskEntity tempTaskEntity;

    @Override
    public String useTitle() {
        return getString(R.string.pet_feed_plan);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the add/edit screen shows the device's
        // current plan.
        if (mPresenter != null) {
            showLoading();
            isLoadDataSuccess = false;
            mPresenter.getFeedPlanInfo(); //获取计划表信息。
        }
    }

    @Override
    public void initView() {
        feedHistoryAdapter = new PetFeedPlanAdapter();
        // Stable ids let the list keep item views across setList calls instead of treating every
        // refresh as new rows.
        feedHistoryAdapter.setHasStableIds(true);
        feedHistoryAdapter.setItemClickListener(this);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // With no upper limit, the pool never discards recycled views of view type 0.
        recycledViewPool.setMaxRecycledViews(0, Integer.MAX_VALUE);
        binding.ryPlanList.setRecycledViewPool(recycledViewPool);
        binding.ryPlanList.setAdapter(feedHistoryAdapter);
        binding.rlEmpty.setOnClickListener(this);
        binding.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null entry with false opens the screen in add mode; the cast to ArrayList
                // throws ClassCastException if the adapter's data is another List type.
                PetFeedTimeAddedActivity.start(PetFeedPlanActivity.this, null, false, mPresenter.getDevId(), (ArrayList<TaskEntity>) feedHistoryAdapter.getData(), isLoadDataSuccess);
            }
        });
    }

    @Override
    public void getFeedPlanInfoSuccess(List<TaskEntity> entities) {
        hideLoading();
        isLoadDataSuccess = true;
        // Null and empty results both land in the else branch, which shows the empty placeholder
        // and clears the adapter.
        if (entities != null && entities.size() > 0) {
            binding.rlEmpty.setVisibility(View.GONE);
            // Each cron string is converted to a TimerResp and entries are ordered by getTime,
            // smaller first; the long difference is narrowed to int for the comparator result.
            Collections.sort(entities, new Comparator<TaskEntity>() {
                @Override
                public int compare(TaskEntity o1, TaskEntity o2) {
                    TimerResp entity1 = MyCronUtil.cronToTimerResp(o1.getTimer().getCron(), AppConstant.weekStr(PetFeedPlanActivity.this));
                    TimerResp entityt2 = MyCronUtil.cronToTimerResp(o2.getTimer().getCron(), AppConstant.weekStr(PetFeedPlanActivity.this));
                    return (int) (entity1.getTime() - entityt2.getTime());
                }
            });
            feedHistoryAdapter.setList(entities);
        } else {
            binding.rlEmpty.setVisibility(View.VISIBLE);
            feedHistoryAdapter.setList(new ArrayList<>());
        }

    }


    /*删除，开启，关闭操作后续处理*/
    @Override
    public void dataToJsonParse(BaseResp<DataToJsonResp> dataToJsonRespBaseResp, int type) {
        // Type 2 is a delete and type 3 an enable/disable; any other type only falls through to
        // hideLoading.
        switch (type) {
            case 2:
                //删除操作
                if (dataToJsonRespBaseResp != null) {
                    LogUtils.debugInfo("[APP_PET_PLAN]->", "删除的数据：" + tempTaskEntity.getTimer().cron + "\n" + tempTaskEntity.getIsEnable());
                    List<PropValueResp> entities = dataToJsonRespBaseResp.getData().getPropValue();
                    boolean resultSuccess = true;
                    if (entities != null) {
                        //以下逻辑校验删除是否成功。
                        for (int i = 0; i < entities.size(); i++) {
                            // The used value may be stored as a boxed number, so it is parsed
                            // through its string form and truncated, e.g. "2.0" becomes 2.
                            int val = (int) Double.parseDouble(tempTaskEntity.getActionList().get(0).getUsedValue().toString());
                            // A delete counts as failed when the device still reports an entry
                            // with the same amount and cron as the deleted one.
                            if (val == entities.get(i).getUsedValue() && tempTaskEntity.getTimer().getCron().equals(entities.get(i).getCronValue())) {
                                resultSuccess = false;
                                ToastUtils.showShort(PetFeedPlanActivity.this, getString(R.string.family_manage_delete_usergroup));
                                break;
                            }
                        }

                        // Rebuilds the plan from the device's reply, one TaskEntity per returned
                        // entry with a single "feed" action; this local list shadows the field, so
                        // the retry copy is left untouched.
                        List<TaskEntity> taskEntities = new ArrayList<>();
                        for (int j = 0; j < entities.size(); j++) {
                            TaskEntity taskEntity = new TaskEntity();
                            taskEntity.setIsEnable(entities.get(j).getIsEnable());
                            Timer timer = new Timer();
                            timer.setCron(entities.get(j).getCronValue());
                            timer.setTimeZone(entities.get(j).getTimeZone());
                            taskEntity.setTimer(timer);
                            List<Action> actionList = new ArrayList<>();
                            Action action = new Action();
                            action.setPropCode("feed");
                            action.setUsedValue(entities.get(j).getUsedValue());
                            actionList.add(action);
                            taskEntity.setActionList(actionList);
                            taskEntities.add(taskEntity);
                        }

                        // The device's own answer decides what is shown, so a failed delete
                        // redraws the entry that the user tried to remove.
                        if (taskEntities.size() > 0) {
                            binding.rlEmpty.setVisibility(View.GONE);
                            Collections.sort(taskEntities, new Comparator<TaskEntity>() {
                                @Override
                                public int compare(TaskEntity o1, TaskEntity o2) {
                                    TimerResp entity1 = MyCronUtil.cronToTimerResp(o1.getTimer().getCron(), AppConstant.weekStr(PetFeedPlanActivity.this));
                                    TimerResp entityt2 = MyCronUtil.cronToTimerResp(o2.getTimer().getCron(), AppConstant.weekStr(PetFeedPlanActivity.this));
                                    return (int) (entity1.getTime() - entityt2.getTime());
                                }
                            });
                        } else {
                            binding.rlEmpty.setVisibility(View.VISIBLE);
                        }
                        // The list is redrawn even when the check failed, so the screen always
                        // reflects the device's reply.
                        feedHistoryAdapter.setList(taskEntities);
                        if (mPresenter != null) {
                            // Only a confirmed delete is pushed back; the -1 type tells
                            // updateFeedPlanSuccess not to toast again or reload.
                            if (resultSuccess) {
                                ToastUtils.showShort(this, R.string.family_manage_member_delete_success);
                                mPresenter.updateAllPlan(mPresenter.getDevId(), taskEntities, -1);
                            }
                            // Cleared whether or not the delete succeeded, ending the
                            // user-initiated change.
                            mPresenter.setCurrentUserSetPlan(false);
                        }
                    }
                }
                break;
            case 3:
                //开启，关闭操作
                if (dataToJsonRespBaseResp != null) {
                    LogUtils.debugInfo("[APP_PET_PLAN]->", "修改后的数据：" + tempTaskEntity.getTimer().cron + "\n" + tempTaskEntity.getIsEnable());
                    List<PropValueResp> entities = dataToJsonRespBaseResp.getData().getPropValue();
                    boolean resultSuccess = true;
                    if (entities != null) {
                        //判断是否修改成功。
                        for (int i = 0; i < entities.size(); i++) {

                            int val = (int) Double.parseDouble(tempTaskEntity.getActionList().get(0).getUsedValue().toString());
                            // A toggle counts as failed when the matching entry still reports an
                            // enable state other than the one requested, e.g. 1 requested but 0
                            // returned.
                            if (val == entities.get(i).getUsedValue() && tempTaskEntity.getTimer().getCron().equals(entities.get(i).getCronValue()) && tempTaskEntity.getIsEnable() != entities.get(i).getIsEnable()) {
                                resultSuccess = false;
                                ToastUtils.showShort(this, getString(R.string.device_modify_device_name_failed));
                                break;
                            }
                        }

                        List<TaskEntity> taskEntities = new ArrayList<>();
                        for (int j = 0; j < entities.size(); j++) {
                            TaskEntity taskEntity = new TaskEntity();
                            taskEntity.setIsEnable(entities.get(j).getIsEnable());
                            Timer timer = new Timer();
                            timer.setCron(entities.get(j).getCronValue());
                            timer.setTimeZone(entities.get(j).getTimeZone());
                            taskEntity.setTimer(timer);
                            List<Action> actionList = new ArrayList<>();
                            Action action = new Action();
                            action.setPropCode("feed");
                            action.setUsedValue(entities.get(j).getUsedValue());
                            actionList.add(action);
                            taskEntity.setActionList(actionList);
                            taskEntities.add(taskEntity);
                        }
                        if (taskEntities.size() > 0) {
                            binding.rlEmpty.setVisibility(View.GONE);
                            Collections.sort(taskEntities, new Comparator<TaskEntity>() {
                                @Override
                                public int compare(TaskEntity o1, TaskEntity o2) {
                                    TimerResp entity1 = MyCronUtil.cronToTimerResp(o1.getTimer().getCron(), AppConstant.weekStr(PetFeedPlanActivity.this));
                                    TimerResp entityt2 = MyCronUtil.cronToTimerResp(o2.getTimer().getCron(), AppConstant.weekStr(PetFeedPlanActivity.this));
                                    return (int) (entity1.getTime() - entityt2.getTime());
                                }
                            });
                        } else {
                            binding.rlEmpty.setVisibility(View.VISIBLE);
                        }
                        feedHistoryAdapter.setList(taskEntities);

                        if (resultSuccess) {
                            ToastUtils.showShort(this, R.string.device_modify_device_name_success);
                            // Same as the delete path: only a confirmed change is pushed with -1,
                            // avoiding a second toast and reload.
                            mPresenter.updateAllPlan(mPresenter.getDevId(), taskEntities, -1);
                        }
                        mPresenter.setCurrentUserSetPlan(false);
                    }
                }
                break;
        }
        // Runs after either branch and also for unknown types, so the dialog opened by onDelete or
        // onOpenPlan is always closed here.
        hideLoading();
    }

    //删除
    @Override
    public void onDelete(TaskEntity taskEntity) {
        //先删除本地计划表数据在上传
        tempTaskEntity = taskEntity;
        // Closed in dataToJsonParse, updateFeedPlanSuccess, error or the give-up branch of
        // onDataSendResult.
        showLoading();
        if (!taskEntities.isEmpty()) {
            taskEntities.clear();
        }
        taskEntities.addAll(feedHistoryAdapter.getData());//计划列表list
        // Removes the first element equal to the tapped entry, which comes from the adapter's own
        // list.
        taskEntities.remove(taskEntity);
        if (mPresenter != null) {
            // Sets the retry budget before sending; onDataSendResult decides from needUpdate
            // whether to resend.
            mPresenter.setMaxRetryTime(3);
            mPresenter.checkWayToUpdateFeedPlan(2, taskEntities);
        }

    }

    //开启和关闭操作。isEnable ==0 是表示关闭，isEnable ==1表示开启。
    @Override
    public void onOpenPlan(TaskEntity taskEntity, boolean isEnable) {
        // Mutates the entry in place; it is the same object held by the adapter, so the copy made
        // below already carries the new state.
        if (isEnable) {
            taskEntity.setIsEnable(1);
        } else {
            taskEntity.setIsEnable(0);
        }
        tempTaskEntity = taskEntity;
        showLoading();
        if (!taskEntities.isEmpty()) {
            taskEntities.clear();
        }
        taskEntities.addAll(feedHistoryAdapter.getData());//计划列表list
        if (mPresenter != null) {
            mPresenter.setMaxRetryTime(3);
            // Type 3 sends the whole plan, unchanged except for the toggled entry.
            mPresenter.checkWayToUpdateFeedPlan(3, taskEntities);
        }
    }

    @Override
    public void onClickBody(TaskEntity taskEntity) {
        // Stamps the device id on the entry so the edit screen knows which device it belongs to.
        taskEntity.setDeviceNo(mPresenter.getDevId());
        // true opens the screen in edit mode for this entry, passing the full list and load state
        // alongside.
        PetFeedTimeAddedActivity.start(this, taskEntity, true, mPresenter.getDevId(), (ArrayList<TaskEntity>) feedHistoryAdapter.getData(), isLoadDataSuccess);
    }

    @Override
    public void onClick(View v) {
        // Tapping the empty placeholder opens the add screen, like the add button.
        if (v.getId() == R.id.rl_empty) {
            PetFeedTimeAddedActivity.start(this, null, false, mPresenter.getDevId(), (ArrayList<TaskEntity>) feedHistoryAdapter.getData(), isLoadDataSuccess);
        }
    }


    /**
     * @param errorMsg toast 上显示错误的文字信息
     */
    @Override
    public void error(String errorMsg) {
        hideLoading();
        if (mPresenter != null) {
            // Clears the user-change flag so a failed request does not leave it set.
            mPresenter.setCurrentUserSetPlan(false);
        }
        ToastUtils.showShort(this, errorMsg);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void updateFeedPlanSuccess(int operateType) {
        hideLoading();
        // Confirms the user's change for types 2 and 3; -1 and other types show nothing.
        switch (operateType) {
            case 2:
                ToastUtils.showShort(this, R.string.family_manage_member_delete_success);
                break;
            case 3:
                ToastUtils.showShort(this, R.string.device_modify_device_name_success);
                break;
        }

        // Updates sent from dataToJsonParse use -1 and skip the reload, since the list was already
        // redrawn from the device reply.
        if (operateType != -1 && mPresenter != null) {
            mPresenter.getFeedPlanInfo(); //获取计划表信息。
        }

    }

    /**
     * @param state      为发送数据结果  true 成功 false 失败；
     * @param data       发送数据源的协议数据；
     * @param dataResult 需要发送的数据data的转换后的字符串
     * @param type       数据操作类型。
     * @param needUpdate 是否允许重新发送数据
     */
    @Override
    public void onDataSendResult(boolean state, byte[] data, String dataResult, int type, boolean needUpdate) {
        if (state) {
            if (data != null) {
                // Base64 output may contain line breaks; they are stripped before the string is
                // sent for parsing.
                String value = Base64Utils.encode(data).replace("\n", "");
                if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                    // The device's product id is passed so the presenter can parse the reply; type
                    // is carried through to dataToJsonParse.
                    mPresenter.dataToJson(mPresenter.getDeviceResp().getPid(), value, type);
                }
            }
        } else {
            if (needUpdate) {
                if (mPresenter != null) {
                    // Resends the same operation with the unchanged working copy kept in
                    // taskEntities.
                    mPresenter.checkWayToUpdateFeedPlan(type, taskEntities);
                }
            } else {
                // Retries are exhausted: shows a failure message for the operation type, then
                // clears the flag and reloads the device's actual plan.
                hideLoading();
                switch (type) {
                    case 2:
                        ToastUtils.showShort(this, getString(R.string.family_manage_delete_usergroup));
                        break;
                    case 3:
                        ToastUtils.showShort(this, getString(R.string.device_modify_device_name_failed));
                        break;
                }

                if (mPresenter != null) {
                    mPresenter.setCurrentUserSetPlan(false);
                    mPresenter.getFeedPlanInfo();
                }
            }
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Returns 0 without handling any SDK message.
        return 0;
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws if the message is null before showing it.
        Preconditions.checkNotNull(message);
        ToastUtils.showLong( this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Throws if the intent is null before starting it.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger graph with a PetModule bound to this view and injects the presenter;
        // mPresenter is usable only after this runs.
        DaggerPetComponent
                .builder()
                .appComponent(appComponent)
                .petModule(new PetModule(this))
                .build()
                .inject(this);
    }
}
