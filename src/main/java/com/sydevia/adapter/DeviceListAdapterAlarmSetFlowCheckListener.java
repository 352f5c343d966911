/*
 * Acts as a deferred click for one device list row. When TipManager's check reports ok, it calls
 * the adapter's function click listener with the adapter's functionType as read at that moment,
 * this row's position, and 0.
 */
package com.sydevia.adapter;

import com.sydevia.manager.TipManager;

class DeviceListAdapterAlarmSetFlowCheckListener implements TipManager.OnCheckResultListener {
  final DeviceListAdapter adapter;
  final int position;

  DeviceListAdapterAlarmSetFlowCheckListener(final DeviceListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onCheckResult(boolean isOk, boolean isIntercepted)
  {
    // Forwards the click only when the check result is ok; an interception alone is ignored here.
    if(isOk)
      adapter.mDevFunClickListener.onFunClick(adapter.functionType, position, 0);
  }
}
