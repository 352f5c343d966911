/*
 * Shows AlarmInfo records as rows of date, time and message text, reusing inflated rows through a
 * ViewHolder kept in each view's tag. The date and time come from splitting the start time, and
 * the text is the first comma-separated field of the link-center message.
 */
package com.sydevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.xm.csee.R;

import java.util.List;

public class DetectionMsgAdapter extends BaseAdapter {
	private Context context;
	private List<AlarmInfo> data;

	public DetectionMsgAdapter(Context context, List<AlarmInfo> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dection_msg, parent, false);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.date_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time_tv);
			holder.content = (TextView) convertView.findViewById(R.id.content_tv);
			convertView.setTag(holder);

		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The start time must contain a space, because token 0 becomes the date and token 1 the
		// time. For example, "D T" gives date "D" and time "T", and a string with no space throws
		// ArrayIndexOutOfBoundsException at index 1.
		holder.date.setText(data.get(position).getStartTime().split(" ")[0]);
		holder.time.setText(data.get(position).getStartTime().split(" ")[1]);

		String content = data.get(position).getLinkCenterExt().getMsg();
		// When isStringNULL reports the message as null or empty, the content text is left as it
		// is.
		if (!StringUtils.isStringNULL(content)) {
			// Only the text before the first comma is shown, so "a,b" displays "a".
			String result[] = content.split(",");
			if (result != null) {
				holder.content.setText(result[0]);
			}
		}

		return convertView;
	}

	class ViewHolder {
		TextView date;
		TextView time;
		TextView content;
	}
}
