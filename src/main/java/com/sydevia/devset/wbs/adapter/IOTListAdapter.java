/*
 * Shows IOTGateWay entries in the channel row layout, each with the gateway name, an
 * online/offline label and an icon whose selected or normal variant follows that status. Each
 * row's status comes from mIOTStateMap, filled by setIOTState. When the map has no entry for the
 * device ID, it falls back to the DevIOTStateManager given through setIOTStateManager. setDate
 * supplies the list and removeIOTGateWay removes from that same list; like setIOTState, both
 * redraw every row. Delete and row taps reach OnIOTItemClickListener with the gateway object
 * itself.
 */
package com.sydevia.devset.wbs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.FunSDK;
import com.lib.sdk.bean.iot.IOTGateWay;
import com.mobile.base.BaseActivity;
import com.xm.csee.R;
import com.sydevia.manager.device.DevIOTStateManager;

import java.util.HashMap;
import java.util.List;

public class IOTListAdapter extends RecyclerView.Adapter<IOTListAdapter.ViewHolder> {
	private List<IOTGateWay> mIOTGateWayList;
	private OnIOTItemClickListener mIotItemClickListener;
	/**
	 * Keyed by device ID. A later setIOTState for the same ID overwrites the earlier value, and an
	 * entry here takes precedence over the manager.
	 */
	private HashMap<String, Integer> mIOTStateMap = new HashMap<>();
	/**
	 * Consulted only for device IDs missing from mIOTStateMap; if this is also null, the state
	 * stays -1.
	 */
	private DevIOTStateManager mDevIOTStateManager;

