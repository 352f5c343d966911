/*
 * Adapts two parallel arrays, names and values, to list rows and keeps the index of the selected
 * row; every change redraws the list through notifyDataSetChanged. getView reuses a recycled row
 * or makes a new one, writes the name into it and colours the text by selection and dark mode.
 * indexOf and the getters let the owning list map between values, positions and names.
 */
package com.xm.ui.widget.listselectitem.extra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xm.uilibrary.R;

/**
 * Rows of an ExtraSpinner: one name per value, the selected row (at first the first) in the theme colour. A row comes
 * from the item layout when one is given (its first TextView shows the name), else it is a plain
 * TextView.
 */
public class ExtraSpinnerAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * Empty rather than null, so getCount is 0 before setData. The row count follows names, so
     * values must be at least as long.
     */
    private String[] names = new String[0];
    private T[] values;
    private int itemLayoutId;
    /**
     * -1 means no row is selected.
     */
    private int selected = -1;
    private boolean darkMode;

    public ExtraSpinnerAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] names, T[] values, int itemLayoutId) {
        this.names = names;
        this.values = values;
        this.itemLayoutId = itemLayoutId;
        // The first row is selected until another is set or tapped.
        selected = names.length > 0 ? 0 : -1;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    public int indexOf(T value) {
        for (int i = 0; i < values.length; i++) {
            // Compares the stored values with equals; the first match wins, and no match gives -1.
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    public String getName(int position) {
        return names[position];
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public T getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            if (itemLayoutId != 0) {
                // Inflated against the parent to get its layout params but not attached, because
                // the list adds the row itself.
                row = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            } else {
                TextView tv = new TextView(context);
                // 12 dp of padding around the plain text row.
                int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                row = tv;
            }
        }
        TextView tv = findText(row);
        tv.setText(names[position]);
        // Also marks the row view as selected, so a selector in the item layout can show it.
        row.setSelected(position == selected);
        if (position == selected) {
            tv.setTextColor(context.getColor(R.color.theme_color));
        } else {
            // Unselected text is white in dark mode and black otherwise.
            tv.setTextColor(darkMode ? Color.WHITE : Color.BLACK);
        }
        return row;
    }

    private static TextView findText(View view) {
        // Searches depth first and returns the first TextView it finds.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView tv = findText(group.getChildAt(i));
            if (tv != null) {
                return tv;
            }
        }
        return null;
    }

    public interface OnExtraSpinnerItemListener<T> {
        void onItemClick(int position, String name, T value);
    }
}
