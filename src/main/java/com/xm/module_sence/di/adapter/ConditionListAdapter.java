/*
 * Renders a mixed list of scene actions (ActionResp) and conditions (ConditionResp) in one
 * swipe-to-delete row layout, choosing title, tip, icons and right-side marker from the item's
 * type and validity. Delete and row taps are reported through the Listener with the holder's
 * position and the raw item; a tap on a one-click condition instead opens the swipe menu unless
 * the adapter is in default mode. Device values are rendered by property type into "name : value"
 * tips.
 */
package com.xm.module_sence.di.adapter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.constant.SceneConstant;
import com.jf.arms.resp.ActionResp;
import com.jf.arms.resp.ConditionResp;
import com.jf.arms.utils.GlideUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.swipemenulib.SwipeMenuLayout;
import com.xm.ui.widget.BtnColorBK;
import com.xm.ui.widget.ListSelectItem;

import java.util.List;

import xm.com.monitor.sence.R;

/**
 * 场景添加 条件 列表
 */
public class ConditionListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    //一键key
    public static final int ONE_CLICK = -1;
    //设备key
    public static final int DEVICE = 0;
    //Timer key
    public static final int TIMER = 1;
    //Scene key
    public static final int SCENE = 2;

    /**
     * Optional; with none set, delete and item taps are silently dropped.
     */
    private Listener listener;

    /**
     * Set only through the constructor; when true, rows can't be swiped open and every tap,
     * including on one-click conditions, goes to the listener.
     */
    private boolean isDefault = false;

    public ConditionListAdapter() {
        super(R.layout.ry_scene_add_list_item_layout);
    }

    public ConditionListAdapter(boolean isDefault) {
        super(R.layout.ry_scene_add_list_item_layout);
        this.isDefault = isDefault;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object data) {
        final ListSelectItem item = baseViewHolder.getView(R.id.lsi_condition);
        final SwipeMenuLayout sl = baseViewHolder.getView(R.id.sl_scene);
        final BtnColorBK btn = baseViewHolder.getView(R.id.btn_delete);

        // Only switches swiping off; a false value leaves the layout's own setting untouched.
        if(isDefault){
            sl.setSwipeEnable(false);
        }

        //动作或条件列表titile最多显示2行
        item.setTitleMaxLines(2);
        // New listeners are attached on every bind, capturing this holder and item; getPosition()
        // is read at click time, so it reflects the holder's position then.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onConditionDelete(baseViewHolder.getPosition(),data);
                }
            }
        });

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //一键条件 且不是默认条件显示删除
                if(data instanceof ConditionResp && ((ConditionResp) data).conditionType == ONE_CLICK && !isDefault){
                    sl.smoothExpand();
                }else{
                    if(listener!=null){
                        listener.onConditionItemClick(baseViewHolder.getPosition(),data);
                    }
                }
            }
        });

        // Only the first row is told to hide its top divider; other rows are not told to show it.
        if(baseViewHolder.getPosition() == 0){
            item.setShowTopLine(false);
        }

        //动作
        if(data instanceof ActionResp) {
            ActionResp actionResp = (ActionResp) data;
            // An invalid action shows a server-error toast and returns before any text or images
            // are set, though the listeners above are already attached.
            if (!actionResp.isValid()) {
                ToastUtils.showShort(getContext(),getContext().getString(R.string.common_server_error_tips));
                return;
            }
            // Only DEVICE (0) and SCENE (2) are handled; any other action type gets no title or
            // tip but still receives the right marker set after the switch.
            switch (actionResp.getActionType()) {
                //设备
                case DEVICE: {
                    item.setTitle(actionResp.getActionName());
                    // The tip is built as "prop : value"; value starts empty, so a property type
                    // not listed below yields e.g. "Mode : ".
                    String prop = actionResp.getActionValue().getPropName();
                    String value = "";
                    // Any exception while formatting, such as a value index outside valueNames or
                    // a missing list, is caught: a syntax-error toast is shown and the value falls
                    // back to empty.
                    try {
                        switch (actionResp.getActionValue().getPropValue().getType()) {
                            case "multi_select":
                                // Each used value is an index into valueNames; names are joined
                                // with spaces and the trailing space trimmed, e.g. names [Off,
                                // Low, High] with used [1, 2] give "Low High".
                                List<Integer> usedValues = actionResp.getActionValue().getPropValue().getUsedValues();
                                for (Integer integer1 : usedValues) {
                                    value = value + actionResp.getActionValue().getPropValue().getValueNames()[integer1] + " ";
                                }
                                value = value.trim().trim();
                                break;
                            // A scope value is shown as the raw number, e.g. 25 becomes "25".
                            case "single_scope":
                                Integer usedValue = actionResp.getActionValue().getPropValue().getUsedValue();
                                String valueNames = String.valueOf(usedValue);
                                value = valueNames;
                                break;
                            // The used value indexes valueNames, e.g. 1 with [Off, On] gives "On";
                            // switch below uses the same lookup.
                            case "single_select":
                                int integer = actionResp.getActionValue().getPropValue().getUsedValue();
                                String valueNames2 = actionResp.getActionValue().getPropValue().getValueNames()[integer];
                                value = valueNames2;
                                break;
                            case "switch":
                                value = actionResp.getActionValue().getPropValue().getValueNames()[actionResp.getActionValue().getPropValue().getUsedValue()];
                                break;
                            // Shown as "min - max", e.g. 10 and 30 give "10 - 30".
                            case "multi_scope":
                                value = actionResp.getActionValue().getPropValue().getUsedMinValue() + " - " + actionResp.getActionValue().getPropValue().getUsedMaxValue();
                                break;
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(getContext(), R.string.common_syntax_error);
                        e.printStackTrace();
                        value = "";
                    }
                    item.setTip(prop + " : " + value);

                    // An invalid value of 0 means the target device is usable: its local image is
                    // loaded and the right arrow shown; any other value swaps in the unavailable
                    // icon and a deleted-device label in place of the arrow.
                    if (actionResp.getInvalid() == 0) {
                        //初始化图片
                        if(actionResp.getLocalPath() != null) {
                            GlideUtil.load(item.getImageLeft(), actionResp.getLocalPath());
                        }
                        item.getRightImageView().setVisibility(View.VISIBLE);
                        item.getRightView().setVisibility(View.GONE);
                    } else {
                        item.setLeftImageResource(R.mipmap.ic_jlink_scene_device_unavailable);
                        item.getRightImageView().setVisibility(View.GONE);
                        item.setRightText(StringUtils.getString(R.string.scene_device_has_been_deleted));
                        item.getRightView().setVisibility(View.VISIBLE);
                    }
                    break;
                }
                //场景
                case SCENE: {
                    item.setTitle(actionResp.getActionName());

                    // Scene actions set a null tip rather than a property description.
                    item.setTip(null);

                    // Availability comes from the referenced scene's own invalid flag, compared
                    // with the NORMAL type from SceneConstant, not from the action's.
                    if (actionResp.getRefScene().getInvalid() == (SceneConstant.SceneUnavailableType.NORMAL).getType()) {
                        //初始化图片
                        if(actionResp.getLocalPath() != null) {
                            GlideUtil.load(item.getImageLeft(), actionResp.getLocalPath());
                        }
                        item.getRightImageView().setVisibility(View.VISIBLE);
                        item.getRightView().setVisibility(View.GONE);
                    } else {
                        item.setLeftImageResource(R.mipmap.ic_jlink_scene_unavailable);
                        item.getRightImageView().setVisibility(View.GONE);
                        item.setRightText(StringUtils.getString(R.string.common_invalid));
                        item.getRightView().setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
            //动作条件项可以点击设置 右箭头
            item.setRightImage(1);
        //条件
        } else if(data instanceof ConditionResp) {
            ConditionResp conditionResp = (ConditionResp) data;
            // Invalid conditions get the same toast-and-return as invalid actions.
            if(!conditionResp.isValid()){
                ToastUtils.showShort(getContext(),getContext().getString(R.string.common_server_error_tips));
                return;
            }
            // ONE_CLICK (-1), DEVICE (0) and TIMER (1) are handled; a SCENE condition or any other
            // type gets only the shared setup above.
            switch (conditionResp.getConditionType()) {
                //一键条件
                case ONE_CLICK: {
                    item.setLeftImageResource(R.mipmap.ic_one_click);
                    item.setTitle(conditionResp.getConditionName());

                    item.setTip(null);

                    //一键设置删除图标
                    item.getRightView().setVisibility(View.GONE);
                    item.setRightImageVisibility(View.VISIBLE);
                    item.setRightImage(0);
                    break;
                }
                //条件设备
                case DEVICE: {
                    item.setTitle(conditionResp.getConditionName());

                    // Same formatting rules as the device action above, read from
                    // getConditionValue instead of getActionValue.
                    String prop = conditionResp.getConditionValue().getPropName();
                    String value = "";
                    try {
                        switch (conditionResp.getConditionValue().getPropValue().getType()) {
                            case "multi_select":
                                List<Integer> usedValues = conditionResp.getConditionValue().getPropValue().getUsedValues();
                                for (Integer integer1 : usedValues) {
                                    value = value + conditionResp.getConditionValue().getPropValue().getValueNames()[integer1] + " ";
                                }
                                value = value.trim().trim();
                                break;
                            case "single_scope":
                                value = String.valueOf(conditionResp.getConditionValue().getPropValue().getUsedValue());
                                break;
                            case "single_select":
                                int integer = conditionResp.getConditionValue().getPropValue().getUsedValue();
                                value = conditionResp.getConditionValue().getPropValue().getValueNames()[integer];
                                break;
                            case "switch":
                                value = conditionResp.getConditionValue().getPropValue().getValueNames()[conditionResp.getConditionValue().getPropValue().getUsedValue()];
                                break;
                            case "multi_scope":
                                value = conditionResp.getConditionValue().getPropValue().getUsedMinValue() + " - " + conditionResp.getConditionValue().getPropValue().getUsedMaxValue();
                                break;
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(getContext(), R.string.common_syntax_error);
                        e.printStackTrace();
                        value = "";
                    }
                    item.setTip(prop + " : " + value);
                    //右箭头
                    item.setRightImage(1);
                    // Same validity split as device actions, but the usable image comes from
                    // getDevicePic rather than getLocalPath.
                    if (conditionResp.getInvalid() == 0) {
                        //初始化图片
                        if(conditionResp.getDevicePic() != null) {
                            GlideUtil.load(item.getImageLeft(), conditionResp.getDevicePic());
                        }
                        item.getRightImageView().setVisibility(View.VISIBLE);
                        item.getRightView().setVisibility(View.GONE);
                    } else {
                        item.setLeftImageResource(R.mipmap.ic_jlink_scene_device_unavailable);
                        item.getRightImageView().setVisibility(View.GONE);
                        item.setRightText(StringUtils.getString(R.string.scene_device_has_been_deleted));
                        item.getRightView().setVisibility(View.VISIBLE);
                    }
                    break;
                }
                //定时器
                case TIMER: {
                    // Timer rows use a fixed title and icon, pass TIMER (equal to 1, the value
                    // device rows also pass) to setRightImage, and take their tip from the
                    // condition's TimerResp.
                    item.setTitle(StringUtils.getString(R.string.scene_add_timer));
                    item.setLeftImageResource(R.mipmap.ic_timer);

                    //右箭头
                    item.setRightImage(TIMER);
                    item.getRightView().setVisibility(View.GONE);
                    item.setRightImageVisibility(View.VISIBLE);

                    //初始化定时器文本
                    item.setTip(conditionResp.getTimerResp().getTimerTips());
                    break;
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; rows already bound read the field at click time, so they use
     * the new one too.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the position read at click time and the item object the row was bound
     * with, whatever its type.
     */
    public interface Listener {
        void onConditionDelete(int position,Object data);
        void onConditionItemClick(int position,Object data);
    }

}
