/*
 * Lists devices found by a search, one row per SDK_CONFIG_NET_COMMON_V2 showing the host name,
 * serial number and IP address. The constructor reads the screen width once, and getView uses it
 * to size each row's first content child. The list is supplied and replaced through updateData,
 * which triggers a redraw.
 */
package com.sydevia.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2;
import com.xm.csee.R;

import java.lang.ref.SoftReference;
import java.util.List;

public class SearchDevAdapter extends BaseAdapter {
	private List<SDK_CONFIG_NET_COMMON_V2> mDevList;
	private Activity mActivity;	
	private int mScreenWidth;
	public SearchDevAdapter(Activity activity){
		mActivity = activity;
		if ( null != activity ){
			DisplayMetrics metrics = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Stays 0 when no activity is given, and a zero width turns off the resizing in
			// getView.
			mScreenWidth = metrics.widthPixels;
		}
	}
	@Override
	public int getCount() {
		return null == mDevList ? 0 : mDevList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if ( null == convertView ){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_search_device, null);
			holder.layoutContent = (ViewGroup) convertView.findViewById(R.id.rl_content);
			holder.devname_tv = (TextView) convertView.findViewById(R.id.devname_tv);
			holder.ip_sn_tv = (TextView) convertView.findViewById(R.id.ip_sn_tv);
			holder.ip = (TextView) convertView.findViewById(R.id.ip_tv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The host name comes from a raw struct field; when the conversion yields null, the
		// translated "devname" string is shown instead.
		String devname = G.ToString(mDevList.get(position).st_00_HostName);
		if(null != devname){
			holder.devname_tv.setText(devname);
		}else{
			holder.devname_tv.setText(FunSDK.TS("devname"));
		}
		
		holder.ip_sn_tv.setText(G.ToString(mDevList.get(position).st_14_sSn));
		holder.ip.setText(mDevList.get(position).st_01_HostIP.getIp());

		// Sizes the first child of the content layout to a quarter of the screen width at a 5:3
		// ratio; a 1080 px screen gives 270 x 162 px.
		ViewGroup.LayoutParams layoutPs = holder.layoutContent.getChildAt(0).getLayoutParams();
		if (  null != layoutPs && mScreenWidth > 0 ){
			layoutPs.width = mScreenWidth / 4;
			layoutPs.height = layoutPs.width * 3 / 5;
		}
		return convertView;
	}

	class ViewHolder {
		ViewGroup layoutContent;
		TextView devname_tv;
		TextView ip_sn_tv;
		TextView ip;
	}

	/**
	 * A null list is ignored, and the previous list and the display stay as they were.
	 */
	public void updateData(List<SDK_CONFIG_NET_COMMON_V2> list) {
		if (null != list) {
			// Both this get() and the fallback below leave mDevList referring to the caller's own
			// list, not a copy, so later changes the caller makes show up on the next redraw.
			mDevList = new SoftReference<List<SDK_CONFIG_NET_COMMON_V2>>(list).get();
			if (null == mDevList) {
				mDevList = list;
			}
			notifyDataSetChanged();
		}
	}
}
