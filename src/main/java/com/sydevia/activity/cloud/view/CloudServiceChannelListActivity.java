/*
 * Lists an NVR's channels from intent extras and routes the taps. The expiry and video-enable
 * strings are split on "_" into arrays for the adapter, and max_channel sets the row count. A
 * playback tap on a channel in cloud state 1 opens a calendar, then the portrait or landscape
 * cloud playback screen for the chosen date. Any other state falls through to onItemClick, which
 * opens the cloud service page for that channel.
 */
package com.sydevia.activity.cloud.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.base.BaseActivity;
import com.mobile.utils.XUtils;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.activity.cloud.adapter.CloudServiceChannelListAdapter;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.sydevia.activity.playback.CloudPlayBackPortraitActivity;
import com.sydevia.dialog.CalendarDlg;
import com.sydevia.utils.Define;

import java.util.Calendar;

/**
 * The cloud storage of an NVR, channel by channel: a channel in use opens its cloud recordings by
 * date, any other channel the cloud service page.
 */
public class CloudServiceChannelListActivity extends BaseActivity implements CloudServiceChannelListAdapter.PlaybackClickListener {
    private String mDevId;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cloud_service_channel_list);
        Intent intent = getIntent();
        mDevId = intent.getStringExtra("devId");
        XTitleBar titleBar = findViewById(R.id.xb_cloud_service_channel_title);
        titleBar.setLeftClick(new CloudServiceChannelListActivityBackLeftClickListener(this));
        String expirationTimes = intent.getStringExtra("expiration_time");
        String videoEnables = intent.getStringExtra("video_enable");
        // A missing extra gives an empty array, never null. For example, "a_b" becomes {"a", "b"}.
        CloudServiceChannelListAdapter adapter = new CloudServiceChannelListAdapter(mDevId,
                expirationTimes == null ? new String[0] : expirationTimes.split("_"),
                videoEnables == null ? new String[0] : videoEnables.split("_"));
        // 0 when the extra is missing.
        adapter.setChnCount(intent.getIntExtra("max_channel", 0));
        adapter.setPlaybackClickListener(this);
        RecyclerView rvChannels = findViewById(R.id.rv_cloud_service_channel_list);
        rvChannels.setLayoutManager(new LinearLayoutManager(this));
        rvChannels.setAdapter(adapter);
    }

    @Override
    public void onPlaybackClick(View view, int position, int cloudState) {
        // Only state 1 goes to playback; every other state goes to the web page.
        if (cloudState != 1) {
            onItemClick(position, cloudState);
            return;
        }
        CalendarDlg calendarDlg = new CalendarDlg(this, Calendar.getInstance(), mDevId, "h264", 1, 0, true);
        // The row position is used as the channel id.
        calendarDlg.setChnId(position);
        calendarDlg.setOnCalendarListener((storageType, date, devId, chn) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Define.isPortraitVideo decides between the portrait and landscape playback screens
            // for the chosen device.
            Intent intent = new Intent(this, Define.isPortraitVideo(this, devId)
                    ? CloudPlayBackPortraitActivity.class : CloudPlayBackActivity.class);
            intent.putExtra("year", calendar.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0 (January is 0) and is passed on unchanged.
            intent.putExtra("month", calendar.get(Calendar.MONTH));
            intent.putExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
            intent.putExtra("devId", devId);
            intent.putExtra("chnId", chn);
            startActivity(intent);
            return true;
        });
        calendarDlg.onShow();
    }

    @Override
    public void onItemClick(int position, int cloudState) {
        // Both activities build the same page through BaseCloudView; XUtils.isHigherVersionForH5
        // only picks which one opens.
        Intent intent = new Intent(this, XUtils.isHigherVersionForH5() ? CloudWebActivity.class : OldCloudWebActivity.class);
        intent.putExtra("devId", mDevId);
        intent.putExtra("goodsType", "xmc.css");
        // isNvr and chnId make BaseCloudView fetch the channel names and add the channel line.
        intent.putExtra("isNvr", true);
        intent.putExtra("chnId", position);
        // Passes on the logout-on-destroy flag this screen was opened with.
        intent.putExtra("is_activity_destroy_sleep_dev", getIntent().getBooleanExtra("is_activity_destroy_sleep_dev", false));
        startActivity(intent);
    }
}
