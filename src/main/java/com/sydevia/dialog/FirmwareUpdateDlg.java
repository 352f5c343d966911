/*
 * Shows firmware upgrade or download progress in an XMFamilyDialog, using a circular progress
 * view, a percentage label, a status line and a failure icon. initLayout builds these views and
 * the two buttons. The caller then calls start, repeatedly calls setProgress, and finally calls
 * one of the completed, success or error setters. resetDownloadView restores the progress look
 * after an error. downCompleted records whether the last outcome was a success and is read through
 * isDownloadCompleted.
 */
package com.sydevia.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.base.BaseActivity;
import com.xm.csee.R;
import com.xm.ui.widget.CircularProgressView;

public class FirmwareUpdateDlg extends XMFamilyDialog {
	private ImageView ivUpgradeFailed;
	private CircularProgressView mCircleProgressBar;
	private Activity mActivity;
	private TextView tvProgress;
	private TextView tvUpgrade;
	private boolean downCompleted = false;
	int pRate = -1;
	
	public FirmwareUpdateDlg(Activity activity) {
		super(activity);
	}

	@Override
	public void initLayout(Activity activity) {
		super.initLayout(activity);
		// Kept for the resource and string lookups in the later state changes.
		mActivity = activity;
		View view = LayoutInflater.from(activity).inflate(R.layout.dlg_firmware_updater, null);
		BaseActivity.initItemLaguage(GetRootLayout(view));
		// Hides the base dialog's content view and shows content_fl in its place.
		mXMDlgHolder.content.setVisibility(View.GONE);
		mXMDlgHolder.content_fl.setVisibility(View.VISIBLE);
		setContentView(view);
		mCircleProgressBar = (CircularProgressView) view.findViewById(R.id.circle_progress_view);
		tvProgress = view.findViewById(R.id.progress_tv);
		tvUpgrade = view.findViewById(R.id.upgrade_tv);
		ivUpgradeFailed = view.findViewById(R.id.iv_upgrade_failed);
		mXMDlgHolder.left_btn.setText(activity.getString(R.string.common_cancel));
		mXMDlgHolder.left_btn.setVisibility(View.VISIBLE);
		mXMDlgHolder.right_btn.setText(FunSDK.TS("ok"));
		mXMDlgHolder.right_btn.setVisibility(View.VISIBLE);
		// OK stays disabled until the caller enables it with setRightBtnEnable.
		mXMDlgHolder.right_btn.setEnabled(false);
		mXMDlgHolder.line_tv.setVisibility(View.VISIBLE);
		mXMDlgHolder.xTitleBar.setLeftVisible(View.GONE);
		mXMDlgHolder.xTitleBar.setTitleText(FunSDK.TS("Device_Update"));
	}

