/*
 * Builds and shows the app's prompt dialogs from static helpers. These cover plain alerts with one
 * to three buttons, countdown variants, text-entry dialogs, a device password prompt, a reboot
 * prompt and a throttled notification-permission reminder. Most helpers first return unless the
 * context is the top activity, then ask isShowing whether an equal key was let through in the last
 * five seconds; the key is the message text, the device info or the title. Button handlers run the
 * caller's listener, close the dialog and free the key with dismissDlg. Password dialogs are also
 * kept per device serial number in a static map, so they can be brought back or closed together.
 */
package com.sydevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.dialog.PasswordErrorDlg;
import com.xm.csee.R;
import com.sydevia.activity.localset.FeedbackWebViewActivity;
import com.sydevia.activity.retrievepassword.view.RetrievePasswordActivity;
import com.sydevia.manager.PwdErrorManager;
import com.sydevia.manager.device.RetrievePasswordManager;
import com.sydevia.utils.MobileInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The helpers callers use are static, and the maps below are shared by every caller in the
 * process; the two instance overrides at the end do no work.
 */
public class XMPromptDlg extends BaseDlg{


    /**
     * Maps each dedupe key to the time in milliseconds when isShowing last let it through. Keys
     * are whatever the helpers pass: content strings, SpannableString or Spanned text,
     * SDBDeviceInfo objects or a reboot title. Matching therefore follows each key type's equals
     * and hashCode. An entry goes away through dismissDlg, or stops blocking once it is older than
     * the five-second window.
     */
    private static HashMap<Object,Long> isDialogShow = new HashMap<>();
    /**
     * ModifyDevPwdDlg instances keyed by device serial number; the re-show and dismiss helpers
     * below read and clear it under its own lock.
     */
    private static HashMap<String, ModifyDevPwdDlg> isModifyDlgShow = new HashMap<>();
    /**
     * The open PasswordErrorDlg for each device serial number, added after show() in both full
     * onShowPasswordErrorDialog overloads. A later caller can bring that dialog forward or close
     * all of them at once.
     */
    private static HashMap<String, PasswordErrorDlg> isPwdDlgShow = new HashMap<>();
    /**
     * Window in milliseconds during which a second request with an equal key is dropped.
     */
    private static final int SAME_DLG_SHOW_TIMES = 5000; //5s弹出对话框的间隔，防止同样的对话框重复弹出

    /**
     * Static, so it keeps its last value across dialogs. The checkbox variant of onShow writes it
     * just before calling the cancel listener, so that listener can read the user's choice.
     */
    public static boolean mNotAgainIsChecked = false;// 是否选定不在提醒

    /**
     * Returns true when the same key was let through within the last SAME_DLG_SHOW_TIMES ms.
     * Otherwise it records the current time and returns false, so calling it also claims the slot.
     * Example: a first call at t=10000 stores 10000 and returns false. A call at 13000 sees 3000 ≤
     * 5000 and returns true without updating. A call at 16000 sees 6000 > 5000, stores 16000 and
     * returns false.
     */
    private static boolean isShowing(Object spannableString) {
        if(isDialogShow != null){
            synchronized (isDialogShow) {
                // get is reached only after containsKey succeeds, so the timestamp compared here
                // is the one stored for this key.
                if(isDialogShow.containsKey(spannableString) && System.currentTimeMillis() - isDialogShow.get(spannableString) <= SAME_DLG_SHOW_TIMES){
                    return true;
                }
            }
            // The timestamp is written only on the false path, so a dropped request does not
            // extend the window.
            isDialogShow.put(spannableString, System.currentTimeMillis());
        }
        return false;
    }

    /**
     * Forgets a key, so the next request with it passes isShowing at once instead of waiting out
     * the window; a key that is not present is ignored.
     */
    private static void dismissDlg(Object spannableString) {
        if(isDialogShow != null){
            synchronized (isDialogShow) {
                if(isDialogShow.containsKey(spannableString))
                    isDialogShow.remove(spannableString);
            }
        }
    }


