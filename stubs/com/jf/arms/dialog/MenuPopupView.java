package com.jf.arms.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the base of the
 * framework's bottom popups: a column of a title, rows the user taps and other views, built in
 * buildContent. A tapped row runs its action and closes the popup.
 */
public abstract class MenuPopupView extends BottomPopupView {
    private LinearLayout mColumn;

    protected MenuPopupView(Context context) {
        super(context);
    }

    /** A plain framework layout that the content column replaces. */
    @Override
    protected int getImplLayoutId() {
        return android.R.layout.activity_list_item;
    }

    @Override
    protected void onCreate() {
        mColumn = (LinearLayout) getPopupContentView();
        mColumn.removeAllViews();
        mColumn.setOrientation(LinearLayout.VERTICAL);
        mColumn.setBackgroundColor(Color.WHITE);
        buildContent();
    }

    protected abstract void buildContent();

    protected void addTitle(String title) {
        TextView view = row(title);
        view.setTextColor(Color.GRAY);
        mColumn.addView(view);
    }

    protected TextView addItem(String text, Runnable action) {
        TextView view = row(text);
        view.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        mColumn.addView(view);
        return view;
    }

    protected void addContent(View view) {
        mColumn.addView(view);
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** How many rows the popup shows, for its height before it is laid out. */
    protected int rowCount() {
        return 1;
    }

    /** The popup's height: rows of 48 dp. */
    public int getDialogHeight() {
        return (int) (rowCount() * 48 * getResources().getDisplayMetrics().density);
    }
}
