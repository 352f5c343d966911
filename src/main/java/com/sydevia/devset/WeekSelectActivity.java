/*
 * actionStart opens this screen with the current mask, and one list row per day is checked from
 * that mask. On save, the mask is rebuilt from the checked rows and returned with RESULT_OK. The
 * left button finishes without a result, so the caller receives RESULT_CANCELED. getWeeks turns a
 * mask into the translated day names for display. Both directions use the same WEEKS order, so row
 * i always matches bit i.
 */
package com.sydevia.devset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lib.FunSDK;
import com.mobile.base.BaseActivity;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/**
 * Picks the days of a week mask (bit i selects WEEKS[i], Sunday first); the title bar's right
 * button returns the mask as the "WeekMask" extra.
 */
public class WeekSelectActivity extends BaseActivity {
    private static final String[] WEEKS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private ListView mLvWeek;

    public static void actionStart(Activity activity, int weekMask, int requestCode) {
        Intent intent = new Intent(activity, WeekSelectActivity.class);
        intent.putExtra("WeekMask", weekMask);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The selected days' names, separated by spaces. */
    public static String getWeeks(int weekMask) {
        StringBuilder weeks = new StringBuilder();
        for (int i = 0; i < WEEKS.length; i++) {
            // For example, mask 65 sets bits 0 and 6 and gives Sunday and Saturday, translated by
            // FunSDK.TS. Bits above 6 are ignored, and a mask of 0 gives an empty string.
            if ((weekMask >> i & 1) == 1) {
                weeks.append(weeks.length() > 0 ? " " : "").append(FunSDK.TS(WEEKS[i]));
            }
        }
        return weeks.toString();
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_week_select);
        String[] names = new String[WEEKS.length];
        for (int i = 0; i < WEEKS.length; i++) {
            names[i] = FunSDK.TS(WEEKS[i]);
        }
        mLvWeek = findViewById(R.id.lv_week);
        mLvWeek.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mLvWeek.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // A missing extra means no days are checked.
        int weekMask = getIntent().getIntExtra("WeekMask", 0);
        for (int i = 0; i < WEEKS.length; i++) {
            mLvWeek.setItemChecked(i, (weekMask >> i & 1) == 1);
        }
        XTitleBar title = findViewById(R.id.week_select_title);
        title.setLeftClick(this::finish);
        title.setRightIvClick(this::save);
    }

    private void save() {
        int weekMask = 0;
        for (int i = 0; i < WEEKS.length; i++) {
            if (mLvWeek.isItemChecked(i)) {
                // Only rows 0 to 6 are read, so any bits above 6 in the incoming mask are not
                // carried into the result.
                weekMask |= 1 << i;
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("WeekMask", weekMask));
        finish();
    }
}
