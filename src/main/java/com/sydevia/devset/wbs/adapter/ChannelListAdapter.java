/*
 * Binds a list of ChannelInfoBean entries to RecyclerView rows. Each row shows the channel name
 * and, unless only names are requested, a state label, icon and add/delete/next controls derived
 * from an integer channel state. The owner supplies the list with setData and toggles the editing,
 * delete and pairing flags. onBindViewHolder tags each row with its position and styles it through
 * updateChnStateView. updateChnState later uses that tag to find a visible row and restyle it in
 * place. Taps reach OnChannelItemClickListener, and the row tap goes to either the add or the
 * settings callback depending on the bean's state at click time.
 */
package com.sydevia.devset.wbs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.FunSDK;
import com.lib.sdk.bean.ChannelInfoBean;
import com.mobile.base.BaseActivity;
import com.xm.csee.R;

import java.util.ArrayList;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ViewHolder> {
	private ArrayList<ChannelInfoBean> channelInfoBeans;
	private OnChannelItemClickListener onChannelItemClickListener;
	private boolean isOnlyShowChnName;
	/**
	 * Starts true, so rows show the next arrow and the delete/add control chosen by the state
	 * switch until setEditable(false) is called.
	 */
	private boolean isEditable = true;
	/**
	 * Used by updateChnState to find an on-screen row by its tag; when null, updateChnState only
	 * updates the bean.
	 */
	private RecyclerView rvChnList;
	private boolean isSupportDeleteChn;
	private boolean isSupportPairIPC;

	public ChannelListAdapter(RecyclerView rvChnList) {
		this.rvChnList = rvChnList;
	}

	/**
	 * 根据通道状态 更新显示对应的状态
	 * */
	private void updateChnStateView(ViewHolder holder, int chnState) {
		// Each case sets the label, its color, which of delete or add is shown, whether the row
		// takes taps (a non-clickable view does not fire its click listener), and the icon. Only
		// state 1 shows add instead of delete, and only state 4 uses the theme color and the
		// online icon. Any unlisted value, for example 0 or 6, falls to the red offline default.
		switch (chnState) {
		case 8: // 休眠
			holder.tvChnState.setText(FunSDK.TS("TR_Sleep"));
			holder.tvChnState.setTextColor(holder.itemView.getResources().getColor(R.color.item_right_cap_text_color));
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivAdd.setVisibility(View.GONE);
			holder.itemView.setClickable(true);
			holder.ivChnIcon.setImageResource(R.drawable.ic_chn_logo_sleep);
			break;
		case 1: // 未配置
			holder.tvChnState.setText(FunSDK.TS("TR_No_Config"));
			holder.tvChnState.setTextColor(holder.itemView.getResources().getColor(R.color.item_right_cap_text_color));
			holder.ivDelete.setVisibility(View.GONE);
			holder.ivAdd.setVisibility(View.VISIBLE);
			holder.itemView.setClickable(true);
			holder.ivChnIcon.setImageResource(R.drawable.ic_chn_logo_offline);
			break;
		case 2: // 未登录
			holder.tvChnState.setText(FunSDK.TS("TR_No_Login"));
			holder.tvChnState.setTextColor(holder.itemView.getResources().getColor(R.color.item_right_cap_text_color));
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivAdd.setVisibility(View.GONE);
			holder.itemView.setClickable(false);
			holder.ivChnIcon.setImageResource(R.drawable.ic_chn_logo_offline);
			break;
		case 7: // 受限
			holder.tvChnState.setText(FunSDK.TS("TR_Limit"));
			holder.tvChnState.setTextColor(holder.itemView.getResources().getColor(R.color.item_right_cap_text_color));
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivAdd.setVisibility(View.GONE);
			holder.itemView.setClickable(false);
			holder.ivChnIcon.setImageResource(R.drawable.ic_chn_logo_offline);
			break;
		case 3: // NO XM Connect
			holder.tvChnState.setText(FunSDK.TS("EE_DVR_XMSDK_NOT_CONNECTED"));
			holder.tvChnState.setTextColor(holder.itemView.getResources().getColor(R.color.item_right_cap_text_color));
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivAdd.setVisibility(View.GONE);
			holder.itemView.setClickable(false);
			holder.ivChnIcon.setImageResource(R.drawable.ic_chn_logo_offline);
			break;
		case 5: // 设备未登陆
			holder.tvChnState.setText(FunSDK.TS("EE_DEV_NOT_LOGIN"));
			holder.tvChnState.setTextColor(holder.itemView.getResources().getColor(R.color.item_right_cap_text_color));
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivAdd.setVisibility(View.GONE);
			holder.itemView.setClickable(false);
			holder.ivChnIcon.setImageResource(R.drawable.ic_chn_logo_offline);
			break;
		case 4: // 在线
			holder.tvChnState.setText(FunSDK.TS("TR_Online"));
			holder.tvChnState.setTextColor(
					holder.itemView.getResources().getColor(R.color.theme_color));
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivAdd.setVisibility(View.GONE);
			holder.itemView.setClickable(true);
			holder.ivChnIcon.setImageResource(R.drawable.ic_chn_logo);
			break;
		default:// 离线
			holder.tvChnState.setText(FunSDK.TS("TR_Offline"));
			holder.tvChnState.setTextColor(holder.itemView.getResources().getColor(R.color.invalid_red));
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivAdd.setVisibility(View.GONE);
			holder.itemView.setClickable(false);
			holder.ivChnIcon.setImageResource(R.drawable.ic_chn_logo_offline);
			break;
		}
		// The mode flags narrow what the switch chose, so this block must run after it. Example:
		// state 4 with editing on and isSupportDeleteChn false ends with next visible, delete
		// hidden, add hidden and the row clickable.
		if (isEditable) {// 删除编辑模式
			holder.ivNext.setVisibility(View.VISIBLE);
			if (!isSupportDeleteChn) {
				holder.ivDelete.setVisibility(View.GONE);
			}
			if (!isSupportPairIPC) {
				holder.ivAdd.setVisibility(View.GONE);
			}
		} else {// 编辑模式
			// Outside editing, delete, add and next are hidden and the row ignores taps, whatever
			// the state chose. Next is INVISIBLE rather than GONE, so it still takes its space.
			holder.ivDelete.setVisibility(View.GONE);
			holder.itemView.setClickable(false);
			holder.ivNext.setVisibility(View.INVISIBLE);
			holder.ivAdd.setVisibility(View.GONE);
		}

	}

	@Override
	public int getItemCount() {
		// Stays zero until setData gets a non-null list, so no bind runs against a null list.
		return channelInfoBeans == null ? 0 : channelInfoBeans.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		ChannelInfoBean bean = channelInfoBeans.get(position);
		if (bean != null) {/** 跳转箭头 */
			holder.ivNext.setVisibility(View.VISIBLE);
			holder.tvChnName.setText(bean.getChannelName());
			// This boxed position is the key that updateChnState passes to findViewWithTag.
			holder.itemView.setTag(position);
			// With isOnlyShowChnName set, this bind leaves the state label, icon, control
			// visibility and clickability untouched.
			if (!isOnlyShowChnName)
				updateChnStateView(holder, bean.getChnState());
		}
		// The first row hides its separator line; every later row shows it.
		if (position == 0) {
			holder.viewLine.setVisibility(View.INVISIBLE);
		} else {
			holder.viewLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null root, so the row root's layout params are not resolved against the
		// RecyclerView. The row then goes through BaseActivity.initItemLaguage before the holder
		// looks up its views.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_channel_list, null);
		BaseActivity.initItemLaguage((ViewGroup) view);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	public void setData(ArrayList<ChannelInfoBean> channelInfoBeans) {
		this.channelInfoBeans = channelInfoBeans;
		notifyDataSetChanged();
	}

	/**
	 * Only stores the flag and, unlike the two setSupport methods, does not call
	 * notifyDataSetChanged. Rows already bound keep their look until the next bind.
	 */
	public void setEditable(boolean editable) {
		isEditable = editable;
	}

	public void setOnChannelItemClickListener(OnChannelItemClickListener onChannelItemClickListener) {
		this.onChannelItemClickListener = onChannelItemClickListener;
	}

	/**
	 * Also only stores the flag, which is read during binding, so set it before setData or refresh
	 * afterwards.
	 */
	public void setOnlyShowChnName(boolean onlyShowChnName) {
		isOnlyShowChnName = onlyShowChnName;
	}

	/**
	 * Refreshes every row because updateChnStateView reads this flag on each bind.
	 */
	public void setSupportDeleteChn(boolean supportDeleteChn) {
		isSupportDeleteChn = supportDeleteChn;
		notifyDataSetChanged();
	}

	public void setSupportPairIPC(boolean supportPairIPC) {
		isSupportPairIPC = supportPairIPC;
		notifyDataSetChanged();
	}

	/**
	 * 更新单个item通道属性
	 * 
	 * @param chnState
	 */
	public void updateChnState(int position, int chnState) {
		// Updates the bean first, so a later bind shows the new state, then restyles the row
		// directly only if it is attached. Exceptions are printed, not rethrown.
		try {
			// A negative position passes this check; get then throws and the catch below swallows
			// it.
			if (channelInfoBeans == null || position >= channelInfoBeans.size())
				return;
			ChannelInfoBean bean = channelInfoBeans.get(position);
			if (bean == null)
				return;
			bean.setChnState(chnState);
			if (rvChnList == null) {
				return;
			}
			// Finds the row whose tag equals the boxed position set in onBindViewHolder. Rows that
			// are off screen are not found and pick up the new state on their next bind.
			View view = rvChnList.findViewWithTag(position);
			if (view != null) {
				ViewHolder holder = (ViewHolder) rvChnList.getChildViewHolder(view);
				updateChnStateView(holder, chnState);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Installs both click listeners once per holder, so each click reads the current adapter
	 * position and bean rather than bind-time values.
	 */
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

			// Delete reports getAdapterPosition() as it is at click time.
			ivDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onChannelItemClickListener != null) {
						onChannelItemClickListener.onDeleteChn(getAdapterPosition());
					}
				}
			});
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onChannelItemClickListener != null) {
						// Looks up by getAdapterPosition at click time, not at bind time, so
						// removals and inserts are respected; after the row is removed the
						// position is NO_POSITION (-1) and the click is ignored.
						int adapterPosition = getAdapterPosition();
						if (adapterPosition == RecyclerView.NO_POSITION) {
							return;
						}
						ChannelInfoBean bean = channelInfoBeans.get(adapterPosition);
						if (bean != null) {
							// States 3 and 1 never reach the settings callback: they open the add
							// flow when pairing is supported, and otherwise the tap does nothing.
							// Example: state 1 with isSupportPairIPC false returns here without
							// any callback.
							if (bean.getChnState() == 3
									|| bean.getChnState() == 1) {// 未配置或未连接状态
								if (isSupportPairIPC) {
									onChannelItemClickListener.onTurnToAddChn(getAdapterPosition());
								}
								return;
							}
						}
						// Reached for every other state, and also for a null bean.
						onChannelItemClickListener.onTurnToChnSet(getAdapterPosition());
					}
				}
			});
		}
	}

	/**
	 * Implemented by the list's owner; each position it receives is the holder's adapter position
	 * at click time.
	 */
	public interface OnChannelItemClickListener {
		// 跳转到通道设置
		void onTurnToChnSet(int position);

		// 删除
		void onDeleteChn(int position);

		// 跳转到新增页面
		void onTurnToAddChn(int position);
	}
}
