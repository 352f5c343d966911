/*
 * Runnable that, when run, calls onFailedTask on the given result callback of the local device
 * manager activity.
 */
package com.xm.module_home.di.mvp.view.home.activity;

public final class LocalDeviceManagerActivity4FailedRunnable implements Runnable {
    /**
     * Fixed at construction, so each run reaches the same callback.
     */
    public final LocalDeviceManagerActivity.ResultCallback owner;

    public LocalDeviceManagerActivity4FailedRunnable(LocalDeviceManagerActivity.ResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.onFailedTask();
    }
}
