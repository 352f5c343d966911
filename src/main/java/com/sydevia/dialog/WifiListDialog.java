/*
 * Shows the phone's scanned Wi-Fi networks in a list and reports the SSID the user taps to an
 * OnWifiListener. The class is itself a Dialog but builds and displays a separate inner Dialog,
 * mDlg, and show and dismiss pass through to it. The list is read from DataCenter; a refresh
 * rescans through DeviceWifiManager, stores the new list back in DataCenter and rebinds the
 * adapter. Each row shows the SSID and a signal icon chosen from the scan level.
 */
package com.sydevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.xm.csee.R;
import com.sydevia.utils.DeviceWifiManager;

import java.util.List;

public class WifiListDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private Dialog mDlg;
	private View view;
	private ListView mLvWifi;
	private ImageView mIvClose;
	private TextView mIvRefresh;
	private LinearLayout rl;
	private DeviceWifiManager mWifiManager;
	private MyAdapter adapter;
	private OnWifiListener mOnWifiListener;
	private DisplayMetrics dm;

	public WifiListDialog(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	private void init() {
		mDlg = new Dialog(mContext, R.style.WifiDialog);
		view = LayoutInflater.from(mContext).inflate(R.layout.dialog_wifi_list, null);
		mDlg.setContentView(view);
		initView();
		Window dialogWindow = mDlg.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dm = new DisplayMetrics();
		((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 1080×2340 screen gives a 972×1638 window, which is 90% of the width and 70%
		// of the height.
		lp.width = (int) (dm.widthPixels * 0.9);
		lp.height = (int) (dm.heightPixels * 0.7);
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
		mWifiManager = DeviceWifiManager.getInstance(getContext());
	}

	private void initView() {
		rl = (LinearLayout) view.findViewById(R.id.wifi_dlg);
		BaseActivity.initItemLaguage(rl);
		mIvClose = (ImageView) view.findViewById(R.id.wifi_close);
		mLvWifi = (ListView) view.findViewById(R.id.wifi_list);
		mIvRefresh = (TextView) view.findViewById(R.id.wifi_refresh);
		mIvClose.setOnClickListener(this);
		mIvRefresh.setOnClickListener(this);
		// Starts from whatever list DataCenter already holds; a null list shows as empty because
		// getCount returns 0 for it.
		adapter = new MyAdapter(DataCenter.getInstance().getWifiList());
		mLvWifi.setAdapter(adapter);
		mLvWifi.setOnItemClickListener(mItemListener);
	}

	@Override
	public void dismiss() {
		// Exceptions from the inner dialog are printed and swallowed, so callers of dismiss never
		// see them; show handles them the same way.
		try{
			if (mDlg != null) {
				mDlg.dismiss();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void show() {
		try{
			if (mDlg != null) {
				mDlg.show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wifi_close) {
			dismiss();
		} else if (v.getId() == R.id.wifi_refresh) {// 搜索
			mWifiManager.startScan(getContext(), 2, 1000);
			// The new scan is stored in DataCenter first, because onUpdateWifiData reads the list
			// from there.
			DataCenter.getInstance().setWifiList(mWifiManager.getWifiList());
			onUpdateWifiData();
		}
	}

	public void onUpdateWifiData() {
		adapter.setList(DataCenter.getInstance().getWifiList());
		adapter.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView name;
		ImageView signal;
		ImageView lock;
	}

	/**
	 * getItem and getItemId return fixed placeholders; item clicks read the SSID from the row's
	 * text view instead.
	 */
	private class MyAdapter extends BaseAdapter {

		private List<ScanResult> list;

		public MyAdapter(List<ScanResult> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new row caches its views in a ViewHolder tag, so a reused row
			// skips findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, null);
				holder.name = (TextView) convertView.findViewById(R.id.wifi_name);
				holder.signal = (ImageView) convertView.findViewById(R.id.wifi_signal);
				holder.lock = (ImageView) convertView.findViewById(R.id.wifi_lock);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ScanResult result = list.get(position);
			holder.name.setText(result.SSID);

			// Compares the absolute value of the level, so a stronger signal gives a smaller
			// number: -45 picks wifi_ss_4, -65 picks wifi_ss_2, -75 and -85 both pick wifi_ss_1,
			// and any level whose absolute value is above 100 picks wifi_ss_0.
			if (Math.abs(result.level) > 100) {
				holder.signal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wifi_ss_0));
			} else if (Math.abs(result.level) > 80) {
				holder.signal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wifi_ss_1));
			} else if (Math.abs(result.level) > 70) {
				holder.signal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wifi_ss_1));
			} else if (Math.abs(result.level) > 60) {
				holder.signal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wifi_ss_2));
			} else if (Math.abs(result.level) > 50) {
				holder.signal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wifi_ss_3));
			} else {
				holder.signal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wifi_ss_4));
			}
			return convertView;
		}

		public void setList(List<ScanResult> list) {
			this.list = list;
			notifyDataSetChanged();
		}

	}

	public void setWifiListener(OnWifiListener listener) {

		this.mOnWifiListener = listener;
	}

	private AdapterView.OnItemClickListener mItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			TextView wifi_name = view.findViewById(R.id.wifi_name);
			// A listener must be set through setWifiListener before any row is tapped; after the
			// SSID is reported, the dialog closes.
			mOnWifiListener.setWifi(wifi_name.getText().toString());
			dismiss();

		}

	};

	public interface OnWifiListener {

		public void setWifi(String wifiname);
	}

}
