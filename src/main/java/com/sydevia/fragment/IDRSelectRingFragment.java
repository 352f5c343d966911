/*
 * Lists the system ringtones, marks the one saved for the current device, and on each tap saves
 * the new choice and plays it as a preview. RingsAdapter owns the preview Ringtone and switches
 * the audio mode to MODE_RINGTONE when it is created. onStop only halts playback. onDestroyView
 * stops playback, releases the adapter's AudioManager and returns the mode to MODE_NORMAL.
 */
package com.sydevia.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.mobile.base.BaseListFragment;
import com.mobile.main.DataCenter;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.device.idr.utils.RingUtils;

import java.util.List;

public class IDRSelectRingFragment extends BaseListFragment{
    private RingsAdapter mRingsAdapter;
    private XTitleBar mXbRingSelect;

    @Override
    public View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ring_select, null);
    }

    public void onCancel(View view){
        // Closes the picker through the activity's back handling, as the title bar and cancel
        // button do.
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRingsAdapter.destroy();
        final AudioManager am = ((AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE));
        // Undoes the MODE_RINGTONE set in the RingsAdapter constructor once the list is gone.
        am.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the preview when the fragment leaves the screen; the saved choice is kept.
        mRingsAdapter.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consume touches so they don't reach the views underneath
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mXbRingSelect = view.findViewById(R.id.xb_ring_select);
        mXbRingSelect.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                getActivity().onBackPressed();
            }
        });
        view.findViewById(R.id.btn_ring_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().onBackPressed();
            }
        });

        getListView().setDivider(new ColorDrawable(Color.parseColor("#d4d4d4")));
        getListView().setDividerHeight((int) dpToPx(0.8f));
        // The checked value comes from the device's stored ring, which is matched against each
        // Ring's getPos() rather than its list index.
        mRingsAdapter = new RingsAdapter(RingUtils.getSystemRings(getActivity()), IdrDefine.getRing(getActivity(), DataCenter.getInstance().getCurDevId()));
        setListAdapter(mRingsAdapter);
    }

    private static float dpToPx(float dp) {
        // Uses the system display metrics, so no fragment context is needed and the method can be
        // static.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private static final class RingsAdapter extends BaseAdapter {
        private List<RingUtils.Ring> mRingList;
        /**
         * A Ring pos value, not a row index; -1 means the default ringtone.
         */
        private int mCheckedPos;
        /**
         * The ringtone currently previewing, replaced on each tap after the previous one is
         * stopped.
         */
        private Ringtone mRingtone;
        private AudioManager mAudioManager;

        public RingsAdapter(List<RingUtils.Ring> mRingList, int mCheckedPos) {
            this.mRingList = mRingList;
            this.mCheckedPos = mCheckedPos;
            mAudioManager = ((AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE));
            mAudioManager.setMode(AudioManager.MODE_RINGTONE);
        }

        /**
         * Builds a row in code: a white background, a check drawable on the right, and 12dp
         * padding with 14dp at the bottom.
         */
        private CheckedTextView getConvertView(ViewGroup parent) {
            CheckedTextView checkedTextView = new CheckedTextView(parent.getContext());
            checkedTextView.setTextSize(16);
            checkedTextView.setBackgroundResource(android.R.color.white);
            checkedTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) dpToPx(12);
            int paddingBottom = (int) dpToPx(14);
            checkedTextView.setPadding(padding, padding, padding, paddingBottom);
            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.feedback_selected, 0);
            return checkedTextView;
        }

        public void destroy() {
            if (mRingtone != null) {
                mRingtone.stop();
            }
            // Once this is null, tap handling skips the audio mode check but can still play.
            mAudioManager = null;
        }

        public void stop() {
            if (mRingtone != null) {
                mRingtone.stop();
            }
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
            if (convertView == null) {
                convertView = getConvertView(parent);
                // The listener is attached once when the row is created, so it reads the position
                // from the tag at click time; a recycled row re-tagged with 5 then selects ring 5.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckedPos = mRingList.get((Integer) v.getTag()).getPos();
                        // Saves the choice before notifyDataSetChanged, so the redraw and the
                        // stored ring agree.
                        IdrDefine.putRing(v.getContext(), DataCenter.getInstance().getCurDevId(), mCheckedPos);
                        notifyDataSetChanged();
                        if (mRingtone != null) {
                            mRingtone.stop();
                        }
                        // -1 stands for the default ringtone, falling back to the first one
                        if (mCheckedPos == -1) {
                            mRingtone = RingUtils.getDefaultRingtone(v.getContext());
                            if (mRingtone == null) {
                                mRingtone = RingUtils.getRingtone(v.getContext(), 0);
                            }
                        } else {
                            mRingtone = RingUtils.getRingtone(v.getContext(), mCheckedPos);
                        }
                        if (mRingtone != null) {
                            // Switches back to MODE_RINGTONE before playing if the mode was
                            // changed while the list was open.
                            if (mAudioManager != null && mAudioManager.getMode() != AudioManager.MODE_RINGTONE) {
                                mAudioManager.setMode(AudioManager.MODE_RINGTONE);
                            }
                            mRingtone.play();
                        } else {
                            ToastUtils.showShort(v.getContext(), FunSDK.TS("cannot_play"));
                        }
                    }
                });
            }
            // The tag must be refreshed on every bind because rows are reused for other positions.
            convertView.setTag(position);
            CheckedTextView checkedTextView = (CheckedTextView) convertView;
            RingUtils.Ring ring = getItem(position);
            checkedTextView.setText(ring.getTitle());
            checkedTextView.setChecked(ring.getPos() == mCheckedPos);
            // The checked row is drawn in the highlight color and the other rows in opaque black.
            if (checkedTextView.isChecked()) {
                checkedTextView.setTextColor(Color.parseColor("#f88383"));
            } else {
                checkedTextView.setTextColor(0xff000000);
            }
            return checkedTextView;
        }
    }
}
