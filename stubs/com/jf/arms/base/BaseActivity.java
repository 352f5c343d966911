package com.jf.arms.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.CSeeLoadingDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.mvp.BaseDevPresenter;
import com.jf.arms.mvp.IPresenter;
import com.jf.arms.utils.ToastUtils;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.xm.ui.widget.XTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the screen base.
 * onCreate inflates the binding named by the type argument, puts a title bar above it when
 * useTitle() gives a title, lets the screen's Dagger component inject the presenter, then calls
 * initView and initData.
 */
public class BaseActivity<B extends ViewBinding, P extends IPresenter> extends AppCompatActivity
        implements IFunSDKResult {
    /** The event of a device deleted by another user or screen. */
    private static final int EVENT_DEV_DELETED = 5242885;
    /** The request code of a screen started for a result that is not RESULT_OK's kind. */
    public static final int RESULT_CODE = 100;
    protected final String TAG = getClass().getSimpleName();
    @Inject
    @Nullable
    protected P mPresenter;
    protected B binding;
    /** The title bar shown when useTitle() gives a title. */
    protected XTitleBar xTitleBar;
    protected int mScreenWidth;
    protected int mScreenHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        binding = ViewBindings.inflate(getClass(), getLayoutInflater(), null);
        String title = useTitle();
        setContentView(title == null ? binding.getRoot() : withTitleBar(title, binding.getRoot()));
        setupActivityComponent(BaseApplication.getInstance().getAppComponent());
        EventBus.getDefault().register(this);
        initView();
        if (xTitleBar != null && showSave() == View.VISIBLE) {
            xTitleBar.setRightTitleText(getString(android.R.string.ok));
        }
        initData(savedInstanceState);
        // Logs in once the screen has set itself up (its player made), as the device answers later.
        if (getIntent().getStringExtra("devId") != null && isNeedLoginDev() && mPresenter instanceof BaseDevPresenter) {
            ((BaseDevPresenter<?, ?>) mPresenter).loginDev();
        }
    }

    private View withTitleBar(String title, View content) {
        xTitleBar = (XTitleBar) getLayoutInflater().inflate(com.xm.csee.R.layout.arms_title_bar, null, false);
        xTitleBar.setTitleText(title);
        xTitleBar.setLeftClick(this::confirmToFinish);
        // The right button (its image and text) saves; the text shows once the screen has set itself up.
        xTitleBar.setRightTvClick(this::save);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(xTitleBar, new LinearLayout.LayoutParams(-1, -2));
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
        return root;
    }

    public B getBinding() {
        return binding;
    }

    /** Lets the screen's Dagger component inject the presenter; a screen without one does nothing. */
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    /** The title shown in the bar above the content; null shows no bar. */
    @Nullable
    public String useTitle() {
        return null;
    }

    public void initView() {
    }

    /** Hands a device screen's presenter the device it was started for (the "devId" extra). */
    public void initData(@Nullable Bundle savedInstanceState) {
        String devId = getIntent().getStringExtra("devId");
        if (devId != null && mPresenter instanceof BaseDevPresenter) {
            ((BaseDevPresenter<?, ?>) mPresenter).setDevId(devId);
        }
    }

    /** The visibility of the title bar's save button; hidden unless a screen shows it. */
    public int showSave() {
        return View.GONE;
    }

    /** Called by the title bar's save button. */
    public void save() {
    }

    /** Whether the screen logs in to its device as it opens. */
    public boolean isNeedLoginDev() {
        return false;
    }

    /**
     * A device was deleted elsewhere (event 5242885, with the "devId" in a Bundle): a screen of that
     * device closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDelDevByOther(MessageWrap event) {
        if (event.requestCode == EVENT_DEV_DELETED && mPresenter instanceof BaseDevPresenter
                && ((Bundle) event.message).getString("devId", "").equalsIgnoreCase(((BaseDevPresenter<?, ?>) mPresenter).getDevId())) {
            finish();
        }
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

    public void showLoadingDialog() {
        CSeeLoadingDialog.getInstance(this).show();
    }

    public void hideLoadingDialog() {
        CSeeLoadingDialog.getInstance(this).dismiss();
    }

    /** Starts the screen, passing the device, and closes this one if asked. */
    public void navigator(Class<?> cls, boolean finish, String devId) {
        startActivity(new Intent(this, cls).putExtra("devId", devId));
        if (finish) {
            finish();
        }
    }

    public void navigator(Class<?> cls, boolean finish) {
        startActivity(new Intent(this, cls));
        if (finish) {
            finish();
        }
    }

    /** The drawable with its bounds set, ready for TextView.setCompoundDrawables. */
    public Drawable setTextDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /** The zone east of GMT given in minutes, as "GMT+08:00". */
    public String getTimeZone(int timeMin) {
        int min = Math.abs(timeMin);
        return String.format(Locale.ENGLISH, "GMT%s%02d:%02d", timeMin < 0 ? "-" : "+", min / 60, min % 60);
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
    protected void onRestart() {
        super.onRestart();
        if (mPresenter != null) {
            mPresenter.onReStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CSeeLoadingDialog.getInstance(this).dismiss();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }
}
