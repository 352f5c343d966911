/*
 * Static helpers that build prompt dialogs and hold back repeats of the same message. Most
 * `onShow` variants first call `isShowing(msg)`, which stamps the message key with the current
 * time in the shared `isDialogShow` map. A variant then returns if a call less than
 * `SAME_DLG_SHOW_TIMES` ago had already stamped the same key. Next it checks that the context is
 * the top activity and configures a `MyAlertDialog` whose buttons run the caller's listener,
 * dismiss the dialog and clear the key through `dismissDlg`. The view-based `onShow`, the edit
 * dialog and `onShowMoreDlg` skip this key bookkeeping.
 */
package com.xm.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.xm.UIUtils;
import com.xm.uilibrary.R;

import java.util.HashMap;

/**
 * Description: 描述：提示框
 */
public class PromptDlg extends BaseDlg {
    /**
     * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    private static final int SHOW_NOTIFICATION_PERMISSION_TIPS_INTERVAL = 30*60*1000;
    /**
     * Maps each message key to the millisecond time `isShowing` last stamped it. Keys are matched
     * with `equals`, so two equal strings count as the same prompt. A key stays until `dismissDlg`
     * removes it or a later `isShowing` call overwrites its time.
     */
    private static HashMap<Object, Long> isDialogShow = new HashMap<>();//避免同一提示多次弹出
    /**
     * Repeat window in milliseconds; a key stamped at most 5000 ms ago blocks a new dialog for the
     * same message.
     */
    private static final int SAME_DLG_SHOW_TIMES = 5000;//相同提示显示间隔
    /**
     * Checkbox state copied from the dialog when its negative button is pressed in the "not again"
     * variant; it keeps that value across calls until the next such press.
     */
    public static boolean mNotAgainIsChecked = false;
    /**
     * 弹出框消失
     */
    private static void dismissDlg(Object msg) {
        // Removes the key so the same message can be shown again at once; removing a key that is
        // absent does nothing, so a button handler and the dismiss listener may both call this for
        // one dialog.
        if (isDialogShow != null) {
            synchronized (isDialogShow) {
                if (isDialogShow.containsKey(msg)) {
                    isDialogShow.remove(msg);
                }
            }
        }
    }

    /**
     * True while any key is in the map. Entries are not dropped when their 5000 ms window ends, so
     * a key counts here until `dismissDlg` removes it.
     */
    public static boolean haveDlgShow() {
        if (isDialogShow != null) {
            synchronized (isDialogShow) {
                return !isDialogShow.isEmpty();
            }
        }
        return false;
    }


    /**
     * Returns true only when the key exists and was stamped within the window. Otherwise it stamps
     * the key with the current time and returns false. Example: stamped at t=1000, a call at
     * t=4000 gives 3000 ≤ 5000 and returns true without restamping. A call at t=7000 gives 6000 >
     * 5000, restamps the key and returns false. Callers stamp the key before their own early
     * returns, so a call that builds no dialog still blocks the same message for 5000 ms.
     */
    private static boolean isShowing(Object msg) {
        if (isDialogShow != null) {
            synchronized (isDialogShow) {
                if (isDialogShow.containsKey(msg)) {
                    long time = isDialogShow.get(msg);
                    if (System.currentTimeMillis() - time <= SAME_DLG_SHOW_TIMES) {
                        return true;
                    }
                }
            }
            isDialogShow.put(msg, System.currentTimeMillis());
        }
        return false;
    }

    /**
     * Uses the theme's own size (width and height 0), a cancelable dialog and no extra dismiss
     * listener.
     */
    public static Dialog onShow(final Context context, final View contentView) {
        return onShow(context, contentView, 0, 0, true, null);
    }

