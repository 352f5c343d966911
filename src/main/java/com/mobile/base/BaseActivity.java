/*
 * Gives every screen the same lifecycle: onCreate reads the screen size, registers with FunSDK for
 * an id and reports the login mode. It then runs the subclass's MyOnCreate, and only after that
 * joins EventBus when the subclass subscribes. onDestroy undoes these in turn, dropping pending
 * runnables, the waiting dialog, the speech engine, the SDK registration and the EventBus
 * subscription. Image switches and spinners keep their values in two maps that InitImageCheck and
 * InitSpinnerText fill and that SetValue and GetIntValue read. A screen can therefore read and
 * write both kinds by view id, just like text fields.
 */
package com.mobile.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.LocationBean;
import com.lib.sdk.bean.TimeZoneBean;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Base of the app's own screens: registers with the SDK for results (GetId() is the id the SDK
 * answers to), hands clicks to OnClicked by view id, shows the waiting dialog and keeps the values
 * of the image switches and spinners that screens set up by view id. Screens that pass themselves as
 * a seek bar or touch listener override the callbacks they need.
 */
public abstract class BaseActivity extends AppCompatActivity implements IFunSDKResult, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    /** The SDK's command id of the general device operations ("OP..." names). */
    private static final int DEV_CMD_GENERAL = 1450;
    /**
     * Computed per instance from the runtime class, so each subclass logs under its own simple
     * name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Width and height in pixels, read once in onCreate from the display metrics.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * The id that FunSDK.RegUser returned; requests made with it answer through OnFunSDKResult,
     * and onDestroy gives it back.
     */
    private int mUserId;
    /**
     * Created on first use and then reused, so every show and hide acts on the same dialog.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * At most one engine exists, because each TextToSpeech call shuts down the previous one.
     */
    private TextToSpeech mTextToSpeech;
    /** Per view id: the image and value of its two states, then the index of the shown one. */
    private final Map<Integer, int[]> mImageChecks = new HashMap<>();
    /** Per spinner (those of SpinnerSelectItem rows share one id): the values of its items. */
    private final Map<View, int[]> mSpinnerValues = new HashMap<>();
    /**
     * Tied to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // Registered before MyOnCreate, so a subclass can send SDK requests while it sets up.
        mUserId = FunSDK.RegUser(this);
        // Local login is the inverse of logging in by account; the flag that comes back is ignored
        // here.
        initLoginMode(!DataCenter.getInstance().isLoginByAccount(this));
        MyOnCreate(savedInstanceState);
        if (needsEventBus(this)) {
            // Done after MyOnCreate, so events, including sticky ones that EventBus delivers at
            // registration, reach a screen whose views already exist.
            EventBus.getDefault().register(this);
        }
    }

    /** Whether the screen takes EventBus events (has a @Subscribe method) and has not joined yet. */
    static boolean needsEventBus(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so an already registered screen
        // answers false.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return false;
        }
        // getMethods lists only public methods, inherited ones included, which matches EventBus
        // needing public subscriber methods; registering a class with no @Subscribe method would
        // throw.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }


    public abstract void MyOnCreate(Bundle savedInstanceState);

    /**
     * Called before MyOnCreate with whether the app works without an account (local login), so a
     * screen can hide what needs one. @return isLocalLogin
     */
    protected boolean initLoginMode(boolean isLocalLogin) {
        // The default just hands the flag back, and overriding screens act on it.
        return isLocalLogin;
    }

    /**
     * Does nothing by default; for an image switch it runs after the flip, so GetIntValue already
     * gives the new value.
     */
    public void OnClicked(int id) {
    }

    @Override
    public void onClick(View v) {
        int[] check = mImageChecks.get(v.getId());
        if (check != null) {
            // 1 - check[4] toggles the state between 0 and 1, so a switch showing res0 flips to
            // res1 and value1.
            showImageCheck(v.getId(), check, 1 - check[4]);
        }
        // Called for every click this listener receives, whether the view is a switch or not.
        OnClicked(v.getId());
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // The default ignores every SDK result and answers 0.
        return 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the view's own handling goes on.
        return false;
    }

    /** Runs the runnable on the main thread after delayMillis, unless the screen is destroyed first. */
    public void postRunnable(Runnable runnable, int delayMillis) {
        // delayMillis is in milliseconds; even 0 defers the runnable to a later turn of the main
        // loop.
        mHandler.postDelayed(runnable, delayMillis);
    }

    public int GetId() {
        // Valid from onCreate until onDestroy unregisters it.
        return mUserId;
    }

    public String GetCurDevId() {
        // Read from the DataCenter singleton on each call, so all screens see the same current
        // device.
        return DataCenter.getInstance().getCurDevId();
    }

    public int GetCurChnId() {
        return DataCenter.getInstance().getCurChnId();
    }

    public static String getFullName(String name) {
        // The one-argument form leaves the name unchanged, as channel -1 does in the other form.
        return name;
    }

    /** The config name for one channel, e.g. "Camera.Param.[0]"; channel -1 means the device. */
    public static String getFullName(String name, int channel) {
        // Any negative channel, not only -1, returns the name unchanged.
        return channel < 0 ? name : name + ".[" + channel + "]";
    }

    /** Sets the device's clock to the phone's; the answer is a command result named "OPTimeSetting". */
    public void syncDevTime(int userId, String devId) {
        // Locale.ENGLISH keeps the digits ASCII whatever the phone's language; the time is the
        // phone's local clock in the "yyyy-MM-dd HH:mm:ss" pattern.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // The answer arrives through OnFunSDKResult of the screen whose id is userId, which need
        // not be this one.
        FunSDK.DevCmdGeneral(userId, devId, DEV_CMD_GENERAL, "OPTimeSetting", 1024, 8000,
                HandleConfigData.getSendData("OPTimeSetting", "0x01", now).getBytes(), -1, 0);
    }

    /**
     * Sets the device's time zone to the phone's (minutes east of GMT), keeping the daylight saving
     * rule of its location config when it was read.
     */
    public void syncDevTimeZone(int userId, String devId, LocationBean location) {
        TimeZoneBean zone = new TimeZoneBean();
        // getRawOffset is in milliseconds and leaves out daylight saving: UTC+8 gives 28800000 /
        // 60000 = 480, and UTC-3:30 gives -210.
        zone.timeMin = TimeZone.getDefault().getRawOffset() / 60000;
        // Sent even when location is null; only the location write depends on it.
        FunSDK.DevSetConfigByJson(userId, devId, "System.TimeZone", HandleConfigData.getSendData("System.TimeZone", zone), -1, 8000, 0);
        if (location != null) {
            FunSDK.DevSetConfigByJson(userId, devId, "General.Location", HandleConfigData.getSendData("General.Location", location), -1, 8000, 0);
        }
    }

    /** Replaces the text of every TextView under the group by its translation. */
    public static void initItemLaguage(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Groups are walked first so nested layouts are reached; any TextView subclass, such
            // as a button or edit field, has its text replaced too, and other views are skipped.
            if (child instanceof ViewGroup) {
                initItemLaguage((ViewGroup) child);
            } else if (child instanceof TextView) {
                TextView text = (TextView) child;
                // The current text serves as the lookup key, so calling this twice passes already
                // translated text back in.
                text.setText(FunSDK.TS(text.getText().toString()));
            }
        }
    }

    public void showLoadingDialog() {
        // A null message gives a dialog with no text.
        showLoadingDialogWithContent(null);
    }

    public void showLoadingDialogWithContent(String content) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            // Not cancelable by default, so back does not close it until hideLoadingDialog or one
            // of the setters below changes that.
            mLoadingDialog.setCancelable(false);
        }
        // Set on every call, so a later call with null clears the earlier message.
        mLoadingDialog.setMessage(content);
        // Skipped for a closing screen, whose window can no longer show a dialog.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        // Does nothing when no dialog was ever created.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void setLoadingDialogCancelable(boolean cancelable) {
        // Shows the dialog with no message as a side effect, since that is what creates it.
        showLoadingDialog();
        mLoadingDialog.setCancelable(cancelable);
    }

    public void setLoadingDialogCanceledOnTouchOutside(boolean cancel) {
        showLoadingDialog();
        // As in setLoadingDialogCancelable, showing first makes sure the dialog exists.
        mLoadingDialog.setCanceledOnTouchOutside(cancel);
    }

    public void SetViewVisibility(int id, int visibility) {
        // The id must be in this screen's layout; otherwise findViewById gives null and the call
        // throws.
        findViewById(id).setVisibility(visibility);
    }

    public int GetViewVisibility(int id) {
        return findViewById(id).getVisibility();
    }

    public void SetEnable(int id, boolean enable) {
        findViewById(id).setEnabled(enable);
    }

    /** Makes the image view a two-state switch: each click flips it, then OnClicked is called. */
    public void InitImageCheck(int id, int res0, int value0, int res1, int value1) {
        // The layout is {res0, value0, res1, value1, state}: InitImageCheck(id, off, 0, on, 1)
        // stores {off, 0, on, 1, 0} and shows off with value 0.
        mImageChecks.put(id, new int[]{res0, value0, res1, value1, 0});
        ImageView view = findViewById(id);
        view.setImageResource(res0);
        // This activity is the listener, so onClick flips the switch before OnClicked runs.
        view.setOnClickListener(this);
    }

    private void showImageCheck(int id, int[] check, int state) {
        // state * 2 indexes the image: state 0 picks res0 at index 0, and state 1 picks res1 at
        // index 2.
        check[4] = state;
        ((ImageView) findViewById(id)).setImageResource(check[state * 2]);
    }

    /** The view is a Spinner, or a SpinnerSelectItem row whose spinner is filled. */
    public void InitSpinnerText(int id, String[] texts, int[] values) {
        View view = findViewById(id);
        // Any other view type fails the Spinner cast.
        InitSpinnerText(view instanceof com.xm.ui.widget.SpinnerSelectItem
                ? ((com.xm.ui.widget.SpinnerSelectItem) view).getSpinner() : (Spinner) view, texts, values);
    }

    /** Fills the spinner; values (or, when null, the positions) are what GetIntValue answers. */
    public void InitSpinnerText(Spinner spinner, String[] texts, int[] values) {
        // Uses the platform's plain spinner layouts for the closed spinner and its drop-down.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, texts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        if (values != null) {
            // Keyed by the spinner object, so GetIntValue and SetValue find the values from the
            // view itself.
            mSpinnerValues.put(spinner, values);
        }
    }

    public void SetValue(int id, int value) {
        int[] check = mImageChecks.get(id);
        if (check != null) {
            // Only value1 selects state 1 and any other value shows state 0, so with values 0 and
            // 1, SetValue(id, 5) shows res0.
            showImageCheck(id, check, value == check[3] ? 1 : 0);
            return;
        }
        // Views that are neither a switch nor a spinner must be TextViews, which show the value as
        // decimal text.
        View view = findViewById(id);
        if (view instanceof com.xm.ui.widget.SpinnerSelectItem) {
            // A SpinnerSelectItem row is unwrapped to the spinner its values were stored under.
            view = ((com.xm.ui.widget.SpinnerSelectItem) view).getSpinner();
        }
        if (view instanceof Spinner) {
            int[] values = mSpinnerValues.get(view);
            int position = value;
            // The loop keeps going after a match, so a value listed twice selects its last
            // position; with values {0, 5, 10}, 10 selects position 2, while 3, not found, is used
            // as position 3 itself.
            for (int i = 0; values != null && i < values.length; i++) {
                if (values[i] == value) {
                    position = i;
                }
            }
            ((Spinner) view).setSelection(position);
        } else {
            ((TextView) view).setText(String.valueOf(value));
        }
    }

    public void SetValue(int id, String value) {
        ((TextView) findViewById(id)).setText(value);
    }

    public int GetIntValue(int id) {
        int[] check = mImageChecks.get(id);
        if (check != null) {
            // check[4] * 2 + 1 indexes the value: state 0 reads value0 at index 1, and state 1
            // reads value1 at index 3.
            return check[check[4] * 2 + 1];
        }
        View view = findViewById(id);
        if (view instanceof com.xm.ui.widget.SpinnerSelectItem) {
            view = ((com.xm.ui.widget.SpinnerSelectItem) view).getSpinner();
        }
        if (view instanceof Spinner) {
            return GetIntValue((Spinner) view);
        }
        // Parses the trimmed text, so " 42 " gives 42; empty or non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(((TextView) view).getText().toString().trim());
    }

    /** The value of the spinner's chosen item, as InitSpinnerText gave it. */
    public int GetIntValue(Spinner spinner) {
        int position = spinner.getSelectedItemPosition();
        int[] values = mSpinnerValues.get(spinner);
        // Without a values array the position is the value; with {0, 5, 10} and position 1 it
        // answers 5.
        return values == null ? position : values[position];
    }

    /** Shows the password field's text, or hides it again; the cursor stays at the end. */
    public void SetShowPsd(int id) {
        EditText editText = findViewById(id);
        // A field showing dots carries PasswordTransformationMethod, and any other method counts
        // as shown text.
        boolean hidden = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        editText.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // The index equals the text length, which is the place after the last character.
        editText.setSelection(editText.getText().length());
    }

    public String GetStringValue(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    /** The zone east of GMT given in minutes, as "GMT+08:00". */
    public String getTimeZone(int timeMin) {
        // The sign is written separately so division and modulo work on a non-negative count: -330
        // gives "GMT-05:30", and 0 gives "GMT+00:00".
        int min = Math.abs(timeMin);
        return String.format(Locale.ENGLISH, "GMT%s%02d:%02d", timeMin < 0 ? "-" : "+", min / 60, min % 60);
    }

    /** The drawable with its bounds set, ready for TextView.setCompoundDrawables. */
    public Drawable setTextDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        // setCompoundDrawables draws within the drawable's bounds, which this sets to its minimum
        // width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public Bitmap createCode(String content, Bitmap logo, BarcodeFormat format, int size, Hashtable<EncodeHintType, ?> hints) throws WriterException {
        // Passes straight through to XUtils; a WriterException from encoding reaches the caller.
        return XUtils.createCode(content, logo, format, size, hints);
    }

    public void openActivity(Class<?> cls) {
        // Same as turnToActivity(cls): a plain intent without extras.
        startActivity(new Intent(this, cls));
    }

    public void turnToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Starts the screen with each {key, value} pair as an extra. */
    public void turnToActivity(Class<?> cls, Object[][] extras) {
        Intent intent = new Intent(this, cls);
        for (Object[] extra : extras) {
            // Each pair is {String key, value}; a non-String key or a shorter array throws.
            String key = (String) extra[0];
            Object value = extra[1];
            // Boxed numbers and booleans are stored as primitives, read back with getIntExtra,
            // getLongExtra or getBooleanExtra.
            if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (long) (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else {
                // Every other value is stored as Serializable, so a Double, for example, is read
                // back with getSerializableExtra; null passes the cast and is stored as null,
                // while a non-Serializable object throws ClassCastException.
                intent.putExtra(key, (Serializable) value);
            }
        }
        startActivity(intent);
    }

    /** Reads the text aloud. */
    public void TextToSpeech(String text, Locale locale, String utteranceId) {
        if (mTextToSpeech != null) {
            // Shutting down the previous engine stops anything it is still speaking, so only the
            // latest text is read.
            mTextToSpeech.shutdown();
        }
        // The engine starts asynchronously; speech happens in this callback, and only if it
        // reports SUCCESS, otherwise nothing is said.
        mTextToSpeech = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                mTextToSpeech.setLanguage(locale);
                // QUEUE_FLUSH drops anything still queued on this engine before speaking the text.
                mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops every runnable that postRunnable queued, so none runs against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        // Dismissing here keeps the dialog from outliving its window.
        hideLoadingDialog();
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
        // After this the SDK no longer answers to this screen's id.
        FunSDK.UnRegUser(mUserId);
        EventBus.getDefault().unregister(this);
        // The superclass is told last, after all of this class's own resources are gone.
        super.onDestroy();
    }
}
