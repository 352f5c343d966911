/*
 * Shows the shared download list as a swipeable list and keeps each row in step with progress
 * broadcasts. It sends start or stop requests to VideoDownLoadService when a row's buttons are
 * pressed. MyOnCreate builds the list view, loads and sorts the list, binds the adapter, takes a
 * screen wake lock and listens for screen-off, and onDestroy undoes the receivers and the lock.
 * DownloadReceiver finds the row by file name through seachPosition, writes status and progress
 * into that DownloadInfo and asks the adapter to redraw the row. The click handler picks delete,
 * restart, an existence check or stop from the row's download state.
 */
package com.sydevia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.XTitleBar;
import com.ui.controls.XTitleBar.OnLeftClickListener;
import com.xm.csee.R;
import com.sydevia.adapter.DownloadTaskAdapter;
import com.sydevia.data.DownloadInfo;
import com.sydevia.service.VideoDownLoadService;
import com.sydevia.utils.Debug;
import com.sydevia.utils.FileUpdate;
import com.sydevia.utils.FileUtils;
import com.sydevia.widget.DividerItemDecoration;
import com.sydevia.widget.SwipeMenuRecyclerView;
import com.sydevia.xinterface.XMOnClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadTaskActivity extends BaseActivity implements
		XMOnClickListener {

	private SwipeMenuRecyclerView mListView;

	private DownloadTaskAdapter mAdapter;
	/**
	 * Holds the list taken from DataCenter, sorted in place by start time; row indexes from the
	 * adapter and from seachPosition are used directly into it.
	 */
	private ArrayList<DownloadInfo> mDatas;
	private LinearLayoutManager mLLManager;
	private DownloadReceiver mReceiver;
	/**
	 * Screen-bright wake lock held from creation until onDestroy; it is set to null once released
	 * so releaseWakeLock releases it only once.
	 */
	private WakeLock mWakeLock = null;
	private ScreenOffReceiver mScreenOffReceiver;

	@Override
	public void MyOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_download_task);
		initLayout();
		initData();
		wakeLock();
		registerReceiver();
	}

	private void initLayout() {
		XTitleBar title = (XTitleBar)  findViewById(R.id.download_title);
		title.setLeftClick(new OnLeftClickListener() {

			@Override
			public void onLeftclick() {
				finish();
			}
			
		});

		mLLManager =  new LinearLayoutManager(this);
		mLLManager.setOrientation(LinearLayoutManager.VERTICAL);
		mListView = new SwipeMenuRecyclerView(this);
		// The list is built in code and takes the layout params of the placeholder view from the
		// layout; it is added at child index 1 and the placeholder is removed, so the new list
		// takes the placeholder's place.
		ViewGroup.LayoutParams params = findViewById(R.id.file_download_list).getLayoutParams();
		mListView.setLayoutParams(params);
		mListView.setLayoutManager(mLLManager);
		mListView.setOpenInterpolator(new BounceInterpolator());
		mListView.setCloseInterpolator(new BounceInterpolator());
		mListView.addItemDecoration(new DividerItemDecoration(this, mLLManager.getOrientation()));
		((RelativeLayout)findViewById(R.id.layoutRoot)).addView(mListView, 1);
		mListView.setSwipeDirection(1);
		((RelativeLayout)findViewById(R.id.layoutRoot)).removeView(
				findViewById(R.id.file_download_list));
	}

	private void initData() {
        // The guard keeps the download receiver from being registered twice; onDestroy unregisters
        // it and clears the field.
        if (mReceiver == null) {
            mReceiver = new DownloadReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.sydevia.video_download");
            registerReceiver(mReceiver, filter);
        }
        
		// If the list is null the activity finishes at once, so the later handlers assume mDatas
		// is set.
		mDatas = (ArrayList<DownloadInfo>) DataCenter.getInstance()
				.getDownloadList();
		if (mDatas != null) {
			// Sorts ascending by the recording start time of each item's H264_DVR_FILE_DATA; every
			// item's getObj must be that type or the cast throws ClassCastException.
			Collections.sort(mDatas, (DownloadInfo o1, DownloadInfo o2) -> {
				H264_DVR_FILE_DATA o11 = (H264_DVR_FILE_DATA) o1.getObj();
				H264_DVR_FILE_DATA o22 = (H264_DVR_FILE_DATA) o2.getObj();
				return o11.getStartTimeOfDay().compareTo(o22.getStartTimeOfDay());
			});
			mAdapter = new DownloadTaskAdapter(DownloadTaskActivity.this,
					mDatas, mListView, mLLManager);
			mAdapter.setXMOnClickListener(DownloadTaskActivity.this);
			mListView.setAdapter(mAdapter);
			// Each row is synced to its stored state once after binding, so downloads already
			// running or finished show correctly when the page opens.
			for (int i = 0; i < mDatas.size(); i++) {
				mAdapter.downloadState(i);
			}
			// The empty placeholder is hidden only when there are items; deleteTask shows it again
			// when the last item is removed.
			if(!mDatas.isEmpty()){
				SetViewVisibility(R.id.iv_empty,View.GONE);
			}
		} else {
			finish();
			return;
		}
	}

	/**
	 * Handles progress broadcasts; a missing status or progress extra reads as 0, and a file name
	 * that is not found (position -1) or is out of range is ignored.
	 */
	public class DownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String fileName = intent.getStringExtra("download_fileName");
			int position = seachPosition(fileName);
			Debug.E(TAG, "position:" + position);
			if (position >= 0 && position < mDatas.size()) {
				int status = intent.getIntExtra("download_status", 0);
				int progress = intent.getIntExtra("download_progress", 0);
				mDatas.get(position).setProgress(progress);
				mDatas.get(position).setDownloadState(status);
				// Status 3 is the state the click handler treats as downloaded, so the finished
				// file is also reported to FileUpdate here.
				if (status == 3) {
					FileUpdate.getInstance()
							.onUpdateVideoFile(1, fileName);
				}
				mAdapter.downloadState(position);
			}
		}

	}

	/**
	 * Scans DataCenter's list linearly under its lock, comparing names with StringUtils.contrast,
	 * and returns the first matching index or -1; for a list [a.mp4, b.mp4] and the name b.mp4 it
	 * returns 1.
	 */
	public static int seachPosition(String filename) {
		synchronized (DataCenter.getInstance().getDownloadList()) {
			int i = 0;
			for (DownloadInfo info : (List<DownloadInfo>) (List) DataCenter.getInstance()
					.getDownloadList()) {
				if (StringUtils.contrast(info.getFileName(), filename)) {
					return i;
				}
				i++;
			}
			return -1;
		}
	}

	@Override
	public void OnClicked(int Id) {
	}

	@Override
	public void onClick(int position, int viewId) {
	}

	@Override
	public void onClick(View view, int position) {
		// Delete works in any state; the control button branches on the row's state below.
		if (view.getId() == R.id.btDelete) {
			deleteTask(position);
		} else if (view.getId() == R.id.iv_download_ctrl) {
			if (mDatas.get(position).getDownloadState() == 6
					|| mDatas.get(position).getDownloadState() == 7
					|| mDatas.get(position).getDownloadState() == 4) {
				// 重新下载
				reDownload(position);
			} else if (mDatas.get(position).getDownloadState() == 3) {
				// 文件已下载
				String fileName = mDatas.get(position).getFileName();
				Debug.E(TAG, "FileName:" + fileName);

				// For a finished .mp4 a toast is shown only when the decoder returns parameters
				// and the file check returns zero or less; .fvideo needs only the file check, and
				// other extensions do nothing.
				if (fileName.endsWith(".mp4")) {
					if (FunSDK.MediaGetDecParam(fileName) != null
							&& FileUtils.isFileExists(fileName) <= 0) {
						ToastUtils.showShort(DownloadTaskActivity.this,
								FunSDK.TS("File_Not_Exist"));
					}
				} else if (fileName.endsWith(".fvideo")) {
					if (FileUtils.isFileExists(fileName) <= 0) {
						ToastUtils.showShort(DownloadTaskActivity.this,
								FunSDK.TS("File_Not_Exist"));
					}
				}
			} else {
				// 暂停下载
				stopTask(position);
			}
		}
	}

	/**
	 * The stop request is built before the row is removed because it reads mDatas.get(position);
	 * after removal the whole list is redrawn.
	 */
	private void deleteTask(int position) {
		Intent intent = new Intent(DownloadTaskActivity.this,
				VideoDownLoadService.class);
		intent.putExtra("download_info", mDatas.get(position));
		intent.putExtra("download_stop", true);
		startService(intent);

		mDatas.remove(position);
		mAdapter.notifyDataSetChanged();
		if (mDatas.isEmpty()) {
			SetViewVisibility(R.id.iv_empty, View.VISIBLE);
		}
		ToastUtils.showShort(DownloadTaskActivity.this, FunSDK.TS("Delete_S"));
	}

	/**
	 * Sends the same stop request as deleteTask but keeps the row, resetting it to state 4 with
	 * progress 0, which the control button later treats as restartable.
	 */
	private void stopTask(int position) {
		Intent intent = new Intent(DownloadTaskActivity.this,
				VideoDownLoadService.class);
		intent.putExtra("download_info", mDatas.get(position));
		intent.putExtra("download_stop", true);
		startService(intent);
		DownloadInfo info = mDatas.get(position);
		if (info != null) {
			info.setDownloadState(4);
			info.setProgress(0);
			mAdapter.downloadState(position);
		}
	}

	/**
	 * Resets the row to state -1 with zero progress and hands the DownloadInfo to the service
	 * without the stop flag, which asks it to download again.
	 */
	private void reDownload(int position) {
		DownloadInfo info = mDatas.get(position);
		if (info != null) {
			info.setDownloadState(-1);
			info.setProgress(0);
			Intent intent = new Intent(DownloadTaskActivity.this,
					VideoDownLoadService.class);
			intent.putExtra("download_info", info);
			startService(intent);
			mAdapter.downloadState(position);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-syncs each row from its stored state, then redraws the whole list.
		for (int i = 0; i < mDatas.size(); i++) {
			mAdapter.downloadState(i);
		}
		mAdapter.notifyDataSetChanged();
	}

	private void wakeLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on while this page is open; ON_AFTER_RELEASE
		// keeps it lit a little longer after release.
		this.mWakeLock = pm.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, "DownloadTaskActivity");
		this.mWakeLock.acquire();
	}

	@Override
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {

		return 0;
	}

	@Override
	public void onDestroy() {
		// initData registers mReceiver during MyOnCreate even when it then finishes for a null
		// list, so it is set when this runs.
		unregisterReceiver(mReceiver);
		mReceiver = null;
		releaseWakeLock();
		releaseReceiver();
		super.onDestroy();
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		if (mScreenOffReceiver == null) {
			mScreenOffReceiver = new ScreenOffReceiver();
			registerReceiver(mScreenOffReceiver, filter);
		}
	}

	private void releaseReceiver() {
		if (mScreenOffReceiver != null) {
			unregisterReceiver(mScreenOffReceiver);
			mScreenOffReceiver = null;
		}
	}

	class ScreenOffReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String strAction = intent.getAction();
			// Only screen-off closes the page; ACTION_CLOSE_SYSTEM_DIALOGS is in the filter but is
			// ignored here.
			if (Intent.ACTION_SCREEN_OFF.equals(strAction)) {
				finish();
			}
		}
	}

	private void releaseWakeLock() {
		if (null != mWakeLock) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

}
