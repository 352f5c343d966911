package com.sydevia.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mobile.base.BaseDialogFragment;
import com.xm.csee.R;

/**
 * 自定义Dialog 智能分析使用
 * 
 */
public class CustomDialogTip extends BaseDialogFragment {


	private int delayTime = 2000;

	/**
	 * @param title
	 *            标题
	 * @param delayTime
	 *            自动关闭的延时（毫秒）
	 * @return CustomDialogTip
	 */
	public static CustomDialogTip MakeTip(String title, int delayTime) {
		CustomDialogTip frag = new CustomDialogTip();
		frag.setTitle(title);
		frag.delayTime = delayTime;
		return frag;
	}

	// 需要在界面显示的
	private String title;
	/**
	 * The handler is made on the thread that creates the fragment, or that shows it again after its
	 * view was destroyed. Posted dismissals run on that thread's looper.
	 */
	private Handler mHandler = new Handler();
	private TextView mTextView;

	@Override
	public void dismiss() {
		super.dismiss();
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mTextView.setText(title);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.smart_analyze_dialog_dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootLayout = inflater.inflate(R.layout.smart_analyze_dialog, null);
		mTextView = (TextView) rootLayout.findViewById(R.id.smart_analyze_dialog_title);
		// rootLayout must be set before the super call, since the base class returns the view
		// built from it.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping pending callbacks stops the delayed dismiss from running after the view is
		// gone. The handler is set to null; show makes a new one when this instance is shown again.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 显示对话框
	 *
	 * @param context
	 */
	public void show(FragmentActivity context) {
		// The guard keeps a second show from adding the fragment twice while it is already
		// attached.
		if (!isAdded()) {
			this.show(context.getSupportFragmentManager(), "dialogTip");
		}
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		super.show(fragmentManager, tag);

		if (mHandler == null) {
			mHandler = new Handler();
		}
		// 延时后自动关闭
		mHandler.postDelayed(new Runnable() {
			public void run() {
				dismissAllowingStateLoss();
			}
		}, delayTime);
	}

}