    /**
     * If a password dialog is stored for this serial number, calls show() on it again and returns
     * true. A missing key or a null stored value returns false and shows nothing.
     */
    private static boolean isPwdDlgShowing(String sn) {
        if(isPwdDlgShow != null){
            synchronized (isPwdDlgShow) {
                if(isPwdDlgShow.containsKey(sn)){
                    PasswordErrorDlg dlg  = isPwdDlgShow.get(sn);
                    if(dlg != null){
                        dlg.show();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Counterpart of isPwdDlgShowing for the ModifyDevPwdDlg map: it re-shows the stored dialog
     * and returns true, otherwise it returns false.
     */
    private static boolean isModifyDlgShowing(String sn) {
        if(isModifyDlgShow != null){
            synchronized (isModifyDlgShow) {
                if(isModifyDlgShow.containsKey(sn)) {
                    ModifyDevPwdDlg dlg = isModifyDlgShow.get(sn);
                    if (dlg != null) {
                        dlg.show();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Dismisses and forgets the password dialog for one serial number. The entry is removed only
     * when a non-null dialog is stored, so a null value stays in the map.
     */
    private static void disMissPwdDlg(String sn) {
        if(isPwdDlgShow != null){
            synchronized (isPwdDlgShow) {
                if(isPwdDlgShow.containsKey(sn)) {
                    PasswordErrorDlg dlg = isPwdDlgShow.get(sn);
                    if (dlg != null) {
                        dlg.dismiss(true);
                        isPwdDlgShow.remove(sn);
                    }
                }
            }
        }
    }

    /**
     * Calls dismiss(true) on every stored password dialog and then empties the map, all under the
     * map's lock. Null values are skipped but still cleared.
     */
    public static void dismissAllPwdDlg() {
        if(isPwdDlgShow != null){
            synchronized (isPwdDlgShow) {
                for (Map.Entry<String, PasswordErrorDlg> entry : isPwdDlgShow.entrySet()) {
                    PasswordErrorDlg dlg = entry.getValue();
                    if (dlg != null) {
                        dlg.dismiss(true);
                    }
                }
                // Entries are dropped only after the loop, so the entry set is not altered by this
                // method while it is being iterated.
                isPwdDlgShow.clear();
            }
        }
    }


    /**
     * Dismisses and forgets the ModifyDevPwdDlg for one serial number, with the same non-null rule
     * as disMissPwdDlg.
     */
    private static void dismissModifyDlg(String sn) {
        if(isModifyDlgShow != null){
            synchronized (isModifyDlgShow) {
                if(isModifyDlgShow.containsKey(sn)) {
                    ModifyDevPwdDlg dlg = isModifyDlgShow.get(sn);
                    if (dlg != null) {
                        dlg.dismiss();
                        isModifyDlgShow.remove(sn);
                    }
                }
            }
        }
    }

    /**
     * Closes every stored ModifyDevPwdDlg, then clears the map under its lock.
     */
    public static void dismissAllModifyDlg() {
        if(isModifyDlgShow != null){
            synchronized (isModifyDlgShow) {
                for (Map.Entry<String, ModifyDevPwdDlg> entry : isModifyDlgShow.entrySet()) {
                    ModifyDevPwdDlg dlg = entry.getValue();
                    if (dlg != null) {
                        dlg.dismiss();
                    }
                }
                isModifyDlgShow.clear();
            }
        }
    }

    /**
     * 显示对话框
     * @param context
     * @param contentView
     */
    public static Dialog onShow(final Context context, final View contentView){
        // Zero width and height leave the window at the size its style gives. The only dismiss
        // handling is the built-in step that detaches the view.
        return onShow(context, contentView, 0, 0, null);
    }


    /**
     * 显示对话框
     * @param context
     * @param contentView
     * @param dismissListener
     */
    public static Dialog onShow(final Context context, final View contentView, int width, int height, final DialogInterface.OnDismissListener dismissListener){
        // Delegates with isCancelable set to true; the full overload applies that flag to
        // outside-touch dismissal.
        return onShow(context, contentView, true, width, height, dismissListener);
    }

    /**
     * 显示对话框
     * @param context
     * @param contentView
     * @param dismissListener
     */
    public static Dialog onShow(final Context context, final View contentView, final DialogInterface.OnDismissListener dismissListener){
        // Zero size plus a caller dismiss listener. The result is null whenever the dialog could
        // not be shown.
        return onShow(context, contentView, 0, 0, dismissListener);
    }

    /**
     * 显示对话框
     * @param context
     * @param contentView
     * @param width
     * @param height
     * @param dismissListener
     * @return
     */
    public static Dialog onShow(final Context context, final View contentView,
                                boolean isCancelable, int width, int height, final DialogInterface.OnDismissListener dismissListener){
        // Returns null when the context is not the top activity or any step throws, so callers
        // must check the result before using it. Unlike the alert helpers, this path has no
        // isShowing dedupe: repeated calls each create a new Dialog around the caller's view.
        try{
            if(!XUtils.isTopActivity(context)) {
                return null;
            }
            Dialog dialog = new Dialog(context, R.style.custom_dialog);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            // When either size is non-zero, both are written together, so the one left at 0 is
            // applied as given. The window is also centred only in this case.
            if(width != 0 || height != 0){
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;//居中显示
                params.width = width;
                params.height = height;
                window.setAttributes(params);
            }
            // A transparent window background lets the content view's own background and shape
            // show instead of a frame from the style.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The caller's listener runs first, then the content view is detached from its
                    // parent. A view that still has a parent cannot be added to another window, so
                    // detaching lets the same contentView be passed to onShow again.
                    if(dismissListener != null)
                        dismissListener.onDismiss(dialog);
                    ((ViewGroup)contentView.getParent()).removeAllViews();
                }
            });
            // isCancelable governs only closing by a touch outside; back-key cancelling keeps the
            // Dialog default.
            dialog.setCanceledOnTouchOutside(isCancelable);
            return dialog;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 对话框里的文字需要设置成不同颜色的情况下使用(比如提示登录设备失败，是由ip错误和密码错误引起)
     * @param context		 	上下文
     * @param msg 	提示内容
     * @param negativeButtonStr 		取消按钮文字内容
     * @param positiveButtonStr 		    确定按钮文字内容
     * @param cancel 		    点取消的回调
     * @param ok            	点确定的回调
     * @param CanceledOnTouchOutside 点外面是否dismiss弹窗
     */
    public static final void onShow(final Context context, final SpannableString msg, final String negativeButtonStr, final String positiveButtonStr,
                                    final OnClickListener cancel, final OnClickListener ok,boolean CanceledOnTouchOutside) {
        // The SpannableString itself is the dedupe key. Both buttons and the dismiss listener call
        // dismissDlg(msg), so the key is freed as soon as the dialog closes by any of those paths.
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            if (isShowing(msg))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(msg);
            dialog.setNegativeButton(negativeButtonStr, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(cancel != null)
                        cancel.onClick(view);
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setPositiveButton(positiveButtonStr, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ok != null)
                        ok.onClick(view);
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDlg(msg);
                }
            });
            // The flag named CanceledOnTouchOutside is passed to MyAlertDialog.setCancelable, not
            // to an outside-touch setter.
            dialog.setCancelable(CanceledOnTouchOutside);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对话框里的文字需要设置成不同颜色的情况下使用(比如提示登录设备失败，是由ip错误和密码错误引起)
     * @param context		 	上下文
     * @param spanned 	提示内容
     * @param negativeButtonStr 		取消按钮文字内容
     * @param positiveButtonStr 		    确定按钮文字内容
     * @param cancel 		    点取消的回调
     * @param ok            	点确定的回调
     * @param CanceledOnTouchOutside 点外面是否dismiss弹窗
     */
    public static final void onShow(final Context context, final Spanned spanned, final String negativeButtonStr, final String positiveButtonStr,
                                    final OnClickListener cancel, final OnClickListener ok,boolean CanceledOnTouchOutside) {
        // Same flow as the SpannableString overload, with the Spanned object as the dedupe key.
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            if (isShowing(spanned))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(spanned);
            dialog.setNegativeButton(negativeButtonStr, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(cancel != null)
                        cancel.onClick(v);
                    dialog.dismiss();
                    dismissDlg(spanned);
                }
            });
            dialog.setPositiveButton(positiveButtonStr, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ok != null)
                        ok.onClick(v);
                    dialog.dismiss();
                    dismissDlg(spanned);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDlg(spanned);
                }
            });
            dialog.setCancelable(CanceledOnTouchOutside);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-button alert labelled from the "confirm" key. The content text doubles as the dedupe
     * key, so two calls with equal text within five seconds produce one dialog.
     */
    public static final void onShow(final Context context, final String content, final OnClickListener ok) {
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            // A dropped request returns here silently: no dialog appears and no callback runs, and
            // since the method returns nothing the caller cannot tell it was dropped.
            if (isShowing(content))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(content);
            dialog.setPositiveButton(FunSDK.TS("confirm"), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ok != null)
                        ok.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDlg(content);
                }
            });
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm and cancel alert; the cancel label comes from Android string resources rather than
     * from FunSDK.TS.
     */
    public static final void onShow(final Context context,
                                    final String content, final OnClickListener ok, final OnClickListener cancel) {
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            if (isShowing(content))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(content);
            dialog.setPositiveButton(FunSDK.TS("confirm"), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ok != null)
                        ok.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setNegativeButton(context.getString(R.string.common_cancel), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancel != null)
                        cancel.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a third, centre button labelled from the "TR_Never_Show" key. Each of the three buttons
     * runs its listener, closes the dialog and frees the content key.
     */
    public static final void onShow(final Context context,
                                    final String content, final OnClickListener ok, final OnClickListener cancel, final OnClickListener neverShow) {
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            if (isShowing(content))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(content);
            dialog.setPositiveButton(FunSDK.TS("confirm"), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ok != null)
                        ok.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setNegativeButton(context.getString(R.string.common_cancel), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancel != null)
                        cancel.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setCenterButton(FunSDK.TS("TR_Never_Show"), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (neverShow != null) {
                        neverShow.onClick(view);
                    }
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDlg(content);
                }
            });
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-button alert, except that isAutoDismiss goes to setCancelable instead of
     * true.
     */
    public static final void onShow(final Context context, final String content, final OnClickListener ok,
                                    final OnClickListener cancel, final boolean isAutoDismiss) {
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            if (isShowing(content))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(content);
            dialog.setPositiveButton(FunSDK.TS("confirm"), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ok != null)
                        ok.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setNegativeButton(context.getString(R.string.common_cancel), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancel != null)
                        cancel.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDlg(content);
                }
            });
            dialog.setCancelable(isAutoDismiss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-button alert that also passes gravity to setContentGravity for the message text.
     */
    public static final void onShow(final Context context,
                                    final String content, final OnClickListener ok,
                                    final OnClickListener cancel, final int gravity) {
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            if (isShowing(content))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(content);
            dialog.setPositiveButton(FunSDK.TS("confirm"), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ok != null)
                        ok.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setNegativeButton(context.getString(R.string.common_cancel), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancel != null)
                        cancel.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            // This dismiss listener does nothing, so here the content key is freed only by the two
            // buttons. Any other way of closing leaves the key to age past SAME_DLG_SHOW_TIMES.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.setCancelable(true);
            dialog.setContentGravity(gravity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-button alert whose cancelability comes from isAutoDismiss.
     */
    public static final void onShow(final Context context,
                                    final String content, final OnClickListener ok, final boolean isAutoDismiss) {
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            if (isShowing(content))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(content);
            dialog.setPositiveButton(FunSDK.TS("confirm"), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ok != null)
                        ok.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDlg(content);
                }
            });
            dialog.setCancelable(isAutoDismiss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller supplies both button labels; the negative button is wired to cancel and the
     * positive button to ok.
     */
    public static final void onShow(final Context context, final String content, String cancelText, String okText, final OnClickListener cancel,
                                    final OnClickListener ok) {
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            if (isShowing(content))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(content);
            dialog.setNegativeButton(cancelText, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancel != null)
                        cancel.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setPositiveButton(okText, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ok != null)
                        ok.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDlg(content);
                }
            });
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the previous overload, with cancelable passed through to setCancelable.
     */
    public static final void onShow(final Context context, final String content, String cancelText, String okText, final OnClickListener cancel,
                                    final OnClickListener ok, boolean cancelable) {
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            if (isShowing(content))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(content);
            dialog.setNegativeButton(cancelText, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancel != null)
                        cancel.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setPositiveButton(okText, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ok != null)
                        ok.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDlg(content);
                }
            });
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示对话框，取消按钮倒计时结束后自动关闭
     */
    public static final void onShowAndAutoDismiss(final Context context, final String content, String cancelText, String okText, long countDownTime,
                                                  final OnClickListener cancel, final OnClickListener ok) {
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            // isShowing runs before the countdown check, so a call with countDownTime 0 still
            // records the key. Example: a call at t=0 with countDownTime 0 stores 0 and returns. A
            // valid call with equal text at t=2000 then sees 2000 ≤ 5000 and also returns.
            if (isShowing(content) || countDownTime <= 0)
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(content);
            dialog.setNegativeButton(cancelText, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancel != null)
                        cancel.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setPositiveButton(okText, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ok != null)
                        ok.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDlg(content);
                }
            });
            // setCancelable(false) is applied before showCancelCountDown starts the countdown with
            // the given time.
            dialog.setCancelable(false);
            dialog.showCancelCountDown(countDownTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示对话框，确定按钮带倒计时
     */
    public static final void onShowConfirmCountDown(final Context context, final String content, String cancelText, String okText, long countDownTime,
                                                    final OnClickListener cancel, final OnClickListener ok) {
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            // Same ordering as in onShowAndAutoDismiss: the key is recorded even when
            // countDownTime is 0 or negative.
            if (isShowing(content) || countDownTime <= 0)
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(content);
            dialog.setNegativeButton(cancelText, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancel != null)
                        cancel.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setPositiveButton(okText, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ok != null)
                        ok.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDlg(content);
                }
            });
            dialog.setCancelable(false);
            // Differs from onShowAndAutoDismiss only in calling showConfirmCountDown rather than
            // showCancelCountDown.
            dialog.showConfirmCountDown(countDownTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Titled alert with a single button labelled from the "close" key. The content, not the title,
     * is the dedupe key, so equal text with different titles within five seconds shows only once.
     */
    public static final void onShow(final Context context, final String title, final String content,
                                    final OnClickListener ok) {
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            if (isShowing(content))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(content);
            dialog.setTitle(title);
            dialog.setPositiveButton(FunSDK.TS("close"), new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (ok != null)
                        ok.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDlg(content);
                }
            });
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param content      	提示内容
     * @param textColorId 	文本颜色
     * @param cancelBtText 	取消按钮的文本内容
     * @param checkBoxVisible   根据用户设备而定改参数是true还是false，为了弹窗正常显示将用户最后一次不在提示点击的按钮在此显示
     * @param checkBoxText      最后选择不在提示的按钮显示的文本内容
     * @param cancel            点取消的回调
     *                        是否选定不在提醒（安防用户有可能会使用到）
     */
    public static final void onShow(final Context context, final String content, String cancelBtText, final int textColorId, int checkBoxVisible, String checkBoxText, final OnClickListener cancel) {
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            if (isShowing(content))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(content);
            // The same colour resource is resolved once for each side and applied to both button
            // text colours.
            dialog.setButtonTextColor(context.getResources().getColor(textColorId), context.getResources().getColor(textColorId));
            // With the positive button hidden, the negative button is the only button left to
            // close the dialog.
            dialog.HidePositiveButton();
            dialog.setNotAgainVisibility(checkBoxVisible, checkBoxText);
            dialog.setNegativeButton(cancelBtText, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox is read before the listener runs, so cancel sees the fresh
                    // value in mNotAgainIsChecked. Closing by any other route leaves the previous
                    // value in place.
                    mNotAgainIsChecked = dialog.isNotAgainChecked();
                    if (cancel != null)
                        cancel.onClick(view);
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDlg(content);
                }
            });
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a new EditTextDialog through the activity's support fragment manager, with hintText as
     * the field hint and maxLength as the input limit; no isShowing dedupe applies.
     */
    public static final void onShowEditDialog(FragmentActivity activity, String title, String tip, String hintText, final int maxLength, EditTextDialog.EditResultListener listener) {
        try {
            if (!XUtils.isTopActivity(activity)) {
                return;
            }
            EditTextDialog dialog = new EditTextDialog();
            dialog.setTitle(title);
            dialog.setTip(tip);
            dialog.setHintText(hintText);
            dialog.setEditListener(listener);
            dialog.setMaxLength(maxLength);
            dialog.show(activity.getSupportFragmentManager(), "onShowEditDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefills the field with editText instead of setting a hint, applies cancelable, and uses its
     * own fragment tag.
     */
    public static final void onShowEditDialog(FragmentActivity activity, String title, String tip, String editText, final int maxLength, EditTextDialog.EditResultListener listener, boolean cancelable) {
        try {
            if (!XUtils.isTopActivity(activity)) {
                return;
            }
            EditTextDialog dialog = new EditTextDialog();
            dialog.setTitle(title);
            dialog.setTip(tip);
            dialog.setEditText(editText);
            dialog.setEditListener(listener);
            dialog.setMaxLength(maxLength);
            dialog.setCancelable(cancelable);
            dialog.show(activity.getSupportFragmentManager(), "onShowEditDialog2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 错误对话框
     *
     * @param content
     * @param isNeedFinish
     */
    public static final void onShowErrorDlg(final Activity activity, final String content, final boolean isNeedFinish) {
        // Error alert with cancel, confirm and feedback buttons, none of which takes a caller
        // listener. setCancelable(false) is applied, and the dismiss listener below decides
        // whether the activity finishes.
        try {
            if (!XUtils.isTopActivity(activity)) {
                return;
            }
            if (isShowing(content))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(activity);
            dialog.setContent(content);
            dialog.setNegativeButton(activity.getString(R.string.common_cancel), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setPositiveButton(FunSDK.TS("confirm"), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    dismissDlg(content);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The home activity class is looked up by name through reflection on each
                    // dismiss. The activity is finished only when isNeedFinish is set and
                    // StringUtils.contrast over the current and home class names returns false.
                    Class cla =  (Class) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
                    //添加判断类名，不能单独判断
                    if (isNeedFinish && !StringUtils.contrast(activity.getClass().getName(), cla.getName())) {
                        activity.finish();
                    }
                    dismissDlg(content);
                }
            });
            dialog.setCenterButton(FunSDK.TS("feedback_title"), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The intent is built with the application's current active activity but
                    // started from activity, carrying the "feedback" value under
                    // "feedback_jump_path_name".
                    Intent feedIntent = new Intent(BaseApplication.getInstance().getCurActive(), FeedbackWebViewActivity.class);
                    feedIntent.putExtra("feedback_jump_path_name", "feedback");
                    activity.startActivity(feedIntent);
                    dismissDlg(content);
                }
            });
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* =================对话框==========================================================================*/

    /**
     * 显示多功能对话框
     */

    public static final void onShowMoreDlg(Context context, String content, OnClickListener ok,
                                           OnClickListener cancel) {
        // Confirm and cancel alert with no isShowing dedupe and no dismissDlg calls, so equal text
        // can be shown any number of times in a row. Each button runs the caller's listener before
        // dismissing.
        try {
            if (!XUtils.isTopActivity(context)) {
                return;
            }
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContent(content);
            dialog.setPositiveButton(FunSDK.TS("confirm"), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ok != null)
                        ok.onClick(view);
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(context.getString(R.string.common_cancel), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancel != null)
                        cancel.onClick(view);
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备连接错误对话框
     *
     * @param activity
     * @param devInfo  设备状态
     * @param msgId    消息ID
     * @param ls
     */

    public static final void onShowPasswordErrorDialog(final Activity activity, final SDBDeviceInfo devInfo, final int msgId,
                                                       final PwdErrorManager.OnRepeatSendMsgListener ls) {
        // Short form: no title, focusType 2, user field hidden and isFinishActivity true.
        // focusType 2 enables the retrieve-password checks and the stored user name below.
        onShowPasswordErrorDialog(activity, devInfo, msgId, null, 2, false, ls,true);
    }



    public static final void onShowPasswordErrorDialog(final Activity activity, final SDBDeviceInfo devInfo, final int msgId,
                                                       final PwdErrorManager.OnRepeatSendMsgListener ls, boolean isFinishActivity) {
        // Same defaults as the short form, but the caller picks isFinishActivity.
        onShowPasswordErrorDialog(activity, devInfo, msgId, null, 2, false, ls,isFinishActivity);
    }

    /**
     * 设备连接错误对话框
     *
     * @param activity
     * @param devInfo  设备状态
     * @param msgId    消息ID
     * @param ls
     */
    public static final void onShowPasswordErrorDialog(final Activity activity, final SDBDeviceInfo devInfo, final int msgId,
                                                       final String title, final int focusType, final boolean visibility,
                                                       final PwdErrorManager.OnRepeatSendMsgListener ls, boolean isFinishActivity) {
        // The dialog is deduped by the SDBDeviceInfo object through isShowing, and after show() it
        // is stored in isPwdDlgShow under the device serial number.
        try {
            if (!XUtils.isTopActivity(activity)) {
                return;
            }
            if (isShowing(devInfo))
                return;
            final PasswordErrorDlg pwdDialog = new PasswordErrorDlg(activity);
            pwdDialog.setInputText("");
            pwdDialog.setDevId(G.ToString(devInfo.st_1_Devname));
            if (title != null)
                pwdDialog.setTitle(title);
            // 此处正常设备忘记密码字样是显示的，用户用亲情账号登录设备之后，就会限制修改密码的权限，此时忘记密码字样需要相对应的隐藏起来
            boolean isSupportRetrievePassword = RetrievePasswordManager.getInstance().isSupportRetrievePassword(devInfo.getSN());
            // The retrieve link gets a click handler only when all four conditions hold: focusType
            // is 2, the device grants permission to change the password, RetrievePasswordManager
            // supports it for this serial number, and the DataCenter login type is not 3. In every
            // other case setTipsClickable receives null.
            if (focusType == 2 && devInfo.hasPermissionModifyPwd() && isSupportRetrievePassword
                    && DataCenter.getInstance().getLoginSType(activity) != 3) {
                pwdDialog.setTipsClickable(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the retrieve screen with the device's st_0_Devmac as "devId", then
                        // closes the dialog with dismiss(true).
                        Intent intent = new Intent(activity.getApplicationContext(), RetrievePasswordActivity.class);
                        intent.putExtra("devId", G.ToString(devInfo.st_0_Devmac));
                        activity.startActivity(intent);
                        pwdDialog.dismiss(true);
                    }
                },FunSDK.TS("TR_Retrieve_Password"));
            } else {
                pwdDialog.setTipsClickable(null, "TR_Retrieve_Password");
            }
            pwdDialog.setEditTextFocus(focusType);
            pwdDialog.setEtDevUserVisibility(visibility);
            // With focusType 2, the user field is prefilled with the name FunSDK stores locally
            // for this device, or "admin" when that is empty. Any other focusType clears the user
            // field. The password field starts empty in both cases.
            if(focusType == 2) {
                String devUser = FunSDK.DevGetLocalUserName(G.ToString(devInfo.st_0_Devmac));
                if (XUtils.isEmpty(devUser)) {
                    pwdDialog.setUserName("admin");
                } else{
                    pwdDialog.setUserName(devUser);
                }
                pwdDialog.setPwd("");
            }else{
                pwdDialog.setUserName("");
                pwdDialog.setPwd("");
            }
            pwdDialog.setNegativeButton(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the inverse of isFinishActivity to dismiss, then frees the device
                    // key. The dismiss listener finishes the activity when it receives byLeft
                    // false.
                    pwdDialog.dismiss(!isFinishActivity);
                    dismissDlg(devInfo);
                }
            });
            pwdDialog.setPositiveButton(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed first, then the typed name and password are read and
                    // saved for the device with DevSetLocalPwd. Only after that is ls asked to
                    // resend msgId.
                    pwdDialog.dismiss(true);
                    String Userpwd = pwdDialog.getInputText();
                    String UserName = pwdDialog.getUserInputText();
                    if(devInfo != null)
                        FunSDK.DevSetLocalPwd(G.ToString(devInfo.st_0_Devmac), UserName, Userpwd);
                    else
                        FunSDK.DevSetLocalPwd("192.168.10.1", UserName, Userpwd);

                    if (ls != null) {
                        ls.onSendMsg(msgId);
                    }
                    dismissDlg(devInfo);
                }
            });
            // byLeft false finishes the calling activity, and either way the device key is freed.
            // This overload leaves the isPwdDlgShow entry in place after the dialog closes.
            pwdDialog.setOnDismissListener(new PasswordErrorDlg.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d, boolean byLeft) {
                    if (!byLeft) {
                        activity.finish();
                    }
                    dismissDlg(devInfo);
                }
            });
            pwdDialog.setCancelable(true);
            pwdDialog.show();
            // Stored after show(); a later dialog for the same serial number replaces this entry.
            isPwdDlgShow.put(devInfo.getSN(),pwdDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog as the previous overload, with two differences. cancelClickListener runs after
     * the negative button has closed the dialog and freed the key. The dismiss listener also
     * clears the isPwdDlgShow entry.
     */
    public static final void onShowPasswordErrorDialog(final Activity activity, final SDBDeviceInfo devInfo, final int msgId,
                                                       final String title, final int focusType, final boolean visibility,
                                                       final PwdErrorManager.OnRepeatSendMsgListener ls, boolean isFinishActivity,
                                                       final View.OnClickListener cancelClickListener) {
        try {
            if (!XUtils.isTopActivity(activity)) {
                return;
            }
            if (isShowing(devInfo))
                return;
            final PasswordErrorDlg pwdDialog = new PasswordErrorDlg(activity);
            pwdDialog.setInputText("");
            pwdDialog.setDevId(G.ToString(devInfo.st_1_Devname));
            if (title != null)
                pwdDialog.setTitle(title);
            // 此处正常设备忘记密码字样是显示的，用户用亲情账号登录设备之后，就会限制修改密码的权限，此时忘记密码字样需要相对应的隐藏起来
            boolean isSupportRetrievePassword = RetrievePasswordManager.getInstance().isSupportRetrievePassword(devInfo.getSN());
            if (focusType == 2 && devInfo.hasPermissionModifyPwd() && isSupportRetrievePassword
                    && DataCenter.getInstance().getLoginSType(activity) != 3) {
                pwdDialog.setTipsClickable(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity.getApplicationContext(), RetrievePasswordActivity.class);
                        intent.putExtra("devId", G.ToString(devInfo.st_0_Devmac));
                        activity.startActivity(intent);
                        pwdDialog.dismiss(true);
                    }
                },FunSDK.TS("TR_Retrieve_Password"));
            } else {
                pwdDialog.setTipsClickable(null, "TR_Retrieve_Password");
            }
            pwdDialog.setEditTextFocus(focusType);
            pwdDialog.setEtDevUserVisibility(visibility);
            if(focusType == 2) {
                String devUser = FunSDK.DevGetLocalUserName(G.ToString(devInfo.st_0_Devmac));
                if (XUtils.isEmpty(devUser)) {
                    pwdDialog.setUserName("admin");
                } else{
                    pwdDialog.setUserName(devUser);
                }
                pwdDialog.setPwd("");
            }else{
                pwdDialog.setUserName("");
                pwdDialog.setPwd("");
            }
            pwdDialog.setNegativeButton(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pwdDialog.dismiss(!isFinishActivity);
                    dismissDlg(devInfo);
                    if(cancelClickListener != null)
                        cancelClickListener.onClick(view);
                }
            });
            pwdDialog.setPositiveButton(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pwdDialog.dismiss(true);
                    String Userpwd = pwdDialog.getInputText();
                    String UserName = pwdDialog.getUserInputText();
                    if(devInfo != null)
                        FunSDK.DevSetLocalPwd(G.ToString(devInfo.st_0_Devmac), UserName, Userpwd);
                    else
                        FunSDK.DevSetLocalPwd("192.168.10.1", UserName, Userpwd);

                    if (ls != null) {
                        ls.onSendMsg(msgId);
                    }
                    dismissDlg(devInfo);
                }
            });
            pwdDialog.setOnDismissListener(new PasswordErrorDlg.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d, boolean byLeft) {
                    if (!byLeft) {
                        activity.finish();
                    }
                    dismissDlg(devInfo);
                    // disMissPwdDlg removes this serial number's entry and also calls
                    // dismiss(true) on the stored dialog.
                    disMissPwdDlg(devInfo.getSN());
                }
            });
            pwdDialog.setCancelable(true);
            pwdDialog.show();
            // The entry added here is the one the dismiss listener above removes by the same
            // serial number.
            isPwdDlgShow.put(devInfo.getSN(),pwdDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提示重启设备的dlg
     * @param activity
     * @param cip
     */
    public static void onShowNeedRebootDlg(final Activity activity, final String cip) {
        // Prompts to restart the current device; cip is both the title text and the dedupe key.
        // Cancel finishes the calling activity before closing the dialog.
        try {
            if (!XUtils.isTopActivity(activity)) {
                return;
            }
            if (isShowing(cip))
                return;
            final MyAlertDialog dialog = new MyAlertDialog(activity);
            dialog.setTitle(cip);
            dialog.setNegativeButton(activity.getString(R.string.common_cancel), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                    dialog.dismiss();
                    dismissDlg(cip);
                }
            });
            dialog.setPositiveButton(FunSDK.TS("confirm"), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a JSON body with Action set to Reboot, wraps it with
                    // HandleConfigData.getSendData under "OPMachine", and sends it through
                    // DevCmdGeneral to the DataCenter's current device id. The call's result is
                    // not checked here, so the toast follows right after sending.
                    JSONObject data = new JSONObject();
                    data.put("Action", "Reboot");
                    FunSDK.DevCmdGeneral(0, DataCenter.getInstance().getCurDevId(), 1450, "OPMachine", 1024, 5000,
                            HandleConfigData.getSendData("OPMachine", "0x01", data).getBytes(), -1, 0);
                    ToastUtils.showShort(activity, FunSDK.TS("dev_restart"));
                    // After the command, routes to "/home/index" with ARouter and finishes every
                    // activity other than the reflected home activity class.
                    ARouter.getInstance().build("/home/index").navigation();
                    ActivityUtils.finishOtherActivities((Class) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    dialog.dismiss();
                    dismissDlg(cip);
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    dismissDlg(cip);
                }
            });
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 1800000 ms is 30 minutes between notification-permission reminders.
     */
    private static final int SHOW_NOTIFICATION_PERMISSION_TIPS_INTERVAL = 1800000;

    /**
     * 去提示对话框
     * @param scanCancelTips
     */
    public static void showNotificationPermissionDlg(String content, String scanCancelTips){
        // Works on the application's current active activity, and returns when there is none or it
        // is not the top activity.
        if(BaseApplication.getInstance().getCurActive() == null)
            return;
        try{
            if (!XUtils.isTopActivity(BaseApplication.getInstance().getCurActive())) {
                return;
            }
            // Reads the last reminder time in ms. Example: stored at T and called at T +
            // 1,000,000, the gap is under 1,800,000, so nothing happens. At T + 1,800,000 or later
            // the stored time becomes now and the alert is requested.
            long interval = SPUtil.getInstance(BaseApplication.getInstance().getCurActive())
                    .getSettingParam("show_notification_permission_tips");
            if ((System.currentTimeMillis() - interval) >= SHOW_NOTIFICATION_PERMISSION_TIPS_INTERVAL) {
                // The time is saved before onShow runs, so the half-hour window restarts even if
                // onShow then drops the alert through its own checks.
                SPUtil.getInstance(BaseApplication.getInstance().getCurActive()).setSettingParam("show_notification_permission_tips", System.currentTimeMillis());
                XMPromptDlg.onShow(BaseApplication.getInstance().getCurActive(), content,
                        BaseApplication.getInstance().getCurActive().getString(R.string.common_cancel),
                        FunSDK.TS("Go_To_Setting"), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel shows scanCancelTips as a short toast. The
                                // "Go_To_Setting" button opens the notification permission screen
                                // through MobileInfoUtils.
                                ToastUtils.showShort(BaseApplication.getInstance().getCurActive(), scanCancelTips);
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobileInfoUtils.jumpToNotificationPermission(BaseApplication.getInstance().getCurActive());
                            }
                        });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 without reading the message or content.
     */
    public int OnFunSDKResult(Message message, MsgContent content) {
        return 0;
    }

    /**
     * Does nothing; every dialog in this class wires its own button listeners instead.
     */
    @Override
    public void onClick(View view) {
    }
}
