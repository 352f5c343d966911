/*
 * An Android settings screen that reads a device's storage configuration through FunSDK and shows
 * the total, remaining, video and picture space. It also lets the user pick overwrite or
 * stop-recording when storage is full, toggle a StorageNotExist switch, and format every
 * partition. initActivity builds the views and listeners, and createWeakResult calls initData,
 * which sends asynchronous config requests. OnFunSDKResult receives get replies (5128) and set
 * replies (5129), routes them by config name in msgContent.str, and parses them through the shared
 * mConfigData into mGeneralInfo, mStorageInfoBean or mStorageNotExistBean. Formatting is a chain:
 * each successful OPStorageManager reply moves the mSerialNo/miPartNo cursor with
 * hasPartitionToFormat and sends the next step, then reloads the data when none remain.
 */
package com.sydevia.devset;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.basic.G;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.GeneralInfoBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.OPStorageManagerBean;
import com.lib.sdk.bean.StorageInfoBean;
import com.lib.sdk.bean.StorageNotExistBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.db.DevDataCenter;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.utils.Define;
import com.sydevia.utils.FileUtils;
import com.sydevia.widget.WaveView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class DevStorageSettingActivity extends IDRBaseActivity {
    private XTitleBar mXbTitle;
    private GeneralInfoBean mGeneralInfo;
    /**
     * Built on the first format step with Action "Clear" and Type "Data", then reused by later
     * steps; only its serial and partition numbers change between sends.
     */
    private OPStorageManagerBean mOPStorageInfo;
    private List<StorageInfoBean> mStorageInfoBean;
    /**
     * Parses reply JSON and builds outgoing JSON; getObj returns the object from the most recent
     * getDataObj call, so it is read right after parsing.
     */
    private HandleConfigData<Object> mConfigData;
    private boolean isChanged;

    private ListSelectItem mListRemainSize, mListVideoFull, mListTotal, mListVideoPart, mListPicPart;
    private TextView mSDCardTip, mTvStorageError, mTvRemain, mTvConsume;
    private ImageView mIvStorageError;
    /**
     * mReaminSize and mTotalSize are zeroed at the start of dealWithStorageInfo and hold the sums
     * from the latest reading; driverType keeps the type of the last healthy partition visited.
     */
    private long mReaminSize, mTotalSize, mPartRemainSize, mPartTotalSize, driverType;
    private WaveView waveView;
    /**
     * Format cursor: mSerialNo indexes a disk in mStorageInfoBean and miPartNo a partition on it;
     * both return to 0 when the chain finishes or a set call fails.
     */
    private int miPartNo, mSerialNo = 0;
    private Button mBtnFat;
    private ButtonCheck mBtnStopWrite, mBtnOverWrite;
    private StorageNotExistBean mStorageNotExistBean;
    private ListSelectItem mLsiNoStorage;
    /**
     * Filled from the device ability "PreviewFunction/StorageSpaceUsePercent" in initData; when
     * true, the list rows show percentages instead of formatted sizes.
     */
    private boolean mIsShowPercent;// 是否以百分比显示存储空间

    @Override
    protected void initActivity() {
        // initView must run before initListener, because the listeners are attached to views that
        // initView looks up.
        setContentView(R.layout.devset_storage);
        initView();
        initListener();
        mConfigData = new HandleConfigData<>();
    }

    @Override
    protected void createWeakResult(boolean bWeak) {
        // Loading starts here, not in initActivity, so the config requests are sent from this
        // callback.
        initData();
    }

    private void initListener() {
        mXbTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        mBtnStopWrite.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck buttonCheck, boolean isChecked) {
                // Both mode buttons go through changeVideoFullState, which sends only when the
                // mode really changes and then marks exactly one button as selected.
                changeVideoFullState(true);
                return false;
            }
        });

        mBtnOverWrite.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck buttonCheck, boolean isChecked) {
                changeVideoFullState(false);
                return false;
            }
        });

        // Acts only once the StorageNotExist config has been loaded, which initData requests only
        // for WBS and WBS_IOT device types.
        mLsiNoStorage.setOnClickListener(view -> {
            if (mStorageNotExistBean != null) {
                showLoadingDialog();
                int switchState = mLsiNoStorage.getSwitchState();
                // Inverts the switch, e.g. a switch state of 1 gives Enable false and the switch
                // is redrawn as 0 before the device replies; the 5129 reply for this config closes
                // the loading dialog.
                mStorageNotExistBean.Enable = (switchState == 1 ? 1 : 0) == 0;
                mLsiNoStorage.setSwitchState(mStorageNotExistBean.Enable ? 1 : 0);
                FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "Storage.StorageNotExist", mConfigData.getSendData("Storage.StorageNotExist", mStorageNotExistBean),
                        -1, 8000, 0);
            }
        });
    }

    /**
     * Keeps the two buttons as a radio pair: one gets value 1 and the other 0.
     */
    private void changeVideoFullBtnState(boolean isStopWrite) {
        if (isStopWrite) {
            mBtnOverWrite.setBtnValue(0);
            mBtnStopWrite.setBtnValue(1);
        } else {
            mBtnOverWrite.setBtnValue(1);
            mBtnStopWrite.setBtnValue(0);
        }
    }

    /**
     * Compares the current OverWrite string with the requested mode, e.g. "OverWrite" plus a stop
     * tap sets "StopRecord" and sends General.General, while tapping the already-active mode sends
     * nothing.
     */
    private void changeVideoFullState(boolean isStopWrite) {
        if (mGeneralInfo != null) {
            isChanged = false;
            if (isStopWrite && !mGeneralInfo.OverWrite.equals("StopRecord")) {
                isChanged = true;
                mGeneralInfo.OverWrite = "StopRecord";
            } else if (!isStopWrite && !mGeneralInfo.OverWrite.equals("OverWrite")) {
                isChanged = true;
                mGeneralInfo.OverWrite = "OverWrite";
            }
            if (isChanged) {
                showLoadingDialog();
                FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(),
                        "General.General",
                        mConfigData.getSendData("General.General", mGeneralInfo), -1, 8000, 0);
            }
        } else {
            ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
        }
        // Runs even when mGeneralInfo is null, so the buttons still reflect the tap.
        changeVideoFullBtnState(isStopWrite);
    }

    /**
     * Sums the healthy partitions of every disk from the hex strings in RemainSpace and
     * TotalSpace. Driver types 0 and 5 count as video space and type 4 as picture space; other
     * types add nothing.
     */
    private void dealWithStorageInfo() {
        mReaminSize = 0;
        mTotalSize = 0;
        long mTotalSize_H264_1 = 0;
        long mTotalSize_H264_2 = 0;
        boolean StorageError = false;
        if (mStorageInfoBean != null) {
            for (StorageInfoBean mInfo : mStorageInfoBean) {
                // Bounded by both PartNumber and the list size, so a PartNumber larger than the
                // list never indexes past its end.
                for (int i = 0; i < mInfo.PartNumber && i < mInfo.Partition.size(); i++) {
                    StorageInfoBean.Partition info = mInfo.Partition.get(i);

                    if (info != null) {
                        // A non-zero Status marks the storage as faulty, and that partition adds
                        // nothing to any sum.
                        if (info.Status != 0) {
                            StorageError = true;
                            continue;
                        }
                        driverType = info.DirverType;
                        long remain = G.getLongFromHex(info.RemainSpace);
                        long total = G.getLongFromHex(info.TotalSpace);
                        if (driverType == 0 || driverType == 5) {
                            mPartRemainSize += remain;
                            mPartTotalSize += total;
                            mReaminSize += remain;
                            mTotalSize += total;
                            mTotalSize_H264_1 += total;
                        } else if (driverType == 4) {
                            mPartRemainSize += remain;
                            mPartTotalSize += total;
                            mReaminSize += remain;
                            mTotalSize += total;
                            mTotalSize_H264_2 += total;
                        }
                    }

                }
            }
            // Picks one of three screens: no counted space plus a faulty partition shows the error
            // screen, no counted space alone shows the no-card screen, and anything else shows the
            // normal screen. The early returns skip the figures, the wave and the button enabling
            // below, so the mode and format buttons stay disabled.
            if (mTotalSize == 0 && StorageError) {
                showStorageErrorUI();
                return;
            } else if (mTotalSize == 0) {
                mSDCardTip.setVisibility(View.VISIBLE);
                showNoStorageAlarmUI();
                return;
            } else {
                showStorageNormalUI();
            }
            if (mTotalSize > 0) {
                // Example: remain 250 and total 1000 give 25.0% remaining, 75.0% used and a wave
                // level of 0.75; the cap keeps the percentage at 100 if the remaining space
                // exceeds the total.
                double mTempRemainPercent = mReaminSize * 100.0 / mTotalSize;
                mTempRemainPercent = Math.min(mTempRemainPercent, 100);
                DecimalFormat percentFormat = new DecimalFormat("#0.0");
                String remainPercent = percentFormat.format(mTempRemainPercent) + "%";
                String usePercent = percentFormat.format(100 - mTempRemainPercent) + "%";

                mTvRemain.setText(getString(R.string.settings_storage_remain) + " " + remainPercent);
                mTvConsume.setText(getString(R.string.settings_storage_consume) + " " + usePercent);
                waveView.initWaveAnim((float) (1.0 - (mTempRemainPercent / 100)));

                if (mIsShowPercent) {
                    // Each type's share of the total, e.g. video 600 and picture 400 out of 1000
                    // give 60.0% and 40.0%.
                    double mPer1 = mTotalSize_H264_1 * 100.0 / mTotalSize;
                    mPer1 = Math.min(mPer1, 100);
                    double mPer2 = mTotalSize_H264_2 * 100.0 / mTotalSize;
                    mPer2 = Math.min(mPer2, 100);

                    mListTotal.setRightText("100.0%");
                    mListRemainSize.setRightText(remainPercent);
                    mListVideoPart.setRightText(percentFormat.format(mPer1) + "%");
                    mListPicPart.setRightText(percentFormat.format(mPer2) + "%");
                } else {
                    // The sums are passed as read from the device's hex fields, with 2 as the
                    // formatter's second argument.
                    mListTotal.setRightText(FileUtils.FormetFileSize(mTotalSize, 2));
                    mListRemainSize.setRightText(FileUtils.FormetFileSize(mReaminSize, 2));
                    mListVideoPart.setRightText(FileUtils.FormetFileSize(mTotalSize_H264_1, 2));
                    mListPicPart.setRightText(FileUtils.FormetFileSize(mTotalSize_H264_2, 2));
                }
            }
            waveView.startWaveAnim();
        }

        // If General.General has not been parsed yet, the buttons keep their current values; any
        // value other than "OverWrite" is shown as stop-recording.
        if (mGeneralInfo != null) {
            if (StringUtils.contrast("OverWrite", mGeneralInfo.OverWrite)) {
                changeVideoFullBtnState(false);
            } else {
                changeVideoFullBtnState(true);
            }
        }

        // These were disabled in initView and become usable only after a reading with counted
        // space.
        mBtnStopWrite.setEnabled(true);
        mBtnOverWrite.setEnabled(true);
        mBtnFat.setEnabled(true);

        SDBDeviceInfo mDevInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
        // Low-power device types have no picture row; initView also hides it when no device record
        // is found.
        if (mDevInfo != null && DevDataCenter.getInstance().isLowPowerDevByDevType(mDevInfo.st_7_nType)) {
            mListPicPart.setVisibility(View.GONE);
        }
    }

    /**
     * 显示正常时UI
     */
    private void showStorageNormalUI() {
        // Switches to the normal view and the dark title bar, then closes the loading dialog that
        // initData opened.
        SetViewVisibility(R.id.sv_storage_noraml, View.VISIBLE);
        SetViewVisibility(R.id.rl_storage_error, View.GONE);
        mXbTitle.setBackgroundColor(getResources().getColor(R.color.deep_theme_color));
        mXbTitle.setLeftBtnResource(R.drawable.back_nor, R.drawable.back_sel);
        mXbTitle.setTitleColor(getResources().getColor(R.color.white));
        hideLoadingDialog();
    }

    /**
     * 显示无SD卡时UI
     */
    private void showNoStorageAlarmUI() {
        // Shares the layout of the error screen and differs only in icon and text.
        mIvStorageError.setImageResource(R.drawable.ic_alarm);
        mTvStorageError.setText(getString(R.string.device_settings_none_SDcard));
        SetViewVisibility(R.id.sv_storage_noraml, View.GONE);
        SetViewVisibility(R.id.rl_storage_error, View.VISIBLE);

        mXbTitle.setBackgroundColor(getResources().getColor(R.color.white));
        mXbTitle.setLeftBtnResource(R.drawable.ic_back_black_nor, R.drawable.ic_back_black_sel);
        mXbTitle.setTitleColor(getResources().getColor(R.color.default_normal_text_color));
        supportCloudServiceResult();
        hideLoadingDialog();
    }

    /**
     * 显示存储异常时UI
     */
    private void showStorageErrorUI() {
        // Same layout and title styling as the no-card screen, with the error icon and text.
        mIvStorageError.setImageResource(R.drawable.ic_error);
        mTvStorageError.setText(getString(R.string.device_settings_SDcard_abnormal));
        SetViewVisibility(R.id.sv_storage_noraml, View.GONE);
        SetViewVisibility(R.id.rl_storage_error, View.VISIBLE);

        mXbTitle.setBackgroundColor(getResources().getColor(R.color.white));
        mXbTitle.setLeftBtnResource(R.drawable.ic_back_black_nor, R.drawable.ic_back_black_sel);
        mXbTitle.setTitleColor(getResources().getColor(R.color.default_normal_text_color));
        supportCloudServiceResult();
        hideLoadingDialog();
    }

    /**
     * Offers cloud storage on the no-card and error screens. Nothing is shown for a device with no
     * record, a shared device, a null ability result, or a device reporting "net.cellular.support"
     * as true.
     */
    private void supportCloudServiceResult() {
        SDBDeviceInfo mDevInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());

        if (mDevInfo == null || mDevInfo.isSharedDev()) {
            return;
        }

        SysAbilityManager.getInstance().isSupports(getApplication(), GetCurDevId(), false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> pResult, boolean isSupport) {
                if (pResult == null) {
                    return;
                }

                if (pResult.containsKey("net.cellular.support") && (boolean) pResult.get("net.cellular.support")) {
                    return;
                }

                int mCurState = SysAbilityManager.getInstance().getDevCloudStorageState(pResult);
                // 状态为2或3时推荐云存储
                if (mCurState == 2 || mCurState == 3) {
                    new DialogUtil(DevStorageSettingActivity.this, getString(R.string.common_cloud_storage),
                            getString(R.string.common_cloud_storage_recommend))
                            .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    Intent mIntent;
                                    // XUtils.isHigherVersion selects which cloud web page is
                                    // opened.
                                    if (XUtils.isHigherVersion()) {
                                        mIntent = new Intent(DevStorageSettingActivity.this, CloudWebActivity.class);
                                    } else {
                                        mIntent = new Intent(DevStorageSettingActivity.this, OldCloudWebActivity.class);
                                    }
                                    startActivity(mIntent);
                                }
                            }).show();
                }
            }
        });
    }

    /**
     * Requests the optional StorageNotExist config, then General.General and StorageInfo, all with
     * an 8000 ms timeout. It runs on start and again after a finished format to refresh the
     * figures.
     */
    private void initData() {
        SDBDeviceInfo mDevInfoTemp = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
        if (mDevInfoTemp != null && (Define.isWBS(mDevInfoTemp.st_7_nType) || Define.isWBS_IOT(mDevInfoTemp.st_7_nType))) {
            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Storage.StorageNotExist", 1024, -1, 8000, 0);
        }

        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "General.General",
                1024, -1, 8000, 0);

        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "StorageInfo",
                1024, -1, 8000, 0);

        int state = FunSDK.GetDevAbility(GetCurDevId(), "PreviewFunction/StorageSpaceUsePercent");
        // The loading dialog opened here is closed by the StorageInfo reply or by an error.
        mIsShowPercent = (state == 1);// 1:支持 0：不支持
        showLoadingDialog();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // The two cases are the get and set replies; msgContent.str names the config, and a
        // negative arg1 means the call failed.
        switch (msg.what) {
            case 5128: // 获取配置
                if (msg.arg1 < 0) {
                    hideLoadingDialog();
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                } else {
                    if (null != msgContent.pData) {
                        // A General.General reply leaves the loading dialog open, because the
                        // StorageInfo reply closes it; a parse failure closes the screen.
                        if (msgContent.str.equals("General.General")) {
                            if (mConfigData.getDataObj(G.ToString(msgContent.pData), GeneralInfoBean.class)) {
                                mGeneralInfo = (GeneralInfoBean) mConfigData.getObj();
                            } else {
                                ToastUtils.showLong(this, FunSDK.TS("Analyze_Config_Failed"));
                                finish();
                            }
                        } else if (msgContent.str.equals("StorageInfo")) {
                            // Parsed as a list of StorageInfoBean, one entry per disk, which both
                            // dealWithStorageInfo and the format cursor read.
                            hideLoadingDialog();
                            if (mConfigData.getDataObj(G.ToString(msgContent.pData), StorageInfoBean.class)) {
                                mStorageInfoBean = (List<StorageInfoBean>) mConfigData.getObj();
                                dealWithStorageInfo();
                            } else {
                                ToastUtils.showLong(this, FunSDK.TS("Analyze_Config_Failed"));
                                finish();
                            }
                        } else if ("Storage.StorageNotExist".equals(msgContent.str)) {
                            // If this parse fails, nothing is shown and the switch row stays
                            // hidden.
                            if (mConfigData.getDataObj(G.ToString(msgContent.pData), StorageNotExistBean.class)) {
                                mStorageNotExistBean = (StorageNotExistBean) mConfigData.getObj();
                                if (mStorageNotExistBean != null) {
                                    mLsiNoStorage.setVisibility(View.VISIBLE);
                                    mLsiNoStorage.setSwitchState(mStorageNotExistBean.Enable ? 1 : 0);
                                }
                            }
                        }
                    } else {
                        // A success code with no payload closes the screen.
                        ToastUtils.showLong(this, getString(R.string.settings_get_config_failed));
                        finish();
                    }
                }
                break;
            case 5129: // 设置配置
                if (msg.arg1 < 0) {
                    hideLoadingDialog();
                    // A failed step ends the format chain, so a later format starts from the first disk.
                    mSerialNo = 0;
                    miPartNo = 0;
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                } else {
                    if (msgContent.str.equals("General.General")) {
                        hideLoadingDialog();
                    } else if (msgContent.str.equals("OPStorageManager")) {
                        // Example with disk 0 holding partitions A and B (B with zero total) and
                        // disk 1 holding C. The click sends (0,0) and leaves miPartNo at 1. This
                        // reply skips B, moves to (1,0) and sends C. The next reply finds disk 1
                        // exhausted and disk 0 as the last disk, so it reloads, shows success and
                        // resets the cursor.
                        if (hasPartitionToFormat()) {
                            formatStorage();
                        } else {
                            initData();
                            hideLoadingDialog();
                            Toast.makeText(this, getString(R.string.settings_storage_format_success), Toast.LENGTH_SHORT).show();
                            mSerialNo = 0;
                            miPartNo = 0;
                        }
                    } else if ("Storage.StorageNotExist".equals(msgContent.str)) {
                        hideLoadingDialog();
                        ToastUtils.showLong(DevStorageSettingActivity.this, getString(R.string.common_save_success));
                    }
                }
                break;
        }
        return 0;
    }

    /**
     * The first step is sent for the cursor as it stands, without checking that partition's size;
     * later steps come only after hasPartitionToFormat has chosen them.
     */
    private void formatStorage() {
        if (mOPStorageInfo == null) {
            mOPStorageInfo = new OPStorageManagerBean();
            mOPStorageInfo.setAction("Clear");
            mOPStorageInfo.setType("Data");
        }
        mOPStorageInfo.setSerialNo(mSerialNo);
        // The post-increment sends the current partition and leaves miPartNo pointing past it,
        // where the next search begins.
        mOPStorageInfo.setPartNo(miPartNo++);
        // Formatting gets a 60-second timeout instead of the 8-second timeout used for config
        // calls.
        FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "OPStorageManager", HandleConfigData.getSendData("OPStorageManager", "0xbc2", mOPStorageInfo), -1, 60 * 1000, 0);
    }

    /**
     * Recursively moves the cursor to the next partition with a non-zero TotalSpace, crossing to
     * the next disk at index 0 when one runs out. It returns false only after the last disk is
     * exhausted, and it expects mStorageInfoBean to be loaded with mSerialNo in range.
     */
    private boolean hasPartitionToFormat() { // 查找下一个需要格式化的分区
        StorageInfoBean mStorageInfoBean = this.mStorageInfoBean.get(mSerialNo);
        if (miPartNo < mStorageInfoBean.Partition.size()) {
            StorageInfoBean.Partition info = mStorageInfoBean.Partition.get(miPartNo);
            if (G.getLongFromHex(info.TotalSpace) != 0) {
                return true;
            } else {
                miPartNo++;
                return hasPartitionToFormat();
            }
        } else {
            if (mSerialNo != this.mStorageInfoBean.size() - 1) {
                mSerialNo++;
                miPartNo = 0;
                return hasPartitionToFormat();
            } else {
                return false;
            }
        }
    }

    private void initView() {
        waveView = findViewById(R.id.wave);
        mXbTitle = (XTitleBar) findViewById(R.id.storage_title);
        mTvRemain = (TextView) findViewById(R.id.remain);
        mTvConsume = (TextView) findViewById(R.id.consume);
        mListTotal = (ListSelectItem) findViewById(R.id.lis_total_size);
        mListVideoPart = (ListSelectItem) findViewById(R.id.lis_video_size);
        mListPicPart = (ListSelectItem) findViewById(R.id.lis_picture_size);
        mListRemainSize = (ListSelectItem) findViewById(R.id.lis_remain_size);
        mSDCardTip = (TextView) findViewById(R.id.no_sd_card);
        mListVideoFull = (ListSelectItem) findViewById(R.id.lsi_video_full);
        mIvStorageError = findViewById(R.id.iv_storage_error);
        mTvStorageError = findViewById(R.id.tv_storage_error);
        mLsiNoStorage = findViewById(R.id.lsi_no_storage);
        // The two mode buttons sit inside the right-side view of the "video full" row and start
        // disabled until storage data arrives.
        View mRightView = mListVideoFull.getRightExtraView();
        if (mRightView != null) {
            mBtnStopWrite = mRightView.findViewById(R.id.btn_stop_write);
            mBtnOverWrite = mRightView.findViewById(R.id.btn_over_write);
            mBtnStopWrite.setEnabled(false);
            mBtnOverWrite.setEnabled(false);
        }

        mBtnFat = (Button) findViewById(R.id.sto_fat);
        mBtnFat.setEnabled(false);
        // The activity is the click listener, so the tap arrives in OnClicked with this view's id.
        mBtnFat.setOnClickListener(this);

        SDBDeviceInfo mDevInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
        if (mDevInfo == null || DevDataCenter.getInstance().isLowPowerDevByDevType(mDevInfo.st_7_nType)) {
            mListPicPart.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnClicked(int id) {
        if (id == R.id.sto_fat) {
            // mTotalSize is 0 before any storage reading and whenever no healthy partition was
            // counted, so formatting is refused in both cases.
            if (mTotalSize == 0) {
                ToastUtils.showShort(this, getString(R.string.device_settings_none_SDcard));
                return;
            }
            new DialogUtil(this, getString(R.string.common_dialog_title),
                    getString(R.string.settings_storage_format_tip))
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {

                        @Override
                        public void onConfirm() {
                            showLoadingDialog();
                            // The dialog cannot be dismissed by touching outside it while the
                            // multi-step format chain runs; a failed step or the final step closes
                            // it.
                            setLoadingDialogCanceledOnTouchOutside(false);
                            formatStorage();
                        }
                    }).show();
        }
    }
}
