/*
 * Runs a native target tracking algorithm from TargetSDK on live video frames and points a
 * VideoWndCtrl at the tracked target. init creates the algorithm and reads back the image size it
 * expects. start needs a successful init and schedules a single-thread task every 10 ms. That task
 * takes one frame queued by inputData, runs the algorithm under a lock and posts the main target's
 * centre to the main thread. stop shuts down the task and empties the queue, unInit also destroys
 * the algorithm, and if the centre stays unchanged for over two seconds the algorithm is torn down
 * and started again.
 */
package com.sydevia.manager.ia;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.basic.G;
import com.lib.TargetSDK;
import com.lib.sdk.bean.ia.IAImgDataInfo;
import com.lib.sdk.struct.XM_IA_RECT_S;
import com.lib.sdk.struct.XM_IA_SC_INIT_S;
import com.lib.sdk.struct.XM_IA_SC_RESULTS_S;
import com.mobile.utils.XUtils;
import com.ui.media.NV21ToBitmap;
import com.ui.media.TestView;
import com.ui.media.VideoWndCtrl;
import com.sydevia.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Intelligent target tracking management class
 */
public class IAManager {
    /**
     * Algorithm initialization parameters
     */
    private XM_IA_SC_INIT_S xmIaScInitS = new XM_IA_SC_INIT_S();
    /**
     * Intelligent target tracking management object
     */
    private static IAManager instance;

    /**
     * Defines the timer
     */
    private static ScheduledExecutorService fixedThreadPool;
    /**
     * Stores the data queue
     */
    private Queue<IAImgDataInfo> i420DataQueue;

    /**
     * unInit and the tracking thread both take this lock, so XMIADestruction cannot run while
     * XMIARunV2 is in progress.
     */
    private byte[] lock = new byte[1];

    /**
     * Becomes true only when XMIACreate returns 0; start does nothing while it is false.
     */
    private boolean isInit;
    /**
     * Set by start and cleared by stop; inputData drops frames while it is false.
     */
    private boolean isRunning;
    /**
     * Sets whether images can be saved
     */
    private boolean isSaveImg;

    private int devImgWidth;
    private int devImgHeight;
    private int count = 0;
    private VideoWndCtrl videoWndCtrl;

    private static final int SAME_TARGET_TIMES = 2000;//Displays the same bounding box time for two seconds

    /**
     * These two hold the centre from the previous result, and sameTargetTimes holds the time the
     * centre last changed; 0 means no time has been recorded.
     */
    private int oldTargetCenterX;
    private int oldTargetCenterY;
    private long sameTargetTimes;
    private IA_MANAGER_STATE iaManagerState;

    /**
     * addIAManagerListener skips null and duplicate entries.
     */
    private List<OnIAManagerListener> onIAManagerListeners;

    public interface OnIAManagerListener{
        void onIAManagerState(IA_MANAGER_STATE iaManagerState);
    }

    public enum IA_MANAGER_STATE{
        UN_INIT,
        INIT,
        START,
        STOP
    }

    /**
     * Listeners are called on whichever thread changes the state, which can be the main thread
     * when a restart is triggered from a result.
     */
    private void dealWithIaManagerListener(IA_MANAGER_STATE iaManagerState){
        if (null != onIAManagerListeners) {
            for (OnIAManagerListener listener : onIAManagerListeners) {
                if (listener != null) {
                    listener.onIAManagerState(iaManagerState);
                }
            }
        }
    }

    public void addIAManagerListener(OnIAManagerListener onIAManagerListener){
        if(onIAManagerListeners != null && onIAManagerListener != null && !onIAManagerListeners.contains(onIAManagerListener)){
            onIAManagerListeners.add(onIAManagerListener);
        }
    }

    public void removeIAManagerListener(OnIAManagerListener onIAManagerListener){
        if(onIAManagerListeners != null && onIAManagerListener != null && onIAManagerListeners.contains(onIAManagerListener)){
            onIAManagerListeners.remove(onIAManagerListener);
        }
    }

    /**
     * The instance is created lazily, and the class lock stops two threads from each creating one.
     */
    public static IAManager getInstance() {
        synchronized (IAManager.class) {
            if (instance == null) instance = new IAManager();
            return instance;
        }
    }

    private IAManager() {
        // The queue holds at most 10 frames; inputData drops the oldest frame when it is full.
        i420DataQueue = new LinkedBlockingDeque<>(10);
        onIAManagerListeners = new ArrayList<>();
    }

