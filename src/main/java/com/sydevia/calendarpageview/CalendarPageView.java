/*
 * Rebuilds the whole grid through refresh on construction and on every setter, so each change
 * recreates all rows, cells and listeners. A page shows the month of mCurrentMonth, which defaults
 * to the current time. The record map and the initial day only change how day cells look and what
 * they report.
 */
package com.sydevia.calendarpageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevia.calendarpageview.support.OnDaySelectedChangedListener;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * One month of the record calendar: a row of week day names and a row per week. Days that have
 * records (keys "yyyyMMdd" in the file map) are shown bold in blue, the initial day is
 * highlighted; a tap on a day reports it, a long press too.
 */
public class CalendarPageView extends LinearLayout {
    private static final int COLOR_RECORD = 0xff3cb4fa;
    private Calendar mCurrentMonth = Calendar.getInstance();
    private Calendar mInitCalendar;
    /**
     * Keys are the eight-digit year, month and day strings built in bindDay, despite the Object
     * key type; only Boolean.TRUE values mark a day.
     */
    private Map<Object, Boolean> mFileCalendars;
    private OnDaySelectedChangedListener mListener;

    public CalendarPageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        refresh();
    }

    public void setOnDaySelectListener(OnDaySelectedChangedListener listener) {
        mListener = listener;
    }

    public void setInitCalendar(Calendar initCalendar) {
        mInitCalendar = initCalendar;
        refresh();
    }

    public void setCurrentMonth(Calendar calendar) {
        // Cloned so that later changes to the caller's Calendar do not move this page.
        mCurrentMonth = (Calendar) calendar.clone();
        refresh();
    }

    public void setFileCalendars(Map<Object, Boolean> fileCalendars) {
        mFileCalendars = fileCalendars;
        refresh();
    }

    private void refresh() {
        removeAllViews();
        // The weekday array is indexed by the Calendar.SUNDAY to SATURDAY constants, so the loop
        // uses those constants instead of 0 to 6.
        String[] weekDays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        LinearLayout row = newRow();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            row.addView(newCell(weekDays[i]));
        }
        Calendar day = (Calendar) mCurrentMonth.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Counts the leading blank cells, with weeks starting on Sunday. A month that starts on
        // Wednesday gives an offset of 3.
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds up to whole weeks. An offset of 3 with 31 days gives (3 + 31 + 6) / 7 * 7 = 35
        // cells, which is five rows.
        int cells = (offset + days + 6) / 7 * 7;
        for (int i = 0; i < cells; i++) {
            if (i % 7 == 0) {
                row = newRow();
            }
            // With an offset of 3, cells 0 to 2 give days -2 to 0 and stay blank, as do the
            // trailing cells past the month's last day.
            int dayOfMonth = i - offset + 1;
            boolean inMonth = dayOfMonth >= 1 && dayOfMonth <= days;
            TextView cell = newCell(inMonth ? String.valueOf(dayOfMonth) : "");
            if (inMonth) {
                day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Each cell gets its own clone, because day is changed for the next cell while the
                // listeners keep their Calendar.
                bindDay(cell, (Calendar) day.clone());
            }
            row.addView(cell);
        }
    }

    private void bindDay(TextView cell, Calendar day) {
        // Calendar months start at 0, hence the +1, so the key matches the record map.
        String key = String.format(Locale.ENGLISH, "%04d%02d%02d", day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        if (mFileCalendars != null && Boolean.TRUE.equals(mFileCalendars.get(key))) {
            cell.setTextColor(COLOR_RECORD);
            cell.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Same year and same day of year means the same date, whatever the time of day.
        if (mInitCalendar != null && mInitCalendar.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && mInitCalendar.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
            cell.setBackgroundColor(Color.LTGRAY);
        }
        cell.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDaySelectedChanged(day);
            }
        });
        cell.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onDayLongClicked(v, day);
            }
            return true;
        });
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        // Rows share the height equally through weight 1, and the weekday header counts as one of
        // them.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return cell;
    }
}
