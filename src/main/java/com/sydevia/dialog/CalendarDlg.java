/*
 * Shows a month-by-month calendar dialog whose days are marked where recordings exist for one
 * device and channel, and reports the day the user picks. Pager pages are month offsets from the
 * initial calendar: makeView builds each page, stores it in pageViewMap and, depending on
 * storageType, sends a month query tagged with that offset. OnFunSDKResult merges the returned
 * dates into the shared fileMaps and refreshes the matching page. A day tap goes to
 * OnCalendarListener, whose answer decides whether the dialog closes. Changing channel clears the
 * cached pages and dates.
 */
package com.sydevia.dialog;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.basic.G;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.Mps.MpsClient;
import com.lib.MsgContent;
import com.lib.cloud.CloudDirectory;
import com.lib.cloud.MediaDates;
import com.lib.sdk.bean.OPSCalendarMonth;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.cloudmedia.CloudMediaDatesBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.sydevia.activity.playback.CloudPlayBackPortraitActivity;
import com.sydevia.activity.playback.PlayBackActivity;
import com.sydevia.activity.playback.PlayBackPortraitActivity;
import com.sydevia.adapter.CalendarPagerAdapter;
import com.sydevia.calendarpageview.CalendarPageView;
import com.sydevia.calendarpageview.support.OnDaySelectedChangedListener;
import com.sydevia.utils.Define;
import com.sydevia.xinterface.ViewFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Receives its own view clicks, pager page changes, calendar day selections and FunSDK replies;
 * the FunSDK handle comes from the RegUser call in initDataDlg.
 */