    public void init() {
        // These fixed parameters are turned into bytes and passed to XMIACreate. The same buffer
        // is then read back, so st_3/st_4 hold the algorithm's image size used later by XMIARunV2.
        xmIaScInitS.st_0_eImgType = 17;
        xmIaScInitS.st_1_iDevImgWid = 1920;
        xmIaScInitS.st_2_iDevImgHgt = 1080;
        byte[] initBytes = G.ObjToBytes(xmIaScInitS);
        long result = TargetSDK.XMIACreate(300, initBytes);
        G.BytesToObj(xmIaScInitS, initBytes);
        // If creation fails, isInit stays false, no INIT event is sent and start does nothing.
        if (result == 0) {
            isInit = true;
            System.out.println("xmIaScInitS:" + xmIaScInitS.st_3_iAlgImgWid + " " + xmIaScInitS.st_4_iAlgImgHgt);
            dealWithIaManagerListener(IA_MANAGER_STATE.INIT);
        }
    }

    /**
     * Stop tracking, release the algorithm and reset the target state
     */
    public void unInit() {
        // Stopping first ends the schedule; the lock then makes destruction wait for any run still
        // in progress.
        stop();
        synchronized (lock) {
            if (isInit) {
                TargetSDK.XMIADestruction();
                isInit = false;
            }
        }
        // The previous centre and its timestamp are cleared, so results after a new init are not
        // compared with an old target.
        oldTargetCenterX = 0;
        oldTargetCenterY = 0;
        sameTargetTimes = 0;
        dealWithIaManagerListener(IA_MANAGER_STATE.UN_INIT);
    }

    /**
     * Replays frames 0.yuv through 410.yuv from the media yuv folder at 384x216, about 40 ms
     * apart, and draws each result and frame on the main thread. A frame that fails to read is
     * logged and skipped.
     */
    public void test(Context context, TestView testView) {
        unInit();
        init();
        final String yuvDirPath = XUtils.getMediaPath(context) + File.separator + "yuv";
        File file = new File(yuvDirPath);
        NV21ToBitmap nv21ToBitmap = new NV21ToBitmap(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 411; i++) {
                    String name = i + ".yuv";
                    try {
                        System.out.println("TargetTrackSDK:" + i);
                        byte[] data = FileUtils.readSDFile(yuvDirPath + File.separator + name);
                        byte[] result = TargetSDK.XMIARun(384, 216, data);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (result != null) {
                                    XM_IA_SC_RESULTS_S xmIaScResultsS = new XM_IA_SC_RESULTS_S();
                                    G.BytesToObj(xmIaScResultsS, result);
                                    XM_IA_RECT_S xmIaRectS = xmIaScResultsS.st_4_stMainTarget.st_1_stRect;
                                    // For example, X1=4096 and X2=8192 give (12288*384)/16384 =
                                    // 288.
                                    int xLeft = (int) ((xmIaRectS.st_0_s16X1 + xmIaRectS.st_2_s16X2) * 384 / 16384f);
                                    int yTop = (int) ((xmIaRectS.st_1_s16Y1 + xmIaRectS.st_3_s16Y2) * 216 / 16384f);
                                    testView.setPoints(xLeft, yTop, xLeft + 10, yTop + 10);
                                } else {
                                    testView.setPoints(0f, 0f, 0f, 0f);
                                }
                                Bitmap bitmap = nv21ToBitmap.nv21ToBitmap(data, 384, 216);
                                if (bitmap != null) {
                                    testView.setImageBitmap(bitmap);
                                }
                            }
                        });
                        SystemClock.sleep(40);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Restart intelligent target tracking
     */
    public void restart() {
        // Works only after start has stored a VideoWndCtrl; it creates the algorithm again and
        // resumes with that same control.
        if (videoWndCtrl != null) {
            init();
            start(videoWndCtrl);
        }
    }


