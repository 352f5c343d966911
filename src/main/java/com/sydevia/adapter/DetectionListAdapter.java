/*
 * Binds a list of GetAllDevListBean items to ListView rows, each showing an icon with a message
 * badge, a name, optional tip text and a right-hand RelationButton whose layout and images depend
 * on DevType. getView reuses rows through a ViewHolder kept in the view's tag and rebinds every
 * widget on each call. Taps on the right button change the bean's function or alarm status in
 * place before forwarding to OnDetectionListener, while row clicks, long clicks and swipe-delete
 * forward only the position. updateLeftImg and updateRightImg change one bean and call
 * notifyDataSetChanged so the visible rows redraw. Each callback checks that a listener has been
 * set through setOnDetectionListener.
 */
package com.sydevia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.sdk.bean.GetAllDevListBean;
import com.ui.controls.RelationButton;
import com.ui.controls.RelationButton.OnRelationButtonClickListener;
import com.ui.swipemenulib.SwipeMenuLayout;
import com.xm.csee.R;
import com.sydevia.widget.BadgeView;

import java.util.List;

public class DetectionListAdapter extends BaseAdapter {
	private Context context;
	private List<GetAllDevListBean> data;
	private LayoutInflater layoutInflater;
	private OnDetectionListener listener;

	public DetectionListAdapter(Context cont, List<GetAllDevListBean> list) {
		this.context = cont;
		this.data = list;
		layoutInflater = LayoutInflater.from(context);
	}

	public interface OnDetectionListener {
		void onClick(View view, int position);

		void onLongClick(View view, int position);

		void onDelete(View view, int position);

		void onStatusClick(View view, int position, int code);

		void onRelationStatusClick(View view, int position, int pos, int status);
	}

	/**
	 * Scratch pair rebuilt by initImgRes on every bind: index 0 holds the unlinked icon and index
	 * 1 the linked one. It is shared by all rows, so it only holds the values for the row bound
	 * most recently.
	 */
	private int[] leftIconRes;
	private boolean isLinked = true;

	/**
	 * Maps DevType to its icon pair, and types 0 and 105 use the same drawable for both states. A
	 * type not listed here leaves both entries at 0, the array's default value.
	 */
	private void initImgRes(final GetAllDevListBean data) {
		leftIconRes = new int[2];

		switch(data.DevType) {
			case 0: /* 遥控器 */
				leftIconRes[0] = R.drawable.dev_remote_machine_on;
				leftIconRes[1] = R.drawable.dev_remote_machine_on;
				break;

			case 5: /* 大眼睛 */
				leftIconRes[0] = R.drawable.dev_big_eye;
				leftIconRes[1] = R.drawable.dev_big_eye_on;
				break;

			case 7: /* 遥控器 */
				leftIconRes[0] = R.drawable.dev_remote_machine;
				leftIconRes[1] = R.drawable.dev_remote_machine_on;
				break;

			case 11: /* 小雄人 */
				leftIconRes[0] = R.drawable.dev_yellow_man;
				leftIconRes[1] = R.drawable.dev_yellow_man_on;
				break;

			case 102: /* 智能开关 */
				leftIconRes[0] = R.drawable.dev_wall_switch;
				leftIconRes[1] = R.drawable.dev_wall_switch_on;
				break;

			case 103: /* 窗帘 */
				leftIconRes[0] = R.drawable.dev_curtain;
				leftIconRes[1] = R.drawable.dev_curtain_on;
				break;

			case 105: /* 按钮 */
				leftIconRes[0] = R.drawable.dev_button_on;
				leftIconRes[1] = R.drawable.dev_button_on;
				break;

			case 110: /* 门磁 */
				leftIconRes[0] = R.drawable.dev_door_sensor;
				leftIconRes[1] = R.drawable.dev_door_sensor_on;
				break;

			case 111: /* 人体感应 */
				leftIconRes[0] = R.drawable.dev_human_induction;
				leftIconRes[1] = R.drawable.dev_human_induction_on;
				break;

			case 112: /* 雨滴感应 */
				leftIconRes[0] = R.drawable.dev_light_rain;
				leftIconRes[1] = R.drawable.dev_light_rain_on;
				break;

			case 113: /* 环境感应 */
				leftIconRes[0] = R.drawable.dev_environmental_sensor;
				leftIconRes[1] = R.drawable.dev_environmental_sensor_on;
				break;

			case 114: /* 可燃气体 */
				leftIconRes[0] = R.drawable.dev_gas_sensor;
				leftIconRes[1] = R.drawable.dev_gas_sensor_on;
				break;

			case 115: /* 烟雾侦测 */
				leftIconRes[0] = R.drawable.dev_smoke_sensor;
				leftIconRes[1] = R.drawable.dev_smoke_sensor_on;
				break;
		}
	}

