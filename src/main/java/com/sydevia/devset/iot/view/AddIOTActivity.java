/*
 * Screen for adding an IoT accessory, where the user picks a connection type, brand, main type,
 * sub type and model in turn, and then goes on to a guide screen that receives the chosen keys. At
 * creation it asks DevIOTManager for the current device's ability tree, and the result lands in
 * mIOTGateWay. Each picker is filled from the branch chosen one level above. Each pick handler
 * stores its hex key, clears every deeper choice when the key changes, and rebuilds the next
 * level's list. Clicking a row whose parent level is still unset forwards the click to the parent
 * row instead.
 */
package com.sydevia.devset.iot.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.iot.IOTAbility;
import com.mobile.base.BaseActivity;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.BtnColorBK;
import com.sydevia.devset.iot.adapter.ExtraItemAdapter;
import com.sydevia.fragment.device.DevIOTManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddIOTActivity extends BaseActivity implements DevIOTManager.OnIOTAbilityResultListener {

    /**
     * Row for the connection type; its right text shows the chosen name, and an unset connection
     * type makes a brand click forward here.
     */
    private ListSelectItem mLsiIOTConType;
    /**
     * Rows for the four later levels; each one's right text is the chosen display name and is set
     * to empty whenever a shallower choice changes.
     */
    private ListSelectItem mLsiIOTBrand, mLsiIOTType, mLsiIOTSensor, mLsiIOTModel;
    private BtnColorBK mBtnNext;
    /**
     * One bottom picker per level. Each is created on its first build and then reused, and only
     * its data is replaced when the list is rebuilt.
     */
    private BottomPopWindow mConTypeDlg, mBrandDlg, mTypeDlg, mSensorDlg, mModelDlg;
    /**
     * Maps from decoded integer codes to translated names for brands and main types, filled once
     * by initData; codes not in a map show as the Others label.
     */
    private HashMap<Integer, String> mBrandsMap, mMainTypeMap;
    /**
     * Gateways from the last non-null ability result; null until one arrives, and every init
     * method reads it from the root.
     */
    private IOTAbility.IOTGateWay[] mIOTGateWay;
    /**
     * Selected keys as strings from the ability data, except mModel, which is a list index in hex;
     * null means not chosen.
     */
    private String mConType, mBrand, mType, mSensor, mModel;
    private DevIOTManager mDevIOTManager;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_iot);
        XTitleBar xtb = findViewById(R.id.xb_add_iot_title);
        mLsiIOTConType = findViewById(R.id.lsi_iot_connect_type);
        mLsiIOTBrand = findViewById(R.id.lsi_iot_brand);
        mLsiIOTType = findViewById(R.id.lsi_iot_type);
        mLsiIOTSensor = findViewById(R.id.lsi_iot_sensor);
        mLsiIOTModel = findViewById(R.id.lsi_iot_model);
        mBtnNext = findViewById(R.id.btn_add_iot_next);
        xtb.setLeftClick(view -> finish());
        mLsiIOTConType.setOnClickListener(this);
        mLsiIOTBrand.setOnClickListener(this);
        mLsiIOTType.setOnClickListener(this);
        mLsiIOTSensor.setOnClickListener(this);
        mLsiIOTModel.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        // The name maps must exist before any brand or main type list is built, and those builds
        // can start as soon as the ability result arrives.
        initData();
        showLoadingDialog();

        // The manager is a shared instance, so this activity registers as its listener here and
        // unregisters in onDestroy.
        mDevIOTManager = DevIOTManager.getInstance();
        // The loading dialog stays up until a result arrives in onIOTAbilityResult. A null result
        // hides it too and shows an error.
        mDevIOTManager.getIOTAbility(GetCurDevId(), this);
    }

    /**
     * Builds the connection type picker, one entry per gateway, with the raw ConType as key and a
     * name looked up in IOT_CONNECT_TYPE by the decoded value; a value of 1 takes
     * IOT_CONNECT_TYPE[1], and any value at or past the array's length gets the Others label.
     */
    private void initConnectTypeList() {
        // With no gateways the picker is never created, so OnClicked shows nothing and each later
        // click on the row tries again.
        if (mIOTGateWay == null || mIOTGateWay.length == 0) {
            ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
            return;
        }
        List<ExtraItemAdapter.ExtraItemBean> iotGateWays = new ArrayList<>();
        for (IOTAbility.IOTGateWay gateWay : mIOTGateWay) {
            ExtraItemAdapter.ExtraItemBean bean = new ExtraItemAdapter.ExtraItemBean();
            bean.sKey = gateWay.ConType;
            int keyInt = G.getIntFromHex(bean.sKey);
            if (keyInt < DevIOTManager.IOT_CONNECT_TYPE.length) {
                bean.name = DevIOTManager.IOT_CONNECT_TYPE[keyInt];
            } else {
                bean.name = FunSDK.TS("TR_IOT_Others");
            }
            iotGateWays.add(bean);
        }
        // The listener is attached only when the picker is created, and later calls just swap in
        // fresh data.
        if (mConTypeDlg == null) {
            mConTypeDlg = new BottomPopWindow(this);
            mConTypeDlg.setTitle("");
            mConTypeDlg.setOnItemClickListener(new BottomPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(String name, String key) {
                    mLsiIOTConType.setRightText(name);
                    // When StringUtils.contrast reports no match, the new key replaces the stored
                    // one and all deeper keys and row texts are cleared, so no brand, type, sensor
                    // or model from another connection type remains.
                    if (!StringUtils.contrast(mConType, key)) {
                        mConType = key;
                        mBrand = null;
                        mType = null;
                        mModel = null;
                        mSensor = null;
                        mLsiIOTBrand.setRightText("");
                        mLsiIOTType.setRightText("");
                        mLsiIOTModel.setRightText("");
                        mLsiIOTSensor.setRightText("");
                    }
                    // The brand list is rebuilt on every pick, even when the same key is picked
                    // again, so its picker always matches the current connection type.
                    initManuList();
                }
                @Override
                public void onTimerClick() { }
            });
        }
        mConTypeDlg.setData(iotGateWays);
        // When only one connection type exists, setItemSelect(0) marks that sole entry in the
        // picker.
        if (iotGateWays.size() == 1)
            mConTypeDlg.setItemSelect(0);
    }

    /**
     * Keys are decoded integer codes: brands 0 to 2 and 100 to 103, and main types 0 to 3, 50,
     * 100, 101 and 201 to 204.
     */
    private void initData() {
        mBrandsMap = new HashMap<>();
        mBrandsMap.put(0, FunSDK.TS("TR_Unknow"));
        mBrandsMap.put(1, FunSDK.TS("TR_IOT_XM"));
        mBrandsMap.put(2, FunSDK.TS("TR_JF"));
        mBrandsMap.put(100, FunSDK.TS("TR_IOT_Great_eagle"));
        mBrandsMap.put(101, FunSDK.TS("TR_IOT_Crui"));
        mBrandsMap.put(102, FunSDK.TS("TR_IOT_Time"));
        mBrandsMap.put(103, FunSDK.TS("TR_Tinosec"));
        mMainTypeMap = new HashMap<>();
        mMainTypeMap.put(0, FunSDK.TS("TR_Unknow"));
        mMainTypeMap.put(1, FunSDK.TS("TR_DVR"));
        mMainTypeMap.put(2, FunSDK.TS("TR_NVR"));
        mMainTypeMap.put(3,FunSDK.TS("TR_WIFI_NVR"));
        mMainTypeMap.put(50, FunSDK.TS("TR_N_IPC"));
        mMainTypeMap.put(100, FunSDK.TS("TR_HW_IPC"));
        mMainTypeMap.put(101, FunSDK.TS("TR_HL_IPC"));
        mMainTypeMap.put(201, FunSDK.TS("TR_IOT_Air_condition"));
        mMainTypeMap.put(202, FunSDK.TS("TR_IOT_Refrigerator"));
        mMainTypeMap.put(203, FunSDK.TS("TR_IOT_Sensor"));
        mMainTypeMap.put(204, FunSDK.TS("TR_IOT_Pager"));
    }

    /**
     * Finds the gateway whose ConType equals mConType and lists its manufacturers. The loop does
     * not break, so if ConType values repeat, the last match wins.
     */
    private void initManuList() {
        IOTAbility.IOTGateWay.Manu[] manus = null;
        if (mIOTGateWay != null) {
            for (IOTAbility.IOTGateWay gateWay : mIOTGateWay) {
                if (gateWay.ConType.equals(mConType)) {
                    manus = gateWay.Manus;
                }
            }
        }
        // No matching gateway, or one with null Manus, gives a toast and leaves the brand picker
        // as it was, which is null if it was never built.
        if (manus == null) {
            ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
            return;
        }
        List<ExtraItemAdapter.ExtraItemBean> manuList = new ArrayList<>();
        for (IOTAbility.IOTGateWay.Manu manu : manus) {
            ExtraItemAdapter.ExtraItemBean bean = new ExtraItemAdapter.ExtraItemBean();
            bean.sKey = manu.Value;
            int keyInt = G.getIntFromHex(bean.sKey);
            // A manufacturer whose Value decodes to 101 shows the brand name stored for 101 in
            // initData, while an unmapped code such as 5 shows Others.
            if (mBrandsMap.containsKey(keyInt)) {
                bean.name = mBrandsMap.get(keyInt);
            } else {
                bean.name = FunSDK.TS("TR_IOT_Others");
            }
            manuList.add(bean);
        }
        if (mBrandDlg == null) {
            mBrandDlg = new BottomPopWindow(this);
            mBrandDlg.setTitle("");
            mBrandDlg.setOnItemClickListener(new BottomPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(String name, String key) {
                    mLsiIOTBrand.setRightText(name);
                    // A new brand clears type, sensor and model but keeps the connection type; the
                    // brand text was already updated above.
                    if (!StringUtils.contrast(mBrand, key)) {
                        mBrand = key;
                        mType = null;
                        mModel = null;
                        mSensor = null;
                        mLsiIOTType.setRightText("");
                        mLsiIOTModel.setRightText("");
                        mLsiIOTSensor.setRightText("");
                    }
                    // Like the brand list, the main type list is rebuilt on every brand pick.
                    initTypeList();
                }
                @Override
                public void onTimerClick() { }
            });
        }
        mBrandDlg.setData(manuList);
        if (manuList.size() == 1)
            mBrandDlg.setItemSelect(0);
    }

    /**
     * Walks the tree from the root on each call, first the gateway by mConType and then the
     * manufacturer by mBrand, and lists that manufacturer's main types. Nothing is cached between
     * levels.
     */
    private void initTypeList() {
        IOTAbility.IOTGateWay.Manu[] manus = null;
        if (mIOTGateWay != null) {
            for (IOTAbility.IOTGateWay gateWay : mIOTGateWay) {
                if (gateWay.ConType.equals(mConType)) {
                    manus = gateWay.Manus;
                }
            }
        }
        if (manus == null) {
            ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
            return;
        }
        IOTAbility.IOTGateWay.Manu.MainType[] mainTypes = null;
        if (manus != null) {
            for (IOTAbility.IOTGateWay.Manu manu : manus) {
                if (manu.Value.equals(mBrand)) {
                    mainTypes = manu.MainTypes;
                }
            }
        }
        // A brand missing from the current gateway, or one without MainTypes, gives the same error
        // toast and builds nothing.
        if (mainTypes == null) {
            ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
            return;
        }
        List<ExtraItemAdapter.ExtraItemBean> mainTypeList = new ArrayList<>();
        for (IOTAbility.IOTGateWay.Manu.MainType mainType : mainTypes) {
            ExtraItemAdapter.ExtraItemBean bean = new ExtraItemAdapter.ExtraItemBean();
            bean.sKey = mainType.Value;
            int keyInt = G.getIntFromHex(bean.sKey);
            // Main type names come from mMainTypeMap, so a Value that decodes to 203 shows the
            // sensor label.
            if (mMainTypeMap.containsKey(keyInt)) {
                bean.name = mMainTypeMap.get(keyInt);
            } else {
                bean.name = FunSDK.TS("TR_IOT_Others");
            }
            mainTypeList.add(bean);
        }
        if (mTypeDlg == null) {
            mTypeDlg = new BottomPopWindow(this);
            mTypeDlg.setTitle("");
            mTypeDlg.setOnItemClickListener(new BottomPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(String name, String key) {
                    mLsiIOTType.setRightText(name);
                    // A new main type clears only sensor and model, because brand and connection
                    // type stay valid.
                    if (!StringUtils.contrast(mType, key)) {
                        mType = key;
                        mModel = null;
                        mSensor = null;
                        mLsiIOTModel.setRightText("");
                        mLsiIOTSensor.setRightText("");
                    }
                    initSensorList();
                }

                @Override
                public void onTimerClick() {
                }
            });
        }
        mTypeDlg.setData(mainTypeList);
        if (mainTypeList.size() == 1)
            mTypeDlg.setItemSelect(0);
    }

    /**
     * Descends three levels (gateway by mConType, manufacturer by mBrand, main type by mType) to
     * reach the sub types. For each level, the last match in the array wins.
     */
    private void initSensorList() {
        IOTAbility.IOTGateWay.Manu[] manus = null;
        if (mIOTGateWay != null) {
            for (IOTAbility.IOTGateWay gateWay : mIOTGateWay) {
                if (gateWay.ConType.equals(mConType)) {
                    manus = gateWay.Manus;
                }
            }
        }
        if (manus == null) {
            ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
            return;
        }
        IOTAbility.IOTGateWay.Manu.MainType[] mainTypes = null;
        if (manus != null) {
            for (IOTAbility.IOTGateWay.Manu manu : manus) {
                if (manu.Value.equals(mBrand)) {
                    mainTypes = manu.MainTypes;
                }
            }
        }
        if (mainTypes == null) {
            ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
            return;
        }
        IOTAbility.IOTGateWay.Manu.MainType.SubType[] subTypes = null;
        for (IOTAbility.IOTGateWay.Manu.MainType mainType : mainTypes) {
            if (mainType.Value.equals(mType)) {
                subTypes = mainType.SubTypes;
            }
        }
        if (subTypes == null) {
            ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
            return;
        }

        List<ExtraItemAdapter.ExtraItemBean> subTypeList = new ArrayList<>();
        // Names are filled only for main types 203 and 204, taken from IOT_SENSORS and IOT_PAGERS
        // by decoded value. Any other main type leaves the list empty, so the picker opens with no
        // entries.
        if (G.getIntFromHex(mType) == 203) {
            for (IOTAbility.IOTGateWay.Manu.MainType.SubType subType : subTypes) {
                ExtraItemAdapter.ExtraItemBean bean = new ExtraItemAdapter.ExtraItemBean();
                bean.sKey = subType.Value;
                int keyInt = G.getIntFromHex(bean.sKey);
                if (keyInt < DevIOTManager.IOT_SENSORS.length) {
                    bean.name = DevIOTManager.IOT_SENSORS[keyInt];
                } else {
                    bean.name = FunSDK.TS("TR_IOT_Others");
                }
                subTypeList.add(bean);
            }
        } else if (G.getIntFromHex(mType) == 204) {
            for (IOTAbility.IOTGateWay.Manu.MainType.SubType subType : subTypes) {
                ExtraItemAdapter.ExtraItemBean bean = new ExtraItemAdapter.ExtraItemBean();
                bean.sKey = subType.Value;
                int keyInt = G.getIntFromHex(bean.sKey);
                if (keyInt < DevIOTManager.IOT_PAGERS.length) {
                    bean.name = DevIOTManager.IOT_PAGERS[keyInt];
                } else {
                    bean.name = FunSDK.TS("TR_IOT_Others");
                }
                subTypeList.add(bean);
            }
        }
        // This is the only picker with icons enabled; the other levels leave setIconVisible unset.
        if (mSensorDlg == null) {
            mSensorDlg = new BottomPopWindow(this);
            mSensorDlg.setTitle("");
            mSensorDlg.setIconVisible(true);
            mSensorDlg.setOnItemClickListener(new BottomPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(String name, String key) {
                    mLsiIOTSensor.setRightText(name);
                    if (!StringUtils.contrast(mSensor, key)) {
                        mSensor = key;
                        mModel = null;
                        mLsiIOTModel.setRightText("");
                    }
                    initModelList();
                }
                @Override
                public void onTimerClick() { }
            });
        }
        // The picker is reused across main types, so its type is set again on every rebuild,
        // before the data is set.
        mSensorDlg.setType(G.getIntFromHex(mType));
        mSensorDlg.setData(subTypeList);
        // A single sub type is marked as selected, just as at the other levels.
        if (subTypeList.size() == 1)
            mSensorDlg.setItemSelect(0);
    }

    // 型号列表
    private void initModelList() {
        // Model choices are fixed in code and not read from the ability tree. The first entry is
        // always the general label. Brand 100 with main type 203 adds models for sensors 2 and 3;
        // brand 101 with main type 203 adds models for sensors 7 and 11.
        String[] models;
        if (G.getIntFromHex(mBrand) == 100 && G.getIntFromHex(mType) == 203) {
            if (G.getIntFromHex(mSensor) == 2) {
                models = new String[] {getString(R.string.settings_record_general), FunSDK.TS("MC100A/C"), FunSDK.TS("MC100B")};
            } else if (G.getIntFromHex(mSensor) == 3) {
                models = new String[] {getString(R.string.settings_record_general), FunSDK.TS("HW200A"), FunSDK.TS("HW200B"), FunSDK.TS("HW200C")};
            } else {
                models = new String[] {getString(R.string.settings_record_general)};
            }
        } else if (G.getIntFromHex(mBrand) == 101 && G.getIntFromHex(mType) == 203) {
            if (G.getIntFromHex(mSensor) == 7) {
                models = new String[] {getString(R.string.settings_record_general), FunSDK.TS("SD02"), FunSDK.TS("SD03")};
            } else if (G.getIntFromHex(mSensor) == 11) {
                models = new String[] {getString(R.string.settings_record_general), FunSDK.TS("GD12"), FunSDK.TS("GD23")};
            } else {
                models = new String[] {getString(R.string.settings_record_general)};
            }
        } else {
            models = new String[] {getString(R.string.settings_record_general)};
        }
        List<ExtraItemAdapter.ExtraItemBean> subTypeList = new ArrayList<>();
        // Each key is the entry's index in hex. The general entry is always index 0, and in the
        // list for brand 100 and sensor 3, HW200B is index 2 and gets getHexFromInt(2).
        for (int i = 0; i < models.length; i++) {
            ExtraItemAdapter.ExtraItemBean bean = new ExtraItemAdapter.ExtraItemBean();
            bean.sKey = G.getHexFromInt(i);
            bean.name = models[i];
            subTypeList.add(bean);
        }
        if (mModelDlg == null) {
            mModelDlg = new BottomPopWindow(this);
            mModelDlg.setTitle("");
            // The model is the last level, so a pick only stores the key and clears nothing.
            mModelDlg.setOnItemClickListener(new BottomPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(String name, String key) {
                    mLsiIOTModel.setRightText(name);
                    if (!StringUtils.contrast(mModel, key)) {
                        mModel = key;
                    }
                }
                @Override
                public void onTimerClick() { }
            });
        }
        mModelDlg.setData(subTypeList);
        // Every combination outside the four listed ones yields only the general entry, which is
        // then marked selected.
        if (subTypeList.size() == 1)
            mModelDlg.setItemSelect(0);
    }


    /**
     * Returns 0 without reading the message; ability data arrives through onIOTAbilityResult
     * instead.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    /**
     * Each row needs its parent key before opening its own picker. If that key is unset, the
     * parent row's click is performed, and this can cascade up to the connection type picker.
     */
    @Override
    public void OnClicked(int viewId) {
        if (viewId == R.id.lsi_iot_connect_type) {
            if (mConTypeDlg == null)
                initConnectTypeList();
            // The dialog stays null when the ability data is missing
            if (mConTypeDlg != null)
                mConTypeDlg.show();
        } else if (viewId == R.id.lsi_iot_brand) { // 品牌
            if (mConType == null) {
                mLsiIOTConType.performClick();
            } else {
                // The picker is built here only the first time; after that it is rebuilt by the
                // parent level's pick handler.
                if (mBrandDlg == null)
                    initManuList();
                if (mBrandDlg != null)
                    mBrandDlg.show();
            }
        } else if (viewId == R.id.lsi_iot_type) { // 类型
            if (mBrand == null) {
                mLsiIOTBrand.performClick();
            } else {
                if (mTypeDlg == null)
                    initTypeList();
                if (mTypeDlg != null)
                    mTypeDlg.show();
            }
        } else if (viewId == R.id.lsi_iot_sensor) { // 传感器
            if (mType == null) {
                mLsiIOTType.performClick();
            } else {
                if (mSensorDlg == null)
                    initSensorList();
                if (mSensorDlg != null)
                    mSensorDlg.show();
            }
        } else if (viewId == R.id.lsi_iot_model) { // 型号
            if (mSensor == null) {
                mLsiIOTSensor.performClick();
            } else {
                if (mModelDlg == null)
                    initModelList();
                // No null check is needed here, because initModelList has no early return and
                // always creates the picker.
                mModelDlg.show();
            }
        } else if (viewId == R.id.btn_add_iot_next) { // 下一步
            // Missing choices are checked from shallowest to deepest, so the user is sent to the
            // first gap. mConType is not checked, because a brand can only be picked after a
            // connection type has been chosen.
            if (mBrand == null) {
                mLsiIOTBrand.performClick();
            } else if (mType == null) {
                mLsiIOTType.performClick();
            } else if (mSensor == null) {
                mLsiIOTSensor.performClick();
            } else if (mModel == null) {
                mLsiIOTModel.performClick();
            } else {
                // The scene name is the sensor row's display text, not its key.
                String sceneName = mLsiIOTSensor.getRightText();
                Intent intent = new Intent(this, AddIOTGuideActivity.class);
                intent.putExtra("conType", mConType);
                intent.putExtra("brand", mBrand);
                intent.putExtra("type", mType);
                intent.putExtra("sensor", mSensor);
                intent.putExtra("model", mModel);
                intent.putExtra("sceneName", sceneName);
                // The result is handled in onActivityResult, which checks only the result code and
                // not this request code.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful guide closes this screen as well, with a transition. Any other result keeps
        // the current choices so the user can try again.
        if (resultCode == RESULT_OK) {
            finish();
            overridePendingTransition(R.anim.quick_right_in, R.anim.quick_left_out);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared manager so a result that arrives after destruction is no
        // longer delivered to this activity.
        if (mDevIOTManager != null)
            mDevIOTManager.removeListener(this);
    }

    @Override
    public void onIOTAbilityResult(IOTAbility ability) {
        // A null ability only shows an error toast, with no retry.
        hideLoadingDialog();
        // A non-null result replaces the gateways and builds the connection type picker straight
        // away, so a single connection type can be preselected before the user taps anything.
        if (ability != null) {
            mIOTGateWay = ability.IOTGateWays;
            initConnectTypeList();
        } else {
            ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
        }
    }

}
