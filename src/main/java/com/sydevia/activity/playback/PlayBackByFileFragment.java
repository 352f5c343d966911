/*
 * Shows a device's or cloud account's recorded video files as a thumbnail gallery and keeps it in
 * step with playback. Search results arrive through searchResult or setData, fill the model's
 * shared file list and drive the adapter; playback time updates then move the gallery selection
 * unless the user touched it within the last two seconds. Scrubbing by time flips the gallery to a
 * single thumbnail view, with one FunSDK thumbnail download in flight at a time. Long press
 * switches to a multi-select mode whose selections are deleted in batches through MpsClient or
 * queued for download. MyOnCreate must run before the setters that use mModel or mAdapter.
 */
package com.sydevia.activity.playback;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.Mps.MpsClient;
import com.lib.MsgContent;
import com.lib.cloud.CloudDirectory;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.mobile.base.BaseFragment;
import com.mobile.main.DataCenter;
import com.mobile.utils.TimeUtils;
import com.mobile.utils.XUtils;
import com.ui.controls.ImageTextView;
import com.ui.controls.SquareProgressBar;
import com.xm.csee.R;
import com.sydevia.adapter.VideoRecordAdapter;
import com.sydevia.adapter.VideoRecordAdapter.OnItemClickListener;
import com.sydevia.media.playback.SearchFile.OnSearchResultListener;
import com.sydevia.model.PlayBackByFileModel;
import com.sydevia.widget.FixedGallery;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnNetPlayBackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayBackByFileFragment extends BaseFragment implements OnTouchListener, OnItemSelectedListener,
		OnItemClickListener, OnSearchResultListener, OnItemLongClickListener, IFunSDKResult {

	public static final String TAG = "VideoRecordFilePart";
	/**
	 * Most file names joined into one delete request; larger selections are split into several
	 * requests sent one after another.
	 */
	private static final int DELETE_CLOUD_VIDEO_ALARMID_MAX_COUNT = 50;
	private View mLayout;

	private FixedGallery mThumbnailGallery;
	private ImageTextView mThumbByTimeIt;
	private int mThumbDownloadId;
	private int mNextDownloadThumbTimes;

	private AnimatorSet mRightOutSet;
	private AnimatorSet mRightInSet;
	private AnimatorSet mLeftOutSet;
	private AnimatorSet mLeftInSet;

	/**
	 * Monitor guarding mIsTouch; onUpdateTime, turnToLast and the touch handling all synchronize
	 * on it.
	 */
	private byte[] mLock = new byte[1];
	private boolean mIsTouch;
	/**
	 * Set only when showThumbByTime starts the flip to the time thumbnail and cleared when that
	 * flip ends, so repeated calls during the flip do not restart it.
	 */
	private boolean mIsAnimator; // 动画状态

	private PlayBackByFileModel mModel;
	private VideoRecordAdapter mAdapter;

	private OnNetPlayBackListener mPlayBackLs; // 录像播放监听
	private OnMediaFileOperationListener mMediaFileOperationLs; // 多文件操作监听
	private OnFileSearchResultListener mOnFileSearchResultLs; // 视频录像查询结果监听
	private int mUserId; // Fun user id
	/**
	 * While false, showThumbByTime and hideThumbByTime do nothing, so the "no record" view set by
	 * noRecordFile is not flipped away; a search with files sets it back to true.
	 */
	private boolean hasRecordData = true; // 是否有录像数据显示（云存储、其他设备本地录像查询时用到）
	private float screenHeight;
	private float screenWidth;
	/**
	 * Pending delete batches, each a ";"-joined string of file names, sent one at a time as each
	 * delete result arrives.
	 */
	private ArrayList<String> mAlarmIds;
	private boolean isOrderPlayback; //是否是设备录像

	/**
	 * The order matters: initLayout finds the views that initData wires to the adapter, and
	 * initAnimation sets camera distance on those same views.
	 */
	public View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLayout = inflater.inflate(R.layout.fragment_record_by_file, container, false);
		initLayout();
		initData();
		initAnimation();
		return mLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending "touch ended" message so it cannot run after the fragment is gone.
		mHandler.removeCallbacksAndMessages(null);
		// A nonzero id means a thumbnail download is still in flight; it is cancelled so its
		// result is not applied later.
		if (mThumbDownloadId != 0) {
			FunSDK.CancelDownloadRecordImage(mModel.mDevId, mThumbDownloadId);
			mThumbDownloadId = 0;
		}

		if(mAdapter!=null){
			mAdapter.onDestroy();
		}
		FunSDK.UnRegUser(mUserId);
	}
	private boolean mIsShowMore;
	private ImageView mIvTop;
	private RelativeLayout mRlShowMore;
	private boolean mSupportShowTop;
	/**
	 * 初始化布局
	 */
	private void initLayout() {
		mThumbnailGallery = (FixedGallery) mLayout.findViewById(R.id.record_file_fg);
		mThumbnailGallery.setOnTouchListener(this);

		mThumbByTimeIt = (ImageTextView) mLayout.findViewById(R.id.thumb_by_time_it);

		mRlShowMore = (RelativeLayout) mLayout.findViewById(R.id.ll_top_bg);
		mIvTop = (ImageView) mLayout.findViewById(R.id.iv_top);
		// setSupportShowTop may be called before the view exists; the stored flag is applied here
		// once the layout is found.
		if(mSupportShowTop){
			mRlShowMore.setVisibility(View.VISIBLE);
		}

	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Rapid double taps are ignored so one gesture toggles the state once.
			if (XUtils.isFastDoubleClick()) {
				return;
			}

			// Without a listener the state and icon stay unchanged; otherwise the flag flips and
			// the arrow icon follows it before the listener is told.
			if(mShowMoreListener !=null){
				mIsShowMore = !mIsShowMore;
				if(mIsShowMore){
					mIvTop.setImageResource(R.drawable.ic_top_show_more_down);
				}else{
					mIvTop.setImageResource(R.drawable.ic_top_show_more);
				}
				mShowMoreListener.onShowMore(mIsShowMore);
			}
		}

	};

	private void initAnimation() {
		mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.right_out_animation);
		mRightInSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.right_in_animation);
		mLeftOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.left_out_animation);
		mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.left_in_animation);

		// 改变视角距离，贴近屏幕
		float distance = getResources().getDisplayMetrics().density * 16000;
		mThumbByTimeIt.setCameraDistance(distance);
		mThumbnailGallery.setCameraDistance(distance);

		// When the gallery has turned out, it is hidden, the time thumbnail is shown and turned
		// in, and the flip is marked finished.
		mRightOutSet.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mThumbnailGallery.setVisibility(View.INVISIBLE);
				mThumbByTimeIt.setVisibility(View.VISIBLE);
				mRightInSet.start();
				mIsAnimator = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		// Reverse flip: when the time thumbnail has turned out, the gallery is shown again and
		// turned in.
		mLeftOutSet.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mThumbnailGallery.setVisibility(View.VISIBLE);
				mThumbByTimeIt.setVisibility(View.INVISIBLE);
				mLeftInSet.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The returned id is passed to the FunSDK and MpsClient calls below, with this fragment
		// given as the result callback.
		mUserId = FunSDK.GetId(mUserId, this);
		mModel = new PlayBackByFileModel(getActivity(), this);

		// The adapter shares the model's list instance, so changes to mModel.mList show up after
		// notifyDataSetChanged.
		mAdapter = new VideoRecordAdapter(getActivity(), mModel.mList, mThumbnailGallery);
		mAdapter.setDisplayNum(mScreenWidth);
		mAdapter.setOnItemClickListener(this);
		mAdapter.setOnItemSelectedListener(this);
		mThumbnailGallery.setOnItemLongClickListener(this);
		mThumbnailGallery.setAdapter(mAdapter);
		mThumbnailGallery.setUnselectedAlpha(0.5f);
		mThumbnailGallery.setCallbackDuringFling(false);
		setSupportThumb(true);

		screenHeight = XUtils.px2dp(mActivity, XUtils.getScreenHeight(mActivity));
		screenWidth = XUtils.px2dp(mActivity, XUtils.getScreenWidth(mActivity));
		Log.d("VideoRecordFilePart", "initData: " + "" + screenHeight);
		Log.d("VideoRecordFilePart", "initData: " + "" + screenWidth);
		// Heights are in dp, so e.g. 1280 px at density 2 is 640 dp and the gallery and thumbnail
		// are shrunk to 60 dp.
		if(screenHeight < 680){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mThumbnailGallery.getLayoutParams();
			params.height = XUtils.dp2px(mActivity,60);
			mThumbnailGallery.setLayoutParams(params);

			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mThumbByTimeIt.getLayoutParams();
			params2.height = XUtils.dp2px(mActivity,60);
			mThumbByTimeIt.setLayoutParams(params2);
		}

		mRlShowMore.setOnClickListener(clickListener);
		mIvTop.setOnClickListener(clickListener);
	}

	public void setShow(boolean isShow) {
		mLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 设置设备id
	 *
	 * @param devId
	 */
	public void setDevId(String devId, int mediaType, boolean isOrderPlayback) {
		mModel.mDevId = devId;
		this.isOrderPlayback = isOrderPlayback;
		// Type 0 limits the device thumbnail download queue and type 1 the cloud one, both to 20;
		// any other type changes neither.
		if (mediaType == 0) {
			FunSDK.SetDownRBImageQueueSize(mModel.mDevId, 20);
		} else if (mediaType == 1) {
			CloudDirectory.SetDownloadThumbnailMaxQueue(20);
		}
		mAdapter.setMediaType(mediaType, this.isOrderPlayback);
		// A cached image named "<devId>_<channel>.jpg" in the temp photo folder, if present, is
		// shown as the initial time thumbnail, scaled to fit 160x90 dp.
		String path = BaseApplication.PATH_PHOTO_TEMP+File.separator+mModel.mDevId+"_"+DataCenter.getInstance().getCurChnId()+".jpg";
		Bitmap oterThumb = XUtils.dealBitmapAdaptationSize(path,
				XUtils.dp2px(getContext(), 160), XUtils.dp2px(getContext(), 90));
		if(oterThumb!=null&&!oterThumb.isRecycled()){
			mThumbByTimeIt.setImageBitmap(oterThumb);
		}
	}

	/**
	 * 设置通道id
	 *
	 * @param chnId
	 */
	public void setChnId(int chnId) {
		// Unlike the neighbouring setters, this one tolerates being called before MyOnCreate has
		// created the model.
		if (mModel != null) {
			mModel.mChnId = chnId;
		}
	}

	public void setSupportLive(boolean isSupportLive) {
		mModel.mIsSupportLive = isSupportLive;
	}

	private void setSupportThumb(boolean isSupportThumb) {
		mModel.setSupportThumb(isSupportThumb);
		mAdapter.setSupportThumb(isSupportThumb);
	}

	/**
	 * 录像播放监听
	 *
	 * @param lis
	 */
	public void setOnPlayBackListener(OnNetPlayBackListener lis) {
		mPlayBackLs = lis;
	}

	public void setOnMediaFileOperationListener(OnMediaFileOperationListener lis) {
		mMediaFileOperationLs = lis;
	}

	/**
	 * 设置远程录像查找结果监听
	 *
	 * @param lis
	 */
	public void setOnFileSearchResultLs(OnFileSearchResultListener lis) {
		mOnFileSearchResultLs = lis;
	}


	/**
	 * 录像搜索回调监听事件
	 */
	public interface OnFileSearchResultListener {
		void onFileSearchResult(boolean flag);
	}

	public H264_DVR_FILE_DATA getLastData() {
		// Selects case 1 only for a non-empty list, which falls out of the switch to return the
		// last file; a null or empty list returns null.
		switch (mModel.mList != null && !mModel.mList.isEmpty() ? 1 : 0) {
			default:
				return null;

			case 1:
		}
		return mModel.mList.get(mModel.mList.size() - 1);
	}

	/**
	 * 显示缩略图
	 *
	 * <p>原图存放在：BaseApplication.PATH_PHOTO_TEMP</p>
	 * <p>文件名称：time.jpg</p>
	 *
	 * @param time
	 */
	public void showThumbByTime(int time) {
		if (!hasRecordData) {
			return;
		}

		// The flip starts only from the gallery view and not while a flip is running; otherwise
		// only the text and image are updated.
		if (mThumbnailGallery.getVisibility() == View.VISIBLE && !mIsAnimator) {
			mThumbnailGallery.setVisibility(View.VISIBLE);
			mThumbByTimeIt.setVisibility(View.INVISIBLE);
			mRightOutSet.setTarget(mThumbnailGallery);
			mRightInSet.setTarget(mThumbByTimeIt);
			mRightOutSet.start();
			mIsAnimator = true;
		}
		// FunSDK.ToTime fills six fields; indexes 3 to 5 are shown as two-digit hh:mm:ss, e.g. 9,
		// 5, 7 becomes "09:05:07".
		int[] dates = new int[6];
		FunSDK.ToTime(time, dates);

		long timeDuration = TimeUtils.getLongTimes(dates[3], dates[4], dates[5]);
		// Times the model does not treat as recorded show the "no record" text on a plain
		// background instead of a thumbnail.
		boolean isEffectiveTimes = mModel.isEffectiveTimes(timeDuration);
		if (isEffectiveTimes) {
			String strTime = String.format("%02d:%02d:%02d", dates[3], dates[4], dates[5]);
			mThumbByTimeIt.setText(strTime);
			downloadThumb(time);
		} else {
			mThumbByTimeIt.setText(R.string.cloud_video_playback_no_record);
			mThumbByTimeIt.setImageResource(R.color.thumbnail_bg_color);
		}
	}

	/**
	 * 隐藏缩略图
	 */
	public void hideThumbByTime() {
		if (!hasRecordData) {
			return;
		}
		// Unlike showThumbByTime, this flip is not guarded by mIsAnimator and always starts.
		mThumbByTimeIt.setVisibility(View.VISIBLE);
		mThumbnailGallery.setVisibility(View.INVISIBLE);
		mLeftOutSet.setTarget(mThumbByTimeIt);
		mLeftInSet.setTarget(mThumbnailGallery);
		mLeftOutSet.start();
	}

	/**
	 * 下载相应时间的缩略图，正在下载时记下待下载的时间
	 *
	 * @param time
	 * @return 是否已开始下载非零时间的缩略图
	 */
	private boolean downloadThumb(int time) {
		// Only one download runs at a time; a request made meanwhile overwrites
		// mNextDownloadThumbTimes, so only the latest requested time is fetched next.
		if (mThumbDownloadId == 0) {
			StringBuilder filePath = new StringBuilder();
			// The image is saved as "<time>.jpg" in the temp photo folder, the path later handed
			// back in the result message.
			filePath.append(BaseApplication.PATH_PHOTO_TEMP).append(File.separator).append(time).append(".jpg");
			if (mModel != null) {
				mThumbDownloadId = FunSDK.DownloadRecordBImage(mUserId, mModel.mDevId, Math.max(0, mModel.mChnId), time,
						filePath.toString(), 0, 0);
			} else {
				mThumbDownloadId = FunSDK.DownloadRecordBImage(mUserId, mModel.mDevId,
						Math.max(0, DataCenter.getInstance().getCurChnId()), time, filePath.toString(), 0, 0);
			}
			// Returns true only when a download was started for a nonzero time; a time of 0 or a
			// busy slot returns false.
			if (time != 0) {
				return true;
			}
		} else {
			mNextDownloadThumbTimes = time;
		}

		return false;
	}

	private void setLive(boolean isLive) {
		if (mPlayBackLs != null) {
			mPlayBackLs.onLive(isLive);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		switch (msg.what) {
			case 5535: // 下载录像缩略图
				// A result arriving after the id was reset (cancelled or already handled) is
				// ignored.
				if (mThumbByTimeIt == null) {
					break;
				}
				if (mThumbDownloadId == 0) {
					break;
				}
				Bitmap bitmap = XUtils.dealBitmapAdaptationSize(msgContent.str,
						XUtils.dp2px(getContext(), 160), XUtils.dp2px(getContext(), 90));
				if (null != bitmap && !bitmap.isRecycled()) {
					mThumbByTimeIt.setImageBitmap(bitmap);
				}
				// Freeing the slot before retrying lets downloadThumb start the queued time; 0
				// marks that nothing is queued.
				mThumbDownloadId = 0;
				if (mNextDownloadThumbTimes != 0) {
					downloadThumb(mNextDownloadThumbTimes);
					mNextDownloadThumbTimes = 0;
				}
				break;
			case 6012:{ // 删除文件
				hideLoadingDialog();
				// A negative arg1 is treated as failure: remaining batches are dropped and a
				// failure toast is shown.
				if (msg.arg1 < 0) {
					if(mAlarmIds != null) {
						mAlarmIds.clear();
					}
					ToastUtils.showShort(getContext(), FunSDK.TS("delete_f"));
				} else { // 删除成功
					// On success the next queued batch is sent and removed; only after the last
					// batch is done is success reported to the user and the listener.
					if(mAlarmIds != null && !mAlarmIds.isEmpty()) {
						MpsClient.DeleteMediaFile(mUserId, mModel.mDevId, "VIDEO", mAlarmIds.get(0).toString(), -1);
						mAlarmIds.remove(0);
					}else {
						ToastUtils.showLong(getContext(), FunSDK.TS("Delete_S"));
						if (mMediaFileOperationLs != null) {
							mMediaFileOperationLs.onDeleteFile(true);
						}
					}
				}
			}
				break;
			default:
				break;
		}
		return 0;
	}

	/**
	 * 录像搜索出错
	 */
	@Override
	public void searchError(Message msg, MsgContent msgC) {
		// The listener is told of the failure even when the fragment is already destroyed.
		if (mOnFileSearchResultLs != null) {
			mOnFileSearchResultLs.onFileSearchResult(false);
		}
		if (isFragmentDestroy()) {
			EventBus.getDefault().post(new MessageWrap(7340036,false));
			return;
		}
		// An empty list or the error code -400010 switches to the no-record view; otherwise files
		// already in the list stay visible.
		if ((mModel.mList != null && mModel.mList.size() == 0) || msg.arg1 == -400010) {
			noRecordFile();
		}else{
			hasRecordData = true;
			mThumbByTimeIt.setVisibility(View.INVISIBLE);
			mThumbnailGallery.setVisibility(View.VISIBLE);
			EventBus.getDefault().post(new MessageWrap(7340036,true));
		}
	}

	/**
	 * 无录像文件显示状态
	 */
	public void noRecordFile() {
		Log.d("zyy------", "无录像显示");
		// Blocks the time-thumbnail flips until a later search returns files.
		hasRecordData = false;
		mThumbByTimeIt.setVisibility(View.VISIBLE);
		mThumbnailGallery.setVisibility(View.INVISIBLE);

		EventBus.getDefault().post(new MessageWrap(7340036,false));

		mThumbByTimeIt.setText(R.string.cloud_video_playback_no_record);
		mThumbByTimeIt.setImageResource(R.color.thumbnail_bg_color);
		mThumbByTimeIt.invalidate();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 回调处理
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0: // 更新时间
					int position = msg.arg1;
					mThumbnailGallery.setSelection(position);
					mAdapter.updatePlayState(position, true, isUnNormalPlay());
					break;
				// Sent two seconds after a touch ends; clearing mIsTouch lets playback updates
				// move the gallery selection again.
				case 1: // 触摸结束两秒后恢复自动定位
					synchronized (mLock) {
						mIsTouch = false;
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch cancels any pending release so auto-positioning stays paused while
				// the finger is down.
				mHandler.removeMessages(1);
				synchronized (mLock) {
					mIsTouch = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mHandler.removeMessages(1);
				Message msg = Message.obtain();
				msg.what = 1;
				mHandler.sendMessageDelayed(msg, 2000);
				break;
			default:
				break;
		}
		// Returning false leaves the gallery free to handle the same events for scrolling and
		// clicks.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}


	@Override
	public void onItemClick(View view, int position, boolean isPopWindow) {
		// In normal mode a null entry stands for live view; a real file seeks playback only when
		// isPopWindow is true and a playback listener is set. In any other mode the click toggles
		// that file's selection.
		if (position < mModel.mList.size()) {
			if (mAdapter.getMode() == 0) {
				if (mModel.mList.get(position) == null) {
					setLive(true);
				} else if (mModel.mList.size() > position) {
					if (isPopWindow) {
						// The file's start time is passed to the listener and the model's current
						// position is moved to the same time.
						int seekTime = (int) mModel.mList.get(position).getLongStartTime();
						if (mPlayBackLs != null) {
							mPlayBackLs.onSeekToTime(this.getClass(), seekTime);
							mModel.seekFilePosition(seekTime);
							setLive(false);
						}
					}
				}
			} else {
				mAdapter.updateFileSelected(position);
			}
		}
	}

	private boolean isUnNormalPlay() {
		return mPlayBackLs != null && mPlayBackLs.isUnNormalPlay();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Captured before changeMode flips it, so the activity is told which mode was active at
		// the long press.
		boolean isNormalMode = mAdapter.getMode() == 0;
		if (mActivity instanceof PlayBackActivity) {
			((PlayBackActivity) getActivity()).showFileMenu(isNormalMode);
		} else if (mActivity instanceof CloudPlayBackActivity) {
			((CloudPlayBackActivity) getActivity()).showFileMenu(isNormalMode);
		} else if (mActivity instanceof PlayBackPortraitActivity) {
			((PlayBackPortraitActivity) getActivity()).showFileMenu(isNormalMode);
		} else if (mActivity instanceof CloudPlayBackPortraitActivity) {
			((CloudPlayBackPortraitActivity) getActivity()).showFileMenu(isNormalMode);
		}
		// Returning false below leaves the long press unconsumed.
		changeMode();
		return false;
	}

	/**
	 * 更新播放时间
	 */
	public void onUpdateTime(int time) {
		// While the user is touching or within two seconds after, playback time updates do not
		// move the selection.
		synchronized (mLock) {
			if (!mIsTouch) {
				int position = mModel.seekFilePosition(time);
				// Positions past the gallery's item count are dropped; the selection itself is
				// posted to mHandler rather than applied here.
				if (position < mThumbnailGallery.getCount()) {
					Message msg = Message.obtain();
					msg.what = 0;
					msg.arg1 = position;
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * 更新播放时间
	 */
	public void onUpdateTime(String[] times) {
		synchronized (mLock) {
			if (!mIsTouch) {
				// Unlike the int overload, this one selects directly on the calling thread; times
				// needs at least three entries, the third with two or more characters.
				int position = mModel.seekFilePosition(times);
				mThumbnailGallery.setSelection(position);
				mAdapter.updatePlayState(position, true, isUnNormalPlay());

				if (times != null) {
					mAdapter.updatePlayTimes(position, TimeUtils.formatTimes(times[0], times[1],times[2].substring(0,2)));
				}
			}
		}
	}

	/**
	 * 查询录像文件
	 */
	public void onUpdateTime(String devId, int dateType, Date selectDate, int fileType) {
		mModel.searchFile(devId, dateType, selectDate, 0, fileType);
	}

	public void onUpdateTime(String devId, int dateType, Date selectDate, int fileType, int... channelIds) {
		mModel.searchFile(devId, dateType, selectDate, 0, fileType, channelIds);
	}

	@Override
	public void searchResult(Object obj, boolean isSeekToPlay) {
		if (mOnFileSearchResultLs != null) {
			mOnFileSearchResultLs.onFileSearchResult(true);
		}
		if (isFragmentDestroy()) {
			EventBus.getDefault().post(new MessageWrap(7340036,false));
			return;
		}

		// obj is expected to be a List of H264_DVR_FILE_DATA; null or empty goes to the no-record
		// view.
		if (obj != null && ((List<H264_DVR_FILE_DATA>) obj).size() > 0){
			hasRecordData = true;
			mThumbByTimeIt.setVisibility(View.INVISIBLE);
			mThumbnailGallery.setVisibility(View.VISIBLE);
			mAdapter.update(mModel.mDevId, mModel.mChnId);
			mAdapter.setBitmaps(0);
			// Clears the model's current file so a later getCurPlayFileData does not return a file
			// from the previous list.
			mModel.clearCurData();
			// Playback is moved only when the caller requests seeking and the listener reports
			// sorted file display; then it goes to the last file or to the first file's start.
			if (isSeekToPlay && mPlayBackLs != null && mPlayBackLs.isSortFileShow()) {
				if (mPlayBackLs.isSeekToLastPlay()) {
					turnToLast();
				} else if (mPlayBackLs.isSeekToFirstPlay()) {
					// Stays 0 if the first file's start time cannot be read.
					int seekTime = 0;//默认从0点开始播放
					try {
						if (mModel != null && mModel.mList != null && mModel.mList.size() > 0) {
							seekTime = (int) mModel.mList.get(0).getLongStartTime();
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
					mPlayBackLs.onSeekToTime(this.getClass(), seekTime);
				}
				EventBus.getDefault().post(new MessageWrap(7340036,true));

			}else{
				EventBus.getDefault().post(new MessageWrap(7340036,false));
			}
		} else {
			noRecordFile();
		}
	}

	/**
	 * 跳转到最后一张视频
	 */
	private void turnToLast() {
		synchronized (mLock) {
			if (!mIsTouch) {
				if (mPlayBackLs != null) {
					// An empty gallery gives -1 and nothing happens.
					int last = mThumbnailGallery.getCount() - 1;
					if (last >= 0) {
						mThumbnailGallery.setSelection(last);
						mAdapter.updatePlayState(last, true, isUnNormalPlay());
						// Seeking to the last file's start happens only when live view is not
						// supported for this source.
						if (!mModel.mIsSupportLive) {
							int seekTime = (int) mModel.mList.get(last).getLongStartTime();
							mPlayBackLs.onSeekToTime(this.getClass(), seekTime);
						}
					}
				}
			}
		}
	}

	public void reset() {
		// Selects the last file and marks it as playing, without the touch check and without
		// seeking.
		int last = mThumbnailGallery.getCount() - 1;
		if (last >= 0) {
			mThumbnailGallery.setSelection(last);
			mAdapter.updatePlayState(last, true, isUnNormalPlay());
		}
	}

	/**
	 * 切换模式
	 */
	public void changeMode(int mode) {
		// Normal mode dims unselected items to half opacity; any nonzero mode enters selection
		// mode with every item fully opaque.
		if (mode == 0) {
			mThumbnailGallery.setUnselectedAlpha(0.5f);
			mAdapter.changeMode(0);
		} else {
			mThumbnailGallery.setUnselectedAlpha(1);
			mAdapter.changeMode(1);
		}
	}

	/**
	 * Toggles between the two modes; the delete and download actions use it to leave selection
	 * mode after acting.
	 */
	public void changeMode() {
		if (mAdapter.getMode() == 0) {
			mThumbnailGallery.setUnselectedAlpha(1);
			mAdapter.changeMode(1);
		} else {
			mThumbnailGallery.setUnselectedAlpha(0.5f);
			mAdapter.changeMode(0);
		}
	}

	public void selectCurrentFile() {
		mAdapter.setSelectCurrentFile();
	}

	/**
	 * 删除多个文件
	 */
	public void deleteFiles() {
		if(mAlarmIds==null){
			mAlarmIds = new ArrayList<String>();
		}
		List<Integer> positions = mAdapter.getSelectedDatas();
		if (positions == null || positions.isEmpty()) {
			return;
		}
		H264_DVR_FILE_DATA data;
		StringBuffer strBuf = new StringBuffer();
		// Every 50th index starts a new batch and queues the previous one, e.g. 120 selections
		// queue indexes 0-49 and 50-99 and send 100-119 at once; indexes holding null count toward
		// the 50 without adding a name.
		for (int i = 0; i < positions.size(); i++) {
			int pos = positions.get(i);
			data = mModel.mList.get(pos);
			if (data != null) {
				if(i > 0){
					if(i % DELETE_CLOUD_VIDEO_ALARMID_MAX_COUNT == 0) {
						mAlarmIds.add(strBuf.toString());
						strBuf = new StringBuffer();
					}
				}
				strBuf.append(data.getFileName());
				strBuf.append(";");
			}
		}

		// The tail batch is sent now; each success result then sends one queued batch until
		// mAlarmIds is empty.
		if (strBuf.length() > 0) {
			MpsClient.DeleteMediaFile(mUserId,mModel.mDevId, "VIDEO",strBuf.toString(), -1);
			showLoadingDialog();
		}

		if (getActivity() instanceof PlayBackActivity){
			((PlayBackActivity) getActivity()).showFileMenu(false);
		}else if (getActivity() instanceof CloudPlayBackActivity){
			((CloudPlayBackActivity) getActivity()).showFileMenu(false);
		}else if (getActivity() instanceof PlayBackPortraitActivity){
			((PlayBackPortraitActivity) getActivity()).showFileMenu(false);
		}else if (getActivity() instanceof CloudPlayBackPortraitActivity){
			((CloudPlayBackPortraitActivity) getActivity()).showFileMenu(false);
		}

		changeMode();
	}

	/**
	 * 下载多个文件
	 */
	public void downloadFiles() {
		// Makes sure a shared download list exists before the model adds entries to it.
		if(LocalDataManager.getInstance().getDownloadList() == null){
			LocalDataManager.getInstance().setDownloadList(new ArrayList<>());
		}
		List<Integer> positions = mAdapter.getSelectedDatas();
		if (positions == null || positions.isEmpty()) {
			return;
		}

		// j advances with i, so each file is passed its index in the selection order.
		for (int i=0,j = 0;i < positions.size();i++,j++) {
			int pos = positions.get(i);

			mModel.popDownloadData(j, mModel.mList.get(pos),isOrderPlayback);
		}

		if (getActivity() instanceof PlayBackActivity){
			((PlayBackActivity) getActivity()).showFileMenu(false);
		}else if (getActivity() instanceof CloudPlayBackActivity){
			((CloudPlayBackActivity) getActivity()).showFileMenu(false);
		}else if (getActivity() instanceof PlayBackPortraitActivity){
			((PlayBackPortraitActivity) getActivity()).showFileMenu(false);
		}else if (getActivity() instanceof CloudPlayBackPortraitActivity){
			((CloudPlayBackPortraitActivity) getActivity()).showFileMenu(false);
		}
		// Flips the mode, which leaves selection mode when the action started from it.
		changeMode();
	}

	/**
	 * 是否选择为空
	 *
	 * @return
	 */
	public boolean isEmptySelect() {
		List<Integer> positions = mAdapter.getSelectedDatas();
		if (positions == null || positions.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * 全选
	 */
	public void selectedAllFile(boolean flag) {
		mAdapter.setSelectedAll(flag);
	}

	public H264_DVR_FILE_DATA getCurPlayFileData() {
		return mModel.getCurData();
	}

	public void refreshAdapter() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取选中的文件
	 *
	 * @return
	 */
	public List<Integer> getSelectFile() {
		return mAdapter.getSelectedDatas();
	}

	public void setData(List<H264_DVR_FILE_DATA> files, boolean isSeekToPlay) {
		if(files!=null&&!files.isEmpty()){
			// Files are ordered by begin time, earliest first, so the last element is the latest
			// recording.
			Collections.sort(files, new Comparator<H264_DVR_FILE_DATA>() {
				@Override
				public int compare(H264_DVR_FILE_DATA data1, H264_DVR_FILE_DATA data2) {
					return data1.st_3_beginTime.getTime().compareTo(data2.st_3_beginTime.getTime());
				}
			});
		}
		// The list is cleared, refilled and reported while locked on the shared list; a null files
		// clears it and leads to the no-record view.
		synchronized (mModel.mList) {
			mModel.mList.clear();
			if (files != null) {
				mModel.mList.addAll(files);
			}
			this.searchResult(files, isSeekToPlay);
		}
	}

	public List<H264_DVR_FILE_DATA> getFileDatas() {
		// Returns the model's list instance itself, the same one the adapter displays.
		return mModel.mList;
	}

	public void onClearData() {
		// Clears adapter state, the shared list and the current file, then redraws the empty
		// gallery.
		mAdapter.clearData();
		mModel.mList.clear();
		mModel.clearCurData();
		mAdapter.notifyDataSetChanged();
	}

	public PlayBackByFileModel getmModel() {
		return mModel;
	}

	public void setmModel(PlayBackByFileModel mModel) {
		this.mModel = mModel;
	}

	private OnShowMoreListener mShowMoreListener;

	public void setShowMoreListener(OnShowMoreListener showMoreListener) {
		mShowMoreListener = showMoreListener;
	}

	public interface OnShowMoreListener {
		void onShowMore(boolean isShow);
	}

	public void setSupportShowTop(boolean mSupportShowTop) {
		// The flag is kept for initLayout if the view does not exist yet; once it does, the bar is
		// shown or removed at once.
		this.mSupportShowTop = mSupportShowTop;
		if(mRlShowMore != null){
			mRlShowMore.setVisibility(mSupportShowTop?View.VISIBLE:View.GONE);
		}
	}

	public void setOnSpeedPlayBtnClickListener(SquareProgressBar.OnSpeedPlayBtnClickListener lis) {
		// Needs the adapter created by initData, so it must be called after MyOnCreate.
		mAdapter.setOnSpeedPlayBtnClickListener(lis);
	}
}
