/*
 * Lets the user edit one device property value for a scene and write it back into the scene being
 * built. initView reads a GroupDevicePropResp and an index from the launching Intent, takes the
 * PropValueResp at that index and shows one of four editors by its type: a single seek bar, a
 * two-thumb range bar, a single-choice list or a multi-choice list. save reads the chosen value
 * back from the same widget or adapter into that PropValueResp. It then merges the group into the
 * static SenseAddActivity.devicePropGroup list, posts an EventBus message and returns to the
 * scene-add route. initView must run before save, because save depends on the fields and adapters
 * it sets.
 */
package com.xm.module_sence.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDevicePropResp;
import com.jf.arms.resp.MessageResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.resp.PropValueResp;
import com.jf.arms.resp.SenseIconResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.DoubleHeadedDragonBar.DhdBarCallBack;
import com.lib.MsgContent;
import com.xm.module_sence.di.adapter.PropMultiSettingAdapter;
import com.xm.module_sence.di.adapter.PropSettingAdapter;
import com.xm.module_sence.di.component.DaggerScenceComponent;
import com.xm.module_sence.di.module.ScenseModule;
import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xm.com.monitor.sence.R;
import xm.com.monitor.sence.databinding.ActivityPropSettingBinding;

public class PropSettingActivity extends BaseActivity<ActivityPropSettingBinding, ScencePresenter>
        implements ScenceContract.View {

    /**
     * The value being edited. initView takes it from groupDeviceProp and save writes user choices
     * into this same object, then puts it back at the same index.
     */
    private PropValueResp propValueResp;
    private GroupDevicePropResp groupDeviceProp;
    /**
     * Index into groupDeviceProp.getPropValueListResp(). It defaults to 0 when the Intent lacks
     * the extra.
     */
    private int position;
    private PropSettingAdapter propSettingAdapter;
    /**
     * Becomes true once save finds an existing entry for this device and condition flag. It is
     * only ever set to true, never back to false.
     */
    private boolean isAlreadyHave = false;
    private PropMultiSettingAdapter propMultiSettingAdapter;


    /**
     * The extra keys "groupDeviceProp" and "position" must match the ones initView reads back.
     */
    public static void start(Context context, GroupDevicePropResp groupDevicePropResp, int position) {
        Intent intent = new Intent(context, PropSettingActivity.class);
        intent.putExtra("groupDeviceProp", groupDevicePropResp);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Does nothing with the SDK message and always returns 0.
     */
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void save() {
        super.save();
        // Each branch stores the user's choice on propValueResp and marks the entry as chosen. Any
        // other type string skips this step, but the group is still merged and posted below.
        switch (propValueResp.getType()) {
            case "single_scope":
                // The top label of the seek bar holds the absolute value (limit minimum plus
                // progress), so it is parsed back directly instead of reading the progress.
                propValueResp.setUsedValue(Integer.parseInt(binding.progressBar.getTvTop().getText().toString()));
                groupDeviceProp.getPropValueListResp().get(position).setPropValue(propValueResp);
                groupDeviceProp.getPropValueListResp().get(position).setChoose(true);
                break;
            case "multi_scope":
                // The label has the form "min - max", for example "20 - 25" gives 20 and 25.
                // Splitting on the spaced dash keeps a negative value such as "-5 - 10" intact.
                String[] rangArr = binding.tvUsedRange.getText().toString().split(" - ");
                propValueResp.setUsedMinValue(Integer.parseInt(rangArr[0]));
                propValueResp.setUsedMaxValue(Integer.parseInt(rangArr[1]));
                groupDeviceProp.getPropValueListResp().get(position).setPropValue(propValueResp);
                groupDeviceProp.getPropValueListResp().get(position).setChoose(true);
                break;
            case "switch":
            case "single_select":
                // The used value is the adapter's selected position, an index into the values list
                // rather than a value taken from it.
                propValueResp.setUsedValue(propSettingAdapter.mPosition);
                groupDeviceProp.getPropValueListResp().get(position).setPropValue(propValueResp);
                groupDeviceProp.getPropValueListResp().get(position).setChoose(true);
                break;
            case "multi_select":
                // Copies the adapter's selection so the stored list stays separate from the
                // adapter's own list.
                List<Integer> positionList = new ArrayList<>();
                positionList.addAll(propMultiSettingAdapter.positionList);

                // Rejects an empty selection with a toast. It returns before anything is stored,
                // merged, posted or closed, so the screen stays open.
                if (positionList.size() == 0) {
                    ToastUtils.showShort(getApplicationContext(), R.string.scene_condition_at_least_one);
                    return;
                }
                propValueResp.setUsedValues(positionList);
                groupDeviceProp.getPropValueListResp().get(position).setPropValue(propValueResp);
                groupDeviceProp.getPropValueListResp().get(position).setChoose(true);
                break;
        }
        // Updates in place or adds: an entry is replaced only when both the device id and the
        // condition/action flag match. Otherwise the group is appended, so the same device can
        // appear once as a condition and once as an action.
        for (int i = 0; i < SenseAddActivity.devicePropGroup.size(); i++) {
            if (SenseAddActivity.devicePropGroup.get(i).getDevId().equals(groupDeviceProp.getDevId())
                    && SenseAddActivity.devicePropGroup.get(i).isCondition() == groupDeviceProp.isCondition()) {
                SenseAddActivity.devicePropGroup.set(i, groupDeviceProp);
                isAlreadyHave = true;
                break;
            }
        }
        if (!isAlreadyHave) {
            SenseAddActivity.devicePropGroup.add(groupDeviceProp);
        }


        // Tells listeners which device, property index and side (condition or action) changed. The
        // number passed to MessageWrap is the event code that subscribers switch on.
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", groupDeviceProp.getDevId());
        bundle.putInt("position", position);
        bundle.putBoolean("isCondition", groupDeviceProp.isCondition());
        EventBus.getDefault().post(new MessageWrap(3145732, bundle));

        // Opens the scene-add route, then closes each intermediate picker activity that still
        // holds a static reference, and finally this one.
        ARouter.getInstance().build("/scene/add/index").navigation();
        if (EditDeviceActivity.activity != null) {
            EditDeviceActivity.activity.finish();
        }
        if (ConditionDeviceActivity.activity != null) {
            ConditionDeviceActivity.activity.finish();
        }
        if (ActiveDeviceActivity.activity != null) {
            ActiveDeviceActivity.activity.finish();
        }
        finish();

    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and a module that wraps this view,
        // then injects the presenter into this activity.
        DaggerScenceComponent
                .builder()
                .appComponent(appComponent)
                .scenseModule(new ScenseModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {


    }

    @Override
    public void initView() {
        // Reads the extras written by start. When the group extra is missing, no editor is made
        // visible and the fields stay null.
        groupDeviceProp = (GroupDevicePropResp) getIntent().getSerializableExtra("groupDeviceProp");
        position = getIntent().getIntExtra("position", 0);
        if (groupDeviceProp != null) {
            propValueResp = groupDeviceProp.getPropValueListResp().get(position).getPropValue();
            switch (propValueResp.getType()) {
                case "single_scope":
                    binding.cstMoveNum.setVisibility(View.VISIBLE);
                    // The seek bar runs from 0 to limitMax minus limitMin and is offset by
                    // limitMin. For example, limits 16 to 30 with a used value of 22 give a max of
                    // 14 and progress 6. Moving to progress 6 shows 16 + 6 = 22.
                    binding.progressBar.setMax(propValueResp.getLimitMaxValue() - propValueResp.getLimitMinValue());
                    binding.progressBar.setLeftText(propValueResp.getLimitMinValue() + "");
                    binding.progressBar.setRightText(propValueResp.getLimitMaxValue() + "");
                    binding.progressBar.setTopTextInit(propValueResp.getUsedValue() + "");
                    binding.progressBar.getSeekBar()
                            .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                                    binding.progressBar.setTopText((propValueResp.getLimitMinValue() + progress) + "");
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                }
                            });
                    // After 100 ms this sets the top label to the stored used value again,
                    // replacing whatever text was set in between.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.progressBar.setTopText(propValueResp.getUsedValue() + "");
                                }
                            });
                        }
                    }, 100);
                    binding.progressBar.setProgress(propValueResp.getUsedValue() - propValueResp.getLimitMinValue());
                    break;
                case "multi_scope":
                    binding.cstMoveMaxMin.setVisibility(View.VISIBLE);
                    // When the stored range has collapsed to one point at either limit, the range
                    // bar's mode is set by which end it sits at: false at the lower limit, true at
                    // the upper. A point strictly inside the limits leaves the mode unchanged.
                    if (propValueResp.getUsedMinValue() == propValueResp.getUsedMaxValue()) {
                        if (propValueResp.getUsedMinValue() == propValueResp.getLimitMinValue()) {
                            binding.dhdSeekBar.setIsMinMode(false);
                        } else if (propValueResp.getUsedMinValue() == propValueResp.getLimitMaxValue()) {
                            binding.dhdSeekBar.setIsMinMode(true);
                        }
                    }
                    // Swaps a reversed pair so that min is never greater than max before the bar
                    // positions are set. For example, stored values 25/20 become 20/25.
                    if (propValueResp.getUsedMinValue() > propValueResp.getUsedMaxValue()) {
                        int temp = propValueResp.getUsedMaxValue();
                        propValueResp.setUsedMaxValue(propValueResp.getUsedMinValue());
                        propValueResp.setUsedMinValue(temp);
                    }
                    //关联最大值和最小值
                    binding.dhdSeekBar.setMax(propValueResp.getLimitMaxValue() - propValueResp.getLimitMinValue());
                    // Thumb positions are given relative to limitMin, like the single seek bar.
                    // The bar also updates tvUsedRange, which save later parses.
                    binding.dhdSeekBar.setMaxValue(propValueResp.getUsedMaxValue() - propValueResp.getLimitMinValue());
                    binding.dhdSeekBar.setShowTextViewChange(binding.tvUsedRange);
                    binding.dhdSeekBar.setMin(propValueResp.getLimitMinValue());
                    binding.dhdSeekBar.setMinValue(propValueResp.getUsedMinValue() - propValueResp.getLimitMinValue());
                    binding.dhdSeekBar.setUnit(String.valueOf(propValueResp.getLimitMinValue()), String.valueOf(propValueResp.getLimitMaxValue()));
                    binding.tvUsedRange.setText(propValueResp.getUsedMinValue() + " - " + propValueResp.getUsedMaxValue());
                    binding.dhdSeekBar.setCallBack(new DhdBarCallBack() {
                        @Override
                        public String getMinMaxString(int minValue, int maxValue) {
                            // Must keep the "min - max" format, because save splits tvUsedRange on
                            // " - ".
                            return minValue + " - " + maxValue;
                        }
                    });

                    break;
                case "single_select":
                case "switch":
                    binding.ryPropSettingList.setVisibility(View.VISIBLE);
                    // The adapter gets the PropValueResp before its data, and save later reads the
                    // selected position from this adapter.
                    propSettingAdapter = new PropSettingAdapter(propValueResp);
                    binding.ryPropSettingList.setAdapter(propSettingAdapter);
                    propSettingAdapter.addData(propValueResp.getValues());
                    break;
                case "multi_select":
                    binding.ryPropSettingListMulti.setVisibility(View.VISIBLE);
                    // save reads this adapter's positionList, so it has to be created here for a
                    // multi_select save to work.
                    propMultiSettingAdapter = new PropMultiSettingAdapter(propValueResp);
                    binding.ryPropSettingListMulti.setAdapter(propMultiSettingAdapter);
                    propMultiSettingAdapter.addData(propValueResp.getValues());
                    break;
            }

        }
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before the toast is shown.
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String useTitle() {
        // Falls back to a single space when no group was passed in, which leaves the title blank
        // rather than null.
        String title = " ";
        if (groupDeviceProp != null) {
            title = groupDeviceProp.getPropValueListResp().get(position).getPropName();
        }
        return title;
    }

    @Override
    public int showSave() {
        // Always shows the save action, which calls save.
        return View.VISIBLE;
    }

    @Override
    public void getIconAndColor(SenseIconResp senseIcon) {
        // Uses the interface's default implementation, as do the other overridden view callbacks
        // below.
        ScenceContract.View.super.getIconAndColor(senseIcon);
    }

    @Override
    public void updateScene() {
        ScenceContract.View.super.updateScene();
    }

    @Override
    public void findUnReadMessageResult(MessageResp unReadMessageResp) {
        ScenceContract.View.super.findUnReadMessageResult(unReadMessageResp);
    }

    @Override
    public void startOneClickSuccess() {
        ScenceContract.View.super.startOneClickSuccess();
    }

    @Override
    public void startSceneSuccess() {
        ScenceContract.View.super.startSceneSuccess();
    }

    @Override
    public void stopSceneSuccess() {
        ScenceContract.View.super.stopSceneSuccess();
    }

    @Override
    public void deleteSceneSuccess() {
        ScenceContract.View.super.deleteSceneSuccess();
    }

    @Override
    public void createScene() {
        ScenceContract.View.super.createScene();
    }

    @Override
    public void querySceneSuccess(BaseResp senseList) {
        ScenceContract.View.super.querySceneSuccess(senseList);
    }

    @Override
    public void queryPropValueListSuccess(List<PropValueListResp> propValueList, boolean offLine, String deviceId) {
        // Passes the property list, offline flag and device id unchanged to the interface default.
        ScenceContract.View.super.queryPropValueListSuccess(propValueList, offLine, deviceId);
    }

    @Override
    public void getDeviceListByPage(BasePageResp basePageResp) {
        ScenceContract.View.super.getDeviceListByPage(basePageResp);
    }

    @Override
    public void getSenseList(List senseList) {
        ScenceContract.View.super.getSenseList(senseList);
    }
}
