/*
 * Shows a grid of sensor types built from a static table. Tapping any cell opens
 * AddAlarmDetectionActivity for a result. When that screen reports RESULT_OK, a success toast is
 * shown and this screen closes, so the user returns to the alarm screen. Any other result shows a
 * failure toast and keeps the grid open.
 */
package com.sydevia.devset.smartdevice.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.base.BaseActivity;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.activity.AddAlarmDetectionActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SmartDeviceSelectActivity extends BaseActivity {

    /**
     * One map per DEV_IFNO row, built in initData and bound to the grid through a SimpleAdapter.
     */
    private ArrayList<HashMap<String, Object>> devInfoList;
    private GridView smartDevGv;

    // image, device type, device name
    private static final Object[][] DEV_IFNO = {
            {
                    R.drawable.dev_human_induction, 111, FunSDK.TS("Human_infrared_sensor")
            },
            {
                    R.drawable.dev_environmental_sensor, 113, FunSDK.TS("Environment_sensor")
            },
            {
                    R.drawable.dev_door_sensor, 110, FunSDK.TS("Magnetometer_sensor")
            },
            {
                    R.drawable.dev_button, 105, FunSDK.TS("smart_button")
            },
            {
                    R.drawable.dev_gas_sensor, 114, FunSDK.TS("fuel_gas_sensor")
            },
            {
                    R.drawable.dev_smoke_sensor, 115, FunSDK.TS("smoke_sensor")
            },
            {
                    R.drawable.dev_wall_switch, 102, FunSDK.TS("wall_switch_sensor")
            },
            {
                    R.drawable.dev_wall_switch, 103, FunSDK.TS("curtains_sensor")
            },
    };

    /**
     * Used as the request code of startActivityForResult and matched in onActivityResult.
     */
    private static final int ADD_DEV_RESULT_CODE = 255;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_smart_dev_select);
        initView();
        initData();
    }

    private void initData() {
        devInfoList = new ArrayList<>();
        // Each table row becomes a map with keys imgId, devType and devName. The adapter binds
        // only imgId and devName, so devType is kept but not shown.
        for (Object[] objects : DEV_IFNO) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("imgId", objects[0]);
            map.put("devType", objects[1]);
            map.put("devName", objects[2]);
            devInfoList.add(map);
        }
        /**
         * 第一个参数，当前的运行环境
         第二个参数，放数据的集合
         第三个参数，item的布局
         第四个参数，数据的key值
         第五个参数，控件的id
         */
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, devInfoList, R.layout.smart_dev_select_item, new String[]{
                "imgId", "devName"}, new int[]{R.id.img, R.id.text});
        smartDevGv.setAdapter(simpleAdapter);
        smartDevGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launched screen gets the same "type" extra of 0 whichever cell is tapped.
                Intent intent = new Intent(SmartDeviceSelectActivity.this, AddAlarmDetectionActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, ADD_DEV_RESULT_CODE);

            }
        });
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // SDK messages are ignored here, and the method always returns 0.
        return 0;
    }

    @Override
    public void OnClicked(int viewID) {

    }


    private void initView() {
        //title
        XTitleBar titleParent = findViewById(R.id.smart_dev_select_title);
        titleParent.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        smartDevGv = findViewById(R.id.smart_dev_gv);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes are ignored. Only a RESULT_OK reply counts as a
        // successful add; a cancelled or failed add stays on this screen so another type can be
        // tried.
        if (requestCode == ADD_DEV_RESULT_CODE) {
            if (resultCode == RESULT_OK) {
                ToastUtils.showLong(this, FunSDK.TS("add_success"));
                finish();
            } else {
                ToastUtils.showLong(this, FunSDK.TS("add_failed"));
            }
        }
    }
}
