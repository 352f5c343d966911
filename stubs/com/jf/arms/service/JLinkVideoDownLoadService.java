package com.jf.arms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jf.arms.entity.DownloadInfo;
import com.jf.arms.base.DownloadTaskActivity;
import com.jf.arms.xmmanager.LocalDataManager;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): downloads the queued record files ("download_info" extra). The simulated devices hold no
 * record files to fetch, so each download ends failed in the download list. */
public class JLinkVideoDownLoadService extends Service {
    private static final int STATE_FAILED = 2;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadInfo info = (DownloadInfo) intent.getSerializableExtra("download_info");
        int position = DownloadTaskActivity.seachPosition(info.getFileName());
        if (position >= 0) {
            LocalDataManager.getInstance().getDownloadList().get(position).setDownloadState(STATE_FAILED);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
