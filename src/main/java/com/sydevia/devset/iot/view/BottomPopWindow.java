/*
 * Shows a bottom dialog with an optional title, a list of items, an optional timer entry and a
 * cancel entry. The caller fills it through the setters, most of which forward to the list
 * adapter, registers an OnItemClickListener and calls show. Tapping an item reports its name and
 * sKey, tapping the timer entry calls onTimerClick, and every tap, including cancel and the root
 * layout, closes the dialog.
 */
package com.sydevia.devset.iot.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.MsgContent;
import com.mobile.base.BaseActivity;
import com.xm.csee.R;
import com.sydevia.devset.iot.adapter.ExtraItemAdapter;
import com.sydevia.dialog.BaseDlg;

import java.util.List;

public class BottomPopWindow extends BaseDlg {

    private Activity mActivity;
    private View rootLayout;

    private RecyclerView mRecyclerView;
    private TextView mTvCancel;
    private TextView mTvTimer;
    private TextView mTvTitle;

    private ExtraItemAdapter mIOTItemAdapter;
    /**
     * May stay null; taps still close the dialog but report nothing.
     */
    OnItemClickListener onItemClickListener;

    public BottomPopWindow(Activity activity) {
        this.mActivity = activity;
        initView();
    }

    /**
     * All views and the adapter are built once in the constructor, so the setters work before or
     * after show.
     */
    private void initView() {
        mDlg = new Dialog(mActivity, R.style.MyBottomDialog);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        rootLayout = inflater.inflate(R.layout.layout_bottom_select_dev, null);
        mTvTitle = rootLayout.findViewById(R.id.tv_bottom_title);
        mTvTimer = rootLayout.findViewById(R.id.tv_iot_timer);
        mTvCancel = rootLayout.findViewById(R.id.tv_cancel);
        mRecyclerView = rootLayout.findViewById(R.id.rv_item_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        BaseActivity.initItemLaguage(GetRootLayout(rootLayout));
        mDlg.setContentView(rootLayout);
        initStatusBar((ViewGroup) rootLayout);
        mIOTItemAdapter = new ExtraItemAdapter(false);
        mRecyclerView.setAdapter(mIOTItemAdapter);
        rootLayout.findViewById(R.id.layoutRoot).setOnClickListener(v -> {
            dismiss();
        });
        mTvCancel.setOnClickListener(v -> {
            dismiss();
        });
        mTvTimer.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onTimerClick();
            }
            dismiss();
        });
        // The listener gets the bean's name and sKey, not its position.
        mIOTItemAdapter.setOnItemClickListener((position, bean) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean.name, bean.sKey);
            }
            dismiss();
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }


    public void dismiss() {
        mDlg.dismiss();
    }

    public void setBottomLineVisible(boolean b) {
        if (mIOTItemAdapter != null) {
            mIOTItemAdapter.showBottomLine(b);
        }
    }

    public void setData(List<ExtraItemAdapter.ExtraItemBean> list) {
        if (mIOTItemAdapter != null) {
            mIOTItemAdapter.setData(list);
        }
        // requestLayout follows the new data so the list is measured again.
        mRecyclerView.requestLayout();
    }

    public void setIconVisible(boolean isShow) {
        if (mIOTItemAdapter != null) {
            mIOTItemAdapter.showIcon(isShow);
        }
    }

    /**
     * Forwards the position to the adapter's onItemClick; what that marks or reports is decided by
     * the adapter.
     */
    public void setItemSelect(int select) {
        if (mIOTItemAdapter != null) {
            mIOTItemAdapter.onItemClick(select);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setTimerVisible(boolean isShow) {
        mTvTimer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty title hides the title view instead of showing blank text.
     */
    public void setTitle(String titleStr) {
        if (!TextUtils.isEmpty(titleStr)) {
            mTvTitle.setText(titleStr);
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    public void setType(int type) {
        if (mIOTItemAdapter != null) {
            mIOTItemAdapter.setType(type);
        }
    }

    public void show() {
        mDlg.show();
    }

    /**
     * 设备点击回调
     */
    public interface OnItemClickListener {

        /**
         * modeName and modeID receive the tapped item's name and sKey.
         */
        void onItemClick(String modeName, String modeID);

        void onTimerClick();
    }
}
