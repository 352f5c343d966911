package com.jf.arms.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.CSeeLoadingDialog;
import com.jf.arms.mvp.IPresenter;
import com.jf.arms.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import javax.inject.Inject;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the fragment base.
 * onCreate lets the Dagger component inject the presenter, onCreateView inflates the binding
 * named by the type argument, onViewCreated calls initView then initData.
 */
public abstract class BaseFragment<B extends ViewBinding, P extends IPresenter> extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    @Inject
    @Nullable
    protected P mPresenter;
    protected B binding;
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragmentComponent(BaseApplication.getInstance().getAppComponent());
        if (subscribesEvents()) {
            EventBus.getDefault().register(this);
        }
    }

    /** Whether the fragment takes EventBus events (has a @Subscribe method). */
    private boolean subscribesEvents() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ViewBindings.inflate(getClass(), inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
    }

    public B getBinding() {
        return binding;
    }

    public abstract void setupFragmentComponent(@NonNull AppComponent appComponent);

    public void initView(View view) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public void navigator(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    /** Loads the fragment's data again; fragments with data override it. */
    public void refreshData() {
    }

    /** Hands the fragment data from its host; fragments that take none ignore it. */
    public void setData(@Nullable Object data) {
    }

    public void showLoading() {
        CSeeLoadingDialog.getInstance(requireActivity()).show();
    }

    public void hideLoading() {
        if (getActivity() != null) {
            CSeeLoadingDialog.getInstance(getActivity()).dismiss();
        }
    }

    public void showLoadingDialog() {
        CSeeLoadingDialog.getInstance(requireActivity()).show();
    }

    public void hideLoadingDialog() {
        if (getActivity() != null) {
            CSeeLoadingDialog.getInstance(getActivity()).dismiss();
        }
    }

    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(mContext, message);
    }

    public void error(String message) {
        ToastUtils.showShort(mContext, message);
    }

    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    public void killMyself() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }
}
