/*
 * Sets up a camera-linkage screen with two views of one stream: MonitorPlayer plays the channel in
 * the upper container, and its YUV frames are forwarded to a VRSoftGLView in the lower container.
 * Touching the lower view moves a selection marker, shows a round magnifier of the area under the
 * finger and, near the view's edges, drives the camera's PTZ motor through FunSDK.DevPTZControl.
 * The title bar's right button converts the marker's center into offsets in -4096..4096 and sends
 * them as an OPGunBallPtzLocateAdjust command. OnFunSDKResult handles the reply. Player start,
 * stop and destroy follow onResume, onStop and onDestroy.
 */
package com.sydevia.devset.cameralink;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.banner.GlideRoundTransform;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.PanoramaView;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sytavel.vrsoft.VRSoftGLView;
import com.sydevia.manager.PtzControlCmdManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.Define;
import com.sydevia.xinterface.VideoBufferEndListener;

/**
 * 说明：摄像机联动设置页面
 */
public class CameraLinkActivity extends BaseActivity {
    private XTitleBar xTitleBar;
    private MonitorPlayer mMonitorPlayer;
    private ScrollView mScrollView;
    /**
     * Cleared while a finger is on the lower video so the scroll view's touch listener consumes
     * events and the page does not scroll during dragging.
     */
    private boolean mIsScrollEnable = true;

    /**
     * Starts as 60 dp and is replaced in initView by its pixel value; it is then the width of the
     * PTZ edge band, the clamp margin for touches and the magnifier's side length.
     */
    private int mResWidth = 60;

    private RelativeLayout mRlPlayA;
    private RelativeLayout mRlPlayB;

    /**
     * Last touch position after clamping, stored so changeSize can crop around it when PixelCopy
     * finishes later.
     */
    private float touchX;
    private float touchY;
    /**
     * Title bar plus status bar height, measured on each ACTION_DOWN and subtracted when placing
     * the popup.
     */
    private int mTopHeight;

    private VRSoftGLView mVRSoftView;
    private RelativeLayout mRlPop;
    private ImageView mIvPop;

    /**
     * Lets dealWithPtzControl send a start only when the direction changes and a stop only when a
     * rotation is running.
     */
    private int mLastTimeDirection = -1;//-1为停止；其它为方向值

    /**
     * Selection marker; its center is what the title bar's right button converts into offsets.
     */
    private ImageView mIvSelectPoint;
    private TextView mTvReset;

