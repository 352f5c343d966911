/*
 * Activity that loads a device's recording settings, shows them as switches, a seek bar and
 * spinners, and writes each edit back to the device. initData sends the first get requests, and
 * their replies come back through OnFunSDKResult under msg.what 5128, keyed by config name in
 * msgContent.str. The Simplify.Encode reply triggers the Record request, and the Record reply
 * calls getConfig, which binds both parsed results held in mModel. Record-stream and
 * multi-lens-splicing configs are fetched only when the device reports the ability, and are bound
 * separately. Each save method sends a set request whose outcome arrives under 5129.
 */
package com.sydevia.devset;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.basic.G;
import com.google.gson.Gson;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.RecordParamBean;
import com.lib.sdk.bean.SimplifyEncodeBean;
import com.lib.sdk.bean.StorageInfoBean;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.ui.controls.XTitleBar.OnLeftClickListener;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.data.VideoModBean;
import com.sydevia.data.VideoZoomBean;
import com.sydevia.model.DevEncodeSetModel;
import com.sydevia.utils.Define;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls stay disabled until the matching config has been parsed, so an edit can only change a
 * model object that already came from the device; the item-selection callbacks are empty and
 * selection is handled through the spinner item listeners instead.
 */
public class DevRecordSettingActivity extends BaseActivity implements OnItemSelectedListener {

    private XTitleBar mTitleBar;
    private ListSelectItem mListRecordSwitch;
    private ListSelectItem mListAudio;
    private ViewGroup mLayoutRecord;
    private ListSelectItem mListAdVideoClip;
    private SeekBar mSbAdVideoClip;
    private ListSelectItem mListAdQuality;
    private ConstraintLayout cslNoSDCardTips;

    private ListSelectItem mListAdMod;
    private ExtraSpinner<Integer> mExtraAdMod;
    private ExtraSpinner<Integer> mExtraAdQuality;

    private ListSelectItem mListAdZoom;

    /**
     * Shared state for the encode and record configs: one parser, the parsed lists and the first
     * entry of each, which the save methods edit in place and send back.
     */
    private DevEncodeSetModel mModel;

