/*
 * Each page is a MultiWinLayout supplied by the caller. instantiateItem fills its four windows
 * from the page index, so page p shows channels 4p+1 to 4p+4, while destroyItem only detaches the
 * view. The channel manager and the click listener are optional and are read at bind time, so
 * setting them later affects only pages bound afterwards.
 */
package com.sydevia.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sydevia.manager.device.DevChannelManager;
import com.sydevia.widget.MultiWinLayout;

import java.util.List;

/**
 * Pages of a multi-channel device's tile, 4 channel windows a page; each window shows its
 * channel number and dims while the channel is not connected.
 */
public class MoreChnPagerAdapter extends PagerAdapter {
    private static final int WND_COUNT = 4;
    /**
     * Only this state value from getChnState counts as connected; any other value dims the channel
     * label.
     */
    private static final int CHN_STATE_CONNECTED = 4;
    private final String mDevId;
    private final List<MultiWinLayout> mMultiWinLayouts;
    private final int mChnCount;
    private DevChannelManager mDevChannelManager;
    private OnItemClickListener mOnItemClickListener;

    public MoreChnPagerAdapter(String devId, List<MultiWinLayout> multiWinLayouts, int chnCount) {
        mDevId = devId;
        mMultiWinLayouts = multiWinLayouts;
        mChnCount = chnCount;
    }

    public int getChnCount() {
        return mChnCount;
    }

    public List<MultiWinLayout> getMultiWinLayouts() {
        return mMultiWinLayouts;
    }

    public void setDevChannelManager(DevChannelManager devChannelManager) {
        mDevChannelManager = devChannelManager;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mMultiWinLayouts.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MultiWinLayout layout = mMultiWinLayouts.get(position);
        // Windows are created only when a layout has none yet, on its first bind; later binds
        // reuse and refill them.
        if (layout.getWnd(0) == null) {
            layout.setViewCount(WND_COUNT);
        }
        for (int i = 0; i < WND_COUNT; i++) {
            bindWnd(layout.getWnd(i), position, i);
        }
        // The same layout object stays in the list and may still be attached from an earlier
        // instantiation. It is detached first because addView throws for a view that already has a
        // parent.
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void bindWnd(RelativeLayout wnd, final int pageIndex, final int winIndex) {
        // For example, page 2, window 3 gives channel 11, labelled 12. With mChnCount 10 that
        // channel is past the end, so the window stays blank and unclickable.
        int chnId = pageIndex * WND_COUNT + winIndex;
        wnd.removeAllViews();
        if (chnId >= mChnCount) {
            wnd.setOnClickListener(null);
            return;
        }
        TextView tvChn = new TextView(wnd.getContext());
        tvChn.setText(String.valueOf(chnId + 1));
        tvChn.setTextColor(Color.WHITE);
        tvChn.setGravity(Gravity.CENTER);
        // Without a channel manager, every channel is drawn as connected.
        boolean connected = mDevChannelManager == null
                || mDevChannelManager.getChnState(mDevId, chnId) == CHN_STATE_CONNECTED;
        tvChn.setAlpha(connected ? 1f : 0.4f);
        wnd.addView(tvChn, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener gets the page and window indexes, not the channel id, and its boolean
        // result is ignored.
        wnd.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onSingleClick(pageIndex, winIndex);
            }
        });
    }

    public interface OnItemClickListener {
        boolean onSingleClick(int pageIndex, int winIndex);
    }
}