    @Override
    public void OnClicked(int resId) {

    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        // initView runs first because it assigns mRlPlayA, mRlPlayB and the pixel value of
        // mResWidth, which the player and the touch handler use.
        setContentView(R.layout.activity_camera_link);
        initView();

        mMonitorPlayer = new MonitorPlayer(this, 1, mRlPlayA);
        mMonitorPlayer.setStreamType(0, 0);
        mMonitorPlayer.setChnId(DataCenter.getInstance().getCurChnId());
        mMonitorPlayer.setNeedCorrectFishEye(true);
        mMonitorPlayer.setReceiveYUVData(true);
        // The lambda reads mVRSoftView when it runs, not when it is registered, so it configures
        // the view created a few lines below.
        mMonitorPlayer.setVideoBufferEndListener(content -> {
            mMonitorPlayer.setVRSoftShapeType(24);
            mMonitorPlayer.setTwoLensesDrawMode(2);

            // Every argument is derived from the stream size; for a 1920x1080 stream the calls
            // pass 960, 540, 960, 1920, 540.
            mVRSoftView.setParams(
                    (int) mMonitorPlayer.getPlayerAttribute().videoWidth / 2,
                    (int) mMonitorPlayer.getPlayerAttribute().videoHeight / 2,
                    (int) mMonitorPlayer.getPlayerAttribute().videoWidth / 2,
                    (int) mMonitorPlayer.getPlayerAttribute().videoWidth,
                    (int) mMonitorPlayer.getPlayerAttribute().videoHeight / 2);
        });
        // Each YUV frame received by the player is pushed into the GL view, so the lower view
        // shows the same stream as the upper player.
        mMonitorPlayer.setReceiveYUVDataLs((dataY, width, height) -> mVRSoftView.setNewYUV(dataY, width, height));

        mVRSoftView = new VRSoftGLView(this);
        mVRSoftView.setType(24);
        mVRSoftView.setTwoLensesDrawMode(3);
        mRlPlayB.addView(mVRSoftView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVRSoftView.setOnTouchListener((v, event) -> {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                // No break here: ACTION_DOWN falls through into ACTION_MOVE, so the first touch
                // already updates the marker and magnifier and can start a rotation.
                case MotionEvent.ACTION_DOWN:
                    mTopHeight = xTitleBar.getHeight() + XUtils.getStatusBarHeight(CameraLinkActivity.this);

                    mRlPop.setVisibility(View.VISIBLE);
                case MotionEvent.ACTION_MOVE:
                    mTvReset.setVisibility(View.VISIBLE);

                    mIsScrollEnable = false;
                    dealWithPtzControl(x, y);

                    // Clamps the touch so a full magnifier square fits inside the view; with a 150
                    // px band and a 1000 px wide view, x = 20 becomes 75 and x = 990 becomes 925.
                    float touchX0 = x < mResWidth / 2 ? mResWidth / 2 : x;
                    touchX0 = touchX0 > mRlPlayB.getWidth() - mResWidth / 2 ? mRlPlayB.getWidth() - mResWidth / 2 : touchX0;

                    float touchY0 = y < mResWidth / 2 ? mResWidth / 2 : y;
                    touchY0 = touchY0 > mRlPlayB.getHeight() - mResWidth / 2 ? mRlPlayB.getHeight() - mResWidth / 2 : touchY0;

                    touchX = touchX0;
                    touchY = touchY0;

                    // Returns a bitmap only below API N; on newer versions it returns null and the
                    // magnifier is filled later by the PixelCopy callback.
                    Bitmap bitmapByView = getBitmapByView();
                    if (null != bitmapByView) {
                        loadBitmap(bitmapByView);
                    }

                    mIvSelectPoint.setX((int) touchX - mIvSelectPoint.getWidth() / 2);
                    mIvSelectPoint.setY((int) touchY - mIvSelectPoint.getHeight() / 2);

                    int[] location = new int[2];
                    mRlPlayB.getLocationOnScreen(location);
                    // Screen coordinates of the lower view place the popup centered over the
                    // finger and above it, minus the title and status bar height and a further 20
                    // px gap.
                    mRlPop.setX(location[0] + touchX0 - mRlPop.getWidth() / 2);
                    mRlPop.setY(location[1] + touchY0 - mRlPop.getHeight() - mTopHeight - 20);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Lifting or cancelling re-enables scrolling, hides the magnifier and sends
                    // the stop form of the PTZ call if a rotation is running.
                    mIsScrollEnable = true;
                    mRlPop.setVisibility(View.INVISIBLE);

                    if (mLastTimeDirection != -1) {
                        FunSDK.DevPTZControl(GetCurChnId(), DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId(), mLastTimeDirection, 1, 4, 0);
                        mLastTimeDirection = -1;
                    }
                    break;
            }

            return true;
        });
    }

