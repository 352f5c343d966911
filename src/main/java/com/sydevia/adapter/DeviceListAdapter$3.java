/*
 * Result callback for TipManager tied to a row position. An intercepted check ends here; otherwise
 * mDevFunClickListener.onFunClick receives the adapter's functionType at callback time, the
 * position and 0.
 */
package com.sydevia.adapter;

import com.sydevia.manager.TipManager;

class DeviceListAdapter$3 implements TipManager.OnCheckResultListener {
  final DeviceListAdapter adapter;
  final int position;

  DeviceListAdapter$3(final DeviceListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onCheckResult(boolean isOk, boolean isIntercepted)
  {
    if(isIntercepted)
      return;
    adapter.mDevFunClickListener.onFunClick(adapter.functionType, position, 0);
  }
}
