/*
 * Lets the user choose a scene icon and a background colour from a SenseIconResp passed in the
 * intent. The chosen values and ids live in public static fields, so they outlive each activity
 * instance and can be read from outside. onResume restores the stored choices in both lists, or
 * falls back to the first colour and icon. The icon preview uses a cached SVG under the app data
 * "svg" folder; when none is cached, the presenter downloads it and the result arrives in
 * downloadPicFromNet. Each shown colour or icon posts a MessageWrap with code 3145733 on the
 * EventBus, so subscribers can refresh.
 */
package com.xm.module_sence.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.blankj.utilcode.util.PathUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.SenseIconResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.GlideUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.xm.module_sence.di.adapter.ColorChooseAdapter;
import com.xm.module_sence.di.adapter.IconChooseAdapter;
import com.xm.module_sence.di.component.DaggerScenceComponent;
import com.xm.module_sence.di.module.ScenseModule;
import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import xm.com.monitor.sence.R;
import xm.com.monitor.sence.databinding.ActivityIconChooseBinding;

public class IconChooseActivity extends BaseActivity<ActivityIconChooseBinding, ScencePresenter> implements ScenceContract.View {
    private ColorChooseAdapter colorChooseAdapter;
    private IconChooseAdapter iconChooseAdapter;
    /**
     * Option lists read from the intent in initView. Both click listeners and onResume index into
     * it.
     */
    private SenseIconResp senseIconResp;
    /**
     * The four statics hold the current selection across instances. They are not reset in
     * onDestroy, so a later visit restores the previous choice.
     */
    public static String iconValue;
    public static String colorValue;
    public static String iconId;
    public static String colorId;

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public static void start(Context context, SenseIconResp senseIconResp) {
        Intent intent = new Intent(context, IconChooseActivity.class);
        intent.putExtra("list", senseIconResp);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerScenceComponent.builder().appComponent(appComponent).scenseModule(new ScenseModule(this)).build().inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        colorChooseAdapter = new ColorChooseAdapter();
        iconChooseAdapter = new IconChooseAdapter();
        binding.ryColorList.setAdapter(colorChooseAdapter);
        binding.ryIconList.setAdapter(iconChooseAdapter);
        iconChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                iconChooseAdapter.changeSelect(position);
                // Stores the icon's value and id before the preview check, because
                // checkIfNeedDownloadToShowIcon builds its cache path from iconId.
                iconValue = senseIconResp.getIcon().get(position).getValue();
                iconId = senseIconResp.getIcon().get(position).getId();
                // The colour argument is only used when the SVG has to be downloaded.
                checkIfNeedDownloadToShowIcon("#fffffff");
            }

        });
        colorChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                colorChooseAdapter.changeSelect(position);
                colorValue = senseIconResp.getColor().get(position).getValue();
                colorId = senseIconResp.getColor().get(position).getId();
                // The preview background changes at once; colours need no download.
                GlideUtil.initHeadColor(colorValue, binding.bgChooseSetting);
                EventBus.getDefault().post(new MessageWrap(3145733, null));
            }

        });
        // The lists are filled after the listeners are set. A missing extra leaves both adapters
        // empty, so no click can index into a null senseIconResp.
        senseIconResp = (SenseIconResp) getIntent().getSerializableExtra("list");
        if (senseIconResp != null) {
            colorChooseAdapter.addData(senseIconResp.getColor());
            iconChooseAdapter.addData(senseIconResp.getIcon());
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }


    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }




    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume. It restores or defaults the selection only when the option lists
        // were received.
        if (senseIconResp != null) {
            if (colorValue != null) {
                GlideUtil.initHeadColor(colorValue, binding.bgChooseSetting);
                // Looks up the stored colour by value to find its row and refresh colorId. If no
                // row matches, the selection and colorId stay as they were.
                for (int i=0;i<senseIconResp.getColor().size();i++){
                    if (senseIconResp.getColor().get(i).getValue().equals(colorValue)){
                        colorId=senseIconResp.getColor().get(i).getId();
                        colorChooseAdapter.changeSelect(i);
                        break;
                    }
                }
            }else {
                // With no stored colour, the first entry is used. This requires a non-empty colour
                // list, because get(0) throws on an empty one.
                GlideUtil.initHeadColor(senseIconResp.getColor().get(0).getValue(), binding.bgChooseSetting);
                colorValue = senseIconResp.getColor().get(0).getValue();
                colorId=senseIconResp.getColor().get(0).getId();
            }
            if (iconValue != null) {
                // Same lookup for the icon. For example, a stored iconValue that equals row 2's
                // value selects row 2 and takes that row's id.
                for (int i=0;i<senseIconResp.getIcon().size();i++){
                    if (senseIconResp.getIcon().get(i).getValue().equals(iconValue)){
                        iconId=senseIconResp.getIcon().get(i).getId();
                        iconChooseAdapter.changeSelect(i);
                        break;
                    }
                }
            } else {
                // The first icon becomes the default only when the presenter was injected;
                // otherwise iconValue and iconId stay null.
                if (mPresenter != null) {
                    iconValue = senseIconResp.getIcon().get(0).getValue();
                    iconId=senseIconResp.getIcon().get(0).getId();
                }
            }
            // Refreshes the icon preview for whatever icon is current after restore or default.
            checkIfNeedDownloadToShowIcon("#ffffff");
        }

    }

    @Override
    public String useTitle() {
        return getString(R.string.scene_edit_set_icon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    // Shows the cached SVG icon if present, otherwise asks the presenter to download it
    public void checkIfNeedDownloadToShowIcon(String colorValue) {
        // The cache path is keyed by icon id. For example, iconId "7" gives <external app
        // data>/svg/7.svg.
        String picPath = PathUtils.getExternalAppDataPath() + File.separator + "svg" + File.separator + iconId + ".svg";
        File file = new File(picPath);
        if (file.exists()) {
            GlideUtil.loadSVG(binding.ivChooseSetting, picPath);
            // A cached icon shows and notifies at once, with no presenter round trip.
            EventBus.getDefault().post(new MessageWrap(3145733, null));
        } else{
            if (mPresenter != null) {
                // The download result is shown by downloadPicFromNet.
                mPresenter.downloadPic(iconValue, iconId, colorValue);
            }
        } }

    @Override
    public void downloadPicFromNet(String path, String id, String color) {
            hideLoading();
        // Always recolours the downloaded SVG to "#ffffff", whatever the color argument is. The
        // preview loads the path that changeSvgColor returns.
        String svgPathData = GlideUtil.changeSvgColor(path, id, "#ffffff");
        GlideUtil.loadSVG(binding.ivChooseSetting, svgPathData);
        EventBus.getDefault().post(new MessageWrap(3145733, null));
    }
}