    /**
     * 处理云台转动逻辑
     * 方向值：0上 1下 2左 3右
     */
    private void dealWithPtzControl(float touchX, float touchY) {
        // Splits the view's rim into a band of half mResWidth: the four corners are tested first,
        // then the four edges, and a touch inside all bands leaves type at -1 so any rotation is
        // stopped. The flip and mirror flags invert the vertical and horizontal directions.
        int type = -1;
        boolean isNeedUsePTZRotate = false;

        boolean isFlipOperation = getPTZUp(GetCurDevId());
        boolean isMirrorOperation = getPTZLeft(GetCurDevId());

        // In a corner, the ratio of distances into the band picks vertical or horizontal; with a
        // band of 75 px on a 1000x562 view, a touch at (990, 550) gives 63 / 65 < 1, so a
        // horizontal direction is chosen.
        if (touchY > mRlPlayB.getHeight() - mResWidth / 2 && touchX > mRlPlayB.getWidth() - mResWidth / 2) {
            isNeedUsePTZRotate = true;

            if (((touchY - mRlPlayB.getHeight() + mResWidth / 2) / (touchX - mRlPlayB.getWidth() + mResWidth / 2)) > 1) {
                type = isFlipOperation ? 0 : 1;
            } else {
                type = isMirrorOperation ? 2 : 3;
            }
        } else if (touchY < mResWidth / 2 && touchX < mResWidth / 2) {
            // In the top-left corner both distances are negative, so their ratio is still positive
            // and the same greater-than-1 test applies.
            isNeedUsePTZRotate = true;

            if (((touchY - mResWidth / 2) / (touchX - mResWidth / 2)) > 1) {
                type = isFlipOperation ? 1 : 0;
            } else {
                type = isMirrorOperation ? 3 : 2;
            }
        } else if (touchY > mRlPlayB.getHeight() - mResWidth / 2 && touchX < mResWidth / 2) {
            isNeedUsePTZRotate = true;

            if (((touchY - mRlPlayB.getHeight() + mResWidth / 2) / (touchX - mResWidth / 2)) > 1) {
                type = isFlipOperation ? 0 : 1;
            } else {
                type = isMirrorOperation ? 3 : 2;
            }
        } else if (touchY < mResWidth / 2 && touchX > mRlPlayB.getWidth() - mResWidth / 2) {
            isNeedUsePTZRotate = true;

            if (((touchY - mResWidth / 2) / (touchX - mRlPlayB.getWidth() + mResWidth / 2)) > 1) {
                type = isFlipOperation ? 1 : 0;
            } else {
                type = isMirrorOperation ? 2 : 3;
            }
        } else if (touchY > mRlPlayB.getHeight() - mResWidth / 2) {
            // Edge cases run only when no corner matched, so each picks a single axis with no
            // ratio test.
            isNeedUsePTZRotate = true;
            type = isFlipOperation ? 0 : 1;
        } else if (touchX > mRlPlayB.getWidth() - mResWidth / 2) {
            isNeedUsePTZRotate = true;
            type = isMirrorOperation ? 2 : 3;
        } else if (touchY < mResWidth / 2) {
            isNeedUsePTZRotate = true;
            type = isFlipOperation ? 1 : 0;
        } else if (touchX < mResWidth / 2) {
            isNeedUsePTZRotate = true;
            type = isMirrorOperation ? 3 : 2;
        }

        // Repeated moves in the same band send nothing; a new band sends the start form with the
        // new direction, and leaving every band sends the stop form once.
        if (isNeedUsePTZRotate && type != mLastTimeDirection) {
            FunSDK.DevPTZControl(GetId(), DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId(), type, 0, 1, 0);
            mLastTimeDirection = type;
        } else if (!isNeedUsePTZRotate && mLastTimeDirection != -1) {
            FunSDK.DevPTZControl(GetCurChnId(), DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId(), mLastTimeDirection, 1, 4, 0);
            mLastTimeDirection = -1;
        }
    }

    /**
     * Returns the exclusive-or of the device's mirror state and the per-device saved setting: true
     * when exactly one of them is set, false when both or neither are.
     */
    private boolean getPTZLeft(String curDevId) {
        boolean mirrorOperation = PtzControlCmdManager.getInstance().isMirrorOperation(curDevId, DataCenter.getInstance().getCurChnId(), Define.isMultiChn(this, curDevId));

        boolean settingParam = SPUtil.getInstance(this).getSettingParam("ptz_is_control_left" + curDevId, false);
        if (mirrorOperation && settingParam) {
            return false;
        }

        if (mirrorOperation || settingParam) {
            return true;
        }

        return false;
    }