	// 设置左边的图片与红点
	private void initLeftImage(final ViewHolder holder, final GetAllDevListBean data) {
		initImgRes(data);

		// A linked device shows the second icon of the pair. For example, a DevType 110 row shows
		// dev_door_sensor_on when linked and dev_door_sensor when not.
		if (data.isLinked) // 已经关联的
		{
			holder.iv.setImageResource(leftIconRes[1]);
		}
		else {
			holder.iv.setImageResource(leftIconRes[0]);
		}

		// The badge is attached to the icon only once, when the row is inflated, and each bind
		// changes only its count.
		holder.badgeView.setBadgeCount(data.msgCount);
	}

	public void setOnDetectionListener(OnDetectionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Only a new row is inflated and looked up. A recycled convertView brings its ViewHolder
		// back through its tag, so every widget below must be set on each bind to replace the
		// state of the row it showed before.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.simplify_select_item, parent, false);
			holder.swipeMenuL = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_menu_l);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.item_ll);
			holder.iv = (ImageView) convertView.findViewById(R.id.item_left_iv);
			holder.name = (TextView) convertView.findViewById(R.id.item_left_title);
			holder.tips = (TextView) convertView.findViewById(R.id.item_left_tips);
			holder.rightIcon = (RelationButton) convertView.findViewById(R.id.item_right_iv);
			holder.delete = (LinearLayout) convertView.findViewById(R.id.slide_delete);
			holder.badgeView = new BadgeView(context);
			holder.badgeView.setTargetView(holder.iv);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This local shadows the list field. The listeners created below capture this bean and
		// position, so they act on the item the row now shows.
		final GetAllDevListBean data = this.data.get(position);

		//图片+红点
		initLeftImage(holder, data);
		
		// tips
		if (!TextUtils.isEmpty(data.tips)) {
			holder.tips.setVisibility(View.VISIBLE);
			holder.tips.setText(data.tips + "");
		}
		else
		{	
			holder.tips.setVisibility(View.GONE);
		}
		
		holder.name.setText(data.DevName);
		holder.rightIcon.setVisibility(View.VISIBLE);

		/* 报警状态 */
		// 按钮
		if (data.DevType == 105) {
			// DevType 105 shows a single arrow that uses the same image in both states, and the
			// click handler below ignores its taps.
			holder.rightIcon.initMainLayout(R.layout.relation_button_single_item);
			holder.rightIcon.setAllowAllClose(true);
			holder.rightIcon.setImageResource(0, new int[][] { { R.drawable.icon_next, R.drawable.icon_next } }, true);
		}
		else if (data.DevType == 103) {
			// 多按钮布局
			holder.rightIcon.initMainLayout(R.layout.relation_button_multi_item);
			holder.rightIcon.setRelationType(0);
			holder.rightIcon.setAllowAllClose(false);

			// 图片状态显示
			int[][] multiImgRes = { { R.drawable.curtain_off_close, R.drawable.curtain_on_close }, { R.drawable.curtain_off_pause, R.drawable.curtain_on_pause }, { R.drawable.curtain_off_open, R.drawable.curtain_on_open } };
			// Status and button index differ for the last two slots. Status 0 lights index 0
			// (close), status 1 lights index 2 (open) and status 2 lights index 1 (pause); any
			// other status lights no button.
			if (data.getFunctionStatus() == 0) {
				holder.rightIcon.setImageResource(0, multiImgRes, true);
			}
			else if (data.getFunctionStatus() == 1) {
				holder.rightIcon.setImageResource(2, multiImgRes, true);
			}
			else if (data.getFunctionStatus() == 2) {
				holder.rightIcon.setImageResource(1, multiImgRes, true);
			}

		}
		// 多开关
		else if (data.DevType == 102) {
			// 多按钮布局
			holder.rightIcon.initMainLayout(R.layout.relation_button_multi_item);
			holder.rightIcon.setRelationType(1);
			holder.rightIcon.setAllowAllClose(true);

			// 图片状态显示
			int[][] multiImgRes = { { R.drawable.wall_switch_off, R.drawable.wall_switch_on }, { R.drawable.wall_switch_off, R.drawable.wall_switch_on }, { R.drawable.wall_switch_off, R.drawable.wall_switch_on } };
			// Each of the low three bits drives one button. For example, status 5 (binary 101)
			// lights buttons 0 and 2 and leaves button 1 off.
			holder.rightIcon.setImageResource(0, multiImgRes, (data.getFunctionStatus() & 0x01) > 0 ? true : false);
			holder.rightIcon.setImageResource(1, multiImgRes, (data.getFunctionStatus() & 0x02) > 0 ? true : false);
			holder.rightIcon.setImageResource(2, multiImgRes, (data.getFunctionStatus() & 0x04) > 0 ? true : false);
		}
		// 其他调用公用布局
		else {
			holder.rightIcon.setAllowAllClose(true);
			holder.rightIcon.initMainLayout(R.layout.relation_button_single_item);
			// Any other type shows one on/off toggle, which is selected only when alarmStatus
			// equals 1.
			if (data.getAlarmStatus() == 1)
				holder.rightIcon.setImageResource(0, new int[][] { { R.drawable.icon_off, R.drawable.icon_open } }, true);
			else
				holder.rightIcon.setImageResource(0, new int[][] { { R.drawable.icon_off, R.drawable.icon_open } }, false);
		}

		// 设置其他控件
		if (data.DevType == 0) {
			// A DevType 0 row cannot be swiped open, so it never exposes the delete action.
			holder.swipeMenuL.setSwipeEnable(false);
		}
		else {
			holder.swipeMenuL.setSwipeEnable(true);
		}

		((TextView) holder.delete.findViewById(R.id.slide_delete_tv)).setText(R.string.common_delete_text);

		// holder is reassigned above, so the anonymous class needs this final copy to reach it.
		final ViewHolder holder2 = holder;
		holder.delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onDelete(v, position);
				}
				// The swipe menu is closed after the callback, and also when no listener is set.
				holder2.swipeMenuL.quickClose();
			}
		});

		// Every row gets a new click listener here; for DevType 105 it reports nothing, so a
		// recycled view never keeps the listener from an earlier binding.
		if (holder.rightIcon.getVisibility() == View.VISIBLE) {
			holder.rightIcon.setOnRelationButtonClickListener(new OnRelationButtonClickListener() {
				@Override
				public void onClick(View v, int index, boolean isSelected) {
					if (listener != null && data.DevType != 105) {
						// 窗帘
						if (data.DevType == 103) {
							// Reverses the mapping used when binding: index 1 stores status 2 and
							// index 2 stores status 1, so the next bind lights the same button the
							// user tapped.
							if (index == 1) {
								data.setFunctionStatus(2);
							}
							else if (index == 2) {
								data.setFunctionStatus(1);
							}
							else {
								data.setFunctionStatus(index);
							}
							listener.onRelationStatusClick(v, position, index, data.getFunctionStatus());
						}
						// 多开关
						else if (data.DevType == 102) {
							if (isSelected) {
								// Sets the tapped switch's bit. For example, status 1 with index 2
								// becomes 1 | 4 = 5.
								data.setFunctionStatus(data.getFunctionStatus() | (1 << index));
							}
							else {
								// Clears the tapped switch's bit. For example, status 5 with index
								// 2 becomes 5 & ~4 = 1.
								int functionStatus = data.getFunctionStatus();
								int index2 = 1 << index;
								data.setFunctionStatus(functionStatus & ~index2);
							}
							listener.onRelationStatusClick(v, position, index, data.getFunctionStatus());
						}
						// 普通单布局
						else {
							// The bean is updated before the callback, so the listener receives
							// the new state as 1 or 0.
							data.setAlarmStatus((isSelected ? 1 : 0));
							listener.onStatusClick(v, position, data.getAlarmStatus());
						}

					}

				}
			});
		}

		// Each bind replaces the click listeners, so a recycled row reports its new position.
		holder.layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v, position);
				}
			}
		});

		holder.layout.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (listener != null) {
					listener.onLongClick(v, position);
				}
				// Returning true consumes the long click, so no normal click follows it.
				return true;
			}
		});

		return convertView;
	}

	class ViewHolder {
		LinearLayout layout;
		ImageView iv;
		TextView name;
		TextView tips;
		BadgeView badgeView;
		RelationButton rightIcon;
		SwipeMenuLayout swipeMenuL;
		LinearLayout delete;
	}

	/**
	 * Stores the link flag for one row and triggers a rebind, which picks the linked or unlinked
	 * icon. Positions at or beyond the list size are ignored.
	 */
	public void updateLeftImg(boolean isLinked, int position) {
		if (position < data.size()) {
			data.get(position).isLinked = isLinked;
			notifyDataSetChanged();
		}
	}

	/**
	 * Follows the same pattern for alarmStatus, which drives the single toggle shown for types
	 * other than 102, 103 and 105.
	 */
	public void updateRightImg(int sts, int position) {
		if (position < data.size()) {
			data.get(position).setAlarmStatus(sts);
			notifyDataSetChanged();
		}
	}
}
