/*
 * Builds the app's standard dialog in code and exposes its parts through XMDlgHolder so that
 * subclasses can fill them. The constructor calls initLayout, which stacks the title bar, the
 * text, a hidden frame for a custom view and a row of two buttons with a divider, then sets this
 * stack as the dialog's content. Button clicks pass through one wrapper to the listener given to
 * setOnClickListener, which tells the buttons apart by the ids left_btn and right_btn. The button
 * setters show and hide the buttons and the divider together, and the remaining methods forward to
 * the Dialog.
 */
package com.sydevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/**
 * The app's standard dialog: a title bar, a text (content) or a custom view (content_fl) and up
 * to two buttons (left_btn, right_btn) whose clicks go to the listener set here.
 */
public class XMFamilyDialog implements OnClickListener {
    protected Dialog mDialog;
    protected View mLayout;
    protected XMDlgHolder mXMDlgHolder;
    /**
     * Read on each click, so it may be set or replaced at any time; while it is null, clicks do
     * nothing.
     */
    private OnClickListener mOnClickListener;

    public XMFamilyDialog(Activity activity) {
        initLayout(activity);
    }

    /**
     * Runs from the constructor, so mXMDlgHolder is filled before any subclass constructor body
     * runs. Calling it again builds a fresh dialog and a fresh holder.
     */
    public void initLayout(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mXMDlgHolder = new XMDlgHolder();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Inflated, not constructed: the title bar finds its parts when inflation finishes.
        mXMDlgHolder.xTitleBar = (XTitleBar) LayoutInflater.from(activity).inflate(R.layout.xm_family_dialog_title, root, false);
        root.addView(mXMDlgHolder.xTitleBar, matchWrap());
        mXMDlgHolder.content = new TextView(activity);
        // 16 dp converted to pixels.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        mXMDlgHolder.content.setPadding(pad, pad, pad, pad);
        mXMDlgHolder.content.setGravity(Gravity.CENTER);
        root.addView(mXMDlgHolder.content, matchWrap());
        mXMDlgHolder.content_fl = new FrameLayout(activity);
        // Stays hidden until setContentView puts a view in it.
        mXMDlgHolder.content_fl.setVisibility(View.GONE);
        root.addView(mXMDlgHolder.content_fl, matchWrap());
        LinearLayout buttons = new LinearLayout(activity);
        mXMDlgHolder.left_btn = newButton(activity, R.id.left_btn, buttons);
        mXMDlgHolder.line_tv = new View(activity);
        mXMDlgHolder.line_tv.setBackgroundColor(Color.LTGRAY);
        // A divider 1 pixel wide and as tall as the row; setButtons shows it only when both
        // buttons are visible.
        buttons.addView(mXMDlgHolder.line_tv, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        mXMDlgHolder.right_btn = newButton(activity, R.id.right_btn, buttons);
        root.addView(buttons, matchWrap());
        mLayout = root;
        mDialog.setContentView(mLayout);
    }

    /**
     * Returns a new LayoutParams on each call, since each view keeps its own.
     */
    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Button newButton(Activity activity, int id, LinearLayout parent) {
        Button button = new Button(activity);
        // The ids let the shared listener see which button was pressed.
        button.setId(id);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        // Zero width with weight 1 lets two visible buttons share the row equally, and a lone
        // button fills it, since gone children take no weight.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Not attached to any view here; button clicks go to mOnClickListener instead.
     */
    @Override
    public void onClick(View v) {
    }

    /** The view as a ViewGroup (for translating its texts), or null. */
    public ViewGroup GetRootLayout(View view) {
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    /** Shows the view in place of the text. */
    public void setContentView(View view) {
        // Any earlier custom view is removed, so the frame holds one view at a time.
        mXMDlgHolder.content_fl.removeAllViews();
        mXMDlgHolder.content_fl.addView(view);
        mXMDlgHolder.content_fl.setVisibility(View.VISIBLE);
        mXMDlgHolder.content.setVisibility(View.GONE);
    }

    /** Lets the dialog's content reach under the status bar without being covered. */
    protected void initStatusBar(ViewGroup layout) {
        layout.setFitsSystemWindows(true);
    }

    public void setTitle(String title) {
        mXMDlgHolder.xTitleBar.setTitleText(title);
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /** Only the left button, or only the right one. */
    public void setOneClickButton(boolean isLeft) {
        // For example, true shows the left button alone; the divider is hidden in either case.
        setButtons(isLeft ? View.VISIBLE : View.GONE, isLeft ? View.GONE : View.VISIBLE);
    }

    public void setTwoClickButton() {
        setButtons(View.VISIBLE, View.VISIBLE);
    }

    /** No buttons, e.g. while the dialog only shows progress. */
    public void setNoClickButtonWithTips() {
        setButtons(View.GONE, View.GONE);
    }

    private void setButtons(int left, int right) {
        mXMDlgHolder.left_btn.setVisibility(left);
        mXMDlgHolder.right_btn.setVisibility(right);
        mXMDlgHolder.line_tv.setVisibility(left == View.VISIBLE && right == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public void setLayout(int width, int height) {
        // Takes sizes in pixels or a LayoutParams constant such as MATCH_PARENT.
        mDialog.getWindow().setLayout(width, height);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void onShow() {
        mDialog.show();
    }

    public void onDismiss() {
        // Does nothing if the dialog is already closed.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public static class XMDlgHolder {
        public XTitleBar xTitleBar;
        public TextView content;
        public FrameLayout content_fl;
        public Button left_btn;
        public Button right_btn;
        public View line_tv;
    }
}
