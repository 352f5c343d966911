/*
 * Gives each device panel an SDK user id and registers the panel for the activity's lifecycle in
 * onAttach. onAttach must therefore run before showView, sendData or any request, since mContext
 * and mUserId are set there. showView moves the single mView into whichever container asks for it.
 * Answers to the requests the subclasses send come back through OnFunSDKResult, where a failure
 * closes the wait dialog that sendData raised. When the activity is destroyed, the callbacks are
 * unregistered and the user id is released.
 */
package com.sydevia.componentview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.mobile.base.ErrorManager;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;

/**
 * A settings panel of one device (lights and the like) that a live view screen shows in its own
 * layout. It talks to the device through FunSDK under its own user id, and lives as long as the
 * activity it was made in.
 */
public abstract class BaseView implements IFunSDKResult, Application.ActivityLifecycleCallbacks {
    protected Context mContext;
    protected View mView;
    protected String devId;
    protected int mUserId;
    protected HandleConfigData<Object> mConfigData = new HandleConfigData<>();
    /** True once the device's config has been loaded; until then every showView asks again. */
    protected boolean isSuccess;
    /** Set when the user touches a spinner, so that only the user's choices are sent. */
    protected boolean isSpinnerIsTouched;
    protected boolean isDarkMode;
    protected StateChangeListener mStateChangeListener;
    protected TimeSettingListener mTimeSettingListener;

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public abstract int getDeviceType();

    public abstract void resetView();

    /** Takes the time picked for the start (isOpen) or the end; false when it was refused. */
    public abstract boolean setTime(int hour, int minute, boolean isOpen);

    /**
     * context must be an Activity, or the cast below throws ClassCastException.
     */
    public void onAttach(Context context) {
        mContext = context;
        // Registers this object with FunSDK, passing the current mUserId (0 on the first attach),
        // and keeps the returned id for later requests and for UnRegUser.
        mUserId = FunSDK.GetId(mUserId, this);
        ((Activity) context).registerActivityLifecycleCallbacks(this);
    }

    /** Puts the panel into parent, taking it out of where it was shown before. */
    public void showView(ViewGroup parent, ViewGroup.LayoutParams params) {
        addTo(parent, params);
    }

    /** As showView, for the device's channel chnId. */
    public void showView(ViewGroup parent, ViewGroup.LayoutParams params, int chnId) {
        addTo(parent, params);
    }

    /**
     * mView must already be non-null here, because its parent is read first.
     */
    private void addTo(ViewGroup parent, ViewGroup.LayoutParams params) {
        // A View can have only one parent, and adding it while another container holds it throws
        // IllegalStateException, so it is taken out first.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // Without params the parent builds its own default layout params for the child.
        if (params == null) {
            parent.addView(mView);
        } else {
            parent.addView(mView, params);
        }
    }

    /**
     * Only stores the flag; nothing in this class recolours the panel when it changes.
     */
    public void setDarkMode(boolean isDarkMode) {
        this.isDarkMode = isDarkMode;
    }

    /** Called before a config is sent: the screen waits for the device's answer. */
    protected void sendData() {
        // The listener is optional and every call on it is null-checked, so without one no wait
        // dialog is shown or dismissed.
        if (mStateChangeListener != null) {
            mStateChangeListener.showWaitDialog();
        }
    }

    /** A failed request ends the wait and says why; the subclasses handle the answers. */
    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        // arg1 carries the result code and a value below zero marks a failure; message.what tells
        // ErrorManager which request failed, and msgContent.str is passed along with it.
        if (message.arg1 < 0) {
            if (mStateChangeListener != null) {
                mStateChangeListener.dismissDialog();
            }
            ErrorManager.Instance().ShowError(message.what, message.arg1, msgContent.str, false);
        }
        return 0;
    }

    public void setStateChangeListener(StateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public void setTimeSettingListener(TimeSettingListener listener) {
        mTimeSettingListener = listener;
    }

    /** Fills the spinner with id in the panel with the texts; the position is the value sent. */
    protected void InitSpinnerText(int id, String[] texts, int[] values) {
        // Rows use the platform's simple spinner layouts; the spinner must sit inside mView,
        // otherwise findViewById returns null and setAdapter throws.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, texts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) mView.findViewById(id)).setAdapter(adapter);
    }

    protected void setListSelectItemDarkMode(ListSelectItem item) {
        // Dark mode makes the title and the right text white; setListSelectItemNormal puts back
        // the default text colour.
        item.setTitleColor(mContext.getResources().getColor(R.color.white));
        item.setRightTextColor(mContext.getResources().getColor(R.color.white));
    }

    protected void setListSelectItemNormal(ListSelectItem item) {
        item.setTitleColor(mContext.getResources().getColor(R.color.default_normal_text_color));
        item.setRightTextColor(mContext.getResources().getColor(R.color.default_normal_text_color));
    }

    /**
     * The remaining lifecycle callbacks are empty: only destruction matters to the panel.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /** The activity (or the player that holds the panel) is gone: the SDK user id is given up. */
    @Override
    public void onActivityDestroyed(Activity activity) {
        ((Activity) mContext).unregisterActivityLifecycleCallbacks(this);
        // The callbacks are removed first so that no further lifecycle events reach this panel,
        // and then the SDK user id held since onAttach is released.
        FunSDK.UnRegUser(mUserId);
    }
}
