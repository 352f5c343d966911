/*
 * Wraps a DeviceListAdapter as a Runnable, so that its
 * _lambda$updateShareState$15$DeviceListAdapter method can be handed to anything that accepts a
 * Runnable.
 */
package com.sydevia.adapter;

public final /* synthetic */ class _$$Lambda$DeviceListAdapter$5KM_DYlGnX5can2fNKK9cV2Iaaw implements Runnable {
    public final DeviceListAdapter f$0;

    public _$$Lambda$DeviceListAdapter$5KM_DYlGnX5can2fNKK9cV2Iaaw(DeviceListAdapter deviceListAdapter) {
        this.f$0 = deviceListAdapter;
    }

    @Override
    public final void run() {
        this.f$0._lambda$updateShareState$15$DeviceListAdapter();
    }
}
