/*
 * Reads the push link records stored by JLinkPushManager once at creation, turns each into a map
 * of display strings, and shows them in a ListView through an inner BaseAdapter that caches row
 * views in a view holder. MyOnCreate must call initView before initData, because initData sets the
 * adapter on the listView field that initView assigns. The dataList field is the only shared
 * state: initData fills it and the adapter reads it by position, treating a null list as empty.
 */
package com.sydevia.activity.log;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jf.arms.service.push.AlarmPushLinkInfo;
import com.jf.arms.service.push.JLinkPushManager;
import com.lib.MsgContent;
import com.mobile.base.BaseActivity;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AlarmPushLogActivity extends BaseActivity {

    /**
     * Built only when getPushLinkInfos returns a non-null list; otherwise it stays null, which the
     * adapter reports as zero rows.
     */
    private List<HashMap<String, String>> dataList;
    private ListView listView;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alarm_push_log);
        initView();

        initData();
    }

    @Override
    public void OnClicked(int id) {

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        return 0;
    }

    private void initView() {
        listView = findViewById(R.id.alarm_push_log);
        XTitleBar titleBar = findViewById(R.id.alarm_push_log_title);
        titleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
    }

    /**
     * Each map uses the keys devId, tokenId, pushType, linkEanble and updateTime, and getView
     * reads them back with the same spellings, so a key must change in both places together.
     */
    private void initData() {
        List<AlarmPushLinkInfo> pushLinkInfoList = JLinkPushManager
                .getPushLinkInfos(this);
        if (pushLinkInfoList != null) {
            dataList = new ArrayList<HashMap<String, String>>();
            for (AlarmPushLinkInfo linkInfo : pushLinkInfoList) {
                HashMap<String, String> infoMap = new HashMap<>();
                infoMap.put("devId", linkInfo.getDevId());
                infoMap.put("tokenId", linkInfo.getTokenId());
                // Push type codes 2, 3 and 4 map to combined-service labels; any other code,
                // including 1 or an unknown value, falls back to the single-service label.
                if (linkInfo.getPushType() == 2) {
                    infoMap.put("pushType", "云桥推送和Google推送");
                } else if (linkInfo.getPushType() == 3) {
                    infoMap.put("pushType", "云桥推送和华为推送");
                } else if (linkInfo.getPushType() == 4) {
                    infoMap.put("pushType", "云桥推送和信鸽推送");
                } else {
                    infoMap.put("pushType", "云桥推送");
                }
                String link = "没订阅";
                if (linkInfo.getIsLink()) {
                    link = "订阅了";
                }
                infoMap.put("linkEanble", link);

                // getTimes is treated as epoch milliseconds and formatted in the device's default
                // time zone, so 0 shows as 1970-01-01 00:00:00 only on a UTC device.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(linkInfo.getTimes());
                @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                infoMap.put("updateTime", dateFormat.format(calendar.getTime()));
                dataList.add(infoMap);
            }

            // The adapter is attached only after dataList is complete; when the manager returns
            // null no adapter is set and the list stays empty.
            AlarmPushLogAdapter pushLogAdapter = new AlarmPushLogAdapter();
            listView.setAdapter(pushLogAdapter);
        }

    }

    class AlarmPushLogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList == null ? null : dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated, and its five ListSelectItem lookups cached in the tag, only
            // when view is null; a recycled view gets its holder back from the tag.
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_alarm_push_log,
                        null);
                holder = new ViewHolder();
                holder.lisDevId = view.findViewById(R.id.alarm_push_devid);
                holder.lisTokenId = view.findViewById(R.id.alarm_push_tokenid);
                holder.lisLink = view.findViewById(R.id.alarm_push_link_enable);
                holder.lisPushType = view.findViewById(R.id.alarm_push_push_type);
                holder.lisUpdateTime = view.findViewById(R.id.alarm_push_update_time);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Every field is rewritten on each call, so a recycled row never keeps values from the
            // position it showed before.
            holder.lisDevId.setRightText(dataList.get(i).get("devId"));
            holder.lisTokenId.setRightText(dataList.get(i).get("tokenId"));
            holder.lisPushType.setRightText(dataList.get(i).get("pushType"));
            holder.lisLink.setRightText(dataList.get(i).get("linkEanble"));
            holder.lisUpdateTime.setRightText(dataList.get(i).get("updateTime"));
            return view;
        }

        class ViewHolder {
            ListSelectItem lisDevId;
            ListSelectItem lisTokenId;
            ListSelectItem lisPushType;
            ListSelectItem lisLink;
            ListSelectItem lisUpdateTime;
        }
    }
}
