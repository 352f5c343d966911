/*
 * Device settings screen for a device with channels and attached IOT gateways. It waits for a
 * login check, then reads the device's configs and fills each settings row from the replies. On
 * create, control runs through initView, initData and initCapability; a successful
 * onDevLoginResult calls getAllConfig, and every SDK reply lands in OnFunSDKResult. Some replies
 * trigger follow-up requests: SystemInfo leads to MultiLanguage, which leads to the current
 * language, and SystemFunction may lead to the base station mode. Row clicks go through OnClicked,
 * which either opens a dialog or builds an Intent started at its end. Parsed configs are kept in
 * fields so later replies and clicks, such as the time zone label and time sync, can use them;
 * manager listeners registered here are removed in onDestroy.
 */
package com.sydevia.devset.wbs.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.BaseStationMode;
import com.lib.sdk.bean.DevFirmwareInfoBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.LocationBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.TimeZoneBean;
import com.lib.sdk.bean.iot.IOTAbility;
import com.lib.sdk.bean.iot.IOTGateWay;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseConfigActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ListSelectItem;
import com.ui.controls.TimeTextView;
import com.ui.controls.XTitleBar;
import com.xm.MoreClickManager;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.adddevice.GoogleScanQRCodeActivity;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.devset.DevAboutSettingActivity;
import com.sydevia.devset.DevAdvancedSettingActivity;
import com.sydevia.devset.DevPsdManageActivity;
import com.sydevia.devset.DevRecordSettingActivity;
import com.sydevia.devset.DevStorageSettingActivity;
import com.sydevia.devset.alarm.view.DevAlarmPushSetActivity;
import com.sydevia.devset.doorlock.DoorLockRepository;
import com.sydevia.devset.idr.contacts.ContactsRepository;
import com.sydevia.devset.wbs.RelayModeSwitchActivity;
import com.sydevia.devset.wbs.WbsChannelSettingActivity;
import com.sydevia.devset.wbs.adapter.ChannelListAdapter;
import com.sydevia.devset.wbs.adapter.IOTListAdapter;
import com.sydevia.devset.wbs.contract.WbsDevSettingContract;
import com.sydevia.devset.wbs.presenter.WbsDevSettingPresenter;
import com.sydevia.devset.wbs.smartalertset.view.WbsSmartAlertSetActivity;
import com.sydevia.devset.wbs.wired.view.DevWiredNetWorkSettingActivity;
import com.sydevia.devset.wbs.wirelesschnmanager.contract.WirelessChnManagerContract;
import com.sydevia.devset.wbs.wirelesschnmanager.presenter.WirelessChnManagerPresenter;
import com.sydevia.devset.wbs.wirelesschnmanager.view.WirelessChnManagerActivity;
import com.sydevia.devset.wirelesspairing.view.WirelessPairingGuideActivity;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.fragment.device.DevIOTManager;
import com.sydevia.manager.PwdErrorManager;
import com.sydevia.manager.devfirmware.DevFirmwareCheckManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevChannelManager;
import com.sydevia.manager.device.DevIOTStateManager;
import com.sydevia.utils.CheckNetWork;
import com.sydevia.utils.Define;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view and as listener for the password retry, firmware check, login
 * check, channel, adapter and IOT managers; their callbacks arrive asynchronously and each touches
 * only the rows it owns.
 */