	@Override
	public int getItemCount() {
		return mIOTGateWayList == null ? 0 : mIOTGateWayList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// Safe to index because getItemCount reports zero until setDate gives a non-null list.
		final IOTGateWay iotGateWay = mIOTGateWayList.get(position);
		if (iotGateWay != null) {
			holder.tvChnName.setText(iotGateWay.getName());
			// Delete is always shown and add always hidden. ivNext is not set here, so it keeps
			// the layout's own visibility.
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivAdd.setVisibility(View.GONE);
			// initIcon uses the online flag returned by the label step to pick its icon variant,
			// so the label must be resolved first.
			boolean iotOnLine = dealWithIOTState(holder, iotGateWay);
			initIcon(holder, iotGateWay, iotOnLine);
			// Listeners are replaced on each bind and capture this row's gateway, so a recycled
			// holder reports the item it now shows.
			holder.ivDelete.setOnClickListener((view) -> {
				if (mIotItemClickListener != null) {
					mIotItemClickListener.onDeleteIOT(iotGateWay);
				}
			});
			holder.itemView.setOnClickListener((view) -> {
				if (mIotItemClickListener != null) {
					// Passes the position captured at bind time, not a fresh adapter position.
					mIotItemClickListener.onModifyIOT(iotGateWay, position);
				}
			});
		}
		if (position == 0) {
			holder.viewLine.setVisibility(View.INVISIBLE);
		} else {
			holder.viewLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Reuses the channel row layout with a null root, and the holder looks up the same view
		// IDs as the channel adapter.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_channel_list, null);
		BaseActivity.initItemLaguage((ViewGroup) view);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	public void removeIOTGateWay(IOTGateWay iotGateWay) {
		if (mIOTGateWayList != null) {
			// List.remove(Object) drops the first element equal to the argument. Because setDate
			// kept the caller's list reference, the caller's list shrinks too.
			mIOTGateWayList.remove(iotGateWay);
		}
		// Runs even when the list is null or nothing was removed, redrawing every row.
		notifyDataSetChanged();
	}

	public void setDate(List<IOTGateWay> iotGateWayList) {
		// Stores the reference without copying it.
		this.mIOTGateWayList = iotGateWayList;
		notifyDataSetChanged();
	}

	public void setIOTState(String devID, int iotState) {
		if (mIOTStateMap != null) {
			mIOTStateMap.put(devID, iotState);
		}
		// Refreshes all rows rather than one, since this adapter keeps no mapping from device ID
		// to row position.
		notifyDataSetChanged();
	}

	public void setIOTStateManager(DevIOTStateManager devIOTStateManager) {
		this.mDevIOTStateManager = devIOTStateManager;
	}

	public void setIotItemClickListener(OnIOTItemClickListener iotItemClickListener) {
		this.mIotItemClickListener = iotItemClickListener;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		ImageView ivChnIcon;
		ImageView ivDelete;
		ImageView ivNext;
		TextView tvChnName;
		TextView tvChnState;
		View viewLine;
		ImageView ivAdd;

		public ViewHolder(final View itemView) {
			super(itemView);
			ivChnIcon = itemView.findViewById(R.id.iv_chn_icon);
			ivDelete = itemView.findViewById(R.id.iv_delete_chn);
			ivNext = itemView.findViewById(R.id.iv_next);
			tvChnName = itemView.findViewById(R.id.tv_chn_name);
			tvChnState = itemView.findViewById(R.id.tv_chn_state);
			viewLine = itemView.findViewById(R.id.view_line);
			ivAdd = itemView.findViewById(R.id.iv_add_chn);
		}
	}

	/**
	 * IOT状态, 返回是否在线
	 */
	private boolean dealWithIOTState(ViewHolder holder, IOTGateWay iotGateWay) {
		// Starts as online; only states 0 and 2 turn it off.
		boolean iotOnLine = true;
		int iotState = -1;
		// Example: if the map holds 2 for this device, the row shows red "TR_Offline". If the map
		// lacks the ID and no manager is set, iotState stays -1 and the default branch shows the
		// row as online.
		if (mIOTStateMap.containsKey(iotGateWay.getDevID())) {
			iotState = mIOTStateMap.get(iotGateWay.getDevID());
		} else {
			if (mDevIOTStateManager != null) {
				iotState = mDevIOTStateManager.getIOTState(iotGateWay.getDevID());
			}
		}
		switch (iotState) {
			case 0: {
				iotOnLine = false;
				holder.tvChnState.setText(FunSDK.TS("TR_Offline"));
				holder.tvChnState.setTextColor(holder.itemView.getResources().getColor(R.color.invalid_red));
				break;
			}
			case 2: {
				iotOnLine = false;
				holder.tvChnState.setText(FunSDK.TS("TR_Offline"));
				holder.tvChnState.setTextColor(holder.itemView.getResources().getColor(R.color.invalid_red));
				break;
			}
			case 1:
				holder.tvChnState.setText(FunSDK.TS("TR_Online"));
				holder.tvChnState.setTextColor(
						holder.itemView.getResources().getColor(R.color.theme_color));
				break;
			// Any state other than 0, 1 and 2, including the -1 used when no state is known, is
			// shown as online in the theme color.
			default:
				holder.tvChnState.setText(FunSDK.TS("TR_Online"));
				holder.tvChnState.setTextColor(
						holder.itemView.getResources().getColor(R.color.theme_color));
				break;
		}

		return iotOnLine;
	}

	/**
	 * Every case picks the _sel drawable when iotOnLine is true and the _nor drawable otherwise.
	 */
	private void initIcon(ViewHolder holder, IOTGateWay iotGateWay, boolean iotOnLine) {
		// the device type is not read here, so the default icon is always used
		switch (0) {
			case 1://遥控器
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_remote_ctrl_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_remote_ctrl_nor);
				break;
			case 2://门磁
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_door_sensor_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_door_sensor_nor);
				break;
			case 3://红外
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_infrared_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_infrared_nor);
				break;
			case 4://门铃
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_door_bell_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_door_bell_nor);
				break;
			case 5://紧急按钮
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_emergency_btn_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_emergency_btn_nor);
				break;
			case 6://温度
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_temperature_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_temperature_nor);
				break;

			case 7://烟雾
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_smoke_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_smoke_nor);
				break;

			case 8://水浸
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_flooding_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_flooding_nor);
				break;

			case 9://低电量
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_low_battery_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_low_battery_nor);
				break;

			case 10://防拆报警
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_anti_tamper_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_anti_tamper_nor);
				break;

			case 11://人体感应
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_sense_breath_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_sense_breath_nor);
				break;

			case 12://一氧化碳
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_carbon_monoxide_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_carbon_monoxide_nor);
				break;

			case 13://振动
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_vibration_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_vibration_nor);
				break;

			case 14://打破玻璃
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_glass_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_glass_nor);
				break;

			case 15://温度探头
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_probe_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_probe_nor);
				break;

			case 16://电压检测
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_low_voltage_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_low_voltage_nor);
				break;

			default://未知
				if (iotOnLine) {
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_unknown_sel);
				} else
					holder.ivChnIcon.setImageResource(R.drawable.ic_iot_unknown_nor);
				break;
		}
	}

	/**
	 * onDeleteIOT receives only the gateway; removing it from the shown list is up to the
	 * implementer, for example through removeIOTGateWay.
	 */
	public interface OnIOTItemClickListener {

		void onDeleteIOT(IOTGateWay iotGateWay);

		void onModifyIOT(IOTGateWay iotGateWay, int position);
	}

}
