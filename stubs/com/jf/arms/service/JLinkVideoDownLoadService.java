package com.jf.arms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.basic.G;
import com.jf.arms.entity.DownloadInfo;
import com.jf.arms.base.DownloadTaskActivity;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): downloads the queued
 * record files ("download_info" extra) from the device to their file name through the SDK, and
 * keeps each task's state and progress in the download list (1 downloading, 2 failed, 3 done).
 */
public class JLinkVideoDownLoadService extends Service implements IFunSDKResult {
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_DONE = 3;
    private final Map<Integer, String> mTasks = new HashMap<>();
    private int mUserId;
    private int mSeq;

    @Override
    public void onCreate() {
        super.onCreate();
        mUserId = FunSDK.GetId(mUserId, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadInfo info = (DownloadInfo) intent.getSerializableExtra("download_info");
        int seq = ++mSeq;
        mTasks.put(seq, info.getFileName());
        setState(info.getFileName(), STATE_DOWNLOADING, 0);
        FunSDK.DevDowonLoadByFile(mUserId, info.getDevId(), G.ObjToBytes(info.getObj()), info.getFileName(), seq);
        return START_NOT_STICKY;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        String fileName = mTasks.get(msgContent.seq);
        if (fileName == null) {
            return 0;
        }
        if (msg.arg1 < 0) {
            mTasks.remove(msgContent.seq);
            setState(fileName, STATE_FAILED, 0);
        } else if (msg.what == EUIMSG.DEV_DOWNLOAD_PROGRESS) {
            setState(fileName, STATE_DOWNLOADING, msg.arg1);
        } else if (msg.what == EUIMSG.DEV_DOWNLOAD_DONE) {
            mTasks.remove(msgContent.seq);
            setState(fileName, STATE_DONE, 100);
        }
        return 0;
    }

    private static void setState(String fileName, int state, int progress) {
        int position = DownloadTaskActivity.seachPosition(fileName);
        if (position >= 0) {
            DownloadInfo info = LocalDataManager.getInstance().getDownloadList().get(position);
            info.setDownloadState(state);
            info.setProgress(progress);
        }
    }

    @Override
    public void onDestroy() {
        FunSDK.UnRegUser(mUserId);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
