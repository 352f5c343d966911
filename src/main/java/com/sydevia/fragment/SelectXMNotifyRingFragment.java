/*
 * Lets the user pick an alarm ring from a list and previews the chosen ring as it is tapped. A
 * nested adapter takes the local ring list from AlarmRingManager and the saved ring id, and
 * remembers which ring is checked. It also holds the single Ringtone that is playing. While the
 * adapter exists, the audio mode is set to ringtone mode, and onDestroyView sets it back to
 * normal. The bottom button writes the checked ring back through AlarmRingManager before leaving
 * the screen.
 */
package com.sydevia.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.mobile.base.BaseListFragment;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.utils.RingUtils;
import com.sydevia.manager.ring.AlarmRingManager;
import com.sydevia.manager.ring.AlarmRingPlayManager;

import java.util.List;

public class SelectXMNotifyRingFragment extends BaseListFragment {

	private XTitleBar mXbRingSelect;
	/**
	 * Created in onViewCreated, so onStop and onDestroyView rely on the view having been built
	 * first.
	 */
	private RingsAdapter mRingsAdapter;

	@Override
	public View MyOnCreate(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ring_select, null);
	}

	@Override
	public void onCancel(View v) {
		getActivity().onBackPressed();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops any preview first, then undoes the ringtone audio mode that the adapter's
		// constructor switched on.
		mRingsAdapter.destroy();
		AudioManager am = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
		am.setMode(AudioManager.MODE_NORMAL);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Silences the preview when the fragment leaves the screen; the Ringtone reference is
		// kept, so a later tap can still stop it before playing another.
		mRingsAdapter.stop();
	}

	@Override
	public void onViewCreated(View ContentView,
			Bundle savedInstanceState) {
		super.onViewCreated(ContentView, savedInstanceState);

		// Returning true consumes every touch on the root, so touches do not fall through to views
		// behind this fragment.
		ContentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		mXbRingSelect = (XTitleBar) ContentView.findViewById(R.id.xb_ring_select);
		mXbRingSelect.setLeftClick(new XTitleBar.OnLeftClickListener() {

			@Override
			public void onLeftclick() {
				getActivity().onBackPressed();
			}
		});

		ContentView.findViewById(R.id.btn_ring_select_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Saves whatever ring is checked at this moment, whether or not it was previewed,
                // and then closes the screen.
                AlarmRingManager.getInstance(getActivity()).saveCurRing(getActivity(), mRingsAdapter.mCheckedPos);
                getActivity().onBackPressed();
			}
		});

		getListView().setDivider(null);
        // The saved ring id becomes the initial checked value, and it is later compared with each
        // ring's getPos().
        mRingsAdapter = new RingsAdapter(AlarmRingManager.getInstance(getActivity()).getLocalRings(), AlarmRingManager.getCurSaveRingId(getActivity()));
		setListAdapter(mRingsAdapter);
	}

	/**
	 * Tracks the checked ring and the one preview that is playing.
	 */
	private static final class RingsAdapter extends BaseAdapter {

		private List<RingUtils.Ring> mRingList;
		private int mCheckedPos;
		private Ringtone mRingtone;

		public RingsAdapter(List<RingUtils.Ring> ringList, int checkedPos) {
			this.mRingList = ringList;
			this.mCheckedPos = checkedPos;
            AudioManager am = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            // Ringtone mode lasts for the adapter's lifetime and is reset only in the fragment's
            // onDestroyView.
            am.setMode(AudioManager.MODE_RINGTONE);
		}

		@Override
		public int getCount() {
			return mRingList == null ? 0 : mRingList.size();
		}

		@Override
		public RingUtils.Ring getItem(int position) {
			return mRingList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = getConvertView(parent);
				// The listener is attached only when a row is freshly inflated; recycled rows keep
				// it and find their current row through the view tag.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The checked value holds the ring's own getPos(), not the list index of
						// the row that was tapped.
						mCheckedPos = mRingList.get((Integer) v.getTag()).getPos();
						notifyDataSetChanged();

						// Stops the previous preview so that only one ring plays at a time.
						if (mRingtone != null) {
							mRingtone.stop();
						}

						RingUtils.Ring ring = mRingList.get(mCheckedPos);
						if (ring != null) {
							Uri uri = Uri.parse(ring.getContent());
                            mRingtone = AlarmRingPlayManager.getInstance(v.getContext()).createRingtone(uri);
                        }

						if (mRingtone != null) {
							mRingtone.play();
						} else {
							ToastUtils.showShort(v.getContext(), FunSDK.TS("cannot_play"));
						}
					}
				});
			}
			// The tag is refreshed on every bind because a recycled view may now show a different
			// position.
			view.setTag(position);

			ListSelectItem listSelectItem = (ListSelectItem) view;
			RingUtils.Ring ring = mRingList.get(position);
			listSelectItem.setTitle(ring.getTitle());

			// A row is highlighted by comparing its ring's getPos() with the checked value, so
			// exactly the saved or tapped ring shows the theme colour and the check image.
			if (ring.getPos() == mCheckedPos) {
				listSelectItem.setTitleColor(view.getContext().getResources().getColor(R.color.theme_color));
				listSelectItem.setRightImage(1);
			} else {
				listSelectItem.setTitleColor(view.getContext().getResources().getColor(R.color.default_normal_text_color));
				listSelectItem.setRightImage(0);
			}
			return listSelectItem;
		}

		private ListSelectItem getConvertView(ViewGroup parent) {
			return (ListSelectItem) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ring_list_item, null);
		}

		public void destroy() {
			if (mRingtone != null) {
				mRingtone.stop();
			}
		}

		public void stop() {
			if (null != mRingtone) {
				mRingtone.stop();
			}
		}
	}
}
