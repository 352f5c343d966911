/*
 * Gathers small static helpers for the app's screens: display sizes in pixels and dp, app and
 * locale facts, string checks and masks, and byte and time formatting. It also draws a text view
 * into one-bit bytes for a device and makes barcodes with ZXing. Most helpers have no state; only
 * isFastDoubleClick keeps a static time that all its callers share.
 */
package com.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jf.arms.app.BaseApplication;
import com.lib.FunSDK;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/** Helpers of the app's own screens: screen sizes, app facts, text masks and small conversions. */
public final class XUtils {
    private static final long DOUBLE_CLICK_MS = 500;
    /**
     * One clock serves every caller, so a tap on one button within 500 ms of a tap on another also
     * counts as fast.
     */
    private static long sLastClickTime;

    private XUtils() {
    }

    /** Whether this call comes within half a second of the previous one. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The first call compares with 0, so it is never fast.
        boolean fast = now - sLastClickTime < DOUBLE_CLICK_MS;
        // The time is updated even when the click is fast, so taps every 400 ms stay fast for as
        // long as they go on.
        sLastClickTime = now;
        return fast;
    }

    /** Whether the given screen is the one in front. */
    public static boolean isTopActivity(Context context) {
        // This compares object identity, so a context wrapping the screen does not match.
        return BaseApplication.getInstance().getCurActive() == context;
    }

    /** Whether the screen in front is of the named class. */
    public static boolean isTopActivity(Context context, String className) {
        Activity top = BaseApplication.getInstance().getCurActive();
        // Only the exact class name matches; a subclass of the named class does not.
        return top != null && top.getClass().getName().equals(className);
    }

    /** The newer web pages (cloud service) need the WebView of Android 5 or later. */
    public static boolean isHigherVersionForH5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isHigherVersion() {
        // This is the same check as isHigherVersionForH5.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeightNoStateBar(Activity activity) {
        return getScreenHeight(activity) - getStatusBarHeight(activity);
    }

    public static int getScreenHeightNoNavigationBar(Activity activity) {
        return getScreenHeight(activity) - getNavigationBarHeight(activity);
    }

    /** Whether the screen is taller than wide. */
    public static boolean widthHeight(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // A square screen gives false.
        return dm.heightPixels > dm.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return androidDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return androidDimen(context, "navigation_bar_height");
    }

