/*
 * Backs a spinner whose rows are ImageViews, each showing one drawable resource id from an int
 * array and tagged with that id. The add and remove methods replace the array with a new one built
 * by ArrayUtils and then redraw the list.
 */
package com.sydevia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xm.csee.R;

import org.apache.commons.lang3.ArrayUtils;

public class SpinnerAdapter extends BaseAdapter {

	private Activity mActivity;
	int[] ids;

	public SpinnerAdapter(Activity mActivity, int[] ids) {
		this.mActivity = mActivity;
		this.ids = ids;
	}

	public void refresh(int[] ids) {
		this.ids = ids;
		notifyDataSetChanged();
	}

	public void deleteElement(int position) {
		// Positions at or past the end are ignored, but a redraw is still triggered.
		if (position < ids.length) {
			ids = ArrayUtils.remove(ids, position);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == ids ? 0 : ids.length;
	}

	/**
	 * Returns -1 when the array is null or the index is past its end.
	 */
	public int getElement(int postion) {
		if (null != ids && postion < ids.length)
			return ids[postion];
		return -1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the resource id; getElement gives the id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.monitor_spinner_item, null);
		}
		// The inflated layout's root must itself be an ImageView for this cast to work.
		ImageView ima = (ImageView) convertView;
		ima.setImageResource(ids[position]);
		convertView.setTag(ids[position]);
		return convertView;
	}

	public void insertElement(int element,int index) {
		// Skips ids already present, so the array never gains duplicates; the index must lie
		// within 0..length.
		if (null != ids && !ArrayUtils.contains(ids, element)) {
			ids = ArrayUtils.add(ids,index, element);
		}
		notifyDataSetChanged();
	}

	public void removeElement(int element) {
		// Removes only the first occurrence of the id, and does nothing if the id is absent.
		ids = ArrayUtils.removeElement(ids, element);
		notifyDataSetChanged();
	}
}
