/*
 * Stateless RxJava 1 subscribe action: every subscription to an Observable built from it hands its
 * subscriber to the static HomeAddDeviceActivity.checkWifiPermissionTask, which decides what gets
 * emitted.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import rx.Observable;
import rx.Subscriber;

public final class HomeAddDeviceActivityCheckWifiPermissionSubscribe implements Observable.OnSubscribe {
    /**
     * Shared single instance; it carries no fields, so one object serves all subscriptions.
     */
    public static final HomeAddDeviceActivityCheckWifiPermissionSubscribe INSTANCE = new HomeAddDeviceActivityCheckWifiPermissionSubscribe();

    private HomeAddDeviceActivityCheckWifiPermissionSubscribe() {}

    @Override
    public final void call(Object subscriber) {
        // The raw OnSubscribe type delivers the subscriber as Object, so it is cast back to
        // Subscriber before being passed on.
        HomeAddDeviceActivity.checkWifiPermissionTask((Subscriber) subscriber);
    }
}
