package com.sydevia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.sydevia.data.DownloadInfo;
import com.sydevia.service.eventbus.EventBusDownloadInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads device records. Each start intent carries a DownloadInfo ("download_info"), with
 * "download_stop" to drop that task. Every change is broadcast as "com.sydevia.video_download"
 * (file name, status, progress) and posted as an EventBusDownloadInfo. Status: 1 started,
 * 2 downloading, 3 done, 4 stopped, 7 failed.
 */
public class VideoDownLoadService extends Service implements IFunSDKResult {
    private static final int MSG_DOWNLOAD_PROGRESS = 5116;
    private static final int MSG_DOWNLOAD_COMPLETE = 5117;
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
        DownloadInfo<?> info = intent == null ? null : (DownloadInfo<?>) intent.getSerializableExtra("download_info");
        if (info == null) {
            return START_NOT_STICKY;
        }
        if (intent.getBooleanExtra("download_stop", false)) {
            if (mTasks.values().remove(info.getFileName())) {
                notifyState(info.getFileName(), 4, 0);
            }
        } else {
            int seq = ++mSeq;
            mTasks.put(seq, info.getFileName());
            FunSDK.DevDowonLoadByFile(mUserId, info.getDevId(), G.ObjToBytes(info.getObj()), info.getFileName(), seq);
            notifyState(info.getFileName(), 1, 0);
        }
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
            notifyState(fileName, 7, 0);
        } else if (msg.what == MSG_DOWNLOAD_PROGRESS) {
            notifyState(fileName, 2, msg.arg1);
        } else if (msg.what == MSG_DOWNLOAD_COMPLETE) {
            mTasks.remove(msgContent.seq);
            notifyState(fileName, 3, 100);
        }
        return 0;
    }

    private void notifyState(String fileName, int state, int progress) {
        Intent intent = new Intent("com.sydevia.video_download");
        intent.putExtra("download_fileName", fileName);
        intent.putExtra("download_status", state);
        intent.putExtra("download_progress", progress);
        sendBroadcast(intent);
        EventBus.getDefault().post(new EventBusDownloadInfo(fileName, state, progress));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
