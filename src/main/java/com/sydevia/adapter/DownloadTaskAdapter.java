/*
 * Shows a list of download records as RecyclerView rows, each with a thumbnail, date, time and
 * size, a progress bar and a ButtonCheck whose text follows the record's download state.
 * onBindViewHolder tags every row view with a "kind_position" string. downloadState finds the
 * on-screen progress bar and button by those tags when a record changes, and the click handlers
 * read the position back from the tag. All three kinds of click go to one XMOnClickListener. A
 * synchronized LruCache of bitmaps and a scroll listener that tracks the visible range sit
 * alongside the list state.
 */
package com.sydevia.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;

import com.lib.FunSDK;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.xm.csee.R;
import com.sydevia.data.DownloadInfo;
import com.sydevia.utils.FileUtils;
import com.sydevia.widget.SwipeMenuLayout;
import com.sydevia.widget.SwipeMenuRecyclerView;
import com.sydevia.xinterface.XMOnClickListener;
import com.sydevia.xinterface.XMOnLongClickListener;
import com.sydevia.xinterface.XMOnViewClickListener;

import java.util.List;

public class DownloadTaskAdapter extends
		Adapter<DownloadTaskAdapter.ViewHolder> implements OnClickListener,
		OnLongClickListener, OnButtonClickListener {
	private LayoutInflater mLayoutInflater;

	private List<DownloadInfo> mDataList;
	private XMOnClickListener mXMOnClickListener;
	private XMOnLongClickListener mXMOnLongClickLs;
	private XMOnViewClickListener mXMOnViewClickListener;

	private Activity mActivity;
	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLinearLayoutManager;
	private int mWidth, mHeight;
	protected LruCache<Object, Bitmap> mMaps;
	private boolean mIsFirstEnterThisActivity = true;
	/**
	 * Both values are recomputed when the scroll state changes. They are also recomputed once on
	 * the first scroll that happens while the list has rows.
	 */
	private int mFirstVisibleItem;// 第一个可见的item的位置
	private int mVisibleItemCount;// 屏幕中可见的条目数
	/**
	 * The visible count is last minus first, not a row count. For example, rows 2 to 6 on screen
	 * give mFirstVisibleItem 2 and mVisibleItemCount 4.
	 */
	private OnScrollListener mOnScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			mFirstVisibleItem = mLinearLayoutManager
					.findFirstVisibleItemPosition();
			mVisibleItemCount = mLinearLayoutManager
					.findLastVisibleItemPosition()
					- mFirstVisibleItem;
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			// Runs only once, for the first scroll event that arrives while the list has rows.
			// Later scrolls update the values through onScrollStateChanged instead.
			if (mIsFirstEnterThisActivity && getItemCount() > 0) {
				mFirstVisibleItem = mLinearLayoutManager
						.findFirstVisibleItemPosition();
				mVisibleItemCount = mLinearLayoutManager
						.findLastVisibleItemPosition()
						- mFirstVisibleItem;
				mIsFirstEnterThisActivity = false;
			}
		}
	};

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView image;// 图片
		public TextView tvDate;// 日期
		public TextView tvTimeSize;// 时间 大小
		public TextView tvDelete;// 删除
		public ProgressBar pbDownload;
		public ButtonCheck btnDownload;

		public ViewHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.iv_file_list_image);
			tvDelete = (TextView) view.findViewById(R.id.btDelete);
			pbDownload = (ProgressBar) view.findViewById(R.id.pb_download_task);
			tvDate = (TextView) view.findViewById(R.id.tv_date);
			tvTimeSize = (TextView) view.findViewById(R.id.tv_time_size);
			btnDownload = (ButtonCheck) view.findViewById(R.id.iv_download_ctrl);
		}
	}

	public DownloadTaskAdapter(Activity activity,
			List<DownloadInfo> list, RecyclerView recyclerView,
			LinearLayoutManager linearLayoutManager) {
		this.mActivity = activity;
		mDataList = list;
		mRecyclerView = recyclerView;
		mLinearLayoutManager = linearLayoutManager;
		mLayoutInflater = LayoutInflater.from(mActivity);
		initData();
	}

	private void initData() {
		mHeight = XUtils.convertDpToPx(80, mActivity);
		// Width follows from height by the 0.618 ratio. At density 2, 80dp gives 160 px and 160 /
		// 0.618 truncates to 258 px.
		mWidth = (int) (mHeight / 0.618f);
		// 使用内存作为缓存, 获取最大内存并调整缓存内存。
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// Both the budget and sizeOf are in kilobytes, so the units match. A 256 MB heap gives
		// 262144 KB, and a third of that is 87381 KB.
		final int cacheSize = maxMemory / 3;
		mMaps = new LruCache<Object, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(Object key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		// Called by hand so the visible range is seeded before any scroll. If no rows are laid out
		// yet, LinearLayoutManager reports -1 positions.
		mOnScrollListener.onScrollStateChanged(mRecyclerView, 0);
	}

	private void setImageForImageView(Object key, ImageView imageView) {
		Bitmap bitmap = getBitmapFromMemCache(key);
		if (null != bitmap) {
			imageView.setImageBitmap(bitmap);
		} else {
			// On a cache miss the view shows a plain colour instead of leaving the previous bitmap
			// from a recycled row.
			imageView.setImageResource(R.color.thumbnail_bg_color);
		}
	}

	/**
	 * Hides the thumbnail when hide is true and returns hide unchanged, so the call can be used
	 * inside a condition.
	 */
	private boolean setVisibillity(ViewHolder holder, boolean hide) {
		holder.image.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
		return hide;
	}

	/**
	 * Builds "begin ~ end" from the hour, minute and second fields, each passed through
	 * XUtils.addZero and joined with colons.
	 */
	private String getDataTime(H264_DVR_FILE_DATA record) {
		StringBuilder sb= new StringBuilder();
		sb.append(XUtils.addZero(record.st_3_beginTime.st_4_hour)).append(":")
				.append(XUtils.addZero(record.st_3_beginTime.st_5_minute)).append(":")
				.append(XUtils.addZero(record.st_3_beginTime.st_6_second)).append(" ~ ")
				.append(XUtils.addZero(record.st_4_endTime.st_4_hour)).append(":")
				.append(XUtils.addZero(record.st_4_endTime.st_5_minute)).append(":")
				.append(XUtils.addZero(record.st_4_endTime.st_6_second));
		return sb.toString();
	}

	/**
	 * Year is appended as is; month and day go through XUtils.addZero, joined with slashes.
	 */
	private String getDataDate(H264_DVR_FILE_DATA record) {
		StringBuilder sb= new StringBuilder();
		sb.append(record.st_3_beginTime.st_0_year).append("/")
				.append(XUtils.addZero(record.st_3_beginTime.st_1_month)).append("/")
				.append(XUtils.addZero(record.st_3_beginTime.st_2_day));
		return sb.toString();
	}

	protected void addBitmapToMemoryCache(Object key, Bitmap bitmap) {
		synchronized (mMaps) {
			// The first bitmap stored for a key is kept and later ones are ignored; null bitmaps
			// are never stored.
			if (getBitmapFromMemCache(key) == null && bitmap != null) {
				mMaps.put(key, bitmap);
			}
		}
	}

	protected Bitmap getBitmapFromMemCache(Object key) {
		synchronized (mMaps) {
			return mMaps.get(key);
		}
	}

	public void removeBitmapFromMemCache(Object key) {
		synchronized (mMaps) {
			Bitmap bitmap = mMaps.get(key);
			if (bitmap != null) {
				// The bitmap is recycled before removal, so nothing may still be drawing it after
				// this call.
				bitmap.recycle();
				mMaps.remove(key);
			}
		}
	}

	/**
	 * Unlike removeBitmapFromMemCache, these evictions do not recycle the bitmaps.
	 */
	protected void removeBitmapAllFromMemCache() {
		synchronized (mMaps) {
			if (mMaps.size() > 0) {
				mMaps.evictAll();
			}
		}
	}

	public void clearData() {
		synchronized (mMaps) {
			mMaps.evictAll();
		}
	}

	// 监视下载状态改变
	public void downloadState(int position) {
		if (mDataList == null) {
			return;
		}
		// Throws for a position outside the list. If the row is off screen, findViewWithTag
		// returns null and only the data changes.
		DownloadInfo downloadInfo = mDataList.get(position);
		switch (downloadInfo.getDownloadState()) {
		case -1:
			ProgressBar pbFile = (ProgressBar) mRecyclerView
					.findViewWithTag("pbDownload_" + position);
			if (pbFile != null) {
				pbFile.setProgress(0);
			}
			break;
		case 2:
			ProgressBar pbDownload = (ProgressBar) mRecyclerView
					.findViewWithTag("pbDownload_" + position);
			if (pbDownload != null) {
				int progress = downloadInfo.getProgress();
				pbDownload.setProgress(progress);
			}
			break;
		case 3:
			ProgressBar pbDownloadFinish = (ProgressBar) mRecyclerView
					.findViewWithTag("pbDownload_" + position);
			// The record's progress is set to 100 only when the bar is on screen. States 0, 1, 5,
			// 6 and 7 leave the bar as it is.
			if (pbDownloadFinish != null) {
				pbDownloadFinish.setProgress(100);
				downloadInfo.setProgress(100);
			}
			break;
		case 4:
			ProgressBar pbDownloadError = (ProgressBar) mRecyclerView
					.findViewWithTag("pbDownload_" + position);
			if (pbDownloadError != null) {
				pbDownloadError.setProgress(0);
			}
			break;
		}
		// The button is refreshed for every state, including those the switch above skips.
		ButtonCheck tvDelete = (ButtonCheck) mRecyclerView
				.findViewWithTag("btnDownload_" + position);
		if (tvDelete != null) {
			updateRightBtn(tvDelete, downloadInfo.getDownloadState());
		}
	}

	@Override
	public int getItemCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Tags are rewritten on each bind, so a recycled view always carries its current position
		// for downloadState and the click handlers.
		holder.itemView.setTag("itemView_" + position);
		holder.image.setTag("ImageView" + position);
		holder.tvDelete.setTag("btDelete_" + position); // 删除
		holder.tvDelete.setText(R.string.common_delete_text); // 删除子标题
		holder.pbDownload.setTag("pbDownload_" + position); // 进度条
		holder.btnDownload.setTag("btnDownload_" + position);
		// This default text is overwritten by updateRightBtn for every state it lists; other
		// states keep it.
		holder.btnDownload.setBottomText(FunSDK.TS("Waiting"));

		DownloadInfo mDownloadInfo = mDataList.get(position);

		// 完成列表界面属性的设置
		final String mIabPath = mDownloadInfo.getFileName();
		// The file on disk overrides the stored state. If it exists, the state becomes 3 with 100
		// progress. If a state-3 record's file is gone, the state becomes 6.
		if (FileUtils.isFileExist(mIabPath)) {
			mDownloadInfo.setDownloadState(3);
			mDownloadInfo.setProgress(100);
		} else {
			if (mDownloadInfo.getDownloadState() == 3) {
				mDownloadInfo.setDownloadState(6);
			}
		}
		holder.pbDownload.setProgress(mDownloadInfo.getProgress());
		updateRightBtn(holder.btnDownload, mDownloadInfo.getDownloadState());

		// getObj must hold an H264_DVR_FILE_DATA, or the cast throws.
		H264_DVR_FILE_DATA data = (H264_DVR_FILE_DATA) mDownloadInfo
				.getObj();
		holder.tvDate.setText(data.getStartDate());
		holder.tvTimeSize.setText(data.getStartTimeOfDay() + "  " + XUtils.getFileSize(data.st_1_size));
	}

	private void updateRightBtn(ButtonCheck btn, int state) {
		// States -1, 0 and 5 reset the button value to 0, and state 3 sets it to 1. States 1 and 2
		// change only the text. States 4, 6 and 7 also set the download_nor background. Any other
		// state leaves the button untouched.
		switch (state) {
		case -1:
		case 0:
		case 5:
			btn.setBottomText(FunSDK.TS("Waiting"));
			btn.setBtnValue(0);
			break;
		case 1:
		case 2:
			btn.setBottomText(FunSDK.TS("Downloading"));
			break;
		case 3:
			btn.setBottomText(FunSDK.TS("play"));
			btn.setBtnValue(1);
			break;
		case 4:
			btn.setBottomText(FunSDK.TS("wnd_download"));
			btn.setBackgroundResource(R.drawable.download_nor);
			break;
		case 6:
			btn.setBottomText(FunSDK.TS("File_Error"));
			btn.setBackgroundResource(R.drawable.download_nor);
			break;
		case 7:
			btn.setBottomText(FunSDK.TS("Download_Failure"));
			btn.setBackgroundResource(R.drawable.download_nor);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (mXMOnClickListener != null) {
			// Tags are "name_position", so "btDelete_3" splits into ["btDelete", "3"] and gives
			// position 3. Row and delete clicks reach the same listener, which can tell them apart
			// by the view.
			String tag = v.getTag().toString();
			String[] ls = tag.split("_");
			if (ls == null) {
				return;
			}
			int position = Integer.parseInt(ls[1]);
			mXMOnClickListener.onClick(v, position);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (mXMOnLongClickLs != null) {
			String tag = v.getTag().toString();
			String[] ls = tag.split("_");
			int position = Integer.parseInt(ls[1]);
			// The listener's return value decides whether the long click is consumed. With no
			// listener it is not.
			return mXMOnLongClickLs.onLongClick(v, position);
		}
		return false;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder viewHolder = new ViewHolder(mLayoutInflater.inflate(
				R.layout.item_download_by_file_list, parent, false));

		viewHolder.itemView.setOnClickListener(this);
		viewHolder.itemView.setOnLongClickListener(this);
		// The item layout root must be a SwipeMenuLayout and the list a SwipeMenuRecyclerView, or
		// these casts throw.
		SwipeMenuLayout mSwipeMenuLayout = (SwipeMenuLayout) viewHolder.itemView;
		mSwipeMenuLayout
				.setOpenInterpolator(((SwipeMenuRecyclerView) mRecyclerView)
						.getOpenInterpolator());
		mSwipeMenuLayout
				.setCloseInterpolator(((SwipeMenuRecyclerView) mRecyclerView)
						.getCloseInterpolator());
		mSwipeMenuLayout.setSwipeEnable(true);
		// Listeners are attached once per holder. Because positions come from tags, a recycled
		// holder needs no rebinding of listeners.
		viewHolder.tvDelete.setOnClickListener(this);
		viewHolder.btnDownload.setOnButtonClick(this);
		return viewHolder;
	}

	public void setXMOnClickListener(XMOnClickListener mXMOnClickListener) {
		this.mXMOnClickListener = mXMOnClickListener;
	}

	public void setXMOnLongClickListener(
			XMOnLongClickListener mXMOnLongClickLs) {
		this.mXMOnLongClickLs = mXMOnLongClickLs;
	}

	public void setXMOnViewClickListener(
			XMOnViewClickListener mXMOnViewClickListener) {
		this.mXMOnViewClickListener = mXMOnViewClickListener;
	}

	@Override
	public boolean onButtonClick(ButtonCheck button, boolean btnValue) {
		if (mXMOnClickListener != null) {
			String tag = button.getTag().toString();
			String[] ls = tag.split("_");
			int position = Integer.parseInt(ls[1]);
			// Button clicks go to the same click listener as rows. Returning false is the result
			// handed back to ButtonCheck.
			mXMOnClickListener.onClick(button, position);
		}
		return false;
	}
}