    private static int androidDimen(Context context, String name) {
        // The platform dimension is looked up by name; when it is missing, the height is 0.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(Context context, float dp) {
        // The cast truncates: at density 1.5, 3 dp is 4.5, which gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int px2dp(Context context, int px) {
        // Unlike dp2px, this rounds: 45 px at density 2 is 22.5, plus 0.5, which gives 23.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int convertDpToPx(int dp, Context context) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** The screen brightness setting, 0 to 255. */
    public static int getSystemBrightness(Context context) {
        // When the setting is missing, the answer is 255.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // When the lookup fails, the version is empty and the code below is 0.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The folder for pictures and videos that the app makes. */
    public static String getMediaPath(Context context) {
        File dir = new File(context.getFilesDir(), "media");
        // The folder is made when missing; the path comes back either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isZh() {
        // Only the language code is compared, so every Chinese locale counts.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isEmpty(String s) {
        // A string of spaces alone counts as empty.
        return s == null || s.trim().isEmpty();
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean contrast(String a, String b) {
        // Two nulls are equal, and null never equals a string.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isInteger(String s) {
        // An optional minus and digits, with no length limit, so numbers too big for an int pass
        // too.
        return s != null && s.matches("-?\\d+");
    }

    /** A device serial number: 16 to 20 letters and digits. */
    public static boolean isSn(String s) {
        return s != null && s.matches("[0-9a-zA-Z]{16,20}");
    }

    /** A two-digit number, e.g. 5 gives "05". */
    public static String addZero(int value) {
        // Only 0 to 9 get a zero: 12 stays "12" and -3 stays "-3".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /** The serial number with all but its first and last four characters masked. */
    public static String getSnByDesensitization(String sn) {
        if (sn == null || sn.length() <= 8) {
            return sn;
        }
        // For example, "ABCDEFGHIJKL" (12 characters) gives "ABCD****IJKL"; 8 characters or fewer
        // stay unmasked.
        return sn.substring(0, 4) + mask(sn.length() - 8) + sn.substring(sn.length() - 4);
    }

    /** A user name with all but its first and last characters masked. */
    public static String getDevUserNameByDesensitization(String name) {
        if (name == null || name.length() <= 2) {
            return name;
        }
        // For example, "admin" gives "a***n"; names of two characters or fewer stay as they are.
        return name.charAt(0) + mask(name.length() - 2) + name.charAt(name.length() - 1);
    }

    private static String mask(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /** The choices of a light setting, for its tip line. */
    public static String getLightViewTips(String[] choices) {
        return String.join(" / ", choices);
    }

    /** A byte count as B, KB or MB. */
    public static String getFileSize(int bytes) {
        if (bytes < 1024) {
            // For example, 1536 gives "1.5KB" and 1048576 gives "1.0MB".
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.ENGLISH, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.ENGLISH, "%.1fMB", bytes / 1024f / 1024f);
    }

    /** Minutes of running time as {days, hours, minutes}. */
    public static int[] getUsedTimeV2(int minutes) {
        // For example, 1500 gives {1, 1, 0}: 1500 / 1440 is 1, 60 / 60 is 1 and 1500 % 60 is 0.
        return new int[]{minutes / 1440, minutes % 1440 / 60, minutes % 60};
    }

    public static String date2Str(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The Wi-Fi's key type from its capabilities: 3 WEP, 2 WPA2, 1 WPA, 0 open. */
    public static int getEncrypPasswordType(String capabilities) {
        // WPA2 is tested before WPA because "WPA2" contains "WPA": "[WPA-PSK][WPA2-PSK]" gives 2.
        if (capabilities.contains("WEP")) {
            return 3;
        } else if (capabilities.contains("WPA2")) {
            return 2;
        } else if (capabilities.contains("WPA")) {
            return 1;
        }
        return 0;
    }

    /** Hex digits ("414243") as the text they code ("ABC"). */
    public static String asciiToString(String hex) {
        StringBuilder sb = new StringBuilder();
        // A trailing odd digit is dropped ("41424" gives "AB"), and a pair that is not hex throws
        // NumberFormatException.
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return sb.toString();
    }

    /** The SSID without the quotes Android puts around it. */
    public static String initSSID(String ssid) {
        // A single quote character on its own is left as it is.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String encodePwdByBase64(String pwd) {
        // getBytes uses the platform's default charset; NO_WRAP keeps the result on one line.
        return Base64.encodeToString(pwd.getBytes(), Base64.NO_WRAP);
    }

    /** Keeps the device's login name and password in the SDK's local store. */
    public static void setDevLocalPwd(String devId, String user, String pwd) {
        FunSDK.DevSetLocalPwd(devId, user, pwd);
    }

    public static Bitmap decodeFile(Context context, String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }

    /** The picture scaled to width x height, or null when it cannot be read. */
    public static Bitmap dealBitmapAdaptationSize(String path, int width, int height) {
        Bitmap source = BitmapFactory.decodeFile(path);
        // The picture is stretched to the size, so its aspect ratio is not kept.
        return source == null ? null : Bitmap.createScaledBitmap(source, width, height, true);
    }

    /**
     * The text view drawn as a one-bit picture for the device's on-screen text: rows from the top,
     * eight pixels a byte with the leftmost in the high bit, a set bit where text is drawn.
     */
    public static byte[] getPixelsToDevice(TextView view) {
        // The width is rounded up to a whole byte: 13 becomes 16, and the added columns stay
        // transparent, so their bits stay 0.
        int width = (view.getWidth() + 7) / 8 * 8;
        int height = view.getHeight();
        // A view not yet laid out has size 0, and the result is null.
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        byte[] data = new byte[width / 8 * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only alpha is tested, so any opaque pixel, the background included, sets its
                // bit.
                if (Color.alpha(bitmap.getPixel(x, y)) > 127) {
                    // For example, x = 10 and y = 1 at width 16 fall in byte (16 + 10) / 8 = 3,
                    // bit 0x80 >> 2 = 0x20.
                    data[(y * width + x) / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    /** The file path of picked content. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The cursor is closed on leaving; no cursor or no row gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static Bitmap createCode(String content, Bitmap logo, BarcodeFormat format, int size) throws WriterException {
        return createCode(content, logo, format, size, null);
    }

    /** A size x size code of the content, with the logo, when given, drawn in its middle. */
    public static Bitmap createCode(String content, Bitmap logo, BarcodeFormat format, int size,
                                    Hashtable<EncodeHintType, ?> hints) throws WriterException {
        // The bitmap takes the matrix's own size, which the writer may make different from size.
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo == null) {
            return bitmap;
        }
        // A bitmap made from a pixel array cannot be drawn on, so the logo goes on a mutable copy.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The logo takes a fifth of the width, centred: at 500 pixels it is 100 square, at (200,
        // 200).
        int logoSize = width / 5;
        Bitmap scaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
        new Canvas(result).drawBitmap(scaled, (width - logoSize) / 2f, (height - logoSize) / 2f, null);
        return result;
    }
}
