/*
 * Looks the view up by id in the activity on every call, so only the id is held. Calls on a
 * missing view do nothing, and getValue then returns null. Values are converted according to the
 * view's kind, checked in this order: compound buttons, adapter views, then text views. The order
 * matters because a CompoundButton is also a TextView and would otherwise be treated as text.
 */
package com.sydevia.data;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Binds one field of a device config (key, e.g. "Camera.FishEye", class cls) to the view with the
 * given id in an activity, for ConfigManager: the value is shown in and read back from the view.
 */
public class ConfigView {
    private final Activity activity;
    private final int id;
    private final String fieldName;
    private final String key;
    private final Class<?> cls;
    private Method getMethod;
    private Method setMethod;
    private Object instanceObj;
    private boolean ability;

    public ConfigView(Activity activity, int id, String fieldName, String key, Class<?> cls) {
        this.activity = activity;
        this.id = id;
        this.fieldName = fieldName;
        this.key = key;
        this.cls = cls;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getId() {
        return id;
    }

    public String getFieldName() {
        return fieldName;
    }

    /** The config key with ':' appended, the form ConfigManager matches on. */
    public String getKey() {
        return key + ":";
    }

    public String getClassName() {
        return cls.getName();
    }

    public Method getGetMethod() {
        return getMethod;
    }

    public Method getSetMethod() {
        return setMethod;
    }

    public Object getInstanceObj() {
        return instanceObj;
    }

    public boolean isAbility() {
        return ability;
    }

    private View getView() {
        return activity.findViewById(id);
    }

    public boolean isVisible() {
        View view = getView();
        // A missing view counts as hidden, and so does one that is INVISIBLE.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        View view = getView();
        if (view != null) {
            // Hidden views are set to GONE, so they give up their layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setEnable(boolean enable) {
        View view = getView();
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    /** A switch shows a boolean or 0/1, a list its selected position, a text view the text. */
    public void setValue(Object value) {
        // For a list, a value that is not an Integer is parsed from its text, so "2" selects
        // position 2 and non-numeric text throws NumberFormatException.
        View view = getView();
        // Any value other than a Boolean or the Integer 1 unchecks a switch; for example, the
        // string "1" gives unchecked.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(value instanceof Boolean ? (Boolean) value
                    : Integer.valueOf(1).equals(value));
        } else if (view instanceof AdapterView) {
            ((AdapterView<?>) view).setSelection(value instanceof Integer ? (Integer) value
                    : Integer.parseInt(String.valueOf(value)));
        } else if (view instanceof TextView) {
            ((TextView) view).setText(String.valueOf(value));
        }
    }

    /**
     * Returns the kind of value setValue takes for that view: a Boolean for a switch, the position
     * as an Integer for a list, and a String for text. It returns null when the view is missing or
     * of another kind.
     */
    public Object getValue() {
        View view = getView();
        if (view instanceof CompoundButton) {
            return ((CompoundButton) view).isChecked();
        } else if (view instanceof AdapterView) {
            return ((AdapterView<?>) view).getSelectedItemPosition();
        } else if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return null;
    }
}
