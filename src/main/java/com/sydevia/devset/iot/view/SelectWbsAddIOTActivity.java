/*
 * Lets the user choose which of their devices a new IOT accessory will be added to, then continues
 * the add flow. The add parameters arrive as intent extras, and the list shows only devices that
 * are online and allow config changes. On Next, the chosen device becomes current in both
 * DataCenter and LocalDataManager, and AddIOTGuideActivity starts with the same extras. When that
 * screen returns RESULT_OK, this one closes as well.
 */
package com.sydevia.devset.iot.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.db.DevDataCenter;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.BtnColorBK;
import com.sydevia.devset.iot.adapter.WbsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择wbs添加IOT设备页面
 */
public class SelectWbsAddIOTActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private BtnColorBK mBtnNext;
    private WbsListAdapter mAdapter;
    private String mConType;
    private String mBrand;
    private String mType;
    private String mSensor;
    private String mModel;
    private String mSceneName;

    @Override
    public void MyOnCreate(Bundle bundle) {
        setContentView(R.layout.activity_select_wbs_add_iot);
        XTitleBar titleBar = findViewById(R.id.xb_select_wbs_title);
        mRecyclerView = findViewById(R.id.rv_wbs_list);
        mBtnNext = findViewById(R.id.btn_select_wbs_next);
        titleBar.setLeftClick(this::finish);
        mBtnNext.setOnClickListener(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent there are no add parameters to forward, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        mConType = intent.getStringExtra("conType");
        mBrand = intent.getStringExtra("brand");
        mType = intent.getStringExtra("type");
        mSensor = intent.getStringExtra("sensor");
        mModel = intent.getStringExtra("model");
        mSceneName = intent.getStringExtra("sceneName");
        // The raw List cast treats each entry from getDevList as a device id string.
        List<String> devList = (List<String>) (List) DevDataCenter.getInstance().getDevList();
        List<SDBDeviceInfo> wbsList = new ArrayList<>();
        for (String devId : devList) {
            SDBDeviceInfo sdbDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
            // Devices missing from DataCenter, offline, or without config-modify permission are
            // left out; if none qualify the list is empty.
            if (sdbDeviceInfo != null && sdbDeviceInfo.isOnline && sdbDeviceInfo.hasPermissionModifyConfig()) {
                wbsList.add(sdbDeviceInfo);
            }
        }
        mAdapter = new WbsListAdapter(wbsList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public void OnClicked(int id) {
        if (id == R.id.btn_select_wbs_next) {
            if (mAdapter != null) {
                SDBDeviceInfo selectDev = mAdapter.getSelectDev();
                // Next does nothing but show a toast until a device is selected.
                if (selectDev == null) {
                    ToastUtils.showShort(this, FunSDK.TS("TR_Select_a_device"));
                    return;
                }
                // Both stores get the chosen serial, so code reading the current device from
                // either one sees the same device.
                DataCenter.getInstance().setCurDevId(selectDev.getSN());
                LocalDataManager.getInstance().setCurrentDevId(selectDev.getSN());
                Intent intent = new Intent(this, AddIOTGuideActivity.class);
                intent.putExtra("conType", mConType);
                intent.putExtra("brand", mBrand);
                intent.putExtra("type", mType);
                intent.putExtra("sensor", mSensor);
                intent.putExtra("model", mModel);
                intent.putExtra("sceneName", mSceneName);
                // Request code 1 is not checked in onActivityResult; only the result code matters.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen with a slide animation; any other result keeps it open
        // so another device can be picked.
        if (resultCode == RESULT_OK) {
            finish();
            overridePendingTransition(R.anim.quick_right_in, R.anim.quick_left_out);
        }
    }
}
