/*
 * Wraps a HomeFragment so that running this Runnable, from whatever queue or thread it is posted
 * to, calls handleShortCutDevIntent on that fragment.
 */
package com.xm.module_home.di.mvp.view.home.fragment;

// 转调 HomeFragment 中 dealWithUntreatedPushMsg 的 lambda 主体
public final class HomeFragmentPushRunnable implements Runnable {
    public final HomeFragment fragment;

    public HomeFragmentPushRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        this.fragment.handleShortCutDevIntent();
    }
}
