/*
 * Binds a ListView to an ExtraSpinnerAdapter it owns and passes taps and value-based selection on
 * to it. A tap marks the row as selected in the adapter before the listener runs, so a listener
 * that calls getSelectedValue gets the tapped value.
 */
package com.xm.ui.widget.listselectitem.extra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;

/**
 * List of names with a value each; a tap selects the row and reports position, name and value.
 */
public class ExtraSpinner<T> extends ListView {
    private final ExtraSpinnerAdapter<T> adapter;
    private ExtraSpinnerAdapter.OnExtraSpinnerItemListener<T> onItemListener;

    public ExtraSpinner(Context context) {
        this(context, null);
    }

    public ExtraSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ExtraSpinnerAdapter<>(context);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelected(position);
            if (onItemListener != null) {
                onItemListener.onItemClick(position, adapter.getName(position), adapter.getItem(position));
            }
        });
    }

    public void initData(String[] names, T[] values) {
        // Layout id 0 makes the adapter build plain TextView rows.
        initData(names, values, 0);
    }

    public void initData(String[] names, T[] values, int itemLayoutId) {
        adapter.setData(names, values, itemLayoutId);
    }

    public void setValue(T value) {
        // A value that is not in the list gives -1, which clears the selection; getSelectedValue
        // then returns null.
        adapter.setSelected(adapter.indexOf(value));
    }

    public T getSelectedValue() {
        int i = adapter.getSelected();
        return i < 0 ? null : adapter.getItem(i);
    }

    public String getSelectedName() {
        int i = adapter.getSelected();
        return i < 0 ? null : adapter.getName(i);
    }

    public void setIsDarkMode(boolean darkMode) {
        adapter.setDarkMode(darkMode);
    }

    public void setOnExtraSpinnerItemListener(ExtraSpinnerAdapter.OnExtraSpinnerItemListener<T> listener) {
        onItemListener = listener;
    }
}
