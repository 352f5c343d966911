/*
 * Reports notification appearance and whether the app may post notifications. The color path
 * builds a notification, inflates its content layout detached, and reads the text color of the
 * standard title view, or else walks the view tree for a TextView color; isDarkNotificationTheme
 * calls the theme dark when that color is far from black. isNotificationEnabled reads the
 * post-notification app-op through reflection on AppOpsManager, while isNotificationOpened asks
 * NotificationManagerCompat.
 */
package com.sydevia.utils;

import android.app.AppOpsManager;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Deque;
import java.util.LinkedList;

/**
 * 通知栏管理工具
 */
public class NotificationUtils {

    /**
     * Field and method names resolved by reflection in isNotificationEnabled.
     */
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    private static int findColor(ViewGroup viewTree) {
        // Breadth-first walk: the head is read with getFirst, child ViewGroups are appended to the
        // tail, and the head is removed once its children are scanned. Each TextView whose color
        // is not -1 (0xFFFFFFFF, opaque white) overwrites the result, so the last such view in
        // level order wins and TRANSPARENT means none was found.
        int color = Color.TRANSPARENT;
        Deque<ViewGroup> viewTreeFinder = new LinkedList<ViewGroup>();
        viewTreeFinder.add(viewTree);

        while (viewTreeFinder.size() > 0) {
            ViewGroup currentViewGroup = viewTreeFinder.getFirst();

            for (int i = 0; i < currentViewGroup.getChildCount(); ++i) {
                if (currentViewGroup.getChildAt(i) instanceof ViewGroup) {
                    viewTreeFinder.add((ViewGroup) currentViewGroup.getChildAt(i));
                }
                else if (currentViewGroup.getChildAt(i) instanceof TextView) {
                    if (((TextView) currentViewGroup.getChildAt(i)).getCurrentTextColor() != -1) {
                        color = ((TextView) currentViewGroup.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }

            viewTreeFinder.remove(currentViewGroup);
        }

        return color;
    }

    private static boolean isSimilarColor(int baseColor, int color) {
        // 未取到颜色时视为相近
        if (color == Color.TRANSPARENT) {
            return true;
        }
        // Plain Euclidean distance over the red, green and blue channels. Against black, gray
        // (100,100,100) gives about 173.2 and counts as similar, while (128,128,128) gives about
        // 221.7 and does not.
        int similarTreshold = 180;
        int baseRed = Color.red(baseColor | 0xff000000);
        int baseGreen = Color.green(baseColor | 0xff000000);
        int baseBlue = Color.blue(baseColor | 0xff000000);
        int red = Color.red(color | 0xff000000);
        int green = Color.green(color | 0xff000000);
        int blue = Color.blue(color | 0xff000000);
        double distance = Math.sqrt(((baseRed - red) * (baseRed - red)) + ((baseGreen - green) * (baseGreen - green)) + ((baseBlue - blue) * (baseBlue - blue)));

        return distance < similarTreshold;
    }

    /**
     * 获取通知栏颜色
     * @param context 上下文
     * @param builder 通知构造基类
     * @return 通知栏颜色
     */
    public static int getNotificationColor(Context context, Notification.Builder builder) {
        Notification notification = builder.build();

        // With no contentView the result is TRANSPARENT, which isSimilarColor treats as near
        // black, so isDarkNotificationTheme then reports a light theme.
        if (notification.contentView == null) {
            return Color.TRANSPARENT;
        }

        int layoutId = notification.contentView.getLayoutId();
        // Inflated with no parent and never attached; it is only read for colors.
        ViewGroup notificationLayout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);

        // The platform title view, when present, takes precedence over the tree walk.
        if (notificationLayout.findViewById(android.R.id.title) != null) {
            return ((TextView) notificationLayout.findViewById(android.R.id.title)).getCurrentTextColor();
        }

        return findColor(notificationLayout);
    }

    /**
     * 获取通知栏颜色
     * @param builder 通知构造基类
     * @return 通知栏颜色
     */
    public static int getNotificationColor(NotificationCompat.Builder builder) {
        Notification notification = builder.build();

        if (notification.contentView == null) {
            return Color.TRANSPARENT;
        }

        int layoutId = notification.contentView.getLayoutId();
        // Uses the builder's own mContext instead of a context argument.
        ViewGroup notificationLayout = (ViewGroup) LayoutInflater.from(builder.mContext).inflate(layoutId, null, false);

        if (notificationLayout.findViewById(android.R.id.title) != null) {
            return ((TextView) notificationLayout.findViewById(android.R.id.title)).getCurrentTextColor();
        }

        return findColor(notificationLayout);
    }

    /**
     * 判断通知栏颜色是否为深色
     * @param context 上下文
     * @param builder 通知构造基类
     * @return false 浅色；true 深色
     */
    public static boolean isDarkNotificationTheme(Context context, Notification.Builder builder) {
        return !isSimilarColor(Color.BLACK, getNotificationColor(context, builder));
    }

    /**
     * 判断通知栏颜色是否为深色
     * @param builder 通知构造基类
     * @return false 浅色；true 深色
     */
    public static boolean isDarkNotificationTheme(NotificationCompat.Builder builder) {
        return !isSimilarColor(Color.BLACK, getNotificationColor(builder));
    }

    /**
     * 判断通知是否打开
     * @param context 上下文
     * @return false 未开启；true 开启
     */
    public static boolean isNotificationEnabled(Context context) {
        // intOpNoThrow is only read after the reflective call succeeds; every reflection failure
        // returns false first.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        int intOpNoThrow = 1;

        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());

            // Looks up checkOpNoThrow(int op, int uid, String packageName) by name; the op code
            // comes from a static field, so the argument to get() is ignored.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);

            int opValue = (Integer) appOpsClass.getDeclaredField(OP_POST_NOTIFICATION).get(Integer.class);

            intOpNoThrow = (Integer) checkOpNoThrowMethod.invoke(mAppOps, opValue, uid, pkg);
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();

            return false;
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();

            return false;
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();

            return false;
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();

            return false;
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();

            return false;
        }

        // Only MODE_ALLOWED counts as enabled; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all
        // give false.
        return intOpNoThrow == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 判断通知是否打开
     * @param context 上下文
     * @return false 未开启；true 开启
     */
    public static boolean isNotificationOpened(Context context) {
        // Delegates to the support library check without reflection.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
