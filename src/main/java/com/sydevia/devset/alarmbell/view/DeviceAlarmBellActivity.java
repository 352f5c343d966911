/*
 * Lists a device's alarm voice tips, received as a serialized list in the intent, and returns the
 * tapped entry's voice enum as the activity result. Entries whose enum is 550 are custom: they
 * show an enabled right icon that opens BellCustomizeActivity. When that screen returns RESULT_OK,
 * this screen returns 550 at once. The presenter holds the device id and the list, and the adapter
 * reads both through it on every bind.
 */
package com.sydevia.devset.alarmbell.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.MsgContent;
import com.lib.sdk.bean.VoiceTipBean;
import com.mobile.base.BaseActivity;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.alarmbell.listener.DeviceAlarmBellContract;
import com.sydevia.devset.alarmbell.presenter.DeviceAlarmBellPresenter;

import java.util.List;

public class DeviceAlarmBellActivity extends BaseActivity implements DeviceAlarmBellContract.IDeviceAlarmBellView {

    //自定义的枚举类
    private static final int CUSTOM_ENUM = 550;
    /**
     * Matched in onActivityResult to recognise a return from the customize screen.
     */
    private static final int CUSTOMIZE_REQUEST_CODE = 1;
    private DeviceAlarmBellPresenter presenter;
    private RecyclerView recyclerView;
    private AlarmBellAdapter adapter;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_bell_select);
        initView();
        initData();
    }

    private void initView() {
        recyclerView = findViewById(R.id.device_alarm_bell_list);
        ((XTitleBar) findViewById(R.id.device_alarm_bell_title)).setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        adapter = new AlarmBellAdapter();
        recyclerView.setAdapter(adapter);
        String devId = intent.getStringExtra("devId");
        // A missing list closes the screen before any presenter is created, so the adapter's null
        // checks keep it at zero items.
        List<VoiceTipBean> data = (List<VoiceTipBean>) intent.getSerializableExtra("voiceTips");
        if(data == null){
            finish();
            return;
        }
        presenter = new DeviceAlarmBellPresenter(this, devId);
        presenter.setData(data);
    }

    @Override
    public void OnClicked(int id) {

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public Context getContext() {
        return this;
    }


    class AlarmBellAdapter extends RecyclerView.Adapter<AlarmBellAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return presenter.getData() != null ? presenter.getData().size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull AlarmBellAdapter.ViewHolder holder, int position) {
            if(presenter.getData() == null || position >= presenter.getData().size()) return;
            VoiceTipBean voiceTip = presenter.getData().get(position);
            if(voiceTip != null){
                holder.item.setTitle(voiceTip.getVoiceText());
                // Only custom entries get right image 1 and a clickable right side; all others
                // show image 0 with the click disabled.
                if(voiceTip.getVoiceEnum() == CUSTOM_ENUM){
                    holder.item.setRightImage(1);
                    holder.item.setRightClickEnable(true);
                } else {
                    holder.item.setRightImage(0);
                    holder.item.setRightClickEnable(false);
                }
                holder.item.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
                    @Override
                    public void onClick(ListSelectItem item, View v) {
                        holder.item.setRightImage(1);
                        // Only devId is passed, so the customize screen falls back to chnId -1 and
                        // fileNumber 0.
                        Intent intent = new Intent(DeviceAlarmBellActivity.this, BellCustomizeActivity.class);
                        intent.putExtra("devId",presenter.getDevId());
                        startActivityForResult(intent,CUSTOMIZE_REQUEST_CODE);
                    }
                });
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Tapping the row returns that entry's enum to the caller and closes the
                        // list.
                        intent.putExtra("voiceType",voiceTip.getVoiceEnum());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
            // Hides the top divider on the first row and the bottom divider on the last; when
            // there is one row, both are hidden.
            if(position == 0) holder.item.setShowTopLine(false);
            if(position == getItemCount() - 1) holder.item.setShowBottomLine(false);
        }

        @NonNull
        @Override
        public AlarmBellAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_alarm_bell, parent, false));
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            ListSelectItem item;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                this.item = itemView.findViewById(R.id.item);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == CUSTOMIZE_REQUEST_CODE && resultCode == RESULT_OK){
            Intent intent = new Intent();
            // 550 is the same value as CUSTOM_ENUM, so the caller receives the custom voice type.
            intent.putExtra("voiceType", 550);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