    /**
     * Config names used both to request the data and to tell the replies apart in OnFunSDKResult.
     */
    private final static String VIDEO_MOD_KEY = "Storage.RecordStream";
    private final static String VIDEO_ZOOM_KEY = "Storage.MultiLensSplicing";
    /**
     * Last fetched beans, reused as the base for saving so that fields this screen does not show
     * go back to the device unchanged.
     */
    private VideoModBean videoModBean;
    private VideoZoomBean videoZoomBean;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.devset_record);
        initView();
        initData();
        initListener();
    }

    @Override
    public void OnClicked(int id) {
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // 5128 carries the replies to the get requests; 5129 carries the replies to the set
        // requests.
        switch (msg.what) {
            case 5128:
                hideLoadingDialog();
                if ("Simplify.Encode".equals(msgContent.str)) {
                    if (msg.arg1 < 0) {
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                    } else if (msgContent.pData != null) {
                        if (mModel.mConfigData.getDataObj(G.ToString(msgContent.pData), SimplifyEncodeBean.class)) {
                            mModel.mSimplifyEncodeBean = (List<SimplifyEncodeBean>) mModel.mConfigData.getObj();
                            if (null != mModel.mSimplifyEncodeBean) {
                                mListAudio.setVisibility(View.VISIBLE);
                                mListAdQuality.setVisibility(View.VISIBLE);
                            }
                        } else {
                            hideLoadingDialog();
                            ToastUtils.showShort(this, getString(R.string.common_data_get_failed));
                        }
                    }
                    // Sent after the Simplify.Encode reply whether or not it succeeded, so the
                    // record settings load even when the encode config fails; getConfig then runs
                    // with mSimplifyEncodeBean already set or still null.
                    FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Record", 1024, GetCurChnId(),
                            8000, 0);
                } else if ("Record".equals(msgContent.str)) {
                    if (msg.arg1 < 0) {
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                    } else if (msgContent.pData != null) {
                        if (mModel.mConfigData.getDataObj(G.ToString(msgContent.pData), RecordParamBean.class)) {
                            // The parser may yield a single object or a list; a single object is
                            // wrapped in a reused list so getConfig can always read index 0.
                            if (mModel.mConfigData.getObj() instanceof List) {
                                mModel.mRecordParamBean = (List<RecordParamBean>) mModel.mConfigData.getObj();
                            } else {
                                if (null == mModel.mRecordParamBean) {
                                    mModel.mRecordParamBean = new ArrayList<RecordParamBean>();
                                } else {
                                    mModel.mRecordParamBean.clear();
                                }
                                mModel.mRecordParamBean.add((RecordParamBean) mModel.mConfigData.getObj());
                            }

                            if (null != mModel.mRecordParamBean) {
                                mListRecordSwitch.setVisibility(View.VISIBLE);
                            }
                            getConfig();
                        } else {
                            hideLoadingDialog();
                            ToastUtils.showShort(this, getString(R.string.common_data_get_failed));
                        }
                    }
                } else if (VIDEO_MOD_KEY.equals(msgContent.str)) {
                    if (msg.arg1 < 0) {
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                    } else if (msgContent.pData != null) {
                        String mod = G.ToString(msgContent.pData);
                        Log.e("tag1", "mod = " + mod);
                        try {
                            VideoModBean bean = new Gson().fromJson(mod, VideoModBean.class);
                            // The bean is kept only when the nested main stream exists, which lets
                            // saveRecordMode call getRecordStream() on it without a null check.
                            if (bean != null && bean.getRecordStream() != null && bean.getRecordStream().getMainStream() != null) {
                                videoModBean = bean;
                                bindVideoMod(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else if (VIDEO_ZOOM_KEY.equals(msgContent.str)) {
                    if (msg.arg1 < 0) {
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                    } else if (msgContent.pData != null) {
                        String mod = G.ToString(msgContent.pData);
                        Log.e("tag1", "mod = " + mod);
                        try {
                            VideoZoomBean bean = new Gson().fromJson(mod, VideoZoomBean.class);
                            // As with the record stream, the zoom bean is kept only when
                            // getRecordStream() is non-null, because saveRecordZoom dereferences
                            // it directly.
                            if (bean != null && bean.getRecordStream() != null) {
                                videoZoomBean = bean;
                                bindVideoZoom(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else if ("StorageInfo".equals(msgContent.str)) {
                    // A separate parser is used so the storage result does not replace the object
                    // held by mModel.mConfigData.
                    HandleConfigData data = new HandleConfigData();
                    if (data.getDataObj(G.ToString(msgContent.pData), StorageInfoBean.class)) {
                        List<StorageInfoBean> storageInfoBeans = (List<StorageInfoBean>) data.getObj();
                        dealWithStorageInfo(storageInfoBeans);
                    }
                }
                break;
            case 5129:
                // For -11401 the save is reported with the reboot message and the screen closes;
                // any other negative code shows the error and keeps the screen open.
                if (msg.arg1 == -11401) {
                    hideLoadingDialog();
                    ToastUtils.showShort(this, getString(R.string.settings_configure_success_reboot));
                    finish();
                } else if (msg.arg1 < 0) {
                    hideLoadingDialog();
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
                } else {
                    // The success toast is limited to the four config names this screen writes.
                    if (StringUtils.contrast("Record", msgContent.str) || StringUtils.contrast("Simplify.Encode", msgContent.str)
                            || StringUtils.contrast(VIDEO_MOD_KEY, msgContent.str) || StringUtils.contrast(VIDEO_ZOOM_KEY, msgContent.str)) {
                        hideLoadingDialog();
                        ToastUtils.showLong(this, getString(R.string.common_save_success));
                    }
                }
                break;
        }
        // Returns 0 for every message, handled or not.
        return 0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar's range of 0 to 115 is shown with an offset of 5, so progress 0 reads 5 and
        // progress 115 reads 120.
        if (mSbAdVideoClip == seekBar) {
            mListAdVideoClip.setRightText((progress + 5) + getString(R.string.common_min));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saving happens only when the drag ends, not on every progress step, so one drag sends
        // one Record request; for example, releasing at progress 25 stores PacketLength 30.
        if (mSbAdVideoClip == seekBar) {
            if (null != mModel && null != mModel.mRecordInfo) {
                mModel.mRecordInfo.PacketLength = mSbAdVideoClip.getProgress() + 5;
                saveRecordSwitchAndLength();
            }
        }
    }

    private void initView() {
        mListRecordSwitch = (ListSelectItem) findViewById(R.id.ad_record_switch);
        mListAudio = (ListSelectItem) findViewById(R.id.ad_video_audio);
        mTitleBar = (XTitleBar) findViewById(R.id.record_set_title);
        mListAdVideoClip = (ListSelectItem) findViewById(R.id.lis_ad_video_clip);
        mLayoutRecord = (ViewGroup) findViewById(R.id.ll_record_config);

        mListAdQuality = (ListSelectItem) findViewById(R.id.lis_ad_quality);
        mListAdMod = (ListSelectItem) findViewById(R.id.lis_ad_mod);

        mListAdZoom = (ListSelectItem) findViewById(R.id.ad_video_zoom);
        cslNoSDCardTips = (ConstraintLayout) findViewById(R.id.csl_no_tf_card);

        // These must run after the views above are found, because each reads the extra seek bar or
        // spinner from its list item.
        initVideoClip();
        initVideoQuality();
        initVideoMOD();
    }

    private void initVideoClip() {
        mListAdVideoClip.setEnable(false);
        mSbAdVideoClip = mListAdVideoClip.getExtraSeekbar();
        // With the offset of 5 applied on display and save, the reachable packet lengths are 5 to
        // 120.
        mSbAdVideoClip.setMax(115);
        mSbAdVideoClip.setOnSeekBarChangeListener(this);
    }

    private void initVideoQuality() {
        mExtraAdQuality = mListAdQuality.getExtraSpinner();
        String[] qualityNameArray = {FunSDK.TS("Poor"), FunSDK.TS("Bad"), FunSDK.TS("General"), FunSDK.TS("Good"), FunSDK.TS("Better"), FunSDK.TS("Best")};
        // Spinner values 1 to 6 match the six quality names by position and are the values written
        // to Video.Quality.
        Integer[] qualityValueArray = {1, 2, 3, 4, 5, 6};
        mExtraAdQuality.initData(qualityNameArray, qualityValueArray);
        mListAdQuality.setEnable(false);
        mListAdQuality.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListAdQuality.toggleExtraView();
            }
        });
        mListAdQuality.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int position, String itemName, Integer itemValue) {
                // Any quality pick resends the whole Simplify.Encode entry, audio flag included.
                saveRecordAudioAndQuality();
            }
        });
    }

    private void initVideoMOD() {
        mExtraAdMod = mListAdMod.getExtraSpinner();
        String[] qualityNameArray = {FunSDK.TS("TR_CLOUD_Video_HD"), FunSDK.TS("TR_CLOUD_Video_LOW_HD")};
        // Value 0 selects the first name and 1 the second; the chosen value is written as the
        // record stream's main stream.
        Integer[] qualityNameValue = {0, 1};
        mExtraAdMod.initData(qualityNameArray, qualityNameValue);
        mListAdMod.setEnable(false);
        mListAdMod.setOnClickListener(view -> mListAdMod.toggleExtraView());
        mListAdMod.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int position, String itemName, Integer itemValue) {
                saveRecordMode();
            }
        });
    }

    private void initData() {
        showLoadingDialog();
        // The dialog cannot be dismissed by touching outside while the first requests are pending.
        setLoadingDialogCanceledOnTouchOutside(false);
        mListRecordSwitch.setEnable(false);
        mListAudio.setEnable(false);
        mListAdZoom.setEnable(false);

        mModel = new DevEncodeSetModel();
        mModel.mConfigData = new HandleConfigData();
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Simplify.Encode", 1024, -1, 8000, 0);
        // The record-stream and splicing configs are only requested when the ability is greater
        // than zero; otherwise their rows stay disabled because bindVideoMod and bindVideoZoom
        // never run.
        if (FunSDK.GetDevAbility(GetCurDevId(), "OtherFunction/SupportRecMainOrExtUseMainType") > 0) {
            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), VIDEO_MOD_KEY, 1024, -1, 8000, 0);
        }
        if (FunSDK.GetDevAbility(GetCurDevId(), "OtherFunction/SupportMultiLensSplicingWfsRecordStream") > 0) {
            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), VIDEO_ZOOM_KEY, 1024, -1, 8000, 0);
        }
        // StorageInfo is requested without regard to any ability, and its reply drives the
        // missing-card tips.
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "StorageInfo", 1024, -1, 8000, 0);
    }

    private void initListener() {
        mTitleBar.setLeftClick(new OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                // Back first closes whichever extra view is open, checking the clip, quality and
                // mode rows in that order, and leaves the screen only when none is open.
                if (mListAdVideoClip.isExtraViewShow()) {
                    mListAdVideoClip.toggleExtraView(true);
                } else if (mListAdQuality.isExtraViewShow()) {
                    mListAdQuality.toggleExtraView(true);
                } else if (mListAdMod.isExtraViewShow()) {
                    mListAdMod.toggleExtraView(true);
                } else {
                    finish();
                }
            }
        });
        mListAdVideoClip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListAdVideoClip.toggleExtraView();
            }
        });
        mListRecordSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until getConfig has set mRecordInfo from a Record reply.
                if (null != mModel && null != mModel.mRecordInfo) {
                    mListRecordSwitch.setRightImage(mListRecordSwitch.getRightValue() == 0 ? 1 : 0);
                    mListRecordSwitch.setShowBottomLine(mListRecordSwitch.getRightValue() == 1);
                    mLayoutRecord.setVisibility(mListRecordSwitch.getRightValue() == 1 ? View.VISIBLE : View.GONE);
                    int rightValue = mListRecordSwitch.getRightValue();
                    // The mode is forced to ConfigRecord only when the device supplied one, so
                    // that on reload getConfig judges the switch by the mask alone.
                    if (mModel.mRecordInfo.RecordMode != null) {
                        mModel.mRecordInfo.RecordMode = "ConfigRecord";
                    }
                    // Rows 0 to 6 each get their first mask set to 7 when on or 6 when off, and
                    // their first time slot set to the string covering 00:00:00-24:00:00;
                    // getConfig reads only Mask[0][0] back and treats 7 as on.
                    for (int i = 0; i < 7; i++) {
                        if (mModel.mRecordInfo.Mask != null) {
                            mModel.mRecordInfo.Mask[i][0] = G.getHexFromInt(rightValue == 1 ? 7 : 6);
                        }
                        if (mModel.mRecordInfo.TimeSection != null) {
                            mModel.mRecordInfo.TimeSection[i][0] = "1 00:00:00-24:00:00";
                        }
                    }
                    saveRecordSwitchAndLength();
                }
            }
        });
        mListAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audio image is flipped first because saveRecordAudioAndQuality reads its new
                // value through getRightValue.
                mListAudio.setRightImage(mListAudio.getRightValue() == 0 ? 1 : 0);

                saveRecordAudioAndQuality();
            }
        });
        mListAdZoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is applied to the image before saving since saveRecordZoom copies
                // getRightValue() == 1 into the bean.
                mListAdZoom.setRightImage(mListAdZoom.getRightValue() == 0 ? 1 : 0);

                saveRecordZoom();
            }
        });
    }

    private void getConfig() {
        if (null == mModel) {
            return;
        }
        if (null != mModel.mSimplifyEncodeBean) {
            // Only the first encode entry is shown and edited; later entries are kept in the list
            // but never sent.
            mModel.mSimplifyInfo = mModel.mSimplifyEncodeBean.get(0);
            if (null != mModel.mSimplifyInfo && null != mModel.mSimplifyInfo.MainFormat) {
                if (mModel.mSimplifyInfo.MainFormat.Video != null)
                    mExtraAdQuality.setValue(mModel.mSimplifyInfo.MainFormat.Video.Quality);
                // The right text is taken from the spinner after setValue, so it shows the name
                // matching the device's quality.
                mListAdQuality.setRightText(mExtraAdQuality.getSelectedName());
                mListAudio.setRightImage(mModel.mSimplifyInfo.MainFormat.AudioEnable ? 1 : 0);
                mListAdQuality.setEnable(true);
                mListAudio.setEnable(true);
            }
        }

        if (null != mModel.mRecordParamBean) {
            mModel.mRecordInfo = mModel.mRecordParamBean.get(0);
            if (null != mModel.mRecordInfo && null != mModel.mRecordInfo.RecordMode) {
                // ConfigRecord follows the first mask entry, ManualRecord always shows as on, and
                // any other mode shows as off; in every case the switch is then enabled.
                if (mModel.mRecordInfo.RecordMode.equals("ConfigRecord")) {
                    if (mModel.mRecordInfo.Mask != null) {
                        boolean recordEnable = G.getIntFromHex(mModel.mRecordInfo.Mask[0][0]) == 7;
                        mListRecordSwitch.setRightImage(recordEnable ? 1 : 0);
                        mLayoutRecord.setVisibility(recordEnable ? View.VISIBLE : View.GONE);
                    }

                } else if (mModel.mRecordInfo.RecordMode.equals("ManualRecord")) {
                    mListRecordSwitch.setRightImage(1);
                    mLayoutRecord.setVisibility(View.VISIBLE);
                } else {
                    mListRecordSwitch.setRightImage(0);
                    mLayoutRecord.setVisibility(View.GONE);
                }
                mListRecordSwitch.setEnable(true);
                mListRecordSwitch.setShowBottomLine(mLayoutRecord.getVisibility() == View.VISIBLE);
                mListAdVideoClip.setEnable(true);
                // Progress is the packet length minus 5, so a length of 60 puts the bar at 55.
                mSbAdVideoClip.setProgress(mModel.mRecordInfo.PacketLength - 5);
                mListAdVideoClip.setRightText(mModel.mRecordInfo.PacketLength + FunSDK.TS("sMin"));
            }
        }


    }

    private void saveRecordAudioAndQuality() {
        // Does nothing until getConfig has set mSimplifyInfo, so an early click cannot send an
        // empty config.
        if (mModel.mSimplifyInfo != null) {
            if (mModel.mSimplifyInfo.MainFormat != null) {
                mModel.mSimplifyInfo.MainFormat.AudioEnable = mListAudio.getRightValue() == 1;
                mModel.mSimplifyInfo.MainFormat.Video.Quality = mExtraAdQuality.getSelectedValue();
            }
            if (mModel.mSimplifyInfo.ExtraFormat != null) {
                mModel.mSimplifyInfo.ExtraFormat.AudioEnable = mListAudio.getRightValue() == 1;
                // 页面没改变子码流的Quality，这里同步主码流的Quality
                mModel.mSimplifyInfo.ExtraFormat.Video.Quality = mModel.mSimplifyInfo.MainFormat.Video.Quality;
            }
            showLoadingDialogWithContent(getString(R.string.player_video_saving));
            // The whole first encode entry is wrapped by getSendData under the full config name
            // and sent with channel argument 0.
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "Simplify.Encode",
                    mModel.mConfigData.getSendData(getFullName("Simplify.Encode"), mModel.mSimplifyInfo), 0,
                    8000, 0);

        }
    }

    private void saveRecordSwitchAndLength() {
        // The Record entry already holds the switch and length edits made by the callers, so this
        // only wraps and sends it, with channel argument -1.
        if (mModel.mRecordInfo != null) {
            showLoadingDialogWithContent(getString(R.string.player_video_saving));
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "Record",
                    mModel.mConfigData.getSendData(getFullName("Record"), mModel.mRecordInfo), -1, 8000,
                    0);
        }
    }

    private void saveRecordMode() {
        if (videoModBean != null) {
            showLoadingDialogWithContent(getString(R.string.player_video_saving));
            // The selected spinner value is written into the stored bean, which is then serialized
            // whole with Gson and sent for the current channel.
            Integer selectedValue = mExtraAdMod.getSelectedValue();
            videoModBean.getRecordStream().setMainStream(selectedValue);
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), VIDEO_MOD_KEY,
                    new Gson().toJson(videoModBean), GetCurChnId(),
                    8000, 0);
        }
    }

    private void saveRecordZoom() {
        if (videoZoomBean != null) {
            showLoadingDialogWithContent(getString(R.string.player_video_saving));
            // The enable flag comes from the zoom row's image state, which the click listener has
            // just flipped.
            videoZoomBean.getRecordStream().setEnable(mListAdZoom.getRightValue() == 1);
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), VIDEO_ZOOM_KEY,
                    new Gson().toJson(videoZoomBean), getChaId(),
                    8000, 0);
        }
    }

    private int getChaId() {
        // Uses the current channel on a multi-channel device and -1 on any other.
        return Define.isMultiChn(this, GetCurDevId()) ? GetCurChnId() : -1;
    }

    private void bindVideoMod(VideoModBean bean) {
        // The spinner is set from the device value and the right text is read back from the
        // spinner, so the row shows the matching name.
        int mod = bean.getRecordStream().getMainStream();
        mExtraAdMod.setValue(mod);
        mListAdMod.setRightText(mExtraAdMod.getSelectedName());
        mListAdMod.setEnable(true);
    }

    private void bindVideoZoom(VideoZoomBean bean) {
        VideoZoomBean.RecordStream recordStream = bean.getRecordStream();
        mListAdZoom.setEnable(true);
        mListAdZoom.setRightImage(recordStream.isEnable() ? 1 : 0);
    }

    /**
     * Adds up the space of partitions whose status is 0 to decide whether the missing-card tips
     * show; a null list changes nothing.
     */
    private void dealWithStorageInfo(List<StorageInfoBean> storageInfoBeans) {
        long totalSpace = 0;
        boolean isError = false;
        if (storageInfoBeans != null) {
            for (StorageInfoBean info : storageInfoBeans) {
                for (int i = 0; i < info.PartNumber; i++) {
                    // PartNumber can exceed the partition list, so indexes past its end and null
                    // partitions are skipped.
                    if (i >= info.Partition.size()) {
                        continue;
                    }
                    StorageInfoBean.Partition partition = info.Partition.get(i);
                    if (partition == null) {
                        continue;
                    }
                    // A partition with a non-zero status adds no space but marks the result as
                    // having an error.
                    if (partition.Status != 0x0) {
                        isError = true;
                        continue;
                    }
                    long type = partition.DirverType;
                    long space = G.getLongFromHex(partition.TotalSpace);
                    // Only drive types 0, 4 and 5 add their hex-parsed TotalSpace; a single
                    // healthy type 0 partition parsing to 1024 gives a total of 1024 and hides the
                    // tips.
                    if (type == 0 || type == 0x5) {
                        totalSpace += space;
                    } else if (type == 0x4) {
                        totalSpace += space;
                    }
                }
            }
            // When no space was counted and some partition had an error, the tips are left as they
            // are rather than shown.
            if (totalSpace == 0 && isError) {
                return;
            }
            if (totalSpace == 0) {
                cslNoSDCardTips.setVisibility(View.VISIBLE);
            } else {
                cslNoSDCardTips.setVisibility(View.GONE);
            }
        }
    }
}
