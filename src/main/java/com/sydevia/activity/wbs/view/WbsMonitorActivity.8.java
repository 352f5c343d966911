package com.sydevia.activity.wbs.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.jf.arms.widget.SplitRelativeLayout;
import com.lib.FunSDK;
import com.mobile.base.BasePermissionActivity;
import com.ui.controls.BtnColorBK;
import com.ui.controls.ButtonCheck;
import com.ui.controls.WndGridView;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.wbs.adapter.SplitWndAdapter;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.CustomPopWindow;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;

public class WbsMonitorActivity extends BasePermissionActivity
        implements ButtonCheck.OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener,
        VideoBufferEndListener, PtzControlListener,
        MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener,
        StateChangeListener, TimeSettingListener, OnUserFrameListener,
        OnMediaFileOperationListener, OnUpdateSurfaceViewListener, WbsMonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener,
        DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener, SensorChangeContract.ISensorChangeView, XMMediaPlayer.OpenMultiChanelErrorListener, SplitRelativeLayout.OnSplitSimpleGestureListener {

    private LinearLayout mLlSplitWnd;
    private View mOneWndView;
    private RecyclerView mRcWndPage;
    private ButtonCheck mBcPtz;
    private BtnColorBK mSplitWndCancel;
    private CustomPopWindow mSplitWnd;
    private WbsMonitorBottomFragment mMonitorBottomFragment;
    private int[] mDevChnIds;
    private int[] mDevChnStates;
    private String[] mDevIds;
    private int[] mDevTypes;
    private boolean[] mPageSelect;
    private MultiWinLayout mSurface;
    private int mWndCount = 4;
    private MonitorPlayer[] mMonitorPlayers;
    private SplitWndAdapter mSplitWndAdapter;
    private SplitWndAdapter mNineSplitWndAdapter;
    private TextView mShowRate;
    private boolean mIsFullScreen;
    private boolean mIsMultiChanel;

    /**
     * Builds the split-window picker shown in mSplitWnd. It reads mDevChnIds.length directly, so
     * mDevChnIds must be non-null before this is called.
     */
    private View initSplitWndView() {
        View view = LayoutInflater.from(this).inflate(R.layout.split_wnd_select_layout, null);

        RelativeLayout mLayoutRoot = (RelativeLayout) view.findViewById(R.id.layoutRoot);
        mLayoutRoot.setOnClickListener(v -> mSplitWnd.dissmiss());

        mLlSplitWnd = (LinearLayout) view.findViewById(R.id.ll_split_wnd);
        mOneWndView = view.findViewById(R.id.one_wnd);
        mSplitWndCancel = (BtnColorBK) view.findViewById(R.id.split_wnd_cancel);
        mSplitWndCancel.setText(FunSDK.TS("wnd_cancel"));
        mSplitWndCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSplitWnd.dissmiss();
            }
        });
        // Choosing the single-window entry only hides the picker content and closes the popup. It
        // rebuilds no players.
        mOneWndView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLlSplitWnd.setVisibility(View.INVISIBLE);
                mOneWndView.setVisibility(View.INVISIBLE);
                mSplitWnd.dissmiss();
            }
        });

        // Four-window split: one item per page of four channels
        WndGridView gvSplitWnd = (WndGridView) view.findViewById(R.id.gv_split_wnd);
        // With four or fewer channels there is at most one page, so the grid collapses to one
        // centred column.
        if (mDevChnIds.length <= 4) {
            gvSplitWnd.setNumColumns(1);
            gvSplitWnd.setGravity(Gravity.CENTER);
            mLlSplitWnd.setGravity(Gravity.CENTER);
        }
        mSplitWndAdapter = new SplitWndAdapter(this, mDevChnIds, 4);
        gvSplitWnd.setAdapter(mSplitWndAdapter);
        gvSplitWnd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Clicks outside the adapter's range are ignored, so they never compute a page
                // offset.
                if (index < 0 || index >= mSplitWndAdapter.getCount()) {
                    return;
                }
                // wndCount is the index of the first channel on the chosen page. For example, page
                // 2 with 10 channels gives wndCount 8 and leave 2, so only two players are
                // created.
                int wndCount = index * 4;
                int leave = mDevChnIds.length - wndCount;
                if (leave > 0) {
                    // In multi-channel mode the layout change goes through changeChannel, and this
                    // branch leaves the existing players untouched.
                    if (mIsMultiChanel) {
                        changeChannel(4, leave, wndCount);
                    } else {
                        // Intercom has to be closed and talk torn down on the selected player
                        // before destroyPlayers(). Without this, the talk session would belong to
                        // a player that no longer exists.
                        if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
                            mBcPtz.setBtnValue(0);
                            mMonitorBottomFragment.setIntercomVisible(false);
                        }
                        // mSurface.getSelectedId() must still index the old mMonitorPlayers array
                        // here, because the array is replaced below.
                        mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();
                        destroyPlayers();
                        mWndCount = 4;
                        mShowRate.setText("0.0KB/S");
                        // The surface always gets four slots, even when fewer players are created.
                        // The leftover slots are left without a player.
                        mSurface.setViewCount(mWndCount);
                        int playerCount = Math.min(leave, 4);
                        mMonitorPlayers = new MonitorPlayer[playerCount];
                        for (int i = 0; i < playerCount; i++) {
                            // The channel id is only applied when mDevChnIds and mDevIds line up
                            // one-to-one. Otherwise each player keeps the default from
                            // createOnePlayer.
                            mMonitorPlayers[i] = createOnePlayer(mDevIds[wndCount + i], mDevTypes[wndCount + i], i, -1);
                            if (mDevChnIds != null && mDevChnIds.length == mDevIds.length) {
                                mMonitorPlayers[i].setChnId(mDevChnIds[wndCount + i]);
                                mMonitorPlayers[i].getPlayStateView().setNormalBg(R.drawable.ic_chn_state_sleep);
                                mMonitorPlayers[i].getPlayStateView().setBottomText(FunSDK.TS("TR_Sleep"));
                            }
                            // This guard checks i against the length, but the array is read at
                            // wndCount + i. The access is therefore only in range when
                            // mDevChnStates is at least as long as the channel list.
                            if (mDevChnStates != null && i < mDevChnStates.length) {
                                mMonitorPlayers[i].setChnState(mDevChnStates[wndCount + i]);
                                updateChnStateIcon(wndCount + i, mDevChnStates[wndCount + i]);
                            }
                        }
                        // Players are bound before selection and start, so that setSelected(0) and
                        // startPlayers(-1) act on the new array.
                        mSurface.bindingPlayer(mMonitorPlayers);
                        mSurface.setSelected(0);
                        startPlayers(-1);
                        dealWithPageSelectedChange();

                        // The window menu item is only refreshed outside full screen. In full
                        // screen, setFullScreen() reapplies the full-screen layout for the new
                        // player set instead.
                        if (!mIsFullScreen) {
                            dealWithWndMenuItem(mWndCount);
                        }

                        if (mIsFullScreen) setFullScreen();
                        // getChannelId() is used as an index into both mDevIds and mDevChnIds. It
                        // must therefore stay below the length of both arrays.
                        mMonitorBottomFragment.setCurSelDevIdChnId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()], mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                        dealWithVideoScale();
                        checkSupportChangeSensor();
                        dealWithTitleBar(mSurface.getSelectedId());
                        dealWithSupportLightSwitch(mSurface.getSelectedId());
                        // The page strip is shown only in four-window mode when there is more than
                        // one page to choose from.
                        if (mWndCount != 4 || mPageSelect == null || mPageSelect.length <= 1) {
                            mRcWndPage.setVisibility(View.GONE);
                        } else {
                            mRcWndPage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The popup is dismissed on every valid click, including when leave is not
                // positive and nothing changes.
                mSplitWnd.dissmiss();
            }
        });

        // Nine-window split: one item per page of nine channels
        WndGridView gvSplitNineWnd = (WndGridView) view.findViewById(R.id.gv_split_nine_wnd);
        // This matches the four-window grid check. It also uses the four-channel threshold to
        // collapse the nine-window grid to one centred column.
        if (mDevChnIds.length <= 4) {
            gvSplitNineWnd.setNumColumns(1);
            gvSplitNineWnd.setGravity(Gravity.CENTER);
            mLlSplitWnd.setGravity(Gravity.CENTER);
        }
        mNineSplitWndAdapter = new SplitWndAdapter(this, mDevChnIds, 9);
        gvSplitNineWnd.setAdapter(mNineSplitWndAdapter);
        gvSplitNineWnd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                if (index < 0 || index >= mNineSplitWndAdapter.getCount()) {
                    return;
                }
                // Nine-window paging works like the four-window case. For example, page 1 with 12
                // channels gives wndCount 9 and leave 3, so three players are created.
                int wndCount = index * 9;
                int leave = mDevChnIds.length - wndCount;
                if (leave > 0) {
                    if (mIsMultiChanel) {
                        changeChannel(9, leave, wndCount);
                    } else {
                        if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
                            mBcPtz.setBtnValue(0);
                            mMonitorBottomFragment.setIntercomVisible(false);
                        }
                        // The intercom and talk teardown must run against the old player array
                        // before it is destroyed and replaced.
                        mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();
                        destroyPlayers();
                        mWndCount = 9;
                        mShowRate.setText("0.0KB/S");
                        mSurface.setViewCount(mWndCount);
                        int playerCount = Math.min(leave, 9);
                        mMonitorPlayers = new MonitorPlayer[playerCount];
                        for (int i = 0; i < playerCount; i++) {
                            mMonitorPlayers[i] = createOnePlayer(mDevIds[wndCount + i], mDevTypes[wndCount + i], i, -1);
                            if (mDevChnIds != null && mDevChnIds.length == mDevIds.length) {
                                mMonitorPlayers[i].setChnId(mDevChnIds[wndCount + i]);
                                mMonitorPlayers[i].getPlayStateView().setNormalBg(R.drawable.ic_chn_state_sleep);
                                mMonitorPlayers[i].getPlayStateView().setBottomText(FunSDK.TS("TR_Sleep"));
                            }
                            // This has the same bounds pattern as the four-window branch. The
                            // check is on i, but the read is at wndCount + i.
                            if (mDevChnStates != null && i < mDevChnStates.length) {
                                mMonitorPlayers[i].setChnState(mDevChnStates[wndCount + i]);
                                updateChnStateIcon(wndCount + i, mDevChnStates[wndCount + i]);
                            }
                        }
                        mSurface.bindingPlayer(mMonitorPlayers);
                        mSurface.setSelected(0);
                        startPlayers(-1);
                        dealWithPageSelectedChange();

                        if (!mIsFullScreen) {
                            dealWithWndMenuItem(mWndCount);
                        }
                        if (mIsFullScreen) setFullScreen();
                        mMonitorBottomFragment.setCurSelDevIdChnId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()], mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                        dealWithVideoScale();
                        checkSupportChangeSensor();
                        dealWithTitleBar(mSurface.getSelectedId());
                        dealWithSupportLightSwitch(mSurface.getSelectedId());
                        // The page strip is visible only in nine-window mode when mPageSelect
                        // holds more than one page.
                        if (mWndCount != 9 || mPageSelect == null || mPageSelect.length <= 1) {
                            mRcWndPage.setVisibility(View.GONE);
                        } else {
                            mRcWndPage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                mSplitWnd.dissmiss();
            }
        });

        return view;
    }
}
