/*
 * Shows the reservation time slots stored on the current device and lets the user open, add or
 * delete them. A load goes through CallRepository.getCallList, and its result replaces datas and
 * is handed to CallListAdapter, so the activity and the adapter then share one list object that
 * deletions change in place. Loads are started by the base-class result callbacks and the
 * repeat-send listener, not by initActivity, and the first load creates the repository. A delete
 * wakes low-power devices first, then asks the device to delete and removes the row only once the
 * device reports success.
 */
package com.sydevia.devset.idr.reservation;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.ReserveWakeUp;
import com.manager.db.DevDataCenter;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.IDRBaseActivity;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.manager.PwdErrorManager;

import java.util.ArrayList;
import java.util.List;

public class CallListActivity extends IDRBaseActivity implements PwdErrorManager.OnRepeatSendMsgListener {

	private static final int CALL_TIME_LIST_MAX = 5;//修改门铃时间段最大为5个

	private ImageView emptyView;

	private RecyclerView list;
	private CallListAdapter adapter;

	private String devId;
	/**
	 * Starts empty so the adapter built in initView has a list before the first load; each
	 * successful load replaces it with the repository's list.
	 */
	private List<ReserveWakeUp.Parameter> datas = new ArrayList<>();
	private CallRepository repository;

	@Override
	protected void initActivity() {
		setContentView(R.layout.idr_call_list_act);
		this.devId = GetCurDevId();
		// Views are built here but no data is requested; the list stays empty until one of the
		// callbacks below calls initData.
		initView();

	}

	@Override
	protected void restartWeakResult(boolean success) {
		super.restartWeakResult(success);
		// Hides the empty placeholder while reloading, so it reappears only if the new load finds
		// no items.
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		initData();
	}

	@Override
	protected void createWeakResult(boolean success) {
		initData();
	}

	@Override
	public void onDestroy() {
		if (repository != null) {
			repository.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onSendMsg(int id) {
		initData();
	}


	private void initData() {
		// Created on first load; deleteCall and realDeleteCall use repository without a null
		// check, so a load must have started before any delete.
		if (repository == null) {
			repository = new CallRepository();
		}
		showLoadingDialog();
		repository.getCallList(devId, new IDRCallback<List<ReserveWakeUp.Parameter>>() {
			@Override
			public void onSuccess(List<ReserveWakeUp.Parameter> parameters) {
				hideLoadingDialog();
				if (parameters != null) {
					datas = parameters;
					adapter.setDatas(datas);
					emptyView.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
					SetViewVisibility(R.id.call_reservation_list_tip, datas.size() == 0 ? View.GONE : View.VISIBLE);
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailed(Message msg, MsgContent ex, String message) {
				hideLoadingDialog();
				// Device errors carry msg and ex and go to ErrorManager; repository-side failures,
				// such as a reply with no data, carry only a text message.
				if (msg != null && ex != null) {
					ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, true, CallListActivity.this);
				} else if (!TextUtils.isEmpty(message)) {
					ToastUtils.showLong(CallListActivity.this, message);
				}
			}
		});
	}

	private void initView() {
		XTitleBar titleBar = (XTitleBar) findViewById(R.id.dev_set_title);
		titleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {

			@Override
			public void onLeftclick() {
				finish();
			}
		});

		titleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {

			@Override
			public void onRightClick() {
				// Adding is blocked once there are CALL_TIME_LIST_MAX entries: with 5 entries the
				// toast shows, with 4 the editor opens.
				if (datas != null && datas.size() >= CALL_TIME_LIST_MAX) {
					ToastUtils.showLong(CallListActivity.this, FunSDK.TS("Call_Time_List_Can_Not_Exceed_Five"));
				} else {
					// Mode 0 with position -1 opens the editor for a new entry, and the whole
					// current list is passed along.
					CallSetActivity.actionStart(CallListActivity.this, devId, 0, (ArrayList<ReserveWakeUp.Parameter>) datas, -1);
				}
			}
		});

		emptyView = findViewById(R.id.empty_iv);
		list = findViewById(R.id.call_list);
		list.setLayoutManager(new LinearLayoutManager(this));
		adapter = new CallListAdapter(datas);
		list.setAdapter(adapter);
		adapter.setListener(listener);
	}

	private CallListAdapter.OnItemListener listener = new CallListAdapter.OnItemListener() {
		@Override
		public void onClick(View view, int position) {
			// Mode 1 with the tapped position opens the same editor on an existing entry.
			CallSetActivity.actionStart(CallListActivity.this, devId, 1, (ArrayList<ReserveWakeUp.Parameter>) datas, position);
		}

		@Override
		public void onDelete(View view, int position) {
			deleteCall(position);
		}
	};

	private void deleteCall(final int position) {
		showLoadingDialog();
		// Low-power devices are woken first; if the wake fails, the loading dialog closes, a
		// wake-failure toast shows and no delete is sent.
		if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId))) {
			repository.idrWakeUp(devId, new SimpleCallback<Object>() {
				@Override
				public void onSuccess(Object o) {
					realDeleteCall(position);
				}

				@Override
				public void onFailed(Message msg, MsgContent ex, String message) {
					hideLoadingDialog();
					ToastUtils.showLong(CallListActivity.this, FunSDK.TS("Wake_DoorBell_Failed"));
				}
			});
		} else {
			realDeleteCall(position);
		}
	}

	private void realDeleteCall(final int position) {
		// The row is removed locally only after the device confirms; because datas is the
		// adapter's own list, notifyItemRemoved keeps the two in step. Failures fall to
		// SimpleCallback.onFailed.
		repository.deleteCall(devId, datas.get(position), new SimpleCallback() {
			@Override
			public void onSuccess(Object o) {
				hideLoadingDialog();
				datas.remove(position);
				adapter.notifyItemRemoved(position);
				emptyView.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
				SetViewVisibility(R.id.call_reservation_list_tip, datas.size() == 0 ? View.GONE : View.VISIBLE);
			}
		});
	}

	/**
	 * Gives the wake and delete calls the same failure handling as initData; it always closes the
	 * loading dialog, so subclasses implement only onSuccess.
	 */
	private abstract class SimpleCallback<T> implements IDRCallback<T> {

		@Override
		public void onFailed(Message msg, MsgContent ex, String message) {
			hideLoadingDialog();
			if (msg != null && ex != null) {
				ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, true, CallListActivity.this);
			} else if (!TextUtils.isEmpty(message)) {
				ToastUtils.showLong(CallListActivity.this, message);
			}
		}
	}
}
