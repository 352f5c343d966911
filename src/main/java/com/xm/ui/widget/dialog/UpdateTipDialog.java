/*
 * Wraps an AlertDialog built from an inflated custom layout: a title, a subtitle, a scrolling list
 * of text lines and two text buttons. The inner adapter feeds the list from a shared string list
 * and shows or hides every row's tip icon from one shared flag. ViewHolder looks up the header and
 * button views once and wires both buttons to this class's click handler and to a touch listener
 * that shows each button's overlay while it is pressed. A click closes the dialog first and only
 * then calls the registered listener, if any. The layout must be inflated before init runs,
 * because the adapter and ViewHolder both read from it.
 */
package com.xm.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import demo.xm.com.libxmfunsdk.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateTipDialog  implements OnClickListener{

	private ListView mContentListView;
	private List<String> mContentList;
	private AlertDialog mDialog;
	private DialogContentAdapter mAdapter;
	private boolean mContentTipEnable = false;
	private View mCustomDlgView;
	private ViewHolder mDialogHolder;
	private boolean mSubTitleEnable = true;
	private LayoutInflater mInflater;
	
	public UpdateTipDialog(Context context) {
		// The inflater is stored because the adapter inflates each row with it later.
		mInflater = LayoutInflater.from(context);
		mCustomDlgView = mInflater.inflate(R.layout.funsdk_update_tip_dlg, null);
		mContentList = new ArrayList<String>();
		init(context);
	}
	
	public void addContent(List<String> contentList){
		// This replaces the list reference. The adapter reads the field on every call, so the new
		// list takes effect the next time the list view asks the adapter for rows.
		mContentList = contentList;
	}
	
	public void addContent(String content){
		// This appends to whichever list is current, which may be one handed in by the list
		// overload.
		mContentList.add(content);
	}
	
	private void init(Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(mCustomDlgView);
		mContentListView = (ListView) mCustomDlgView.findViewById(R.id.dlg_content_list);
		mAdapter = new DialogContentAdapter();
		mContentListView.setAdapter(mAdapter);
		mDialog = builder.create();
		// ViewHolder must be created after the dialog view exists. It runs after the field
		// initialisers, so mTouchListener is already set when it is attached.
		mDialogHolder = new ViewHolder();
	}
	
	
	public void dimiss(){
		if(mDialog != null){
			mDialog.dismiss();
		}
	}
	
	public boolean getContentTipEnable() {
		return mContentTipEnable;
	}
	
	public boolean getSubTitleEnable() {
		return mSubTitleEnable;
	}
	
	@Override
	public void onClick(View v) {
		// The dialog closes before the listener check, so either button closes it even when no
		// listener is set.
		dimiss();
		if(mListener == null){
			return ;
		}
		
		if(v == mDialogHolder.nagetiveButton){
			mListener.OnCanel();
		}
		if(v == mDialogHolder.positiveButton){
			mListener.OnCommit();
		}
		
	}
	
	class DialogContentAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			if(mContentList == null){
				return 0;
			}else{
				return mContentList.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return mContentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when convertView is null. Its text and tip views are
			// cached as tags keyed by their ids, so recycled rows skip findViewById.
			TextView contentText = null;
			ImageView contentTip = null;
			View view = null;
			if(convertView == null){
				view = mInflater.inflate(R.layout.funsdk_dlg_content_item, null);
				contentText = (TextView) view.findViewById(R.id.dlg_content_item_text);
				contentTip = (ImageView) view.findViewById(R.id.dlg_content_tip);
				
				view.setTag(R.id.dlg_content_item_text,contentText);
				view.setTag(R.id.dlg_content_tip,contentTip);
			}else{
				contentText = (TextView) convertView.getTag(R.id.dlg_content_item_text);
				contentTip = (ImageView) convertView.getTag(R.id.dlg_content_tip);
				view = convertView;
			}
			contentText.setText(mContentList.get(position));
			// Every row reads the same flag, so the tip icon is shown or hidden on all rows
			// together.
			if(mContentTipEnable){
				contentTip.setVisibility(View.VISIBLE);
			}else{
				contentTip.setVisibility(View.GONE);
			}
			return view;
		}
		
	}
	
	public void setContentTipEnable(boolean enable){
		mContentTipEnable = enable;
		// This makes the visible rows bind again so they pick up the new tip flag.
		mAdapter.notifyDataSetChanged();
	}
	
	public void show(){
		if(mDialog != null){
			mDialog.show();
		}
	}
	
	public void setNagetiveButton(String str){
		mDialogHolder.nagetiveButton.setText(str);
	}
	
	public void setPositiveButton(String str){
		mDialogHolder.positiveButton.setText(str);
	}
	
	private void setNagetiveButtonEnable(boolean enable){
		mDialogHolder.nagetiveButton.setEnabled(enable);
	}
	
	public void setPositiveButtonEnable(boolean enable){
		mDialogHolder.positiveButton.setEnabled(enable);
	}

	public void setSubTitleEnable(boolean subTitleEnable) {
		this.mSubTitleEnable= subTitleEnable;
		// The flag is stored, and the subtitle view is updated at once.
		mDialogHolder.subTitle.setVisibility(mSubTitleEnable?View.VISIBLE : View.GONE);
	}
	
	public void setThemeColor(int color){
		// The theme colour applies to both the divider line and the title text.
		mDialogHolder.line.setBackgroundColor(color);
		mDialogHolder.titleText.setTextColor(color);
	}
	
	public void setTitle(String str){
		mDialogHolder.titleText.setText(str);
	}
	
	class ViewHolder{
		RelativeLayout titelLayout;
		View line;
		TextView titleText , subTitle , nagetiveButton , positiveButton,nagetiveButtonOverlay,positiveButtonOverlay;
		
		public ViewHolder() {
			titelLayout = (RelativeLayout) mCustomDlgView.findViewById(R.id.dlg_top_rl);
			line = mCustomDlgView.findViewById(R.id.dlg_top_line);
			titleText = (TextView) mCustomDlgView.findViewById(R.id.dlg_top_title);
			subTitle = (TextView) mCustomDlgView.findViewById(R.id.dlg_subtitle);
			// The subtitle starts visible because mSubTitleEnable defaults to true.
			subTitle.setVisibility(mSubTitleEnable? View.VISIBLE : View.GONE);
			nagetiveButton = (TextView) mCustomDlgView.findViewById(R.id.nagative_button);
			nagetiveButtonOverlay = (TextView) mCustomDlgView.findViewById(R.id.nagative_button_overlay);
			positiveButton = (TextView) mCustomDlgView.findViewById(R.id.positive_button);
			positiveButtonOverlay = (TextView) mCustomDlgView.findViewById(R.id.positive_button_overlay);
			positiveButton.setOnClickListener(UpdateTipDialog.this);
			nagetiveButton.setOnClickListener(UpdateTipDialog.this);
			nagetiveButton.setOnTouchListener(mTouchListener);
			positiveButton.setOnTouchListener(mTouchListener);
		}
	}
	
	// Shows the button overlay while the button is pressed
	OnTouchListener mTouchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// DOWN and MOVE show the overlay, and UP and CANCEL hide it. Returning false lets the
			// event continue, so the button's click listener still fires.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				setOverLayEnable(v, true);
				break;
			case MotionEvent.ACTION_UP:
				setOverLayEnable(v, false);
				break;
			case MotionEvent.ACTION_CANCEL:
				setOverLayEnable(v, false);
			};
			return false;
		}
	};
	
	/**
	 * Any view other than the two buttons is ignored. The overlay becomes INVISIBLE rather than
	 * GONE, so it keeps its layout space.
	 */
	private void setOverLayEnable(View v , boolean enable){
		if(v == mDialogHolder.nagetiveButton){
			mDialogHolder.nagetiveButtonOverlay.setVisibility(enable? View.VISIBLE : View.INVISIBLE);
		}else if(v == mDialogHolder.positiveButton){
			mDialogHolder.positiveButtonOverlay.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	OnUpdateDialogClickListener mListener;
	
	public void setOnUpdateDialogClickListener(OnUpdateDialogClickListener listener){
		mListener = listener;
	}
	
	/**
	 * OnCommit follows a positive-button click and OnCanel follows a negative-button click, each
	 * after the dialog has closed.
	 */
	public interface OnUpdateDialogClickListener{
		public void OnCommit();
		public void OnCanel();
	}

}
