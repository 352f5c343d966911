/*
 * Binds a list of door-lock entries to swipeable rows and forwards taps to a
 * DetectionListAdapter.OnDetectionListener, identified by position. getView reuses row views
 * through a ViewHolder kept in the view tag, then sets the lock icon, name and enable switch from
 * the DoorLockBean at that position. Rows with DevType 0 cannot be swiped, so they never expose
 * the delete action; other rows swipe to reveal it.
 */
package com.sydevia.devset.doorlock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.sdk.bean.doorlock.DoorLockBean;
import com.ui.swipemenulib.SwipeMenuLayout;
import com.xm.csee.R;
import com.sydevia.adapter.DetectionListAdapter;

import java.util.List;

public class DoorlockAdapter extends BaseAdapter{
    /**
     * Holds the caller's list reference itself, so rows show whatever that list holds when the
     * list view next asks; a null list fails at getCount.
     */
    private List<DoorLockBean> data;
    private DetectionListAdapter.OnDetectionListener listener;

    public DoorlockAdapter(List<DoorLockBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an item's id shifts when items before it are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in its tag spares the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_doorlock_list, viewGroup, false);
            holder.swipeMenuLayout = view.findViewById(R.id.swipe_menu_l);
            holder.leftIcon = view.findViewById(R.id.item_left_iv);
            holder.rightIcon = view.findViewById(R.id.item_right_iv);
            holder.name = view.findViewById(R.id.item_left_title);
            holder.content = (LinearLayout) view.findViewById(R.id.item_ll);
            holder.delete = (LinearLayout) view.findViewById(R.id.slide_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DoorLockBean doorLockBean = data.get(position);
        // DevType 0 rows lock swiping and show the same icon in both lock states; other rows show
        // the open or closed lock icon depending on LockStatus == 1.
        if (doorLockBean.DevType == 0) {
            holder.swipeMenuLayout.setSwipeEnable(false);
            // 网关：开关锁状态不影响图标
            holder.leftIcon.setImageResource(doorLockBean.LockStatus == 1 ? R.drawable.dev_remote_machine_on : R.drawable.dev_remote_machine_on);
        } else {
            holder.leftIcon.setImageResource(doorLockBean.LockStatus == 1 ? R.drawable.doorlock_on : R.drawable.doorlock_off);
            holder.swipeMenuLayout.setSwipeEnable(true);
        }
        // Concatenation makes a String of DoorLockName, so a null name shows as the text null.
        holder.name.setText(doorLockBean.DoorLockName + "");
        holder.rightIcon.setImageResource(doorLockBean.Enable ? R.drawable.icon_open : R.drawable.icon_off);

        ((TextView) holder.delete.findViewById(R.id.slide_delete_tv)).setText(R.string.common_delete_text);
        // Listeners are reattached on every bind so a recycled row reports its current position,
        // not the one it was first created for.
        final ViewHolder finalHolder = holder;
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onClick(v, position);
                }
            }
        });
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (null != listener) {
                    listener.onLongClick(v, position);
                }
                // Returning true consumes the long press, so the plain click listener does not
                // fire as well.
                return true;
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onDelete(v, position);
                }
                // The menu is closed even when no listener is set, so tapping delete never leaves
                // the row open.
                finalHolder.swipeMenuLayout.quickClose();
            }
        });
        holder.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    // Passes the state before the tap, 1 for enabled and 0 for disabled; the bean
                    // and the icon are not changed here.
                    listener.onStatusClick(view, position, doorLockBean.Enable ? 1 : 0);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        SwipeMenuLayout swipeMenuLayout;
        ImageView leftIcon;
        ImageView rightIcon;
        TextView name;
        LinearLayout content;
        LinearLayout delete;

    }

    /**
     * While no listener is set, taps on the row, the delete button and the switch are ignored.
     */
    public void setOnDetectionListener(DetectionListAdapter.OnDetectionListener listener) {
        this.listener = listener;
    }
}