    /**
     * Returns the shown dialog, or null when the context is not the top activity or an exception
     * is raised while building it. This variant does not use the repeat map.
     */
    public static Dialog onShow(final Context context, final View contentView, int width, int height, boolean isCancel,
                                final OnDismissListener dismissListener) {
        try {
            if (!UIUtils.isTopActivity(context)) {
                return null;
            }
            Dialog mDialog = new Dialog(context, R.style.custom_dialog);
            mDialog.setContentView(contentView);
            Window window = mDialog.getWindow();
            // A zero width or height leaves that dimension as the theme sets it. For example,
            // width=600 with height=0 centres the window and changes only its width.
            if (width != 0 || height != 0) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                if (width != 0) {
                    params.width = width;
                }
                if (height != 0) {
                    params.height = height;
                }
                window.setAttributes(params);
            }
            // The transparent window background lets the content view's own background and shape
            // show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            mDialog.show();
            mDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        // The caller's listener runs first, while the content view is still
                        // attached.
                        dismissListener.onDismiss(dialog);
                    }
                    // Detaching the content view from its parent lets the caller pass the same
                    // view to a later dialog. Android refuses to add a view that already has a
                    // parent.
                    ViewGroup parentView = (ViewGroup) contentView.getParent();
                    parentView.removeAllViews();
                }
            });
            mDialog.setCancelable(isCancel);
            return mDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the full variant with the theme's own size.
     */
    public static Dialog onShow(final Context context, final View contentView,
                                boolean isCancel, final OnDismissListener dismissListener) {
        return onShow(context, contentView, 0, 0, isCancel, dismissListener);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The key here is the `Spanned` object itself, so it matches only by that type's `equals`. The
     * negative and positive buttons each call the caller's listener (if any), dismiss, then clear
     * the key.
     */
    public static final void onShow(final Context context, final Spanned msg, final String negativeStr,
                                    final String positiveStr, final View.OnClickListener cancel, final View.OnClickListener ok, final boolean isCancelable) {
        if (isShowing(msg)) {
            return;
        }
        try {
            if (!UIUtils.isTopActivity(context)) {
                return;
            }

            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setTitle(msg);
            dialog.setNegativeButton(negativeStr, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cancel != null) {
                        cancel.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setPositiveButton(positiveStr, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ok != null) {
                        ok.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }

            });

            // Also clears the key when the dialog is closed without a button, such as by back
            // press when it is cancelable.
            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    dismissDlg(msg);
                }
            });
            dialog.setCancelable(isCancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * One OK button labelled from `R.string.ok`; the dialog is always cancelable.
     */
    public static final void onShow(final Context context, final String msg, final android.view.View.OnClickListener ok) {
        if (isShowing(msg)) {
            return;
        }
        try {
            if (!UIUtils.isTopActivity(context)) {
                return;
            }

            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setTitle(msg);
            dialog.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ok != null) {
                        ok.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });

            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    dismissDlg(msg);
                }
            });
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * OK and Cancel buttons with the library's own labels; always cancelable.
     */
    public static final void onShow(final Context context, final String msg, final android.view.View.OnClickListener ok,
                                    final android.view.View.OnClickListener cancel) {
        if (isShowing(msg)) {
            return;
        }
        try {
            if (!UIUtils.isTopActivity(context)) {
                return;
            }
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setTitle(msg);
            dialog.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ok != null) {
                        ok.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cancel != null) {
                        cancel.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    arg0.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the OK/Cancel variant, but also sets the title's gravity.
     */
    public static final void onShow(final Context context, final String msg, final android.view.View.OnClickListener ok,
                                    final android.view.View.OnClickListener cancel, final int gravity) {
        if (isShowing(msg)) {
            return;
        }
        try {
            if (!UIUtils.isTopActivity(context)) {
                return;
            }

            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setTitle(msg);
            dialog.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ok != null) {
                        ok.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cancel != null) {
                        cancel.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });

            // This listener does nothing. Closing the dialog without a button leaves the key, so
            // the same text is held back until 5000 ms after it was stamped.
            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                }
            });
            dialog.setCancelable(true);
            dialog.setTitleGravity(gravity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a centre button labelled from `R.string.never_show` between OK and Cancel. Each of the
     * three buttons calls its own listener, dismisses and clears the key.
     */
    public static final void onShow(final Context context, final String msg, final android.view.View.OnClickListener ok,
                                    final android.view.View.OnClickListener cancel, final android.view.View.OnClickListener neverShow) {
        if (isShowing(msg)) {
            return;
        }
        try {
            if (!UIUtils.isTopActivity(context)) {
                return;
            }

            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setTitle(msg);
            dialog.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ok != null) {
                        ok.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cancel != null) {
                        cancel.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });

            dialog.setCenterButton(context.getString(R.string.never_show), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (neverShow != null) {
                        neverShow.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });

            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    dismissDlg(msg);
                }
            });
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OK and Cancel buttons, with the caller choosing whether back press or an outside touch may
     * close the dialog.
     */
    public static final void onShow(final Context context, final String msg, final android.view.View.OnClickListener ok,
                                    final android.view.View.OnClickListener cancel, final boolean isCancelable) {
        if (isShowing(msg)) {
            return;
        }
        try {
            if (!UIUtils.isTopActivity(context)) {
                return;
            }
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setTitle(msg);
            dialog.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ok != null) {
                        ok.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cancel != null) {
                        cancel.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    dismissDlg(msg);
                }
            });
            dialog.setCancelable(isCancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One OK button with caller-chosen cancelability.
     */
    public static final void onShow(final Context context, final String msg, final android.view.View.OnClickListener ls, final boolean isCancelable) {
        if (isShowing(msg)) {
            return;
        }
        try {
            if (!UIUtils.isTopActivity(context)) {
                return;
            }

            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setTitle(msg);
            dialog.setPositiveButton(context.getString(R.string.ok), new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ls != null) {
                        ls.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });

            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    dismissDlg(msg);
                }
            });
            dialog.setCancelable(isCancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the positive button, leaving one negative button coloured with `resColorNegative`. It
     * also shows a "not again" checkbox whose visibility and tip text come from `visableRadio` and
     * `showTips`.
     */
    public static final void onShow(final Context context, final String msg, final String negativeStr, int resColorNegative, int visableRadio, String showTips, final android.view.View.OnClickListener cancel) {
        if (isShowing(msg)) {
            return;
        }
        try {
            if (!UIUtils.isTopActivity(context)) {
                return;
            }

            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setTitle(msg);
            // The colour resource is resolved once and passed as both colours.
            dialog.setButtonTextColor(context.getResources().getColor(resColorNegative), context.getResources().getColor(resColorNegative));
            dialog.HidePositiveButton();
            dialog.setNotAgainVisibility(visableRadio, showTips);
            dialog.setNegativeButton(negativeStr, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The checkbox is read before the caller's listener runs, so that listener can
                    // already read `mNotAgainIsChecked`.
                    mNotAgainIsChecked = dialog.isNotAgainChecked();
                    if (cancel != null) {
                        cancel.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    dismissDlg(msg);
                }
            });
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Caller-supplied labels for both buttons; always cancelable.
     */
    public static final void onShow(final Context context, final String msg, final String negativeStr,
                                    final String positiveStr, final View.OnClickListener cancel, final View.OnClickListener ok) {
        if (isShowing(msg)) {
            return;
        }
        try {
            if (!UIUtils.isTopActivity(context)) {
                return;
            }

            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setTitle(msg);
            dialog.setNegativeButton(negativeStr, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cancel != null) {
                        cancel.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setPositiveButton(positiveStr, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ok != null) {
                        ok.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }

            });

            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    dismissDlg(msg);
                }
            });
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the previous variant but with caller-chosen cancelability.
     */
    public static final void onShow(final Context context, final String msg, final String negativeStr,
                                    final String positiveStr, final View.OnClickListener cancel, final View.OnClickListener ok, final boolean isCancelable) {
        if (isShowing(msg)) {
            return;
        }
        try {
            if (!UIUtils.isTopActivity(context)) {
                return;
            }

            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setTitle(msg);
            dialog.setNegativeButton(negativeStr, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cancel != null) {
                        cancel.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setPositiveButton(positiveStr, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ok != null) {
                        ok.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }

            });

            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    dismissDlg(msg);
                }
            });
            dialog.setCancelable(isCancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the two-button dialog as a non-cancelable one and passes `delay` to
     * `showCancelCountDown`.
     */
    public static final void onShowAndAutoDismiss(final Context context, final String msg, final String negativeStr,
                                                  final String positiveStr, long delay, final View.OnClickListener cancel, final View.OnClickListener ok) {
        if (isShowing(msg)) {
            return;
        }
        try {
            // A zero or negative delay returns before any dialog is built, but `isShowing` has
            // already stamped the key.
            if(delay <= 0){
                return;
            }
            if (!UIUtils.isTopActivity(context)) {
                return;
            }

            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setTitle(msg);
            dialog.setNegativeButton(negativeStr, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cancel != null) {
                        cancel.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }
            });
            dialog.setPositiveButton(positiveStr, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ok != null) {
                        ok.onClick(v);
                    }
                    dialog.dismiss();
                    dismissDlg(msg);
                }

            });

            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    dismissDlg(msg);
                }
            });

            // The dialog is not cancelable, so back press and outside touches do not close it;
            // only the buttons or the countdown path can end it.
            dialog.setCancelable(false);
            dialog.showCancelCountDown(delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * No dismiss listener is passed, so only the positive button's result reaches the caller.
     */
    public static final void onShowEditDialog(final Context context, String title, String text,
                                              final EditDialog.OnEditContentListener ls) {
        onShowEditDialog(context, title, text, ls, null);
    }

    /**
     * 带默认内容的编辑框
     */
    public static final void onShowEditDialog(final Context context, String title, String text,
                                              final EditDialog.OnEditContentListener ls, final EditDialog.OnDismissListener dismisssls) {
        // Nothing is shown when no dialog instance is available for the context.
        final EditDialog dialog = EditDialog.getInstance(context);
        if (dialog == null) {
            return;
        }
        dialog.setTitle(title);
        dialog.setInputText(text);
        // Cancel only dismisses, so `ls` is not called.
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(true);
            }
        });
        dialog.setPositiveButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the input text is read and passed to `ls`.
                dialog.dismiss(true);
                String cont = dialog.getInputText();
                if (ls != null) {
                    ls.onResult(cont);
                }
            }
        });
        // Forwards the dismissal, with its `isBySure` flag, to the caller's listener if one was
        // given.
        dialog.setOnDismissListener(new EditDialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog, boolean isBySure) {
                if (dismisssls != null) {
                    dismisssls.onDismiss(dialog, isBySure);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Unlike the `onShow` variants, this one uses no repeat map, so the same title can open
     * several dialogs at once. It is not cancelable, so only OK or Cancel closes it.
     */
    public static final void onShowMoreDlg(final Context context, final String title,
                                           final android.view.View.OnClickListener ok, final android.view.View.OnClickListener cancel) {
        try {
            if (!UIUtils.isTopActivity(context)) {
                return;
            }
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setTitle(title);
            dialog.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ok != null) {
                        ok.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cancel != null) {
                        cancel.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                }
            });
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