public class CalendarDlg extends XMFamilyDialog implements ViewFactory,
		OnPageChangeListener, OnDaySelectedChangedListener, IFunSDKResult {
	private int userId;
	private Activity activity;
	private int chnId = 0; /* 输入通道号，从0开始计数 */
	/**
	 * Month offset of the page now selected, set in onPageSelected; replies that carry no offset
	 * refresh the page stored under this key.
	 */
	private int position;
	/* 视图 */
	private TextView dateTv;
	private ViewPager pager;
	private ImageView leftIv, rightIv;
	private OnCalendarListener onCalendarListener;
	public TextView no_tv;
	public TextView have_tv;

	private ListSelectItem lsiChnSel;
	private ExtraSpinner<Integer> epChnSel;

	/* 模型 */
	private CalendarPagerAdapter adapter;
	/**
	 * Keyed by month offset, so a reply can find the page it belongs to.
	 */
	private HashMap<Integer, CalendarPageView> pageViewMap;

	/* 录像数据 */
	private OPSCalendarMonth opsCalendar;

	/**
	 * One map shared by every page, so dates merged from any reply show on all pages it is handed
	 * to.
	 */
	private HashMap<Object, Boolean> fileMaps;

	private boolean binit = true;

	private String devId;
	private String fileType="h264";
	private Calendar initCalendar;
	/**
	 * 标识是否为云录像回放 true为云录像回放 false为录像回放界面
	 * */
	private boolean isCloud;

	// 0 : 卡存储 1:中心存储 2 为云备份
	private int storageType;

	private boolean isFirstCreate = true;

	private View layout_2;

	private int streamType; // 码流

	/**
	 * Layout must be built before data, because initDataDlg sets the adapter on the pager and
	 * initChnSelView uses lsiChnSel.
	 */
	public CalendarDlg(Activity activity, Calendar initCalendar,
			String devId, String fileType, int storageType, int streamType,
			boolean isCloud) {
		super(activity);
		this.activity = activity;
		this.devId = (devId == null) ? DataCenter.getInstance().getCurDevId() : devId;
		this.initCalendar = (initCalendar == null) ? Calendar.getInstance()
				: initCalendar;
		this.fileType=fileType;
		this.storageType = storageType;
		this.streamType = streamType;
		this.isCloud = isCloud;
		// The resolved devId field is stored here, so a null argument keeps the current device.
		DataCenter.getInstance().setCurDevId(this.devId);
		LocalDataManager.getInstance().setCurrentDevId(this.devId);

		initLayoutDlg(); // 初始化视图
		initDataDlg();
	}

	/**
	 * Shows the channel picker only when there is more than one channel. Labels are 1-based and
	 * values 0-based: a cloud list [0, 2] gives labels ending in 1 and 3 with values 0 and 2.
	 */
	private void initChnSelView() {
		SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
		// For playback, devInfo must be non-null to get past this check, which is what lets the
		// later branch read it without a null check.
		if (!((isCloud && Define.isMultiChn(activity, devId)) ||
				(!isCloud && devInfo != null && devInfo.getChnCount() > 1)))
			return ;
		
		String[] datas = null;
		Integer[] values = null;
		
		if (isCloud && Define.isMultiChn(activity, devId)) {
			if (SysAbilityManager.getInstance().isDevChnCloud(activity, devId)) {
				List<Integer> cloudChnList = SysAbilityManager.getInstance().getNormalUseChnList(activity, devId);
				if (cloudChnList != null && cloudChnList.size() > 0) {
					lsiChnSel.setVisibility(View.VISIBLE);
					datas = new String[cloudChnList.size()];
					values = new Integer[cloudChnList.size()];
					for (int i = 0;i < cloudChnList.size();i++) {
						datas[i] = FunSDK.TS("TR_CHANNEL")+""+(cloudChnList.get(i) + 1);
						values[i] = cloudChnList.get(i);
					}
				}
			} else {
				// 单通道云视频带通道号的情况下 显示全通道
				lsiChnSel.setVisibility(View.VISIBLE);
				SPUtil instance = SPUtil.getInstance(activity);
				// The count is read from settings under "device_chn_count" plus the device id. The
				// default 0 gives empty arrays, and the check below then returns with no picker
				// set up.
				int chnNum = instance.getSettingParam("device_chn_count"+devId, 0);
				datas = new String[chnNum];
				values = new Integer[chnNum];
				for (int i = 0; i < datas.length; i++) {
					datas[i] = FunSDK.TS("TR_CHANNEL")+""+(i + 1);
					values[i] = i;
				}
			}
		}else if (!isCloud && devInfo.getChnCount() > 1) {
			lsiChnSel.setVisibility(View.VISIBLE);
			datas = new String[devInfo.getChnCount()];
			values = new Integer[devInfo.getChnCount()];
			for (int i = 0; i < datas.length; i++) {
				datas[i] = FunSDK.TS("TR_CHANNEL")+""+(i + 1);
				values[i] = i;
			}
		} 

		// Covers an empty or missing cloud channel list, where both arrays stay null or empty.
		if (datas == null || datas.length <= 0)
			return ;

		epChnSel = lsiChnSel.getExtraSpinner();
		epChnSel.initData(datas, values);
		epChnSel.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
			@Override
			public void onItemClick(int position, String strClass, Integer snValue) {
				lsiChnSel.toggleExtraView(true);
				lsiChnSel.setRightText(snValue + 1 + "");
				// Picking the channel already in use does nothing. Any other channel empties the
				// cached pages and dates, so later pages start with no marked days for the new
				// channel.
				if (snValue != chnId) {// 切换通道后重新加载
					chnId = snValue;
					pageViewMap.clear();
					fileMaps.clear();
					adapter.notifyDataSetChanged();
				}
			}
		});
		lsiChnSel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lsiChnSel.toggleExtraView();
			}
		});
		// A negative channel is clamped to 0 before it is shown and selected.
		chnId = chnId >= 0 ? chnId : 0;
		epChnSel.setValue(chnId);
		lsiChnSel.setRightText((chnId + 1) + "");
	}

	private void initDataDlg() {
		adapter = new CalendarPagerAdapter(this);
		pager.setAdapter(adapter);
		// Starting at the middle index lets the user page both back and forward; onPageSelected
		// subtracts the same value to get the month offset.
		pager.setCurrentItem(Integer.MAX_VALUE / 2);

		// Registers this dialog as the receiver of OnFunSDKResult; userId is the handle passed
		// with each request in makeView.
		userId = FunSDK.RegUser(this);
		pageViewMap = new HashMap<Integer, CalendarPageView>();

		opsCalendar = new OPSCalendarMonth();
		opsCalendar.setEvent("*");
		opsCalendar.setFileType(fileType);
		opsCalendar.setRev("");
		// fileMaps holds the map taken from opsCalendar at this point. Replies that swap in a new
		// map through setRecordMap add its dates to fileMaps as well.
		fileMaps = opsCalendar.getRecordMap();

		initChnSelView();

	}

	private void initLayoutDlg() {
		layout_2 = LayoutInflater.from(this.activity).inflate(
				R.layout.dlg_calendar, null);
		BaseActivity.initItemLaguage(GetRootLayout(layout_2));
		no_tv = (TextView) layout_2.findViewById(R.id.no_tv);
		have_tv = (TextView) layout_2.findViewById(R.id.have_tv);
		pager = (ViewPager) layout_2.findViewById(R.id.dlg_calendar_viewpager);
		pager.setOnPageChangeListener(this);

		dateTv = (TextView) layout_2.findViewById(R.id.dlg_calendar_date_tv);
		leftIv = (ImageView) layout_2.findViewById(R.id.dlg_calendar_left_tv);
		leftIv.setOnClickListener(this);
		rightIv = (ImageView) layout_2
				.findViewById(R.id.dlg_calendar_right_tv);
		rightIv.setOnClickListener(this);

		setTitle(FunSDK.TS("SELECT_DATE"));
		mXMDlgHolder.left_btn.setVisibility(View.VISIBLE);
		mXMDlgHolder.right_btn.setVisibility(View.GONE);
		mXMDlgHolder.line_tv.setVisibility(View.GONE);
		mXMDlgHolder.left_btn.setText(activity.getString(R.string.common_cancel));

		mXMDlgHolder.content_fl.setVisibility(View.VISIBLE);
		mXMDlgHolder.content.setVisibility(View.GONE);
		mXMDlgHolder.content_fl.addView(layout_2);
		lsiChnSel = (ListSelectItem) layout_2.findViewById(R.id.lsi_chn_selector);
		// 初始化点击事件
		setOnClickListener(this);

		// 初始化沉浸式状态栏
		initStatusBar((ViewGroup) mLayout);
	}

	/**
	 * A negative arg1 is shown through ErrorManager and the reply is otherwise ignored. Only the
	 * four message codes below are handled; any other code returns 0 with no change.
	 */
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		if (msg.arg1 < 0) {
			ErrorManager.Instance().ShowError(msg.what, msg.arg1,
					msgContent.str, false);
			return 0;
		}

		// Here seq is treated as a month offset. The initial calendar is cloned and shifted, so
		// offset 2 from March gives May, and month 5 is set before parsing. This matters because
		// parseJson reads into opsCalendar for that month.
		if (msg.what == 5131) {
			if (msgContent.pData != null) {
				String json = G.ToString(msgContent.pData, "UTF-8");
				if (StringUtils.isStringNULL(json)) {
					return 0;
				}

				// Locks the same object makeView locks, so its month and year settings cannot
				// interleave with this parse.
				synchronized (opsCalendar) {
					Calendar c = (null == this.initCalendar) ? Calendar
							.getInstance() : (Calendar) this.initCalendar
							.clone();
					c.add(Calendar.MONTH, msgContent.seq);
					opsCalendar.setMonth(c.get(Calendar.MONTH) + 1);
					opsCalendar.setYear(c.get(Calendar.YEAR));
					if (opsCalendar.parseJson(json)) {
						CalendarPageView p = pageViewMap.get(msgContent.seq);
						if (p != null) {
							p.setFileCalendars(fileMaps);
						}
					}
				}
			}
		} else if (msg.what == 6201) {
			if (null != msgContent.pData) {
				MediaDates dates = new MediaDates();
				G.BytesToObj(dates, msgContent.pData);
				// Each returned date becomes a key mapped to true; existing keys are overwritten,
				// not duplicated.
				for (int i = 0; i < dates.st_3_nItemCount; ++i) {
					fileMaps.put(dates.st_4_date[i].getDate(),
							true);
				}
				// These replies are matched to the page currently selected, not to an offset
				// carried in the reply.
				CalendarPageView p = pageViewMap.get(position);
				if (p != null) {
					p.setFileCalendars(fileMaps);
				}
			}
		} else if (msg.what == 6202) {
			CloudMediaDatesBean mMediaDate = new CloudMediaDatesBean();
			// setRecordMap swaps in a new map, so copying it into fileMaps with putAll keeps the
			// dates already gathered.
			opsCalendar.setRecordMap(mMediaDate.parseJson(msgContent.str));
			fileMaps.putAll(opsCalendar.getRecordMap());
			CalendarPageView p = pageViewMap.get(position);
			if (p != null) {
				p.setFileCalendars(fileMaps);
			}
		} else if (msg.what == 6014) {
			CloudMediaDatesBean mMediaDate = new CloudMediaDatesBean();
			opsCalendar.setRecordMap(mMediaDate.parseJson(msgContent.str));
			fileMaps.putAll(opsCalendar.getRecordMap());
			CalendarPageView p = pageViewMap.get(position);
			if (p != null) {
				p.setFileCalendars(fileMaps);
			}
		}

		return 0;
	}

	@Override
	public View makeView(int paramInt) {
		if (!isShowing()) {
			return null;
		}
		// Cloning keeps initCalendar itself unchanged by the month shift.
		Calendar c = (null == this.initCalendar) ? Calendar.getInstance()
				: (Calendar) this.initCalendar.clone();
		CalendarPageView page = new CalendarPageView(this.activity);
		page.setOnDaySelectListener(this);
		c.add(Calendar.MONTH, paramInt);

		page.setInitCalendar(this.initCalendar);
		page.setCurrentMonth(c);
		page.setFileCalendars(fileMaps);
		// Registering the page before the request lets a reply find it by the same offset.
		pageViewMap.put(paramInt, page);
		// Card storage sends a query only for a device that is neither an NVR nor multi-channel;
		// otherwise the page is returned without a request.
		if (storageType == 0) {
			synchronized (opsCalendar) {
				opsCalendar.setMonth(c.get(Calendar.MONTH) + 1);
				opsCalendar.setYear(c.get(Calendar.YEAR));
				SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(this.devId);
				if (info != null && !Define.isNVR(info.st_7_nType)
						&& !Define.isMultiChn(activity, info.getSN())) {
					FunSDK.DevCmdGeneral(this.userId, this.devId,
							1446,
							"OPSCalendar", chnId, 10000,
							opsCalendar.getSendMsg().getBytes(), -1,
							paramInt);
				}
			}
		} else if (storageType == 1) {
			synchronized (opsCalendar) {

				opsCalendar.setMonth(c.get(Calendar.MONTH) + 1);
				opsCalendar.setYear(c.get(Calendar.YEAR));
				// Calendar.MONTH is 0-based, hence the +1. The day of month is taken from the
				// shifted initial calendar, with the time set to midnight.
				int time = FunSDK.ToTimeType(new int[] { c.get(Calendar.YEAR),
						c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), 0, 0,
						0 });
				CloudDirectory.SearchMediaByMoth(this.userId, this.devId,
						this.chnId, "Main", time, paramInt);
			}
		} else if (storageType == 2) {
			synchronized (opsCalendar) {
				opsCalendar.setMonth(c.get(Calendar.MONTH) + 1);
				opsCalendar.setYear(c.get(Calendar.YEAR));
				int time = FunSDK.ToTimeType(new int[] { c.get(Calendar.YEAR),
						c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), 0, 0,
						0 });
				MpsClient.SearchAlarmByMoth(this.userId, this.devId,
						this.chnId, "Main", time, paramInt);
			}
		}

		return page;
	}

	public void onClick(View v) {
		int id = v.getId();
		// Cancel closes the dialog and resumes playback in the hosting playback activity if that
		// activity reports it was playing.
		if (id == R.id.left_btn) {
			this.onDismiss();
			if (this.activity instanceof PlayBackActivity) {
				if (((PlayBackActivity) this.activity).isPlaying) {
					((PlayBackActivity) this.activity).resumePlayBack();
				}
			} else if ((this.activity instanceof CloudPlayBackActivity)
					&& ((CloudPlayBackActivity) this.activity).isPlaying) {
				((CloudPlayBackActivity) this.activity).resumePlayBack();
			}

			if ((this.activity instanceof PlayBackPortraitActivity)
					&& ((PlayBackPortraitActivity) this.activity).isPlaying) {
				((PlayBackPortraitActivity) this.activity).resumePlayBack();
			}
			if ((this.activity instanceof CloudPlayBackPortraitActivity)
					&& ((CloudPlayBackPortraitActivity) this.activity).isPlaying) {
				((CloudPlayBackPortraitActivity) this.activity)
						.resumePlayBack();
			}
		} else if (id == R.id.dlg_calendar_date_tv) {
		} else if (id == R.id.dlg_calendar_left_tv) {
			// The arrows move one page, that is one month, with animation, and onPageSelected then
			// updates the title.
			this.pager.setCurrentItem(pager.getCurrentItem() - 1, true);
		} else if (id == R.id.dlg_calendar_right_tv) {
			this.pager.setCurrentItem(pager.getCurrentItem() + 1, true);
		} else if (id == R.id.lsi_chn_selector) {

		}
	}

	public void onDayLongClicked(View paramView, Calendar paramCalendar) {
	}

	/**
	 * The dialog closes only when a listener is set and returns true for the picked date; false
	 * keeps it open.
	 */
	public void onDaySelectedChanged(Calendar paramCalendar) {
		if (null != this.onCalendarListener
				&& this.onCalendarListener.onDate(this.storageType,
						paramCalendar.getTime(), this.devId, this.chnId)) {
			this.onDismiss();
		}
	}

	public void onPageScrollStateChanged(int paramInt) {

	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

	}

	public void onPageSelected(int paramInt) {

		// Turns the pager index back into a month offset: index Integer.MAX_VALUE / 2 + 1 gives
		// offset 1, so the title shows the next month as yyyy/MM.
		this.position = paramInt - Integer.MAX_VALUE / 2;
		Calendar c = (null == this.initCalendar) ? Calendar.getInstance()
				: (Calendar) this.initCalendar.clone();
		c.add(Calendar.MONTH, this.position);
		dateTv.setText(XUtils.date2Str("yyyy/MM", c.getTime()));
		if (null != pageViewMap && this.position < pageViewMap.size()) {
			// Updates the cached page for this offset with the listener, month and current shared
			// dates, so data that arrived while it was off screen is shown.
			CalendarPageView p = pageViewMap.get(this.position);
			if (p != null) {
				p.setOnDaySelectListener(this);
				p.setInitCalendar(this.initCalendar);
				p.setCurrentMonth(c);
				p.setFileCalendars(fileMaps);
			}
		}
	}

	/**
	 * 通道选择
	 * 
	 * @param chnId
	 *            通道号
	 */
	public void setChnId(int chnId) {
		// Rebuilds the picker so its selection and right-hand text show the new channel.
		this.chnId = chnId;
		initChnSelView();
	}

	/**
	 * 设备选择
	 * 
	 * @param devId
	 *            设备ID
	 */
	public void setDevId(String devId) {
		// Stores the id for later requests and makes it the app's current device; pages already
		// built are not reloaded here.
		this.devId = devId;
		DataCenter.getInstance().setCurDevId(devId);
		LocalDataManager.getInstance().setCurrentDevId(devId);
	}

	/**
	 * Later pages and replies compute their months from this calendar; a null value makes those
	 * computations fall back to the current time.
	 */
	public void setInitDate(Calendar cal) {
		this.initCalendar = cal;
	}

	public void setOnCalendarListener(OnCalendarListener onCalendarListener) {
		this.onCalendarListener = onCalendarListener;
	}

	/**
	 * 日历选择点击事件回调接口
	 *
	 */
	public static interface OnCalendarListener {

		/**
		 * 返回选中数据
		 * 
		 * @param storageType
		 *            (0)卡存储 (1)中心存储
		 * @param date
		 *            日期
		 * @param devId
		 *            设备ID
		 * @param chnId
		 *            通道号
		 */
		public boolean onDate(int storageType, Date date, String devId,
				int chnId);
	}
}
