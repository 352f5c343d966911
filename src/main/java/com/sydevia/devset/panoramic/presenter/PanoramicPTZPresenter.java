/*
 * createPanorama first asks the device for its PTZ range, with seq SEQ_RANGE. The reply sets range
 * and starts point 0. Each point is a move (seq SEQ_MOVE + index) followed by a picture download
 * (seq index), and each download's reply starts the next point. So the state kept between replies
 * is range, the paths array, and the isCreating, isStopped and pendingIndex flags.
 * onConfigViewStop and onConfigViewReStart pause and resume the chain between points.
 */
package com.sydevia.devset.panoramic.presenter;

import android.content.Context;
import android.os.Message;

import com.jf.arms.app.BaseApplication;
import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.GoToPositionBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.OPPPanoramaPTZControlBean;
import com.sydevia.devset.panoramic.listener.PanoramicPTZContract;

import java.io.File;
import java.util.ArrayList;

/**
 * Turns the PTZ to PIC_NUM points evenly spread over its horizontal range (GoToPosition) and has
 * the device take a picture at each, saved as devId_Panoramic_i.jpg where the monitor's panorama
 * strip reads them. The pictures are taken one after another.
 */
public class PanoramicPTZPresenter implements IFunSDKResult {
    public static final int PIC_NUM = 9;
    /**
     * The seq ranges keep replies apart: -1 is the range request, 0..8 are picture downloads, and
     * 100..108 are moves.
     */
    private static final int SEQ_RANGE = -1;
    private static final int SEQ_MOVE = 100;
    private final PanoramicPTZContract.IPanoramicPTZView view;
    private final String devId;
    private int userId;
    private GoToPositionBean range;
    private final String[] paths = new String[PIC_NUM];
    private boolean isStopped;
    private boolean isCreating;
    /**
     * The next point to shoot once the screen restarts, or -1 when no point is waiting.
     */
    private int pendingIndex = -1;

    public PanoramicPTZPresenter(Context context, String devId, PanoramicPTZContract.IPanoramicPTZView view) {
        this.devId = devId;
        this.view = view;
        userId = FunSDK.RegUser(this);
    }

    public void createPanorama() {
        // Renews the SDK user id for this presenter before the new run, and clears any pause left
        // over from an earlier run.
        userId = FunSDK.GetId(userId, this);
        isStopped = false;
        isCreating = true;
        view.showLoading();
        FunSDK.DevCmdGeneral(userId, devId, 1360, "GoToPosition", 4096, 5000, null, -1, SEQ_RANGE);
    }

    /** Turns to point index and takes its picture. */
    public void commandPanorama(int index) {
        view.loadingImage(index);
        OPPPanoramaPTZControlBean bean = new OPPPanoramaPTZControlBean();
        bean.setCommand("GoToPosition");
        // Spreads the points evenly from 0 to horSteps, multiplying before dividing so that
        // integer division loses less. With horSteps 800, index 0 gives 0, index 4 gives 400 and
        // index 8 gives 800. With horSteps 100, index 3 gives 300 / 8 = 37.
        bean.getParameter().getPoint().setLeft(index * range.getHorSteps() / (PIC_NUM - 1));
        bean.getParameter().getPoint().setTop(range.getVerStart());
        FunSDK.DevCmdGeneral(userId, devId, 1400, "OPPTZControl", 4096, 5000,
                HandleConfigData.getSendData("OPPTZControl", "0x08", bean).getBytes(), -1, SEQ_MOVE + index);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // The range reply is matched by seq alone. A failed or unparsable reply only hides the
        // loading dialog, so no point is shot and range stays unset.
        if (ex.seq == SEQ_RANGE) {
            view.hideLoading();
            HandleConfigData<GoToPositionBean> data = new HandleConfigData<>();
            if (msg.arg1 >= 0 && data.getDataObj(new String(ex.pData).trim(), GoToPositionBean.class)) {
                range = data.getObj();
                commandPanorama(0);
            }
        } else if (msg.what == EUIMSG.DEV_SEARCH_PIC) {
            // The download was issued with seq set to the point index, so seq gives the slot. A
            // failed download stores null.
            int index = ex.seq;
            paths[index] = msg.arg1 >= 0 ? ex.str : null;
            view.updateImage(index, paths[index]);
            if (isCreating && index + 1 < PIC_NUM) {
                if (!isStopped) {
                    commandPanorama(index + 1);
                } else {
                    // While the screen is stopped the next point is held back rather than dropped,
                    // and onConfigViewReStart sends it.
                    pendingIndex = index + 1;
                }
                return 0;
            }
            isCreating = false;
            ArrayList<String> pathList = new ArrayList<>();
            for (String path : paths) {
                if (path != null) {
                    pathList.add(path);
                }
            }
            // Null paths are skipped, so the view gets the panorama only when all nine pictures
            // downloaded. A single failure gives no panorama at all.
            if (pathList.size() == PIC_NUM) {
                view.showPanormicPic(pathList);
            }
        } else if (ex.seq >= SEQ_MOVE) {
            int index = ex.seq - SEQ_MOVE;
            if (msg.arg1 >= 0) {
                // This name matches the per-device, per-index file that the panorama strip reads.
                // For example, index 2 saves as devId_Panoramic_2.jpg in the temp photo folder.
                String path = BaseApplication.PATH_PHOTO_TEMP + File.separator + devId + "_Panoramic_" + index + ".jpg";
                FunSDK.DevSearchPicture(userId, devId, 1560, 0, 5000, null, 1, 0, path, index);
            } else {
                view.updateImage(index, null);
            }
        }
        return 0;
    }

    public void onConfigViewStop() {
        isStopped = true;
    }

    public void onConfigViewReStart() {
        isStopped = false;
        if (pendingIndex >= 0) {
            int next = pendingIndex;
            // Cleared before the call, so a second restart cannot send the same point twice.
            pendingIndex = -1;
            commandPanorama(next);
        }
    }

    public void onConfigViewDestroy() {
        FunSDK.UnRegUser(userId);
    }
}
