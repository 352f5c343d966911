package com.jf.arms.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.jf.arms.app.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): app-wide helpers. */
public final class ArmsUtils {
    private ArmsUtils() {
    }

    /** Starts the screen from the one in front, or as a new task when no screen is. */
    public static void startActivity(Intent intent) {
        Activity activity = BaseApplication.getInstance().getCurActive();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            BaseApplication.getInstance().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the window leaves room below the content for a navigation bar. */
    public static boolean isHasNavigationBar(Activity activity) {
        View content = activity.getWindow().getDecorView();
        return content.getHeight() > 0 && activity.findViewById(android.R.id.content).getBottom() < content.getHeight();
    }

    public static boolean isJsonStrByFastjson(String text) {
        try {
            JSON.parse(text);
            return text != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the app may keep running in the background (battery optimisation off). */
    public static boolean isAllowedBackgroundPermission(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean checkNotificationAllowed() {
        NotificationManager nm = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        return nm.areNotificationsEnabled();
    }

    /** The app's language as "en", "zh_CN" or "zh_TW". */
    public static String getJLinkLanguage() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage()) ? "zh_" + ("TW".equals(locale.getCountry()) ? "TW" : "CN") : locale.getLanguage();
    }

    /** The phone maker, which picks the permission guide shown. */
    public static String getMobileType() {
        return android.os.Build.MANUFACTURER;
    }

    /** The MAC address as upper-case pairs joined by ':' ("a0b1c2d3e4f5" gives "A0:B1:C2:D3:E4:F5"). */
    public static String formatMacAddress(String mac) {
        String hex = mac.replaceAll("[^0-9a-fA-F]", "").toUpperCase(Locale.ENGLISH);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            sb.append(i == 0 ? "" : ":").append(hex, i, Math.min(i + 2, hex.length()));
        }
        return sb.toString();
    }

    /** Whether the device supports the new cloud service. */
    public static boolean canOpenNewCloud(Map<?, ?> configSupports) {
        return Boolean.TRUE.equals(configSupports.get("xmc.service.support"));
    }

    /** A copy made by serializing the object. */
    @SuppressWarnings("unchecked")
    public static <T> T deepClone(T object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject((Serializable) object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lights one of the three level views as the password is typed: poor, middle or strong. */
    public static void showPwdLevel(Context context, EditText editText, View poor, View middle, View strong) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int level = pwdLevel(s.toString());
                poor.setVisibility(level == 1 ? View.VISIBLE : View.GONE);
                middle.setVisibility(level == 2 ? View.VISIBLE : View.GONE);
                strong.setVisibility(level == 3 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** 0 empty; else 1 to 3 by how many of digits, letters and other characters it mixes. */
    private static int pwdLevel(String pwd) {
        if (pwd.isEmpty()) {
            return 0;
        }
        int kinds = (pwd.matches(".*\\d.*") ? 1 : 0) + (pwd.matches(".*[a-zA-Z].*") ? 1 : 0)
                + (pwd.matches(".*[^a-zA-Z0-9].*") ? 1 : 0);
        return Math.max(1, kinds);
    }
}
