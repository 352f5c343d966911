package com.jf.arms.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.CSeeLoadingDialog;
import com.jf.arms.mvp.IPresenter;
import com.jf.arms.utils.ToastUtils;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;

import javax.inject.Inject;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the screen base.
 * onCreate inflates the binding named by the type argument, puts a title bar above it when
 * useTitle() gives a title, lets the screen's Dagger component inject the presenter, then calls
 * initView and initData.
 */
public abstract class BaseActivity<B extends ViewBinding, P extends IPresenter> extends AppCompatActivity
        implements IFunSDKResult {
    @Inject
    @Nullable
    protected P mPresenter;
    protected B binding;
    protected TextView mTitleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ViewBindings.inflate(getClass(), getLayoutInflater(), null);
        String title = useTitle();
        setContentView(title == null ? binding.getRoot() : withTitleBar(title, binding.getRoot()));
        setupActivityComponent(BaseApplication.getInstance().getAppComponent());
        initView();
        initData(savedInstanceState);
    }

    private View withTitleBar(String title, View content) {
        float dp = getResources().getDisplayMetrics().density;
        RelativeLayout bar = new RelativeLayout(this);
        bar.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (48 * dp)));
        TextView back = barText("<", RelativeLayout.ALIGN_PARENT_START, dp);
        back.setOnClickListener(v -> confirmToFinish());
        bar.addView(back);
        mTitleView = barText(title, RelativeLayout.CENTER_IN_PARENT, dp);
        bar.addView(mTitleView);
        if (overridesSave()) {
            TextView save = barText(getString(android.R.string.ok), RelativeLayout.ALIGN_PARENT_END, dp);
            save.setOnClickListener(v -> save());
            bar.addView(save);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
        return root;
    }

    private TextView barText(String text, int rule, float dp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER);
        view.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -1);
        lp.addRule(rule);
        view.setLayoutParams(lp);
        return view;
    }

    private boolean overridesSave() {
        try {
            return getClass().getMethod("save").getDeclaringClass() != BaseActivity.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public B getBinding() {
        return binding;
    }

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /** The title shown in the bar above the content; null shows no bar. */
    @Nullable
    public String useTitle() {
        return null;
    }

    public void initView() {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /** Called by the title bar's right button. */
    public void save() {
    }

    /** Called by the title bar's back button. */
    public void confirmToFinish() {
        finish();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        return 0;
    }

    public void showLoading() {
        CSeeLoadingDialog.getInstance(this).show();
    }

    public void hideLoading() {
        CSeeLoadingDialog.getInstance(this).dismiss();
    }

    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(this, message);
    }

    public void error(String message) {
        ToastUtils.showShort(this, message);
    }

    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    public void killMyself() {
        finish();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSeeLoadingDialog.getInstance(this).dismiss();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }
}
