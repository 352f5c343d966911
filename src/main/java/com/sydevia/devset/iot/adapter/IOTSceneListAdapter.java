/*
 * Shows gateway scenes in a RecyclerView, one swipeable row per scene with an icon, a name, two
 * mode toggles, link-device icons and a delete button. Callers feed it through the setters. The
 * scene list sets the row count, while the gateway list, timer list and ability tree are lookup
 * tables used during binding to resolve names, icons and whether a row's toggles are locked. Each
 * bind re-attaches click handlers that edit the scene's mode array in place and then report mode
 * changes, deletes and edits to the registered OnItemSceneClickListener. That listener field is
 * read when a click fires, so it may be set after binding.
 */
package com.sydevia.devset.iot.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.iot.IOTAbility;
import com.lib.sdk.bean.iot.IOTGateWay;
import com.lib.sdk.bean.iot.IOTGateWayScene;
import com.lib.sdk.bean.iot.IOTTimer;
import com.mobile.base.BaseActivity;
import com.ui.controls.ButtonCheck;
import com.ui.swipemenulib.SwipeMenuLayout;
import com.xm.csee.R;
import com.xm.ui.widget.BtnColorBK;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no copies of its lists: each setter stores the caller's reference, so edits the caller
 * makes to a list show on the next bind.
 */
public class IOTSceneListAdapter extends RecyclerView.Adapter<IOTSceneListAdapter.ViewHolder> {

    /**
     * Rows to show; null counts as zero rows. The toggle handlers rewrite the mode arrays of these
     * scenes directly.
     */
    private List<IOTGateWayScene> mIotGateWaySceneList;
    /**
     * Gateways searched by device ID to name type-1 scenes and to decide whether a scene's toggles
     * are locked.
     */
    private List<IOTGateWay> mIOTGateWayList;
    /**
     * Capability tree walked by isEmergencyDev; while it is null, no scene is treated as an
     * emergency device.
     */
    private IOTAbility mIOTAbility;
    /**
     * Timers searched by ID to name type-2 scenes.
     */
    private List<IOTTimer> mIOTTimerList;
    /**
     * Every dispatch checks this for null, so taps made before it is set still change the scene's
     * modes locally but report nothing.
     */
    private OnItemSceneClickListener mOnItemSceneClickListener;

