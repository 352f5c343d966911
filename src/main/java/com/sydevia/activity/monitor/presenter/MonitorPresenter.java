package com.sydevia.activity.monitor.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.jf.arms.app.BaseApplication;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.GoToPositionBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.OPPPanoramaPTZControlBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.main.DataCenter;
import com.ui.controls.PanoramaView;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.manager.ConfigManager;
import com.sydevia.utils.FileUtils;
import com.sydevia.xinterface.OnConfigViewExListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Presenter for the panorama PTZ strip. It fetches the device's horizontal range, shows the cached
 * panorama, and turns slider points into OPPTZControl commands, with at most one command in flight
 * at a time.
 */
public class MonitorPresenter implements OnConfigViewExListener,
        IFunSDKResult, PanoramaView.OnPanoramaViewListener
{
    private MonitorContract.IMonitorView iMonitorView;

    private Context context;

    private ConfigManager configManager;
    private int userId;
    public static final int PIC_NUM = 9;
    private ArrayList<String> imgList = new ArrayList<>();

    public MonitorPresenter(Context context, MonitorContract.IMonitorView iMonitorView) {
        this.iMonitorView = iMonitorView;
        this.context = context;
        // The id returned here registers this object with FunSDK. onConfigViewDestroy sets it back
        // to 0, and commandPTZControl then stops sending.
        userId = FunSDK.GetId(userId, this);
        configManager = ConfigManager.getInstance(context, getClass().getName(), null, this);
    }

    private String devId;

    /**
     * devId must be set before the reply arrives, because it also names the cached panorama files
     * read in onSuccess and onSeleted.
     */
    public void getPanoramicPTZ(String devID) {
        this.devId = devID;
        configManager.setDevId(devID);
        configManager.sendCmd(getClass().getName(), "GoToPosition", 1360, null, GoToPositionBean.class, true);
    }

    @Override
    public void onConfigViewDestroy() {
        // Unregister and zero the id first, so later slider moves only update horStep and send
        // nothing.
        FunSDK.UnRegUser(userId);
        userId = 0;
        configManager.removeListener(getClass().getName());
    }

    @Override
    public void onConfigViewReStart() {
        if (configManager != null) {
            configManager.addListener(getClass().getName(), this);
        }
    }

    @Override
    public void onConfigViewStop() {
        if (configManager != null) {
            configManager.removeListener(getClass().getName());
        }
    }

    @Override
    public void showConfigViewLoading() {
        iMonitorView.showLoading();
    }

    @Override
    public void hideConfigViewLoading() {
        iMonitorView.hideLoading();
    }

    //获取水平步长
    private int horStep = -1;

    /**
     * horStep doubles as the busy flag: -1 means idle, and any value >= 0 is the newest point
     * asked for. goToPositionBean must be non-null here; onSeleted checks it.
     */
    private void commandPTZControl(int point) {
        //请求过程中或者没有请求成功时，只缓存最后一次的horStep
        if (userId != 0 && horStep < 0) {
            this.horStep = point;
            OPPPanoramaPTZControlBean oppPanoramaPTZControlBean = new OPPPanoramaPTZControlBean();
            oppPanoramaPTZControlBean.setCommand("GoToPosition");
            oppPanoramaPTZControlBean.getParameter().getPoint().setLeft(point);
            // Only the horizontal position follows the slider; top stays at the vertical start
            // reported by GoToPosition.
            oppPanoramaPTZControlBean.getParameter().getPoint().setTop(goToPositionBean.getVerStart());
            // point is passed as the sequence value, so onResult can tell whether the reply is for
            // the newest point.
            configManager.sendCmd(getClass().getName(), "OPPTZControl", 1400, HandleConfigData.getSendData("OPPTZControl", "0x08", oppPanoramaPTZControlBean), null, point, true, false);
        } else {
            // While a command is pending, only the last point is kept; the points in between are
            // dropped.
            this.horStep = point;
        }
    }

    /**
     * 拖动进度条时，水平偏移量
     */
    private int horOffset;

    @Override
    public void onSuccess(String function, int pos) {
        if (pos == 2) {
            if (StringUtils.contrast(function, "GoToPosition")) {
                //获取云台水平步长、步，下次showPanorama需要
                goToPositionBean = (GoToPositionBean) configManager.getConfig(function);
                if (goToPositionBean != null) {
                    // Steps between neighbouring snapshots, e.g. 800 steps / (9 - 1) = 100;
                    // integer division drops any remainder.
                    horOffset = goToPositionBean.getHorSteps() / (PIC_NUM - 1);
                    if (iMonitorView != null) {
                        String path = BaseApplication.PATH_PHOTO_TEMP + File.separator + devId + "_Panoramic.jpg";
                        Bitmap bitmap = null;
                        // If there is no cached file, the view gets a null bitmap along with the
                        // range.
                        if (FileUtils.isFileExist(path)) {
                            bitmap = BitmapFactory.decodeFile(path);
                        }
                        iMonitorView.onShowPanorama(true, bitmap, goToPositionBean.getHorSteps(), goToPositionBean.getHorNow());
                    }
                }
            } else if (StringUtils.contrast(function, "OPPTZControl")) {
                //请求发送成功

            }
        }
    }

    private GoToPositionBean goToPositionBean;

    @Override
    public void onFailed(String function, int pos) {
        //启动云台请求错误，不显示云台拖动距离
        if (pos == 2) {
            // On failure the view gets false with a zero range and no bitmap.
            if (StringUtils.contrast(function, "GoToPosition")) {
                if (iMonitorView != null) {
                    iMonitorView.onShowPanorama(false, null, 0, 0);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch() {

        if (iMonitorView != null) {
            iMonitorView.onPanoramaPTZStart();
        }
    }

    @Override
    public void onStopTrackingTouch() {
        if (iMonitorView != null) {
            iMonitorView.onPanoramaPTZEnd();
        }
    }

    /**
     * An empty id or a device missing from DataCenter counts as shared; only a found record can
     * give false.
     */
    public boolean isSharedDev(String devId) {
        if (StringUtils.isStringNULL(devId)) {
            return true;
        }
        SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (deviceInfo != null) {
            return deviceInfo.isSharedDev();
        }
        return true;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Nothing is handled here; OPPTZControl replies are processed in onResult.
        return 0;
    }

    @Override
    public void onResult(Message msg, MsgContent msgContent) {

        if (msg == null || msgContent == null) {
            return;
        }
        if (StringUtils.contrast(msgContent.str, "OPPTZControl")) {
            // If the slider moved on while waiting, send the newest point; otherwise go idle.
            // horStep must be -1 before the call, because commandPTZControl only sends when
            // horStep < 0.
            if (horStep >= 0 && horStep != msgContent.seq) {
                int point = horStep;
                horStep = -1;
                commandPTZControl(point);
            } else {
                horStep = -1;
            }
        }

    }

    @Override
    public void onSeleted(int point) {
        if (iMonitorView != null && goToPositionBean != null) {
            // Maps the point to one of 9 snapshots, e.g. 450 * 9 / 800 = 5. The end point 800
            // gives 9, which is clamped to 8. getHorSteps() must not be 0 here.
            int fd = point * PIC_NUM / goToPositionBean.getHorSteps();
            int position = fd >= PIC_NUM ? (PIC_NUM - 1) : fd;
            String path = BaseApplication.PATH_PHOTO_TEMP + File.separator + devId + "_Panoramic_" + position + ".jpg";
            iMonitorView.onPanoramaPTZMove(path);
            commandPTZControl(point);
        }
    }

    @Override
    public void onCreatePanorama(Bitmap bitmap) {
    }

}
