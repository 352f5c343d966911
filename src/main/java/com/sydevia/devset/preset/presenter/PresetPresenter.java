/*
 * Presenter for a device's preset and tour screen: it reads the preset list through ConfigManager,
 * sends SetPreset, GotoPreset and ClearPreset PTZ commands, and turns the replies arriving in
 * onSuccess and onFailed into view callbacks. The replies carry no preset id, so each sending
 * method first stores the id (and a given name) in fields that the reply handler reads back. A
 * second command sent before the first reply arrives therefore overwrites what that reply will
 * use. Tour operations go through a TourDataSource with callbacks derived from SimpleTourCallback,
 * whose errors share one handler. After a tour entry is added or deleted, getTour reloads the
 * tour.
 */
package com.sydevia.devset.preset.presenter;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.OPPTZControlBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.preset.ConfigGetPreset;
import com.lib.sdk.bean.preset.PresetBean;
import com.lib.sdk.bean.tour.PTZTourBean;
import com.mobile.main.DataCenter;
import com.mobile.main.MyApplication;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.ISimplePresetView;
import com.sydevia.devset.preset.listener.PresetContract;
import com.sydevia.devset.preset.listener.PresetDataSource;
import com.sydevia.devset.preset.model.LocalDataSouce;
import com.sydevia.devset.tour.listener.TourDataSource;
import com.sydevia.devset.tour.model.TourRepository;
import com.sydevia.manager.ConfigManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.xinterface.OnConfigViewListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PresetPresenter implements PresetContract.IPresetPresenter, OnConfigViewListener
{
    private Context mContext;
    private PresetContract.IPresetView presetView;

    private MonitorPlayer player;
    private PresetDataSource dataSource;
    private TourDataSource tourDataSource;


    private ConfigManager mConfigManager;
    private PTZTourBean ptzTourData;
    /**
     * Id named in the most recent PTZ command; the SetPreset and ClearPreset reply handlers use it
     * because the reply itself carries no id.
     */
    private int currentPresetId;
    /**
     * Name passed to addPreset(int, String); a SetPreset reply reads it and then clears it.
     */
    private String currentPresetName;
    /**
     * Preset ids that loadPresets leaves out of the list given to the view.
     */
    private int[] disablePreset = new int[]{99, 128, 100, 250};
    /**
     * Set to true once any loaded preset has a non-empty name, and never reset afterwards.
     */
    private boolean supportSetName = false;

    int chnId;
    String devId;

    /**
     * Cleared and refilled by each loadPresets call, so the view receives the same list object on
     * every load.
     */
    private List<PresetBean> datas = new ArrayList<>();

    /**
     * With no player, the add and goto commands skip the playback check, and no snapshot is
     * captured on a SetPreset reply.
     */
    public PresetPresenter(Context context, ISimplePresetView view, String devId)
    {
        mContext = context;
        presetView = view;
        // Registered under this class's simple name; onDestroy removes the listener under the same
        // key, and replies come back through this object's OnConfigViewListener methods.
        mConfigManager = ConfigManager.getInstance(context, getClass().getSimpleName(), devId, this);
        dataSource = new LocalDataSouce(context, devId, 0);
        tourDataSource = new TourRepository();
        this.devId = devId;
        chnId = DataCenter.getInstance().getCurChnId();
    }

    public PresetPresenter(Context context, PresetContract.IPresetView view, String devId, MonitorPlayer player)
    {
        mContext = context;
        presetView = view;
        this.player = player;
        mConfigManager = ConfigManager.getInstance(context, getClass().getSimpleName(), devId, this);
        dataSource = new LocalDataSouce(context, devId, 0);
        tourDataSource = new TourRepository();
        this.devId = devId;
        chnId = DataCenter.getInstance().getCurChnId();
    }

    /**
     * The config manager and the local store use the player's device id, while devId, which the
     * tour calls use, comes from DataCenter's current device.
     */
    public PresetPresenter(Context context, PresetContract.IPresetView view, MonitorPlayer player)
    {
        mContext = context;
        presetView = view;
        this.player = player;
        mConfigManager = ConfigManager.getInstance(context, getClass().getSimpleName(), player.getDevId(), this);
        dataSource = new LocalDataSouce(context, player.getDevId(), 0);
        tourDataSource = new TourRepository();
        devId = DataCenter.getInstance().getCurDevId();
        chnId = DataCenter.getInstance().getCurChnId();
    }

    @Override
    public void initPreset()
    {
        // The reply reaches onSuccess with jsonId 0, or onFailed, under the name "Uart.PTZPreset".
        mConfigManager.updateConfig(getClass().getSimpleName(),
                "Uart.PTZPreset", -1, ConfigGetPreset.class, true);
    }

    @Override
    public void addPreset(int presetId)
    {
        // Only blocks when a player is attached and the view reports that it is not playing; with
        // no player the command is always sent.
        if (player != null && !presetView.isPlaying())
        {
            ToastUtils.showLong(mContext, FunSDK.TS("video_not_play"));
            return;
        }

        OPPTZControlBean oppz = new OPPTZControlBean();
        oppz.Command = "SetPreset";
        oppz.Parameter.Channel = 0;
        // The chained assignment both sends the id and keeps it for onSuccess, which builds the
        // new PresetBean from it.
        oppz.Parameter.Preset = currentPresetId = presetId;
        oppz.Parameter.PresetName = FunSDK.TS("preset") + presetId;// 添加的情况下,默认为预置点n
        // The reply arrives later as "SetPreset"; onSuccess then captures a snapshot and reports
        // the new preset to the view.
        mConfigManager.sendCmd(getClass().getSimpleName(),
                "SetPreset", 1400,
                HandleConfigData.getSendData("OPPTZControl", "0x08", oppz),
                null, true);// 设置预置点

    }
    /**
     * onSuccess reports the move with onTurnPreset(true), and onFailed reports a failure with
     * onFailed(null).
     */
    @Override
    public void turnPreset(int presetId)
    {
        if (player != null && !presetView.isPlaying())
        {
            ToastUtils.showLong(mContext, FunSDK.TS("video_not_play"));
            return;
        }

        OPPTZControlBean oppz = new OPPTZControlBean();
        oppz.Command = "GotoPreset";
        oppz.Parameter.Channel = 0;
        oppz.Parameter.Preset = currentPresetId = presetId;
        mConfigManager.sendCmd(getClass().getSimpleName(),
                "GotoPreset", 1400,
                HandleConfigData.getSendData("OPPTZControl", "0x08", oppz),
                null, true);
    }

    @Override
    public void deletePreset(int presetId)
    {
        // A ClearPreset failure hides this loading indicator in onFailed.
        presetView.showLoading(true, mContext.getString(R.string.common_operating_please_waite));
        OPPTZControlBean oppz = new OPPTZControlBean();
        oppz.Command = "ClearPreset";
        oppz.Parameter.Channel = 0;
        oppz.Parameter.Preset = currentPresetId = presetId;
        mConfigManager.sendCmd(getClass().getSimpleName(),
                "ClearPreset", 1400,
                HandleConfigData.getSendData("OPPTZControl", "0x08", oppz),
                null, true);// 清除预置点
        // Also removes the preset from the cached tour, which only getTour fills; one DeleteTour
        // request goes out per matching entry, so preset 3 listed twice in the tour causes two
        // requests.
        if (ptzTourData != null)
        {
            for (int i = 0; i < ptzTourData.Tour.size(); i++)
            {
                if (presetId == ptzTourData.Tour.get(i).Id)
                {
                    deleteTour(presetId, ptzTourData.Id);
                }
            }
        }

    }

    /**
     * 添加预置点
     *
     * @param presetId
     * @param presetName
     */
    @Override
    public void addPreset(int presetId, String presetName)
    {

        if (player != null && !presetView.isPlaying())
        {
            ToastUtils.showShort(mContext, FunSDK.TS("video_not_play"));
            return;
        }

        OPPTZControlBean oppz = new OPPTZControlBean();
        oppz.Command = "SetPreset";
        oppz.Parameter.Channel = 0;
        oppz.Parameter.Preset = currentPresetId = presetId;// 预置点的Id
        // When the name counts as empty, the default is the translated "preset" followed by the
        // id, and currentPresetName is left as it was.
        if (!StringUtils.isStringNULL(presetName))
        {
            oppz.Parameter.PresetName = currentPresetName = presetName;// 预置点的名字
        }
        else
        {
            oppz.Parameter.PresetName = FunSDK.TS("preset") + presetId;  // 添加的情况下,默认为预置点n
        }

        mConfigManager.sendCmd(getClass().getSimpleName(),
                "SetPreset", 1400,
                HandleConfigData.getSendData("OPPTZControl", "0x08", oppz),
                null, true);// 设置预置点

    }

    @Override
    public void editPreset(int presetId)
    {
        // Only asks the view to open its editor; no command is sent to the device.
        presetView.onEditPreset(presetId);
    }

    /**
     * 修改预置点
     *
     * @param preset
     */
    @Override
    public void modifyPreset(PresetBean preset)
    {
        // Renaming reuses SetPreset; a null name takes the one-argument path, which sends the
        // default name.
        if (preset.name != null)
        {
            addPreset(preset.presetId, preset.name);
        }
        else
        {
            addPreset(preset.presetId);
        }

    }

    @Override
    public void clearPreset()
    {

    }


    @Override
    public int getDataSize()
    {
        return 0;
    }

    @Override
    public void hideConfigViewLoading()
    {

    }

    @Override
    public void showConfigViewLoading()
    {

    }

    @Override
    public void onSuccess(String msgName, int jsonId)
    {
        // Replies that arrive while the view is inactive are dropped, so currentPresetName is not
        // cleared on that path.
        if (!presetView.isActive())
        {
            return;
        }

        // Only jsonId 0 (the preset list read) and jsonId 2 (PTZ command replies) are handled.
        switch (jsonId)
        {
            case 0:
                if (msgName.equals("Uart.PTZPreset"))// 获取预置点
                {
                    // getConfig returns the parsed ConfigGetPreset list; the cast is unchecked.
                    loadPresets((ArrayList<ConfigGetPreset>) mConfigManager.getConfig(msgName));
                    presetView.onLoadPreset(datas);
                }
                break;
            case 2:// 设置
                switch (msgName)
                {
                    case "SetPreset":// 设置预置点

                        PresetBean temp = new PresetBean();
                        temp.presetId = currentPresetId;
                        // A name kept by addPreset(int, String) wins; otherwise, for
                        // currentPresetId 4, the name is the translated "preset" followed by 4.
                        temp.name = currentPresetName == null ? (FunSDK.TS("preset") + currentPresetId) : currentPresetName;
                        String filePath = null;
                        // capture returns the snapshot path, or null when no file will be written;
                        // the assignment inside the condition keeps that path for later.
                        if (player != null && (filePath = player.capture(MyApplication.PATH_DEVICE_TEMP, true)) != null)
                        {//采图置预置点
                            temp.imgPath = filePath;// 保存预置点对应的快照文件
                            waitImgCreated(new File(filePath));// 阻塞等待文件创建完成
                        }

                        // The snapshot path is recorded in the local store only when the view
                        // accepts the new preset.
                        if (presetView.onAddedPreset(temp))
                        {
                            if (filePath != null)
                                dataSource.savePresetImg(currentPresetId, filePath);
                        }
                        else
                        {
                            presetView.onFailed(null);
                        }
                        // Cleared so that a later unnamed add does not reuse this name.
                        currentPresetName = null;
                        break;

                    case "GotoPreset":// 转到预置点

                        presetView.onTurnPreset(true);
                        break;

                    case "ClearPreset":// 删除预置点

                        if (presetView.isActive())
                        {
                            // Uses currentPresetId, which is the id of the most recent command
                            // sent, not necessarily the one that deletePreset gave.
                            dataSource.deletePresetImg(currentPresetId);
                            presetView.onDeletedPreset(currentPresetId);
                        }
                        break;

                    default:
                        break;
                }

                break;

            default:
                break;
        }
    }


    // 耗时操作 ,注意必须在子线程中执行
    private void waitImgCreated(File img)
    {
        // Polls every 200 ms for at most 2000 ms and returns whether or not the file appeared; a
        // file created at 450 ms is first seen at the 600 ms check.
        int waiteTime = 0;
        int sleepX = 200;
        int timeOut = 2000;
        while (!img.exists() && waiteTime < timeOut)
        {
            waiteTime += sleepX;
            SystemClock.sleep(sleepX);
        }
    }

    /**
     * Returns true for the four ids in disablePreset, and loadPresets then skips that preset.
     */
    private boolean isTourFunctionNeeded(int data)
    {
        if (data == disablePreset[0] ||
                data == disablePreset[1] ||
                data == disablePreset[2] ||
                data == disablePreset[3])
        {
            return true;
        }
        return false;
    }

    private void loadPresets(ArrayList<ConfigGetPreset> items)
    {
        // A null list gives an empty datas, so the view still receives a list rather than null.
        datas.clear();
        if (items != null)
        {
            for (int i = 0; i < items.size(); i++)
            {
                // 处理巡航设置相关功能
                if (isTourFunctionNeeded(items.get(i).Id))
                {
                    continue;
                }

                PresetBean temp = new PresetBean();
                temp.presetId = items.get(i).Id;
                // Looks up the snapshot that the SetPreset reply saved under this id.
                temp.imgPath = dataSource.getPresetImg(items.get(i).Id);

                // One named preset is enough to mark the device as supporting names.
                if (!TextUtils.isEmpty(items.get(i).PresetName))
                {
                    supportSetName = true;
                    temp.name = items.get(i).PresetName;
                }
                else
                {
                    temp.name = FunSDK.TS("preset") + items.get(i).Id;// 没有预置点名字就给一个n个预置点
                }

                datas.add(temp);
            }
        }
    }


    @Override
    public boolean supportSetName()
    {
        return supportSetName;
    }

    @Override
    public void addTour(int presetId, int value, int id)
    {
        // The success path calls getTour, which shows the loading indicator again and hides it
        // once the tour arrives.
        presetView.showLoading(false, mContext.getString(R.string.common_operating_please_waite));
        tourDataSource.controlTour(devId, chnId, "AddTour", presetId, value, id, new SimpleTourCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                if (presetView.isActive())
                {
                    presetView.onTourAdded(presetId, id);
                    presetView.setStartToutClickAble(true);
                    getTour();
                }
            }

            @Override
            public void onError(Message msg, MsgContent msgContent, String rawData)
            {
                // super routes the error to handleCommonError; the start button is re-enabled on
                // both outcomes.
                super.onError(msg, msgContent, rawData);
                presetView.setStartToutClickAble(true);
            }
        });
    }

    @Override
    public void deleteTour(int presetId, int value)
    {
        presetView.showLoading(true, mContext.getString(R.string.common_operating_please_waite));
        // The callback follows the same pattern as addTour: a refresh on success and the shared
        // handler on error.
        tourDataSource.controlTour(devId, chnId, "DeleteTour", presetId, value, new SimpleTourCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                if (presetView.isActive())
                {
                    presetView.onTourDeleted(presetId);
                    presetView.setStartToutClickAble(true);
                    getTour();
                }
            }

            @Override
            public void onError(Message msg, MsgContent msgContent, String rawData)
            {
                super.onError(msg, msgContent, rawData);
                presetView.setStartToutClickAble(true);
            }
        });

    }

    @Override
    public void clearTour(int id)
    {
        presetView.showLoading(true, mContext.getString(R.string.common_operating_please_waite));
        // Only the success path hides loading; errors go through the shared handler in
        // SimpleTourCallback.
        tourDataSource.controlTour(devId, chnId, "ClearTour", 0, id, new SimpleTourCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                if (presetView.isActive())
                {
                    presetView.hideLoading();
                    presetView.onTourCleared();
                }
            }
        });

    }

    @Override
    public void getTour()
    {
        presetView.showLoading(true, mContext.getString(R.string.common_operating_please_waite));
        // Only the first tour in the returned list is used.
        tourDataSource.getTour(devId, chnId, new SimpleTourCallback<List<PTZTourBean>>()
        {
            @Override
            public void onSuccess(List<PTZTourBean> data)
            {
                if (presetView.isActive())
                {
                    // A first tour with more than three entries is cleared instead of shown; with
                    // four entries, ClearTour is sent with its id and ptzTourData keeps its
                    // earlier value.
                    if(data!=null && data.get(0).Tour.size() > 3)
                    {
                        clearTour(data.get(0).Id);
                    }
                    else
                    {
                        presetView.hideLoading();
                        // Cached so that deletePreset can remove matching tour entries.
                        ptzTourData = data == null ? null : data.get(0);
                        presetView.onLoadTours(data == null ? null : data.get(0));
                    }

                }
            }
        });
    }

    @Override
    public void startTour(int id)
    {
        presetView.showLoading(true, mContext.getString(R.string.common_operating_please_waite));
        // Every call registers a new tour-end listener as well, after the start request.
        tourDataSource.controlTour(devId, chnId, "StartTour", 0, id, new SimpleTourCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                if (presetView.isActive())
                {
                    presetView.hideLoading();
                    presetView.onTourStarted();
                }
            }
        });

        // Runs when the data source reports the end of the tour; it checks presetView for null
        // rather than isActive.
        tourDataSource.registerTourEnd(new SimpleTourCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                if(presetView!=null)
                {
                    presetView.onTourStoped();
                }
            }
        });

    }

    @Override
    public void stopTour()
    {
        presetView.showLoading(true, mContext.getString(R.string.common_operating_please_waite));
        // Stop passes 0 for both the preset and the tour id.
        tourDataSource.controlTour(devId, chnId, "StopTour", 0, 0, new SimpleTourCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                if(presetView!=null)
                {
                    presetView.hideLoading();
                    presetView.onTourStoped();
                }
            }
        });
    }

    /**
     * 处理繁琐的逻辑错误
     *
     * @param msg
     * @param msgContent
     * @param rawData
     */
    private void handleCommonError(Message msg, MsgContent msgContent, String rawData)
    {
        // Shared error sink for tour callbacks; it does nothing while the view is inactive.
        if(presetView.isActive())
        {
            presetView.hideLoading();
            presetView.onFailed(msg, msgContent, rawData);
        }

    }

    /**
     * Inner class, so each callback holds this presenter; subclasses implement only onSuccess and
     * inherit the shared error handling.
     */
    public abstract class SimpleTourCallback<T> implements TourDataSource.TourCallback<T>
    {
        @Override
        public void onError(Message msg, MsgContent msgContent, String rawData)
        {
            handleCommonError(msg, msgContent, rawData);
        }
    }


    @Override
    public void onFailed(String msgName, int jsonId)
    {
        // The same inactive-view guard as in onSuccess.
        if (!presetView.isActive())
        {
            return;
        }

        // A ClearPreset failure hides the loading indicator shown by deletePreset and reports the failure.
        switch (msgName)
        {
            case "Uart.PTZPreset":
                // A failed list read gives the view null, unlike loadPresets, which gives an empty
                // list for null input.
                presetView.onLoadPreset(null);
                break;

            case "ClearPreset":
                presetView.hideLoading();
                presetView.onFailed(null);
                break;

            case "SetPreset":
                presetView.onFailed(null);
                break;

            case "GotoPreset":
                presetView.onFailed(null);
                break;

            default:

                break;
        }
    }

    @Override
    public void onResume(Context context)
    {
        // Points the manager at the resumed context and back at this presenter's key.
        mConfigManager.setContext(context);
        mConfigManager.setClassName(getClass().getSimpleName());
    }

    @Override
    public void onDestroy()
    {
        // Removes the listener that the constructor registered under this class's simple name.
        mConfigManager.removeListener(getClass().getSimpleName());
    }

}