    /**
     * Same exclusive-or rule as getPTZLeft, using the device flip state and the per-device saved
     * up setting.
     */
    private boolean getPTZUp(String curDevId) {
        boolean flipOperation = PtzControlCmdManager.getInstance().isFlipOperation(curDevId, DataCenter.getInstance().getCurChnId());
        boolean settingParam = SPUtil.getInstance(this).getSettingParam("ptz_is_control_up" + curDevId, false);
        if (flipOperation && settingParam) {
            return false;
        }

        if (flipOperation || settingParam) {
            return true;
        }

        return false;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        xTitleBar = findViewById(R.id.init_camera_title);
        xTitleBar.setRightTextNoUnderLine();
        xTitleBar.setLeftClick(this::finish);
        xTitleBar.setRightTvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Uses the marker's center relative to the lower view, not the raw last touch.
                int selectX = (int) (mIvSelectPoint.getX() + mIvSelectPoint.getWidth() / 2);
                int selectY = (int) (mIvSelectPoint.getY() + mIvSelectPoint.getHeight() / 2);

                // Maps pixels to -4096..4096 with y negated so up is positive; on a 1000x560 view,
                // the point (750, 140) gives 750 * 8192 / 1000 - 4096 = 2048 and -(140 * 8192 /
                // 560 - 4096) = 2048.
                int centerX = selectX * 8192 / mRlPlayB.getWidth() - 4096;
                int centerY = selectY * 8192 / mRlPlayB.getHeight() - 4096;
                centerY = -centerY;

                // Nothing is sent when the marker lies outside the view, which would give offsets
                // beyond ±4096.
                if (centerX < -4096 || centerX > 4096 || centerY < -4096 || centerY > 4096) {
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Name", "OPGunBallPtzLocateAdjust");

                JSONObject param = new JSONObject();
                param.put("xoffset", centerX);
                param.put("yoffset", centerY);

                JSONArray jsonArray = new JSONArray();
                jsonArray.add(param);
                jsonObject.put("OPGunBallPtzLocateAdjust", jsonArray);

                showLoadingDialog();
                // The loading dialog stays up until OnFunSDKResult receives message 5131 carrying
                // this command name.
                FunSDK.DevCmdGeneral(
                        GetId(),
                        GetCurDevId(),
                        3032,
                        "OPGunBallPtzLocateAdjust",
                        0,
                        8000,
                        jsonObject.toString().getBytes(),
                        -1,
                        0);
            }
        });

        mScrollView = findViewById(R.id.scrollView_link);

        mRlPlayA = findViewById(R.id.rl_play_a);
        mRlPlayB = findViewById(R.id.rl_play_b);
        mRlPop = findViewById(R.id.ll_pop);
        mIvPop = findViewById(R.id.iv_pop);
        mIvSelectPoint = findViewById(R.id.iv_select_point);
        mTvReset = findViewById(R.id.tv_reset);
        mTvReset.setVisibility(View.GONE);

        // The same LayoutParams object is set on both containers, so both get the 16:9 height
        // computed from screen width minus margins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlPlayA.getLayoutParams();
        layoutParams.height = (int) ((mScreenWidth - layoutParams.getMarginStart() - layoutParams.getMarginEnd()) * 9.0f / 16);
        mRlPlayB.setLayoutParams(layoutParams);
        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset moves the marker back to the center of the lower view, which maps to
                // offsets of 0, 0.
                mIvSelectPoint.setX(mRlPlayB.getWidth() / 2 - mIvSelectPoint.getWidth() / 2);
                mIvSelectPoint.setY(mRlPlayB.getHeight() / 2 - mIvSelectPoint.getHeight() / 2);

                mTvReset.setVisibility(View.GONE);
            }
        });

        // Converted after the first uses of the dp value, so all later code works in pixels.
        mResWidth = XUtils.dp2px(this, mResWidth);

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event so the scroll view does not scroll while a
                // finger is on the video.
                if (!mIsScrollEnable) {
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Glide's bitmap pool and a round transform with radius half of mResWidth turn the crop into a
     * circle of side mResWidth for the popup.
     */
    private void loadBitmap(Bitmap bitmapByView) {
        BitmapPool bitmapPool = Glide.get(CameraLinkActivity.this).getBitmapPool();
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mResWidth / 2);
        bitmapByView = glideRoundTransform.transform(bitmapPool, bitmapByView, mResWidth, mResWidth);
        mIvPop.setImageBitmap(bitmapByView);
    }

    /**
     * 获取指定View的Bitmap
     */
    public Bitmap getBitmapByView() {
        try {
            // A one-element array lets the PixelCopy lambda replace the bitmap it captures.
            Bitmap[] bitmap = new Bitmap[1];

            bitmap[0] = PanoramaView.createBitmapByView(mVRSoftView);
            // Below API N the view bitmap is cropped and returned at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return changeSize(bitmap[0]);
            }

            // On API N and newer the GL view's pixels are copied into the bitmap asynchronously,
            // and the crop and display happen in the callback on the Handler's thread.
            PixelCopy.request(mVRSoftView, bitmap[0], copyResult -> {
                bitmap[0] = changeSize(bitmap[0]);
                if (bitmap[0] != null) {
                    loadBitmap(bitmap[0]);
                }
            }, new Handler());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on API N and newer or after an exception, so callers must treat null as no
        // immediate bitmap.
        return null;
    }

    /**
     * Crops a mResWidth square centered on the stored touch, shifted to stay inside the bitmap;
     * with a 150 px square on a 1000 px wide bitmap, touchX 980 gives 905, then 1000 - 150 = 850,
     * then scales it to mResWidth square.
     */
    private Bitmap changeSize(Bitmap bitmap0) {
        int resWidth = mResWidth;
        int width = bitmap0.getWidth();
        int height = bitmap0.getHeight();

        float touchX0 = touchX - resWidth / 2;
        float touchY0 = touchY - resWidth / 2;

        touchX0 = touchX0 <= 0 ? 0 : touchX0;
        touchX0 = touchX0 + resWidth > width ? width - resWidth : touchX0;

        touchY0 = touchY0 <= 0 ? 0 : touchY0;
        touchY0 = touchY0 + resWidth > height ? height - resWidth : touchY0;

        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap0, (int) touchX0, (int) touchY0, resWidth, resWidth);

        return PanoramaView.scaleImgMax(resizedBitmap, mResWidth, mResWidth);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Only message 5131 with the name OPGunBallPtzLocateAdjust is handled; the loading dialog
        // is hidden for every 5131 reply, whatever its name.
        if (msg.what == 5131) {
            hideLoadingDialog();

            if ("OPGunBallPtzLocateAdjust".equals(msgContent.str)) {
                if (msg.arg1 < 0) {
                    // Error -70165 shows a dialog with the device-is-busy text whose confirm
                    // closes the screen; other negative codes go to ErrorManager.
                    if (msg.arg1 == -70165) {
                        DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.device_is_busy), true, false);
                        dialogUtil.setDialogCallback(new DialogCallback() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        }).show();
                    } else {
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                    }
                } else {
                    // A non-negative result is treated as success: a saved toast is shown and the
                    // screen closes.
                    ToastUtils.showShort(CameraLinkActivity.this, R.string.common_save_success);
                    finish();
                }
            }
        }

        return 0;
    }

    @Override
    public void onDestroy() {
        // The player is released once here; onStop has already stopped it.
        super.onDestroy();

        if (mMonitorPlayer != null) {
            mMonitorPlayer.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mMonitorPlayer != null) {
            // Restarts the stream on every return to the foreground, including the first display
            // after MyOnCreate.
            mMonitorPlayer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mMonitorPlayer != null) {
            // Stops the stream while the screen is not visible, pairing with the start in
            // onResume.
            mMonitorPlayer.stop();
        }
    }
}
