/*
 * Abstract base for device-list adapters that holds the device list, the activity and the
 * per-device managers, and declares the alarm hooks that subclasses implement. updateData installs
 * a new list and marks each manager for refresh between an invalidate and a change notification.
 * location marks a row to animate, and startPositionAnimation plays the animation and then resets
 * it.
 */
package com.sydevia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lib.sdk.struct.SDBDeviceInfo;
import com.xm.csee.R;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.fragment.device.DevAlarmManager;
import com.sydevia.fragment.device.DevIOTManager;
import com.sydevia.manager.device.DevChannelManager;
import com.sydevia.xinterface.DevFunClickListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class DeviceListAdapterBase extends BaseAdapter
{
	public abstract void updateDevAlarmState(String str,boolean isPush);
	public abstract boolean isAlarmPushOk(int pos);
	public abstract void setDevAlarmManager(DevAlarmManager dam);
	public abstract void setDevChannelManager(final DevChannelManager dcm);
	protected List<SDBDeviceInfo> mDevInfoList;
	protected DevChannelManager mDevChannelManager;
	protected DevAlarmManager mDevAlarmManager;
	protected Dev4GSignalManager mDevSignalManager;
	protected DevIOTManager mDevIOTManager;
	protected Activity mActivity;
	protected DevFunClickListener mDevFunClickListener = null;
	/**
	 * -1 means no row is waiting for the highlight animation.
	 */
	protected int location = -1;
	public ListView mListView;
	
	public void setDevFunClickListener(DevFunClickListener mDevFunClickListener) {
		this.mDevFunClickListener = mDevFunClickListener;
	}
	
	public void setLocation(int position)
	{
	    location = position;
	}
	
	public void startPositionAnimation(View v)
	{
	    // mActivity must be assigned before this runs, because it supplies the context for loading
	    // the animation.
	    Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_scale_animation);
	    v.startAnimation(animation);
	    location = -1;
	}
	
	public void updateData(List<SDBDeviceInfo> devList)
	{
	    notifyDataSetInvalidated();
	    if(devList !=null){
	    	// While devList is still held as a parameter, get() returns that same list, so the
	    	// adapter shares the caller's list rather than a copy. The null branch copies it
	    	// instead. A null devList keeps the previous list, but the managers are still
	    	// refreshed.
	    	SoftReference<List<SDBDeviceInfo>> mDevInfo = new SoftReference<List<SDBDeviceInfo>>(devList);
	    	mDevInfoList = mDevInfo.get();
	    	if(mDevInfoList == null){
	    		mDevInfoList = new ArrayList<SDBDeviceInfo>();
	    		mDevInfoList.addAll(devList);
	    	}
        }
	    // All four managers must be assigned before updateData is called, because each one is
	    // dereferenced here without a check.
	    mDevSignalManager.setNeedUpdate();
	    mDevAlarmManager.setNeedUpdate();
		mDevAlarmManager.setNeedUpdateTip();
		mDevIOTManager.setNeedUpdate();
	    notifyDataSetChanged();
	}
}
