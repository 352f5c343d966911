/*
 * Shows one row per alarm group: the group's date, the number of alarm infos with a localized
 * suffix, and a thumbnail. The thumbnail is read from the push-download photo folder, named after
 * the group's first alarm id, with a default drawable when that file is absent. Rows are recycled
 * through a ViewHolder kept as the view's tag.
 */
package com.sydevia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jf.arms.app.BaseApplication;
import com.lib.FunSDK;
import com.lib.sdk.bean.alarm.AlarmGroup;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.xm.csee.R;

import java.io.File;
import java.util.List;

public class AlarmMessAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Bitmap bitmap;
    private Context context;
    private List<AlarmGroup> mList;

    public AlarmMessAdapter(Context c, List<AlarmGroup> list) {
        this.context = c;
        inflater = LayoutInflater.from(c);
        // Keeps the caller's list itself, not a copy, so later changes show after
        // notifyDataSetChanged.
        mList = list;
    }

    @Override
    public int getCount() {
        // Dereferences mList directly, so the list passed to the constructor must not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_alarm_mess, parent, false);

            holder = new ViewHolder();

            holder.baseLayout = convertView.findViewById(R.id.rl_push_result_layout);

            holder.image = convertView.findViewById(R.id.iv_alarm_mess_pic);
            holder.time = convertView.findViewById(R.id.tv_alarm_mess_time);
            holder.num = convertView.findViewById(R.id.tv_alarm_mess_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // On an empty list, the row layout is hidden instead of bound.
        if (mList == null || mList.isEmpty()) {
            holder.baseLayout.setVisibility(View.INVISIBLE);
        } else {
            AlarmGroup group = mList.get(position);

            String timeStr = group.getDate();
            holder.time.setText(timeStr);
            // For a group with 3 infos, this shows "3" followed by the msg_tip text.
            holder.num.setText(group.getInfoList().size() + FunSDK.TS("msg_tip"));
            // Reads element 0, so each group needs at least one AlarmInfo. An alarm with id 42
            // maps to PATH_PUSH_DOWNLOAD_PHOTO/42.jpg.
            String photoFile = BaseApplication.PATH_PUSH_DOWNLOAD_PHOTO + File.separator + ((AlarmInfo) group.getInfoList().get(0)).getId() + ".jpg";
            File file = new File(photoFile);

            if (file.exists()) {
                // The BitmapDrawable path constructor decodes the file on every bind.
                Drawable drawable = new BitmapDrawable(photoFile);
                holder.image.setImageDrawable(drawable);
            } else {
                holder.image.setImageResource(R.drawable.alarm_pic_bg);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's views after the first inflate, so recycled rows skip findViewById.
     */
    class ViewHolder {
        ViewGroup baseLayout;
        ImageView image;
        TextView num;
        TextView time;
    }
}
