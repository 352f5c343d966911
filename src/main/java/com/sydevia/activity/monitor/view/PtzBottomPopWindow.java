/*
 * Bottom dialog with flip and mirror switch rows and a cancel action. It uses the dialog field
 * inherited from BaseDlg. The constructor inflates the layout, translates its items and makes the
 * root area and the cancel text dismiss the dialog. Callers attach switch listeners and sync
 * states with updateView. Switch state is 1 for on and 0 for off throughout.
 */
package com.sydevia.activity.monitor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.MsgContent;
import com.mobile.base.BaseActivity;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.sydevia.dialog.BaseDlg;

public class PtzBottomPopWindow extends BaseDlg {
    private Context mContext;
    private TextView mTvCancel;
    private ListSelectItem mLsiFlip;
    private ListSelectItem mLsiMirror;
    private View rootLayout;

    public PtzBottomPopWindow(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Creating mDlg here is what show, dismiss and isShowing act on.
        mDlg = new Dialog(mContext, R.style.MyBottomDialog);
        rootLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_ptz_direction_set, null);

        mLsiFlip = rootLayout.findViewById(R.id.lsi_flip);
        mLsiMirror = rootLayout.findViewById(R.id.lsi_mirror);
        mTvCancel = rootLayout.findViewById(R.id.tv_cancel);

        BaseActivity.initItemLaguage(GetRootLayout(rootLayout));

        mDlg.setContentView(rootLayout);
        initStatusBar((ViewGroup) rootLayout);

        // A tap anywhere on the root layout area dismisses the dialog, the same as the cancel
        // text.
        rootLayout.findViewById(R.id.layoutRoot).setOnClickListener(view -> {
            dismiss();
        });

        mTvCancel.setOnClickListener(view -> {
            dismiss();
        });

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent arg1) {
        return 0;
    }

    public void dismiss() {
        mDlg.dismiss();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 设置翻转点击
     *
     * @param click 翻转开关切换的监听器
     */
    public void setOnFlipClick(OnChangeSwitchListener click) {
        // The row toggles itself first and then reports the new state: state 1 becomes 0 and the
        // listener gets false. A later call replaces this click listener.
        mLsiFlip.setOnClickListener(view -> {
            boolean check = mLsiFlip.getSwitchState() == 1;
            // 更新按钮状态
            mLsiFlip.setSwitchState(check ? 0 : 1);
            if (null != click) {
                click.onChangeSwitch(mLsiFlip.getSwitchState() == 1);
            }
        });
    }

    /**
     * 设置镜像点击
     *
     * @param click 镜像开关切换的监听器
     */
    public void setOnMirrorClick(OnChangeSwitchListener click) {
        mLsiMirror.setOnClickListener(view -> {
            boolean check = mLsiMirror.getSwitchState() == 1;
            // 更新按钮状态
            mLsiMirror.setSwitchState(check ? 0 : 1);
            if (null != click) {
                click.onChangeSwitch(mLsiMirror.getSwitchState() == 1);
            }
        });
    }

    public boolean isFlipOpen() {
        // Reports false if the row was never bound, rather than failing.
        return mLsiFlip != null && mLsiFlip.getSwitchState() == 1;
    }

    public boolean isMirrorOpen() {
        return mLsiMirror != null && mLsiMirror.getSwitchState() == 1;
    }

    public void show() {
        mDlg.show();
    }

    public boolean isShowing() {
        return mDlg != null && mDlg.isShowing();
    }

    /**
     * Writes both states directly as 1 or 0, so (true, false) gives flip 1 and mirror 0. The
     * switch listeners run from the row click handlers, not from this method.
     */
    public void updateView(boolean isFlip, boolean isMirror) {
        //设置翻转状态
        mLsiFlip.setSwitchState(isFlip ? 1 : 0);
        //设置镜像状态
        mLsiMirror.setSwitchState(isMirror ? 1 : 0);
    }

    /**
     * 监听器：切换开关监听器
     */
    public interface OnChangeSwitchListener {
        void onChangeSwitch(boolean isOpen);
    }
}