public class WbsDevSettingActivity
        extends BaseConfigActivity<WbsDevSettingPresenter>
        implements PwdErrorManager.OnRepeatSendMsgListener,
        DevFirmwareCheckManager.OnDevFirmwareCheckResultListener,
        CheckDevLoginManager.CheckDevLoginListener,
        DevChannelManager.OnChannelListener,
        ChannelListAdapter.OnChannelItemClickListener,
        WbsDevSettingContract.IWbsDevSettingView,
        IOTListAdapter.OnIOTItemClickListener,
        DevIOTManager.OnGetIOTListListener,
        DevIOTStateManager.OnIOTStateListener {

    /**
     * Latest parsed SystemInfo reply, also pushed into DataCenter keyed by its serial number.
     */
    private SystemInfoBean mSystemInfo;
    /**
     * Latest parsed SystemFunction reply; its OtherFunction flags decide whether the wireless
     * channel row shows, what the channel list allows, and whether the base station mode is
     * requested.
     */
    private SystemFunctionBean mSystemFunction;
    /**
     * Location config from the General.Location reply; null until that reply is parsed, and read
     * both for the summer-time suffix of the time zone label and when syncing the zone.
     */
    private LocationBean mLocationBean;

    private XTitleBar mTitle;

    private ListSelectItem mListModifyName;
    private ListSelectItem mListPsd;
    private ListSelectItem mListTimeZone;
    private ListSelectItem mListStorage;
    private ListSelectItem mListAlertSet;
    private ListSelectItem mListWirelessChn;
    private ListSelectItem mListNetworkState;
    private ListSelectItem mListCloudStorage;
    private ListSelectItem mListGeneral;
    private ListSelectItem mLsiDevLanguage;
    private ListSelectItem mLsiRelayModeSwitch;
    private ListSelectItem mLsiIOTList;
    private ListSelectItem mLsiChnList;

    /**
     * Whole IOT section; shown only when the device type passes Define.isWBS_IOT and its IOT
     * ability comes back non-null, and onRestart reloads the IOT list only while it is visible.
     */
    private LinearLayout mLlIOTList;
    /**
     * Channel section, made visible after a successful login check.
     */
    private RelativeLayout mLlChnList;

    /**
     * Collapsible body of the IOT section, toggled by the IOT list row and forced open whenever an
     * IOT list arrives.
     */
    private RelativeLayout mLayoutIOTList;
    private RecyclerView mRvChnList;
    private ChannelListAdapter mChnListAdapter;

    private ImageView mIvAddIOT;
    private IOTListAdapter mIOTListAdapter;
    private DevIOTManager mDevIOTManager;
    private DevIOTStateManager mDevIOTStateManager;

    /**
     * Clock inside the time zone row; seeded from the device's reported time, or from the phone's
     * clock when the query fails or after a sync.
     */
    private TimeTextView mTtSyncTime;
    private TextView mTvTimeZone;

    /**
     * Language codes from the device's MultiLanguage command; index i here is spinner value i,
     * which is how a picked value maps back to the code sent to the device.
     */
    private String[] mDevLanguages;
    private ExtraSpinner<Integer> mExSpDevLanguage;
    /**
     * Last parsed General.Location.Language reply; a spinner pick writes the chosen code into it
     * and sends the whole object back, so picks are ignored while it is still null.
     */
    private JSONObject mDeviceLanguageObject;
    private DevFirmwareCheckManager mDevFirmwareManager;
    private CheckDevLoginManager mDevLoginManager;

    /**
     * Shared parser for the SystemInfo, SystemFunction, General.Location and System.TimeZone
     * replies; getObj returns what the last successful getDataObj parsed, so each branch reads it
     * right after parsing.
     */
    private HandleConfigData mConfigData = new HandleConfigData();

    /**
     * Created only when SystemFunction reports hotspot support; onRestart null-checks it before
     * refreshing.
     */
    private WirelessChnManagerPresenter mWirelessChnManagerPresenter;

    /**
     * Refreshes only what sub-screens opened from here may have changed, and only sections
     * currently visible: channel rows redraw, and the wireless channel mode, IOT list and base
     * station mode are requested again, with replies coming through the usual callbacks.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (mChnListAdapter != null) {
            mChnListAdapter.notifyDataSetChanged();
        }

        if (mListWirelessChn.getVisibility() == View.VISIBLE && mWirelessChnManagerPresenter != null) {
            mWirelessChnManagerPresenter.getConfig();
        }

        if (mLlIOTList.getVisibility() == View.VISIBLE && mDevIOTManager != null) {
            mDevIOTManager.getIOTList(GetCurDevId(), this);
        }

        if (mLsiRelayModeSwitch.getVisibility() == View.VISIBLE){
            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "WIFINVR.BaseStationMode", 1024, -1, 8000, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean isNeedKeepAlive() {
        return false;
    }

    @Override
    protected boolean isNeedListenChnState() {
        return true;
    }

    @Override
    protected WbsDevSettingPresenter createPresenter() {
        return new WbsDevSettingPresenter(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * View lookup must come first, since initData writes into rows such as the name row and the
     * IOT section that initView binds; initCapability then adjusts the cloud row asynchronously.
     */
    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wbs_dev_set);

        initView();
        initData();
        initCapability();
    }

    private void initView() {
        mTitle = (XTitleBar) findViewById(R.id.dev_set_title);
        // Back in the title bar first closes an open language dropdown, so only a second press
        // leaves the screen.
        mTitle.setLeftClick(() -> {
            if (mLsiDevLanguage.isExtraViewShow()) {
                mLsiDevLanguage.toggleExtraView(true);
                return;
            }
            finish();
        });

        mListModifyName = (ListSelectItem) findViewById(R.id.lsi_modify_dev_name);
        mListPsd = (ListSelectItem) findViewById(R.id.psd_manage);
        mListTimeZone = (ListSelectItem) findViewById(R.id.lsi_time_zone);
        mListStorage = (ListSelectItem) findViewById(R.id.storage_manage);
        mListAlertSet = (ListSelectItem) findViewById(R.id.lsi_alert_set);
        mListWirelessChn = (ListSelectItem) findViewById(R.id.lsi_wireless_chn_manager);
        mListNetworkState = (ListSelectItem) findViewById(R.id.lsi_network_state);
        mListCloudStorage = (ListSelectItem) findViewById(R.id.storage_cloud);
        mListGeneral = (ListSelectItem) findViewById(R.id.general);
        mLsiDevLanguage = findViewById(R.id.lsi_device_language);
        mLsiRelayModeSwitch = findViewById(R.id.lsi_relay_mode);
        mLsiIOTList = findViewById(R.id.lsi_iot_list);
        mLsiChnList = findViewById(R.id.lsi_chn_list);

        mLlIOTList = findViewById(R.id.ll_iot_list);
        mLlChnList = findViewById(R.id.ll_chn_list);

        mLayoutIOTList = findViewById(R.id.layout_iot_list);
        View timeZoneRightExtraView = mListTimeZone.getRightExtraView();
        mTtSyncTime = (TimeTextView) timeZoneRightExtraView.findViewById(R.id.tt_sync_time);
        mTvTimeZone = timeZoneRightExtraView.findViewById(R.id.tv_time_zone);

        mListTimeZone.setOnClickListener(this);
        mListPsd.setOnClickListener(this);

        mListModifyName.setOnClickListener(this);
        mListStorage.setOnClickListener(this);
        mListAlertSet.setOnClickListener(this);
        mListWirelessChn.setOnClickListener(this);
        mListNetworkState.setOnClickListener(this);
        mListCloudStorage.setOnClickListener(this);
        mListGeneral.setOnClickListener(this);
        mLsiRelayModeSwitch.setOnClickListener(this);
        mLsiIOTList.setOnClickListener(this);
        mLsiChnList.setOnClickListener(this);

        // The alert row needs an account login and the password row needs modify-password
        // permission on this device; both are decided once, when the views are built.
        if (DataCenter.getInstance().isLoginByAccount(this)) {
            mListAlertSet.setVisibility(View.VISIBLE);
        } else {
            mListAlertSet.setVisibility(View.GONE);
        }

        if (DataCenter.getInstance().hasPermissionModifyPwd(GetCurDevId())) {
            mListPsd.setVisibility(View.VISIBLE);
        } else {
            mListPsd.setVisibility(View.GONE);
        }

        initChannelListView();
        initIOTListView();
    }

    /**
     * The RecyclerView is looked up defensively; without it the adapter stays null and every later
     * channel update is skipped by the null checks around it.
     */
    private void initChannelListView() {
        mRvChnList = (RecyclerView) findViewById(R.id.rv_chn_list);
        if (mRvChnList != null) {
            LinearLayoutManager llmChnList = new LinearLayoutManager(this);
            mRvChnList.setLayoutManager(llmChnList);
            mChnListAdapter = new ChannelListAdapter(mRvChnList);
            mChnListAdapter.setOnChannelItemClickListener(this);
            mRvChnList.setAdapter(mChnListAdapter);
        }
    }

    /**
     * The add button is wired unconditionally, while the IOT adapter exists only if the list view
     * is present, so callers check mIOTListAdapter for null.
     */
    private void initIOTListView() {
        RecyclerView rvIOTList = (RecyclerView) findViewById(R.id.rv_iot_list);
        mIvAddIOT = findViewById(R.id.iv_add_iot);
        mIvAddIOT.setOnClickListener(this);

        if (rvIOTList != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvIOTList.setLayoutManager(linearLayoutManager);
            mIOTListAdapter = new IOTListAdapter();
            mIOTListAdapter.setIotItemClickListener(this);
            rvIOTList.setAdapter(mIOTListAdapter);
        }
    }

    /**
     * Asks for the cloud service abilities of this device; a null map leaves the cloud row as the
     * layout defines it.
     */
    private void initCapability() {
        SysAbilityManager.getInstance().isSupports(this, GetCurDevId(), true, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> map, boolean isSupport) {
                if (map == null) {
                    return;
                }
                dealWithCloudStroage(map);
            }
        }, new String[]{"xmc.service"});
    }

    /**
     * The row shows only when the map holds a true xmc.service.support and the user may view cloud
     * pages; a missing key counts as unsupported.
     */
    private void dealWithCloudStroage(Map<String, Object> map) {
        boolean support = false;
        if (map.containsKey("xmc.service.support")) {
            support = (boolean)map.get("xmc.service.support");
        }
        if (support && DataCenter.getInstance().hasPermissionViewCloudWeb(GetCurDevId())) {
            mListCloudStorage.setVisibility(View.VISIBLE);
            SetViewVisibility(R.id.ll_cloud, View.VISIBLE);
        } else {
            mListCloudStorage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading dialog, which OnFunSDKResult hides on its first reply, checks local
     * firmware info, then runs the login check whose success callback loads all configs. onSendMsg
     * calls this again, creating a fresh login manager each time.
     */
    private void initData() {
        showLoadingDialog();
        mDevFirmwareManager = DevFirmwareCheckManager.getInstance(this);
        mDevFirmwareManager.checkDevFirmwareFromLocal(GetCurDevId());

        mDevLoginManager = new CheckDevLoginManager(this);

        mListModifyName.setRightText(presenter.getDevName());

        mDevLoginManager.checkDevLogin(GetCurDevId(), true);

        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
        if (devInfo != null) {
            // For IOT-capable device types the section appears only after the ability query
            // returns non-null; state updates are then subscribed and the gateway list requested,
            // with results arriving in onIOTState and onGetIOTListResult.
            if (Define.isWBS_IOT(devInfo.st_7_nType)) {
                mDevIOTManager = DevIOTManager.getInstance();
                mDevIOTManager.getIOTAbility(GetCurDevId(), new DevIOTManager.OnIOTAbilityResultListener() {
                    @Override
                    public void onIOTAbilityResult(IOTAbility ability) {
                        if (ability != null) {
                            mDevIOTStateManager = DevIOTStateManager.getInstance();
                            mDevIOTStateManager.addOnIOTStateListener(WbsDevSettingActivity.this);
                            mDevIOTStateManager.startUploadDate(GetCurDevId());
                            mLlIOTList.setVisibility(View.VISIBLE);
                            mDevIOTManager.getIOTList(GetCurDevId(), WbsDevSettingActivity.this);
                        } else {
                            mLlIOTList.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // The about row's title depends on the device type; a missing DB record leaves both
            // this title and the IOT section untouched.
            if (Define.isWBS(devInfo.st_7_nType)) {
                mListGeneral.setTitle(FunSDK.TS("TR_About_Wbs"));
            } else {
                mListGeneral.setTitle(getString(R.string.settings_about_device));
            }
        }
    }

    /**
     * Fires all reads at once; replies come back separately through OnFunSDKResult, matched by the
     * config or command name in msgContent.str, and the order of these calls does not fix the
     * order of replies.
     */
    private void getAllConfig() {
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "SystemInfo", 1024, -1, 8000, 0);
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "SystemFunction", 1024, -1, 8000, 0);
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "General.Location", 1024, -1, 8000, 0);
        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1452, "OPTimeQuery", -1, 8000, null, 0, 0);
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "System.TimeZone", 1024, -1, 8000, 0);
    }

    /**
     * Each call builds a new presenter; its config reply sets the row text to auto or manual, and
     * save results are not acted on here.
     */
    private void getWirelessChnManagerConfig() {
         mWirelessChnManagerPresenter = new WirelessChnManagerPresenter(new WirelessChnManagerContract.IWirelessChnManagerView() {
            @Override
            public void onGetConfigResult(boolean result) {
                if (mWirelessChnManagerPresenter.isAutoChnEnable()) {
                    mListWirelessChn.setRightText(FunSDK.TS("auto"));
                } else {
                    mListWirelessChn.setRightText(FunSDK.TS("TR_Manual"));
                }
            }

            @Override
            public void onSaveConfigResult(boolean result) {

            }
        });

        mWirelessChnManagerPresenter.setDevId(presenter.getDevId());
        mWirelessChnManagerPresenter.getConfig();
    }
    
    /**
     * Translates each code into a display name and uses the indexes as spinner values; for codes
     * A, B and C the values are 0, 1 and 2, and picking 2 writes C into the language object and
     * sends it. The save reply is handled in the set-config branch of OnFunSDKResult.
     */
    private void initDevLanguageSpinner() {
        String[] languageNames = new String[mDevLanguages.length];
        Integer[] integers = new Integer[mDevLanguages.length];
        for (int i = 0; i < mDevLanguages.length; i++) {
            integers[i] = i;
            languageNames[i] = FunSDK.TS(mDevLanguages[i]);
        }
        mExSpDevLanguage = mLsiDevLanguage.getExtraSpinner();
        mExSpDevLanguage.initData(languageNames, integers);

        mLsiDevLanguage.setOnClickListener(v -> mLsiDevLanguage.toggleExtraView());

        mLsiDevLanguage.setOnExtraSpinnerItemListener((position, item, obj) -> {
            // The object is null until the current language reply is parsed, so picks made earlier
            // are dropped.
            if (mDeviceLanguageObject == null || mDevLanguages == null) {
                return;
            }
            mDeviceLanguageObject.put("General.Location.Language", mDevLanguages[(int) obj]);
            showLoadingDialog();
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "General.Location.Language", mDeviceLanguageObject.toJSONString(), 0, 8000, 0);
        });
    }

    /**
     * Branches either act at once (dialogs, toggles, permission request, cloud launch) or only
     * assign intent, which is started in one place at the end; branches that return early start
     * nothing.
     */
    @Override
    public void OnClicked(int res) {
        Intent intent = null;
        if (res == R.id.lsi_modify_dev_name) {
            // Repeated fast clicks on the name row are ignored so only one edit dialog opens.
            if (MoreClickManager.getInstance().isMoreClick(res)) {
                return;
            }

            DialogUtil dialogUtil = new DialogUtil(this, FunSDK.TS("modify_dev_name"), mListModifyName.getRightText(), FunSDK.TS("devname_null"),
                    32, false, false);
            dialogUtil.setDialogCallback(new DialogCallback() {
                @Override
                public void onConfirm(String editText) {
                    // Null, empty or whitespace-only names are ignored without a message;
                    // otherwise the row shows the new name before the presenter reports back
                    // through modifyDevNameResult.
                    if (!StringUtils.isStringNULL(editText) && !StringUtils.isStringNULL(editText.trim())) {
                        showWaiting(true);
                        mListModifyName.setRightText(editText);
                        presenter.modifyDevName(editText);
                    }
                }
            }).showEditDlg();
        } else if (res == R.id.psd_manage) {
            intent = new Intent(this, DevPsdManageActivity.class);
        } else if (res == R.id.dync_alarm) {
            intent = new Intent(this, DevAlarmPushSetActivity.class);
        } else if (res == R.id.storage_manage) {
            intent = new Intent(this, DevStorageSettingActivity.class);
        } else if (res == R.id.record_set) {
            intent = new Intent(this, DevRecordSettingActivity.class);
        } else if (res == R.id.advanced_set) {
            intent = new Intent(this, DevAdvancedSettingActivity.class);
        } else if (res == R.id.general) {
            intent = new Intent(this, DevAboutSettingActivity.class);
        } else if (res == R.id.lsi_network_state) {
            // The wired network screen opens from permissionGranted once fine location access is
            // granted; a refusal does nothing here.
            checkPermission(FunSDK.TS("No_Permission_ACCESS_FINE_LOCATION"),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        } else if (res == R.id.storage_cloud) {
            // A result of 0 from the network check is treated as no connection, and nothing else
            // runs.
            if (CheckNetWork.NetWorkUseful(this) == 0) {
                ToastUtils.showLong(this, FunSDK.TS("network_disabled"));
                return;
            }
            boolean existXmcIsSupport = SysAbilityManager.getInstance().isSupport(
                    this, GetCurDevId(), "xmc.service.support", false, null);
            boolean existXmVid = SysAbilityManager.getInstance().isSupport(
                    this, GetCurDevId(), "xmc.css.vid.support", false, null);
            // The cloud page opens for a master account, or when neither cloud ability is found
            // locally; any other user gets a tip toast instead.
            if (ContactsRepository.isMasterAccount(this, GetCurDevId())
                    || (!existXmcIsSupport && !existXmVid)) {
                // The empty key array still fetches the ability map; the page opens only for a
                // non-null map, and any exception while starting it is printed and dropped.
                SysAbilityManager.getInstance().isSupports(this, GetCurDevId(), false, new OnSysAbilityResultListener<Map<String, Object>>() {
                    @Override
                    public void onSupportResult(Map<String, Object> map, boolean isSupport) {
                        if (map == null) {
                            return;
                        }
                        try {
                            Intent intent;
                            // The page activity is chosen by the H5 version check; both get the
                            // same extras.
                            if (XUtils.isHigherVersionForH5()) {
                                intent = new Intent(WbsDevSettingActivity.this,CloudWebActivity.class);
                            } else {
                                intent = new Intent(WbsDevSettingActivity.this,OldCloudWebActivity.class);
                            }
                            intent.putExtra("is_activity_destroy_sleep_dev", true);
                            intent.putExtra("devId", GetCurDevId());
                            intent.putExtra("routing", "index");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new String[0]);
            } else {
                ToastUtils.showLong(this,FunSDK.TS("Cloud_Storage_Tip"));
            }

        } else if (res == R.id.lsi_wireless_chn_manager) {
            intent = new Intent(this, WirelessChnManagerActivity.class);
        } else if (res == R.id.lsi_alert_set) {
            intent = new Intent(this, WbsSmartAlertSetActivity.class);
        } else if (res == R.id.lsi_time_zone) {
            // Confirming syncs the zone from the stored location first, then the time; the
            // OPTimeSetting reply then restarts the clock and re-reads the zone.
            XMPromptDlg.onShow(this, FunSDK.TS("confirm_syn_time"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    syncDevTimeZone(GetId(), GetCurDevId(), mLocationBean);
                    syncDevTime(GetId(), GetCurDevId());
                }
            }, null);
        } else if (res == R.id.lsi_relay_mode) {
            intent = new Intent(this, RelayModeSwitchActivity.class);
        }else if (res == R.id.iv_add_iot) {
            intent = new Intent(getContext(), GoogleScanQRCodeActivity.class);
            intent.putExtra("add_dev_type", 9);
        } else if (res == R.id.lsi_iot_list) {
            // Expands or collapses the IOT body; right image 1 marks expanded and 0 collapsed, and
            // the bottom line follows the same state.
            if (mLayoutIOTList.getVisibility() != View.VISIBLE) {
                mLayoutIOTList.setVisibility(View.VISIBLE);
                mLsiIOTList.setRightImage(1);
                mLsiIOTList.setShowBottomLine(true);
            } else {
                mLayoutIOTList.setVisibility(View.GONE);
                mLsiIOTList.setRightImage(0);
                mLsiIOTList.setShowBottomLine(false);
            }
        } else if (res == R.id.lsi_chn_list) {
            // Same toggle for the channel list, keyed on the RecyclerView's own visibility.
            if (mRvChnList.getVisibility() != View.VISIBLE) {
                mRvChnList.setVisibility(View.VISIBLE);
                mLsiChnList.setRightImage(1);
                mLsiChnList.setShowBottomLine(true);
            } else {
                mRvChnList.setVisibility(View.GONE);
                mLsiChnList.setRightImage(0);
                mLsiChnList.setShowBottomLine(false);
            }
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Only the network state row requests a permission here, so any grant opens the wired network
     * screen.
     */
    @Override
    protected void permissionGranted(Permission permission) {
        turnToActivity(DevWiredNetWorkSettingActivity.class);
    }

    @Override
    protected void permissionForbidden(Permission permission) {

    }

    @Override
    protected void permissionResult(boolean isGranted, Permission permission) {

    }

    /**
     * Hides the loading dialog for every reply before dispatching on msg.what; any exception
     * inside, such as a parse failure or a bad cast, is printed and swallowed, and the method
     * always returns 0.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        hideLoadingDialog();
        try {
            switch (msg.what) {
                // get config result
                case 5128: {
                    // A negative arg1 means the read failed, which shows an error whatever the
                    // config name.
                    if (msg.arg1 >= 0) {
                        if (msgContent.str.equals("SystemInfo")) {
                            if (msgContent.pData != null && mConfigData.getDataObj(G.ToString(msgContent.pData), SystemInfoBean.class)) {
                                mSystemInfo = (SystemInfoBean) mConfigData.getObj();
                                DataCenter.getInstance().updateDeviceInfo(mSystemInfo.getSerialNo(), mSystemInfo, msg.arg2);
                            }
                            // A SystemInfo reply, parsed or not, triggers the MultiLanguage
                            // command, whose reply in turn requests the current language.
                            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1360, "MultiLanguage", -1, 8000, null, 0, 0);
                        } else if (msgContent.str.equals("SystemFunction")) {
                            if (msgContent.pData != null && mConfigData.getDataObj(G.ToString(msgContent.pData), SystemFunctionBean.class)) {
                                mSystemFunction = (SystemFunctionBean) mConfigData.getObj();
                                // The wireless channel row shows only with hotspot support, and
                                // then loads its mode for the row text.
                                if (mSystemFunction.OtherFunction.SupportWifiHotSpot) {
                                    mListWirelessChn.setVisibility(View.VISIBLE);
                                    getWirelessChnManagerConfig();
                                } else {
                                    mListWirelessChn.setVisibility(View.GONE);
                                }

                                // The channel adapter gets the delete and pair flags, so its item
                                // actions match what the device allows.
                                if (mChnListAdapter != null) {
                                    mChnListAdapter.setSupportDeleteChn(mSystemFunction.OtherFunction.SupportAPPDeleteDigitalChannel);
                                    mChnListAdapter.setSupportPairIPC(mSystemFunction.OtherFunction.SupportAPPCtrlWifiNVRPairIPC);
                                }

                                // Whether the relay row shows is settled by the base station mode
                                // reply handled below.
                                if (mSystemFunction.OtherFunction.SupprotBaseStationModeChange){
                                    FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "WIFINVR.BaseStationMode", 1024, -1, 8000, 0);
                                }
                            }
                        } else if (StringUtils.contrast(msgContent.str, "General.Location")) {
                            if (mConfigData.getDataObj(G.ToString(msgContent.pData), LocationBean.class)) {
                                mLocationBean = (LocationBean) mConfigData.getObj();
                            }
                        } else if (StringUtils.contrast(msgContent.str, "System.TimeZone")) {
                            if (mConfigData.getDataObj(G.ToString(msgContent.pData), TimeZoneBean.class)) {
                                TimeZoneBean timeZoneBean = (TimeZoneBean) mConfigData.getObj();
                                if(timeZoneBean != null){
                                    mListTimeZone.setVisibility(View.VISIBLE);

                                    // The summer-time suffix needs the location to be already
                                    // parsed with its DST rule equal to On; otherwise the bare
                                    // label from getTimeZone(timeMin) shows.
                                    if(mLocationBean != null && StringUtils.contrast(mLocationBean.getdSTRule(),"On")){
                                        mTvTimeZone.setText(getTimeZone(timeZoneBean.timeMin)+"("+FunSDK.TS("Summer_Time")+")");
                                    }else{
                                        mTvTimeZone.setText(getTimeZone(timeZoneBean.timeMin));
                                    }
                                }
                            }
                        }else if (StringUtils.contrast(msgContent.str, "General.Location.Language")) {
                            try {
                                if (msgContent.pData != null && msgContent.pData.length > 0) {
                                    mDeviceLanguageObject = JSON.parseObject(G.ToString(msgContent.pData));
                                    String datCurrentLanguage = mDeviceLanguageObject.getString("General.Location.Language");
                                    // The reply's code is matched against the device list; the
                                    // first match selects that spinner value and sets the row
                                    // text, and a code not in the list changes neither.
                                    if (mDevLanguages != null) {
                                        for (int i = 0; i < mDevLanguages.length; i++) {
                                            if (mDevLanguages[i].equals(datCurrentLanguage)) {
                                                mExSpDevLanguage.setValue(i);
                                                mLsiDevLanguage.setRightText(FunSDK.TS(datCurrentLanguage));
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if(StringUtils.contrast("WIFINVR.BaseStationMode",msgContent.str)){
                            // A separate parser keeps this reply from replacing the object held by
                            // mConfigData.
                            HandleConfigData baseStationMode = new HandleConfigData();
                            if (baseStationMode.getDataObj(G.ToString(msgContent.pData), BaseStationMode.class)) {
                                BaseStationMode mode = (BaseStationMode) baseStationMode.getObj();
                                // Modes 1 and 2 show the relay switch row, 3 hides it, and any
                                // other value leaves the row as it was.
                                if (mode.getBaseStaMode() == 1 || mode.getBaseStaMode() == 2){
                                    mLsiRelayModeSwitch.setVisibility(View.VISIBLE);
                                }else if (mode.getBaseStaMode() == 3){
                                    mLsiRelayModeSwitch.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true, this);
                    }
                    break;
                }
                // set config result
                case 5129: {
                    if (msgContent.str.equals("OPTimeSetting")) {
                        if (msg.arg1 < 0) {
                            ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                            return 0;
                        }
                        // After a successful time set the clock restarts from the phone's current
                        // milliseconds, then the zone is read again so the label reflects the
                        // synced zone.
                        mTtSyncTime.setDevSysTime(new Date(System.currentTimeMillis()).getTime());
                        mTtSyncTime.onStartTimer();

                        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "System.TimeZone", 1024, -1, 8000, 0);
                        ToastUtils.showShort(this, FunSDK.TS("Time_Syn_Success"));
                    } else if (StringUtils.contrast(msgContent.str, "General.Location.Language")) {
                        hideLoadingDialog();
                        // As for OPTimeSetting, a failed save shows the error and skips the
                        // success toast.
                        if (msg.arg1 < 0) {
                            ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                            return 0;
                        }
                        ToastUtils.showShort(this, getString(R.string.common_save_success));
                    }
                    break;
                }
                // device command result
                case 5131: {
                    // A failed time query still starts the clock from the phone's time so the row
                    // keeps ticking; every failed command then shows an error and returns.
                    if (msg.arg1 < 0) {
                        if (StringUtils.contrast(msgContent.str, "OPTimeQuery")) {
                            mTtSyncTime.setDevSysTime(new Date(System.currentTimeMillis()).getTime());
                            mTtSyncTime.onStartTimer();
                        }
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true, this);
                        return 0;
                    }

                    if (StringUtils.contrast(msgContent.str, "OPTimeQuery")) {
                        String timeStr = JSON.parseObject(G.ToString(msgContent.pData)).getString("OPTimeQuery");
                        if (timeStr != null) {
                            // The device time must match yyyy-MM-dd HH:mm:ss and is read in the
                            // phone's default time zone; a mismatch throws and is swallowed by the
                            // outer catch.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            mTtSyncTime.setDevSysTime(sdf.parse(timeStr).getTime());
                            mTtSyncTime.onStartTimer();
                        }
                    } else if (StringUtils.contrast(msgContent.str, "MultiLanguage")) {

                        // Only a non-empty language list builds the spinner, shows the row and
                        // asks for the current language; an empty or missing list leaves the row
                        // unchanged.
                        JSONArray objects = (JSONArray) JSON.parseObject(G.ToString(msgContent.pData)).get("MultiLanguage");
                        if (objects != null && objects.size() > 0) {
                            mDevLanguages = objects.toArray(new String[objects.size()]);
                            initDevLanguageSpinner();
                            mLsiDevLanguage.setVisibility(View.VISIBLE);
                            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "General.Location.Language", 1024, -1, 8000, 0);
                        }

                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void onDestroy() {
        // Detaches this activity from the singleton managers so their callbacks stop reaching it,
        // then lets the base class finish.
        DoorLockRepository.getInstance().onDestroy();
        if (mDevFirmwareManager != null) {
            mDevFirmwareManager.removeListener(this);
            mDevFirmwareManager = null;
        }
        if (mDevIOTManager != null) {
            mDevIOTManager.removeGetIOTListListener(this);
        }

        if (mDevIOTStateManager != null) {
            mDevIOTStateManager.removeOnIOTStateListener(this);
        }

        super.onDestroy();
    }

    @Override
    public void onSendMsg(int msgId) {
        // Re-runs the whole load sequence, including the loading dialog and the login check.
        initData();
    }

    @Override
    public void showWaiting(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    public void modifyDevNameResult(boolean result) {
        // Clears the dialog opened by the name edit; on failure the row still shows the attempted
        // name.
        showWaiting(false);
        if (result) {
            ToastUtils.showLong(this, FunSDK.TS("TR_Modify_S"));
        } else {
            ToastUtils.showLong(this, FunSDK.TS("TR_Modify_F"));
        }
    }

    @Override
    public void onCheckDevFirmwareResult(String devId, DevFirmwareInfoBean firmwareInfoBean) {
        // Results for other devices are ignored; a non-null bean marks the about row with the
        // new-version text and a null one clears it.
        if (StringUtils.contrast(devId, GetCurDevId())) {
            mListGeneral.setRightText(firmwareInfoBean != null ? FunSDK.TS("new_version") : "");
        }
    }

    @Override
    public void onDevLoginResult(String devId, boolean success, int errorId) {
        // Only success acts: the channel section shows cached channels, live channel states start,
        // then all configs load; a failed check changes nothing here.
        if (success) {
            mLlChnList.setVisibility(View.VISIBLE);

            if (mChnListAdapter != null) {
                SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
                if (deviceInfo != null) {
                    mChnListAdapter.setData(deviceInfo.getChnInfos());
                }
            }

            if (mDevChnManager != null) {
                mDevChnManager.getChnStateFromServer(GetCurDevId());
                mDevChnManager.startReceiveFromDev(this, GetCurDevId());
            }

            getAllConfig();
        }
    }

    @Override
    public void onChannelState(String devId, int chnId, int state, boolean isThirdNvr) {
        // States for other devices are dropped; each accepted update also marks channel state as
        // initialised.
        if (!StringUtils.contrast(presenter.getDevId(), devId)) {
            return;
        }

        if (mChnListAdapter != null)
            mChnListAdapter.updateChnState(chnId, state);
        isChnStateInit = true;
    }

    @Override
    public void onTurnToChnSet(int chnId) {
        // The channel id is stored both in the presenter and in DataCenter before the channel
        // settings screen opens.
        presenter.setChnId(chnId);
        DataCenter.getInstance().setCurChnId(chnId);
        turnToActivity(WbsChannelSettingActivity.class);
    }

    @Override
    public void onDeleteChn(int chnId) {
        XMPromptDlg.onShow(this, FunSDK.TS("TR_Is_Sure_To_Delete_Chn"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaiting(true);
                presenter.removeChn(chnId);
            }
        }, null);
    }

    @Override
    public void removeChnResult(boolean result) {
        ToastUtils.showLong(this, FunSDK.TS(result ? "Delete_dev_s" : "delete_f"));
        showWaiting(false);

        // Runs a new login check with its own listener whose showWaiting does nothing; on success
        // it reloads channels from DataCenter and copies the manager's cached state for indexes 0
        // to size-1 into the adapter.
        new CheckDevLoginManager(new CheckDevLoginManager.CheckDevLoginListener() {

            @Override
            public Context getContext() {
                return WbsDevSettingActivity.this;
            }

            @Override
            public void showWaiting(boolean isShow) {

            }

            @Override
            public void onDevLoginResult(String devId, boolean success, int errorId) {
                if (success && mChnListAdapter != null) {
                    SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
                    if (deviceInfo != null) {
                        mChnListAdapter.setData(deviceInfo.getChnInfos());

                        for (int i = 0; i < deviceInfo.getChnInfos().size(); i++) {
                            int state = mDevChnManager.getChnState(devId, i);
                            mChnListAdapter.updateChnState(i, state);
                        }
                    }
                }
            }
        }).checkDevLogin(GetCurDevId(), true);
    }

    @Override
    public void onTurnToAddChn(int chnId) {
        // chnId is not passed on; the pairing guide opens the same way for any slot.
        turnToActivity(WirelessPairingGuideActivity.class);
    }

    @Override
    public void onGetIOTListResult(List<IOTGateWay> list) {
        // A null list is ignored; otherwise the adapter is refilled, the add button shows only for
        // an empty list, and the IOT body is expanded.
        if (list != null) {
            if (mIOTListAdapter != null) {
                mIOTListAdapter.setDate(list);
            }

            if (list.size() > 0) {
                mIvAddIOT.setVisibility(View.GONE);
            } else {
                mIvAddIOT.setVisibility(View.VISIBLE);
            }

            mLayoutIOTList.setVisibility(View.VISIBLE);
            mLsiIOTList.setRightImage(1);
            mLsiIOTList.setShowBottomLine(true);
        }
    }

    @Override
    public void onModifyIOT(IOTGateWay iotGateWay, int pos) {
        // The gateway's name is changed in place before the request; on failure onModifyIOTResult
        // requests the list again so the rows are refilled from the device.
        DialogUtil dialogUtil = new DialogUtil(this, FunSDK.TS("TR_Modify_alarm_name"), iotGateWay.getName(), "",
                32, false, false);
        dialogUtil.setDialogCallback(new DialogCallback() {
            @Override
            public void onConfirm(String editText) {
                if (!StringUtils.isStringNULL(editText) && !StringUtils.isStringNULL(editText.trim())) {
                    showWaiting(true);
                    iotGateWay.setName(editText);
                    if (mDevIOTManager != null)
                        mDevIOTManager.modifyIOTGateWay(GetCurDevId(), iotGateWay, pos, WbsDevSettingActivity.this);
                } else {
                    ToastUtils.showShort(WbsDevSettingActivity.this, FunSDK.TS("TR_Name_cannot_be_empty"));
                }
            }
        }).showEditDlg();
    }

    @Override
    public void onModifyIOTResult(boolean result) {
        showWaiting(false);
        if (result) {
            ToastUtils.showShort(this, FunSDK.TS("TR_Modify_S"));
        } else {
            ToastUtils.showShort(this, FunSDK.TS("TR_Modify_F"));
            if (mDevIOTManager != null)
                mDevIOTManager.getIOTList(GetCurDevId(), this);
        }
    }

    @Override
    public void onDeleteIOT(IOTGateWay iotGateWay) {
        // Deletion runs only after confirmation; onDeleteIOTResult reloads the list on success.
        XMPromptDlg.onShow(this, FunSDK.TS("Be_Sure_To_Delete"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaiting(true);
                if (mDevIOTManager != null)
                    mDevIOTManager.removeIOTGateWay(GetCurDevId(), iotGateWay.getDevID(), WbsDevSettingActivity.this);
            }
        }, null);
    }

    @Override
    public void onDeleteIOTResult(boolean result) {
        showWaiting(false);
        if (result) {
            ToastUtils.showShort(this, FunSDK.TS("Delete_S"));
            if (mDevIOTManager != null)
                mDevIOTManager.getIOTList(GetCurDevId(), this);
        } else {
            ToastUtils.showShort(this, FunSDK.TS("delete_f"));
        }
    }

    @Override
    public void onIOTState(String devId, String iotId, String iotDevType, String room, String network, String warp, int state) {
        // Updates for other host devices are ignored; the adapter finds the row by iotId.
        if (StringUtils.contrast(devId, GetCurDevId()) && mIOTListAdapter != null) {
            mIOTListAdapter.setIOTState(iotId, state);
        }
    }

}
