/*
 * Keeps this pager from changing pages when a horizontal drag starts on the PTZ control, the
 * roller radio group or the ripple button, so those controls get the gesture. It does this by
 * overriding the pager's canScroll check and leaving every other view to the default ViewPager
 * handling.
 */
package com.sydevia.activity.monitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lib.sdk.bean.StringUtils;
import com.ui.controls.PtzView;
import com.ui.controls.RippleButton;
import com.ui.controls.rollerradiogroup.RollerRadioGroup;

/**
 * 监控页面底部的滑动ViewPager
 * 在PtzView，RollerRadioGroup，RippleButton上滑动时交给这些控件处理，不切换页面
 */
public class MonitorBottomViewPager extends ViewPager {
    public MonitorBottomViewPager(@NonNull Context context) {
        super(context);
    }

    public MonitorBottomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (StringUtils.contrast(v.getClass().getName(), PtzView.class.getName())
                ||
                StringUtils.contrast(v.getClass().getName(), RollerRadioGroup.class.getName())
                ||
                StringUtils.contrast(v.getClass().getName(), RippleButton.class.getName())) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
