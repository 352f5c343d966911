/*
 * Plays a live camera stream inside a screen whose other content comes from a WebView page, and
 * keeps that page informed through JavaScript calls. MyOnCreate rebuilds the activity, the id and
 * the WebView, inflates the layout, and sizes the video box to 16:9 of the screen width. It then
 * starts a SquareMonitorPlayer and adds a fisheye switch view on top of the video. When the player
 * reports a play state or the end of buffering, a 360 or 180 fisheye stream makes the box square
 * and sends that height to the page. Rotation switches between a full-screen landscape window and
 * the sized portrait box. The page handles going back, and onDestroy stops the player.
 */
package com.sydevia.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lib.MsgContent;
import com.mobile.base.BaseFragment;
import com.mobile.base.WebBaseActivity;
import com.ui.controls.XTitleBar;
import com.ui.media.VideoWndCtrl;
import com.xm.csee.R;
import com.sydevia.media.monitor.SquareMonitorPlayer;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.VideoBufferEndListener;

public class SquareLiveFragment extends BaseFragment implements OnPlayStateListener, VideoWndCtrl.OnViewSimpleGestureListener, VideoBufferEndListener {
    private Activity mActivity;
    private String id;
    private View rootView;
    private RelativeLayout mVideoLayout;
    private RelativeLayout.LayoutParams mWndLP;
    /**
     * This is the portrait height of the video box: 16:9 at first, and equal to the screen width
     * once a fisheye stream is detected.
     */
    private int mVideoHeight;
    private SquareMonitorPlayer mPlayer;
    private RelativeLayout mVideoView;
    private WebView mWebView;
    private SwitchFishEyeView mSwitchFishEyeView;

    /**
     * The system recreates the fragment through the no-argument constructor; MyOnCreate then reads
     * the id back from the arguments and the activity and its page's WebView from the host.
     */
    public SquareLiveFragment() {}

    /**
     * Storing the id in the arguments lets it survive when the system recreates the fragment
     * through the no-argument constructor.
     */
    public SquareLiveFragment(Activity mactivity, String id, WebView mWebView) {

        this.mActivity = mactivity;
        this.id = id;
        this.mWebView = mWebView;
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        setArguments(arguments);
    }

    private void initData() {

        mPlayer = new SquareMonitorPlayer(mActivity, 1, id, mVideoView);
        mPlayer.openVoice();
        mPlayer.setOnPlayStateListener(this);
        mPlayer.getmVideo().setOnViewSimpleGestureListener(this);
        // All listeners are registered before start(), so callbacks that arrive early are not
        // lost.
        mPlayer.setVideoBufferEndListener(this);
        mPlayer.start();
    }

    @Override
    public View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        id = getArguments().getString("id");
        if (mWebView == null) {
            // After recreation no WebView was passed in, so the first WebView found under the
            // activity's content view is used.
            mWebView = WebBaseActivity.find(mActivity.findViewById(android.R.id.content), WebView.class);
        }
        rootView = inflater.inflate(R.layout.activity_livevideo_web, container, false);
        this.mVideoLayout = (RelativeLayout) rootView.findViewById(R.id.rtsp_videoview);
        this.mVideoView = (RelativeLayout) rootView.findViewById(R.id.rl_video);
        this.mWndLP = (RelativeLayout.LayoutParams) mVideoLayout.getLayoutParams();

        // For example, a screen width of 1080 gives 1080 / 1.7777778 = 607.5, which the int cast
        // truncates to 607.
        mVideoHeight = (int) (mScreenWidth / 1.7777778f);
        mWndLP.height = mVideoHeight;

        initData();
        // This must run after initData, because the switch view is built with mPlayer.
        initSWitchFishEeyeLayout();
        XTitleBar title_layout = (XTitleBar) rootView.findViewById(R.id.title_layout);
        title_layout.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {

                // In landscape, back only rotates to portrait; the page is not asked to navigate.
                if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Forcing portrait alone would lock the screen, so after one second
                            // the lock is released and rotation can follow the device again.
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                    }, 1000);

                } else {
                    backPressed();
                }

            }
        });

        return rootView;
    }

    private void initSWitchFishEeyeLayout() {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The switch view is anchored to the bottom-left corner of the video box.
        mSwitchFishEyeView = new SwitchFishEyeView(mActivity, mPlayer);
        mSwitchFishEyeView.setLayoutParams(layoutParams);
        mVideoLayout.addView(mSwitchFishEyeView);
    }

    /**
     * 返回按钮
     */
    public void backPressed() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Navigation is delegated to the page's own AppVideo.goBack script.
        mWebView.loadUrl("javascript:AppVideo.goBack()");
    }


    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Landscape stretches the video box to fill its parent and hides the status bar; portrait
        // restores the screen width and the current mVideoHeight, which may already be square.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mWndLP.height = RelativeLayout.LayoutParams.FILL_PARENT;
            mWndLP.width = RelativeLayout.LayoutParams.FILL_PARENT;
            mActivity.getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            mWndLP.height = mVideoHeight;
            mWndLP.width = mScreenWidth;
            final WindowManager.LayoutParams attrs = mActivity.getWindow()
                    .getAttributes();
            // The fullscreen bit is cleared on the window attributes, and the attributes are then
            // written back.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().setAttributes(attrs);
            mActivity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // The player keeps streaming until the fragment itself is destroyed, not when its view
        // goes.
        mPlayer.stop();
    }

    @Override
    public boolean onSingleTapConfirmed(View v, MotionEvent e) {
        // A single tap hides the fisheye switcher; returning false leaves the event unconsumed for
        // other handlers.
        mSwitchFishEyeView.touchOutSideHidden();
        return false;
    }

    @Override
    public boolean onDoubleTap(View v, MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(View v, MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(View v, MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(View v, MotionEvent e) {

    }

    @Override
    public void onLongPressCancel(MotionEvent e) {

    }

    @Override
    public boolean onScroll(View v, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(View v, MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onState(String Id, int state, int encState, int errorId) {

        // The fisheye check here runs only while the player reports state 0, which the inline
        // comment calls the playable state.
        if (mPlayer.getPlayState() == 0) { //设置按钮可获取，可播放状态
            boolean isVisiable = false;
            if (mPlayer.isFishSW360()) {
                mSwitchFishEyeView.show360VR();
                isVisiable = true;
            } else if (mPlayer.isFishSW180()) {

                mSwitchFishEyeView.show180VR();
                isVisiable = true;
            }
            if (isVisiable) {
                // Dividing by 1.0f makes the box square; a 1080-wide screen gets a height of 1080,
                // which is also passed to setPlayHeight.
                mVideoHeight = (int) (mScreenWidth / 1.0f);
                mWndLP.height = mVideoHeight;
                mWebView.loadUrl("javascript:AppVideo.setPlayHeight(" + mVideoHeight + ")");
            }
        }
    }

    @Override
    public void videoBufferEnd(MsgContent msgContent) {
        // The same fisheye check runs when buffering ends, this time without looking at the play
        // state.
        boolean isVisiable = false;
        if (mPlayer.isFishSW360()) {
            mSwitchFishEyeView.show360VR();
            isVisiable = true;
        } else if (mPlayer.isFishSW180()) {
            mSwitchFishEyeView.show180VR();
            isVisiable = true;
        }
        if (isVisiable) {
            mVideoHeight = (int) (mScreenWidth / 1.0f);
            mWndLP.height = mVideoHeight;
            // The page is told the new height so that its own layout can make room for the taller
            // video.
            mWebView.loadUrl("javascript:AppVideo.setPlayHeight(" + mVideoHeight + ")");
        }
    }
}