	public boolean isDownloadCompleted(){
		return downCompleted;
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	public void reSetAnimation() {
		mCircleProgressBar.resetAnimation();
	}

	/**
	 * Undoes the look set by setErrorState but leaves the title and downCompleted as they were.
	 */
	public void resetDownloadView(){
		mCircleProgressBar.resetAnimation();
		mCircleProgressBar.setColor(mActivity.getResources().getColor(R.color.theme_color));
		tvUpgrade.setTextColor(mActivity.getResources().getColor(R.color.tips_color));
		ivUpgradeFailed.setVisibility(View.GONE);
		tvUpgrade.setVisibility(View.GONE);
		tvProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the ring but leaves the percentage label unchanged, so a 99.9% written by setProgress
	 * stays.
	 */
	public void setCompleted() {
		mCircleProgressBar.setProgress(100);
		mXMDlgHolder.xTitleBar.requestLayout();
		tvUpgrade.setVisibility(View.VISIBLE);
		tvUpgrade.setText(R.string.device_upgrade_success_tips);
		downCompleted = true;
	}
	
	public void setCompleted(String title) {
		mXMDlgHolder.xTitleBar.setTitleText(title);
		setCompleted();
	}
	
	/**
	 * Unlike the other overloads, this one leaves the ring where it was.
	 */
	public void setCompleted(String title, String upgradeTip){
		mXMDlgHolder.xTitleBar.setTitleText(title);
		mXMDlgHolder.xTitleBar.requestLayout();
		tvUpgrade.setVisibility(View.VISIBLE);
		tvUpgrade.setText(upgradeTip);
		downCompleted = true;
	}

	/**
	 * Marks failure with a red full ring, the failure icon and red status text, hides the
	 * percentage and sets downCompleted to false.
	 */
	public void setErrorState(String tips){
		mCircleProgressBar.setProgress(100);
		mXMDlgHolder.xTitleBar.setTitleText(mActivity.getString(R.string.device_update_failed));
		mCircleProgressBar.setColor(Color.RED);
		ivUpgradeFailed.setVisibility(View.VISIBLE);
		tvProgress.setVisibility(View.GONE);
		tvUpgrade.setVisibility(View.VISIBLE);
		tvUpgrade.setTextColor(Color.RED);
		tvUpgrade.setText(tips);
		downCompleted = false;
	}

	public void setLeftBtnEnable(boolean isEnable){
		mXMDlgHolder.left_btn.setEnabled(isEnable);
		if(isEnable){
			mXMDlgHolder.left_btn.setTextColor(mActivity.getResources().getColor(R.color.normal_text_color));
		} else {
			mXMDlgHolder.left_btn.setTextColor(mActivity.getResources().getColor(R.color.tips_color));
		}
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		super.setOnClickListener(listener);
	}

	public void setProgress(String title, float progress) {
		// Below 100 the float is printed as Java formats it, e.g. 42.5 gives 42.5% and 50 gives
		// 50.0%. Exactly 100 fills the ring yet shows 99.9%, and anything above 100 is ignored.
		if (progress < 100) {
			mXMDlgHolder.xTitleBar.setTitleText(title);
			mCircleProgressBar.setProgress(progress);
			tvProgress.setText(progress + "%");
			tvProgress.requestLayout();
		} else if (progress == 100) {
			mXMDlgHolder.xTitleBar.setTitleText(title);
			mCircleProgressBar.setProgress(progress);
			tvProgress.setText("99.9%");
			tvProgress.requestLayout();
		}
	}

	public void setProgress(String title, int progress) {
		// Values up to 100 are shown as they are, e.g. 100 gives 100%; larger values are ignored.
		if (progress <= 100){
			mXMDlgHolder.xTitleBar.setTitleText(title);
			mCircleProgressBar.setProgress(progress);
			tvProgress.setText(progress + "%");
			tvProgress.requestLayout();
		}
	}

	public void setRightBtnEnable(boolean isEnable) {
		mXMDlgHolder.right_btn.setEnabled(isEnable);
	}
	public void setRightBtnValue(String str) {
		mXMDlgHolder.right_btn.setText(str);
	}

	/**
	 * Sets full progress and success without changing the title or the status line.
	 */
	public void setSuccessState(){
		mCircleProgressBar.setProgress(100);
		tvProgress.setText("100%");
		downCompleted = true;
	}

	public void setUpgradeFileName(int id, String fileName){
		// The tip is the translated prefix followed by id, a colon and the file name, e.g. id 2
		// and fw.bin give the prefix then 2: fw.bin.
		mXMDlgHolder.xTitleBar.setTip(mActivity.getString(R.string.common_device_modules_upgrade_pre) + id + ": " + fileName);
	}

	/**
	 * Resets the ring to 0 and restarts its animation; downCompleted and any error look stay until
	 * resetDownloadView or an outcome setter changes them.
	 */
	public void start() {
		mCircleProgressBar.setProgress(0f);
		mCircleProgressBar.resetAnimation();
		mCircleProgressBar.startAnimation();
		mXMDlgHolder.xTitleBar.setTitleText(FunSDK.TS("is_upgrading"));
		mXMDlgHolder.xTitleBar.requestLayout();
		tvProgress.setText("0%");
	}
	
	/**
	 * @param isFirmwareUpdating
	 * 是否为固件升级：true是，false为下载
	 */
	public void start(boolean isFirmwareUpdating) {
		mCircleProgressBar.setProgress(0f);
		mCircleProgressBar.resetAnimation();
		mCircleProgressBar.startAnimation();
		// Only the title differs from start(): it reads downloading when isFirmwareUpdating is
		// false.
		if(isFirmwareUpdating){
			mXMDlgHolder.xTitleBar.setTitleText(FunSDK.TS("is_upgrading"));
		} else {
			mXMDlgHolder.xTitleBar.setTitleText(mActivity.getString(R.string.settings_about_downloading));
		}
		mXMDlgHolder.xTitleBar.requestLayout();
		tvProgress.setText("0%");
	}


}
