/*
 * Callbacks for a calendar page: a day becoming selected, and a long press on a day's view.
 */
package com.sydevia.calendarpageview.support;

import android.view.View;

import java.util.Calendar;

public interface OnDaySelectedChangedListener {
    void onDaySelectedChanged(Calendar calendar);

    void onDayLongClicked(View v, Calendar calendar);
}