    public void start(final VideoWndCtrl videoWndCtrl) {
        if (!isInit) return;
        if (!isRunning) {
            isRunning = true;
            if (fixedThreadPool != null) {
                stop();
            }
            // First run after 10 ms, then every 10 ms; each tick handles at most one queued frame.
            fixedThreadPool = Executors.newScheduledThreadPool(1);
            fixedThreadPool.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (!isRunning) stop();
                    IAImgDataInfo yuvData = i420DataQueue.poll();
                    if (yuvData != null) {
                        byte[] result = null;
                        synchronized (lock) {
                            if (isInit) {
                                // The isInit check under the lock means a frame polled just before
                                // unInit is skipped instead of running on a destroyed algorithm.
                                result = TargetSDK.XMIARunV2(yuvData.getImgWidth(), yuvData.getImgHeight(), xmIaScInitS.st_3_iAlgImgWid, xmIaScInitS.st_4_iAlgImgHgt, yuvData.getI420Data());
                            }
                        }
                        // A null result means nothing is shown for this frame.
                        if (result != null) {
                            XM_IA_SC_RESULTS_S xmIaScResultsS = new XM_IA_SC_RESULTS_S();
                            G.BytesToObj(xmIaScResultsS, result);
                            dealWithIaResult(xmIaScResultsS.st_4_stMainTarget.st_1_stRect, yuvData.getI420Data());
                        }
                    }
                }
            }, 10, 10, TimeUnit.MILLISECONDS);
            // Stored for dealWithIaResult and for a later restart.
            this.videoWndCtrl = videoWndCtrl;
            dealWithIaManagerListener(IA_MANAGER_STATE.START);
        }
    }

    private void dealWithIaResult(XM_IA_RECT_S xmIaRectS, final byte[] i420Data) {
        if (videoWndCtrl != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The centre is in the algorithm's coordinates; for example, X1=1000 and
                    // X2=3000 give centerX=2000.
                    int centerX = (int) ((xmIaRectS.st_2_s16X2 + xmIaRectS.st_0_s16X1) / 2f);
                    int centerY = (int) ((xmIaRectS.st_3_s16Y2 + xmIaRectS.st_1_s16Y1) / 2f);
                    // A zero on either axis is treated as no target: nothing is displayed, but the
                    // stored centre is still updated below.
                    if (centerX != 0 && centerY != 0) {
                        if (centerX == oldTargetCenterX && centerY == oldTargetCenterY) {//Same bounding box for over two seconds: restart the algorithm
                            // For example, if the centre last changed at T, an identical result at
                            // T+1500 does nothing and one at T+2100 restarts the algorithm.
                            // Because unInit sets sameTargetTimes to 0, the same centre cannot
                            // cause another restart until the centre changes again.
                            if (sameTargetTimes != 0 && (System.currentTimeMillis() - sameTargetTimes > SAME_TARGET_TIMES)) {
                                unInit();
                                restart();
                            }
                        } else {
                            sameTargetTimes = System.currentTimeMillis();
                            // Arguments are passed in the order 0, then y, then x.
                            videoWndCtrl.displayTarget(0, centerY, centerX);
                        }
                    }
                    oldTargetCenterX = centerX;
                    oldTargetCenterY = centerY;
                }
            });
        }
    }

    /**
     * Stop intelligent target tracking
     */
    public void stop() {
        if (fixedThreadPool != null) {
            // shutdownNow interrupts a running tick, and setting the field to null lets start
            // build a new executor.
            fixedThreadPool.shutdownNow();
            fixedThreadPool = null;
        }
        if (i420DataQueue != null) {
            // Clearing the queue stops a later start from working on old frames.
            i420DataQueue.clear();
        }
        isRunning = false;
        // STOP is sent even when nothing was running, including on each unInit.
        dealWithIaManagerListener(IA_MANAGER_STATE.STOP);
    }


    /**
     * Input real-time frame data
     *
     * @param width   Frame width
     * @param height  Frame height
     * @param i420Data YUV frame data
     */
    public void inputData(int width, int height, byte[] i420Data) {
        if (isRunning) {
            IAImgDataInfo yuvData = new IAImgDataInfo();
            yuvData.setI420Data(i420Data);
            yuvData.setImgWidth(width);
            yuvData.setImgHeight(height);
            // When the 10-frame queue is full, the oldest frame is dropped so that the newest one
            // is kept.
            if (!i420DataQueue.offer(yuvData)) {
                i420DataQueue.poll();
                i420DataQueue.offer(yuvData);
            }
        }
    }

    /**
     * True only between a successful init and the next unInit.
     */
    public boolean isInit() {
        return isInit;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setSaveImg(boolean saveImg) {
        // Changing the save flag also resets count to 0.
        isSaveImg = saveImg;
        count = 0;
    }

}