    @Override
    public int getItemCount() {
        return mIotGateWaySceneList == null ? 0 : mIotGateWaySceneList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_iot_scene, null);
        // Runs the base activity's item language setup on every new row, once per inflation rather
        // than once per bind.
        BaseActivity.initItemLaguage((ViewGroup) view);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry skips all binding, so the recycled row keeps whatever the previous scene
        // put there.
        IOTGateWayScene scene = mIotGateWaySceneList.get(position);
        if (scene != null) {
            // Decodes the mode array into two switch states: value 1 turns on the leave-home
            // toggle, value 2 the at-home toggle, and other values are ignored; for example, {2,
            // 1} checks both and {} checks neither.
            int[] iotModes = scene.getModes();
            boolean isLeaveHome = false;
            boolean isAtHome = false;
            for (int i = 0; i < iotModes.length; i++) {
                if (iotModes[i] == 1) {
                    isLeaveHome = true;
                } else if (iotModes[i] == 2) {
                    isAtHome = true;
                }
            }
            holder.mBcLeaveHome.setBtnValue(isLeaveHome ? 1 : 0);
            holder.mBcAtHome.setBtnValue(isAtHome ? 1 : 0);
            dealWithSceneLogo(holder, scene);
            dealWithSceneName(holder, scene);
            dealWithLinkChnIcon(holder, scene);
            // Listeners are reattached on every bind because holders are recycled; they capture
            // this scene and this position as they were at bind time.
            setViewListener(holder, position, scene);
            // Hides the divider only under the last row; the else branch restores it on holders
            // recycled from the last position.
            if (position == mIotGateWaySceneList.size() - 1) {
                holder.mBottomLine.setVisibility(View.GONE);
            } else {
                holder.mBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setViewListener(ViewHolder holder, int position, IOTGateWayScene scene) {
        // Computed once per bind; for an emergency device both toggle handlers return at once and
        // ignore the tap.
        boolean isClickable = !isEmergencyDev(scene.getDevID());
        holder.mBcLeaveHome.setOnButtonClick((buttonCheck, pIsChecked) ->
                onModeOneButtonClick(isClickable, holder, scene, position, buttonCheck, pIsChecked));
        holder.mBcAtHome.setOnButtonClick((buttonCheck, pIsChecked) ->
                onModeTwoButtonClick(isClickable, holder, scene, position, buttonCheck, pIsChecked));
        holder.mBtnDelete.setOnClickListener(view -> onDeleteClick(position, scene, view));
        // Taps anywhere on the row are forwarded to mLlItem, so they take the same edit path,
        // including closing the swipe menu.
        holder.itemView.setOnClickListener(view -> performItemClick(holder, view));
        holder.mLlItem.setOnClickListener(view -> onModifyClick(position, scene, holder, view));
    }

    static void performItemClick(ViewHolder holder, View view) {
        holder.mLlItem.performClick();
    }

    /**
     * Handles a tap on the leave-home toggle, rebuilding the scene's modes from the at-home
     * toggle's current state. When pIsChecked is true, mode 1 is dropped and only {2} remains;
     * this is refused with a toast if at-home is unchecked, so at least one mode stays on.
     * Otherwise mode 1 is added, refused if another scene for the same device already holds it;
     * with at-home checked the result is {1, 2}. Any refusal returns false without touching the
     * scene or the listener.
     */
    public boolean onModeOneButtonClick(boolean isClickable, ViewHolder holder, IOTGateWayScene scene, int position, ButtonCheck bc, boolean
            pIsChecked) {
        if (!isClickable) {
            return false;
        }
        if (pIsChecked) {
            if (!holder.mBcAtHome.IsChecked()) {
                ToastUtils.showShort(holder.itemView.getContext(), FunSDK.TS("TR_select_at_least_one_scene_tip"));
                return false;
            }
            scene.setModes(new int[]{2});
        } else {
            if (!canOpenMode(scene, 1)) {
                ToastUtils.showShort(holder.itemView.getContext(), FunSDK.TS("TR_Scene_exist"));
                return false;
            }
            if (holder.mBcAtHome.IsChecked()) {
                scene.setModes(new int[]{1, 2});
            } else {
                scene.setModes(new int[]{1});
            }
        }
        // The scene's array has already been replaced here, so the listener receives the new
        // modes.
        if (mOnItemSceneClickListener != null) {
            mOnItemSceneClickListener.onIOTModeClick(position, scene);
        }
        return true;
    }

    /**
     * Mirror of onModeOneButtonClick for the at-home toggle and mode 2. With pIsChecked true the
     * result is {1} and leave-home must be checked; otherwise mode 2 is added after the duplicate
     * check, giving {1, 2} or {2}.
     */
    public boolean onModeTwoButtonClick(boolean isClickable, ViewHolder holder, IOTGateWayScene scene, int position, ButtonCheck bc, boolean
            pIsChecked) {
        if (!isClickable) {
            return false;
        }
        if (pIsChecked) {
            if (!holder.mBcLeaveHome.IsChecked()) {
                ToastUtils.showShort(holder.itemView.getContext(), FunSDK.TS("TR_select_at_least_one_scene_tip"));
                return false;
            }
            scene.setModes(new int[]{1});
        } else {
            if (!canOpenMode(scene, 2)) {
                ToastUtils.showShort(holder.itemView.getContext(), FunSDK.TS("TR_Scene_exist"));
                return false;
            }
            if (holder.mBcLeaveHome.IsChecked()) {
                scene.setModes(new int[]{1, 2});
            } else {
                scene.setModes(new int[]{2});
            }
        }
        if (mOnItemSceneClickListener != null) {
            mOnItemSceneClickListener.onIOTModeClick(position, scene);
        }
        return true;
    }

    /**
     * Reports the position captured at bind time, not one looked up when the tap happens.
     */
    public void onDeleteClick(int position, IOTGateWayScene scene, View view) {
        if (mOnItemSceneClickListener != null) {
            mOnItemSceneClickListener.onDeleteScene(position, scene);
        }
    }

    public void onModifyClick(int position, IOTGateWayScene scene, ViewHolder holder, View view) {
        if (mOnItemSceneClickListener != null) {
            mOnItemSceneClickListener.onModifyClick(position, scene);
        }
        // Runs after notifying, so a row left open by swiping snaps shut once it is tapped.
        holder.mSlIOTScene.smoothClose();
    }

    /**
     * Shows device icons by the size of the link-channel list. Sizes 1 to 3 show that many icons,
     * 4 or more show all four, and an empty list also hides the arrow; for example, 6 channels
     * show four icons plus the arrow.
     */
    private void dealWithLinkChnIcon(ViewHolder holder, IOTGateWayScene scene) {
        List<Integer> linkChns = getLinkChn(scene);
        holder.mIvLeftArrow.setVisibility(View.VISIBLE);
        if (linkChns.size() == 1) {
            holder.mIvDev1.setVisibility(View.VISIBLE);
            holder.mIvDev2.setVisibility(View.GONE);
            holder.mIvDev3.setVisibility(View.GONE);
            holder.mIvDev4.setVisibility(View.GONE);
        } else if (linkChns.size() == 2) {
            holder.mIvDev1.setVisibility(View.VISIBLE);
            holder.mIvDev2.setVisibility(View.VISIBLE);
            holder.mIvDev3.setVisibility(View.GONE);
            holder.mIvDev4.setVisibility(View.GONE);
        } else if (linkChns.size() == 3) {
            holder.mIvDev1.setVisibility(View.VISIBLE);
            holder.mIvDev2.setVisibility(View.VISIBLE);
            holder.mIvDev3.setVisibility(View.VISIBLE);
            holder.mIvDev4.setVisibility(View.GONE);
        } else if (linkChns.size() >= 4) {
            holder.mIvDev1.setVisibility(View.VISIBLE);
            holder.mIvDev2.setVisibility(View.VISIBLE);
            holder.mIvDev3.setVisibility(View.VISIBLE);
            holder.mIvDev4.setVisibility(View.VISIBLE);
        } else {
            holder.mIvLeftArrow.setVisibility(View.GONE);
            holder.mIvDev1.setVisibility(View.GONE);
            holder.mIvDev2.setVisibility(View.GONE);
            holder.mIvDev3.setVisibility(View.GONE);
            holder.mIvDev4.setVisibility(View.GONE);
        }
    }

    /**
     * Type-1 scenes take the name of the gateway with the same ID, type-2 scenes the name of the
     * timer with the same ID, and other types keep the ID. Whenever the lookup gives a name that
     * StringUtils.isStringNULL rejects, the raw device ID is shown; an example is a type-2 scene
     * whose timer is absent from mIOTTimerList.
     */
    private void dealWithSceneName(ViewHolder holder, IOTGateWayScene scene) {
        String sceneName = scene.getDevID();
        if (scene.getDevType() == 1) {
            sceneName = getSceneName(sceneName);
        } else if (scene.getDevType() == 2) {
            sceneName = getTimerName(scene.getDevID());
        }
        if (StringUtils.isStringNULL(sceneName)) {
            sceneName = scene.getDevID();
        }
        holder.mTvSceneName.setText(sceneName);
    }

    /**
     * Picks the icon from a main type and a sub type. Type-2 scenes skip the lookups and use 0xcb
     * with sub type -1, which lands on the timer icon; other scenes take both values from the
     * gateway lookups. Main types other than 0xcb and 0xcc, and sub types not listed, fall back to
     * the unknown icon.
     */
    private void dealWithSceneLogo(ViewHolder holder, IOTGateWayScene scene) {
        int devType;
        int mainType;
        if (scene.getDevType() == 2) {
            mainType = 0xcb;
            devType = -1;
        } else {
            mainType = getMainTye(scene.getDevID());
            devType = getDevType(scene.getDevID());
        }
        switch (mainType) {
            case 0xcb: //配件设备
                switch (devType) {
                    case 1: // 遥控器
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_remote_ctrl_sel);
                        break;
                    case 2: // 门磁
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_door_sensor_sel);
                        break;
                    case 3: // 人体红外
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_infrared_sel);
                        break;
                    case 4: // 门铃
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_door_bell_sel);
                        break;
                    case 5: // 紧急按钮
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_emergency_btn_sel);
                        break;
                    case 6: // 温度传感器
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_temperature_sel);
                        break;
                    case 7: // 烟雾传感器
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_smoke_sel);
                        break;
                    case 8: // 水浸
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_flooding_sel);
                        break;
                    case 9: // 低电
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_low_battery_sel);
                        break;
                    case 10: // 防拆
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_anti_tamper_sel);
                        break;
                    case 11: // 感呼吸
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_sense_breath_sel);
                        break;
                    case 12: // 一氧化碳
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_carbon_monoxide_sel);
                        break;
                    case 13: // 振动传感器
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_vibration_sel);
                        break;
                    case 14: // 玻璃传感器
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_glass_sel);
                        break;
                    case 15: // 探头
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_probe_sel);
                        break;
                    case 16: // 低压传感器
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_low_voltage_sel);
                        break;
                    case -1://时钟
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_timer_sel);
                        break;
                    default: // 未知设备
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_unknown_sel);
                        break;
                }
                break;
            case 0xcc: //护理设备
                switch (devType) {
                    case 1: // 补水
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_add_water_sel);
                        break;
                    case 2: // 呼叫
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_call_sel);
                        break;
                    case 3: // 离床
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_checkout_sel);
                        break;
                    case 4: // 点餐
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_order_sel);
                        break;
                    case 5: // 服务
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_service_sel);
                        break;
                    case 6: // 取消
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_cancel_sel);
                        break;
                    case 7: // 换药
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_dressing_change_sel);
                        break;
                    case 8: // 危重
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_critically_ill_sel);
                        break;
                    case 9: // 拔针
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_pull_the_needle_sel);
                        break;
                    case -1://时钟
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_timer_sel);
                        break;
                    default: // 未知设备
                        holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_unknown_sel);
                        break;
                }
                break;
            default:
                holder.mIvSceneIcon.setImageResource(R.drawable.ic_iot_unknown_sel);
                break;
        }
    }

    public int getMainTye(String mDevId) {
        int mainType = 0;
        if (mIOTGateWayList != null) {
            for (IOTGateWay gateWay : mIOTGateWayList) {
                if (gateWay.getDevID().equals(mDevId)) {
                    break;
                }
            }
        }
        return mainType;
    }

    public int getDevType(String mDevId) {
        int devType = 0;
        if (mIOTGateWayList != null) {
            for (IOTGateWay gateWay : mIOTGateWayList) {
                if (gateWay.getDevID().equals(mDevId)) {
                    break;
                }
            }
        }
        return devType;
    }

    /**
     * Returns the name of the first gateway whose ID equals sceneId, or null when the list is
     * unset or nothing matches; dealWithSceneName then falls back to the ID.
     */
    public String getSceneName(String sceneId) {
        List<IOTGateWay> gateWays = mIOTGateWayList;
        if (gateWays == null) {
            return null;
        }
        for (IOTGateWay gateWay : gateWays) {
            if (gateWay.getDevID().equals(sceneId)) {
                return gateWay.getName();
            }
        }
        return null;
    }

    /**
     * Same first-match lookup as getSceneName, run over the timer list.
     */
    public String getTimerName(String sceneId) {
        List<IOTTimer> iotTimers = mIOTTimerList;
        if (iotTimers == null) {
            return null;
        }
        for (IOTTimer iotTimer : iotTimers) {
            if (iotTimer.getID().equals(sceneId)) {
                return iotTimer.getName();
            }
        }
        return null;
    }

    /**
     * Caches the row's child views once per inflation, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        SwipeMenuLayout mSlIOTScene;
        LinearLayout mLlItem;
        ImageView mIvSceneIcon;
        TextView mTvSceneName;
        ImageView mIvLeftArrow;
        ImageView mIvDev1;
        ImageView mIvDev2;
        ImageView mIvDev3;
        ImageView mIvDev4;
        ButtonCheck mBcLeaveHome;
        ButtonCheck mBcAtHome;
        BtnColorBK mBtnDelete;
        View mBottomLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mSlIOTScene = itemView.findViewById(R.id.sl_iot_scene_list);
            mLlItem = itemView.findViewById(R.id.ll_iot_scene_item);
            mIvSceneIcon = itemView.findViewById(R.id.iv_scene_icon);
            mTvSceneName = itemView.findViewById(R.id.tv_scene_name);
            mIvLeftArrow = itemView.findViewById(R.id.iv_left_arrow);
            mIvDev1 = itemView.findViewById(R.id.iv_dev1);
            mIvDev2 = itemView.findViewById(R.id.iv_dev2);
            mIvDev3 = itemView.findViewById(R.id.iv_dev3);
            mIvDev4 = itemView.findViewById(R.id.iv_dev4);
            mBcLeaveHome = itemView.findViewById(R.id.bc_leave_home);
            mBcAtHome = itemView.findViewById(R.id.bc_at_home);
            mBtnDelete = itemView.findViewById(R.id.btn_delete_scene);
            mBottomLine = itemView.findViewById(R.id.scene_bottom_line);
        }
    }

    /**
     * Redraws every row because the row count and all bound content come from this list.
     */
    public void setData(List<IOTGateWayScene> list) {
        mIotGateWaySceneList = list;
        notifyDataSetChanged();
    }

    /**
     * The lookup-table setters also redraw all rows, because names, icons and toggle locks are
     * resolved only during binding.
     */
    public void setIOTGateWayList(List<IOTGateWay> list) {
        mIOTGateWayList = list;
        notifyDataSetChanged();
    }

    public void setIOTTimerList(List<IOTTimer> list) {
        mIOTTimerList = list;
        notifyDataSetChanged();
    }

    public void setIOTAbility(IOTAbility ioTAbility) {
        this.mIOTAbility = ioTAbility;
        notifyDataSetChanged();
    }

    /**
     * No redraw is needed: the click handlers read this field at the moment they fire.
     */
    public void setOnItemSceneClickListener(OnItemSceneClickListener listener) {
        mOnItemSceneClickListener = listener;
    }

    private List<Integer> getLinkChn(IOTGateWayScene iotGateWayScene) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
        }
        return list;
    }

    /**
     * Returns false when any other scene object with the same device ID already holds the mode;
     * the scene itself is skipped by reference, not by ID. For example, if scenes A and B both
     * target device X and B holds {1}, opening mode 1 on A fails while opening mode 2 succeeds.
     */
    private boolean canOpenMode(IOTGateWayScene iotGateWayScene, int mode) {
        boolean canOpenMode = true;
        for (int i = 0; i < mIotGateWaySceneList.size(); i++) {
            if (mIotGateWaySceneList.get(i) != iotGateWayScene &&
                    mIotGateWaySceneList.get(i).getDevID().equals(iotGateWayScene.getDevID())) {
                int[] modes = mIotGateWaySceneList.get(i).getModes();
                for (int j = 0; j < modes.length; j++) {
                    if (modes[j] == mode) {
                        canOpenMode = false;
                    }
                }
            }
        }
        return canOpenMode;
    }

    private boolean canCloseMode(IOTGateWayScene iotGateWayScene, int mode) {
        boolean canCloseMode = true;
        int[] modes = iotGateWayScene.getModes();
        if (modes.length == 1 && modes[0] == mode) {
            canCloseMode = false;
        }
        return canCloseMode;
    }

    /**
     * Returns true only when the device ID passes StringUtils.isStringNULL, the gateway list and
     * the ability are both set, a gateway with this ID exists, and some model in the ability tree
     * lists the event IOTEmergency. The nested search returns at the first such event.
     */
    private boolean isEmergencyDev(String devId) {
        if (!StringUtils.isStringNULL(devId) && mIOTGateWayList != null && mIOTAbility != null) {
            String mEmergencyString = "IOTEmergency";
            IOTGateWay iotGatrWay = null;
            for (IOTGateWay gateWay : mIOTGateWayList) {
                // There is no break here, so if several gateways share the ID, the last one wins.
                if (gateWay.getDevID().equals(devId)) {
                    iotGatrWay = gateWay;
                }
            }
            if (iotGatrWay != null) {
                for (IOTAbility.IOTGateWay gateWay : mIOTAbility.IOTGateWays) {
                    for (IOTAbility.IOTGateWay.Manu manu : gateWay.Manus) {
                        for (IOTAbility.IOTGateWay.Manu.MainType mainType : manu.MainTypes) {
                            for (IOTAbility.IOTGateWay.Manu.MainType.SubType subType : mainType.SubTypes) {
                                for (IOTAbility.IOTGateWay.Manu.MainType.SubType.Model model : subType.Models) {
                                    for (String s : model.Event) {
                                        if (mEmergencyString.equals(s)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Callbacks fired from row taps; each receives the position from bind time and the scene
     * object itself, which onIOTModeClick gets with its modes already rewritten.
     */
    public interface OnItemSceneClickListener {
        void onIOTModeClick(int position, IOTGateWayScene scene);

        void onDeleteScene(int position, IOTGateWayScene scene);

        void onModifyClick(int position, IOTGateWayScene scene);
    }
}
