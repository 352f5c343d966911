/*
 * Reuses AlarmPicShowActivity's list loading, confirmed deletion and result handling, but swaps
 * the thumbnail grid for a vertical list built by MessageNotificationAdapter. That adapter's click
 * and delete callbacks route to the inherited showAlarmPic and deleteAlarmMsg.
 */
package com.sydevia.activity.alarm;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevia.activity.alarm.view.AlarmPicShowActivity;
import com.sydevia.adapter.MessageNotificationAdapter;
import com.sydevia.widget.SwipeMenuRecyclerView;

/**
 * 低功耗设备(门铃等)一天的报警消息列表：来电、唤醒等事件，左滑删除，点击查看报警图片
 */
public class MessageNotificationActivity extends AlarmPicShowActivity
        implements MessageNotificationAdapter.OnAlarmMsgOperationListener {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(SwipeMenuRecyclerView recyclerView) {
        // Replaces the base class's three-column grid and skips its CloudImageManager setup, so
        // mImageManager stays null here. The base onDestroy null-checks it for this reason.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MessageNotificationAdapter adapter = new MessageNotificationAdapter(recyclerView, mAlarmInfos, this);
        adapter.setOnAlarmMsgOperationListener(this);
        return adapter;
    }

    @Override
    public void onMsgClick(int position) {
        showAlarmPic(position);
    }

    @Override
    public void onDeleteMsg(int position) {
        deleteAlarmMsg(position);
    }
}
