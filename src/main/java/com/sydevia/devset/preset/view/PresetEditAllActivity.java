/*
 * Shows a list of presets passed in through the launching Intent and lets the user rename or
 * delete one preset from a per-row popup, or switch into an edit mode to select several or all
 * rows and delete them together. Every rename and delete is handed to a PresetEditPresenter built
 * for the current device id, and the presenter answers through the PresetEditContract view methods
 * below. When a deleted preset id is reported through onDeletedPreset, the matching row is removed
 * and the empty-state image is refreshed. Row positions reported by the adapter are used directly
 * as indexes into datas, the list the adapter was built from. The adapter holds the edit-mode
 * flag, and the title bar's right button and the Cancel button flip it.
 */
package com.sydevia.devset.preset.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.utils.DialogUtil;
import com.lib.MsgContent;
import com.lib.sdk.bean.SensorDevCfgList;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.preset.PresetBean;
import com.lib.sdk.bean.tour.PTZTourBean;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.preset.Adapter.PresetEditRecycAdapter;
import com.sydevia.devset.preset.listener.PresetEditContract;
import com.sydevia.devset.preset.presenter.PresetEditPresenter;
import com.sydevia.widget.CornerPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PresetEditAllActivity extends BaseActivity implements PresetEditRecycAdapter.OnItemEditClickListener,
        PresetEditContract.IPresetEditView, ButtonCheck.OnButtonClickListener {
    private XTitleBar xTitleBar;
    private RecyclerView recyclerView;
    /**
     * Replaced in initData by the list from the Intent extra, so it can end up null.
     */
    private List<PresetBean> datas = new ArrayList<>();
    private PresetEditRecycAdapter adapter;
    private ButtonCheck mBcDelete;
    private ButtonCheck mBcSelect;
    private ButtonCheck mBcCancle;
    private ButtonCheck mShare;
    private RelativeLayout bottomMenu;
    private ImageView mIvNothing;

    private boolean isStartEdit = false;//是否开始编辑
    private PresetEditPresenter mPresenter;
    private CornerPopupWindow popupWindow;
    /**
     * Set only by onLoadTours, with the tour data the presenter loads in initData.
     */
    private PTZTourBean ptzTourData;
    /**
     * True from onResume until onPause, and reported through isActive().
     */
    private boolean isActive = false;


    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        // initView must run first, because initData sets the adapter on recyclerView and dataEmpty
        // reads mIvNothing.
        setContentView(R.layout.activity_preset_edit_all);
        initView();
        initData();
        initListener();
    }

    /**
     * Value passed to adapter.editAll on the next Select press, flipped after each press: the
     * first press sends true, the second false, the third true again.
     */
    private boolean needCheckAll =true;
    public static void actionStart(Context context,int channel ,List<PresetBean> dataList){
        Intent intent = new Intent(context,PresetEditAllActivity.class);
        // The cast needs a Serializable list implementation such as ArrayList, otherwise it throws
        // ClassCastException here.
        intent.putExtra("dataList",(Serializable) dataList);
        context.startActivity(intent);
    }

    private void initData() {
        // Unchecked cast; the result is null if the extra is missing, which dataEmpty handles.
        datas = (List<PresetBean>) getIntent().getSerializableExtra("dataList");
        adapter = new PresetEditRecycAdapter(datas);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mPresenter = new PresetEditPresenter(this, PresetEditAllActivity.this, DataCenter.getInstance().getCurDevId());
        // The loaded tour arrives later through onLoadTours.
        mPresenter.getTour();
        //处理空数据
        dataEmpty();
    }

    /**
     * Shows the empty image when the list is null or has no rows and hides it otherwise; for
     * example, after the last row is deleted the size is 0 and the image appears.
     */
    private void dataEmpty() {
        if (datas==null) {
            mIvNothing.setVisibility(View.VISIBLE);
            return;
        }
        if(datas.size()==0){
            mIvNothing.setVisibility(View.VISIBLE);
        }else
            mIvNothing.setVisibility(View.GONE);
    }

    private void initView() {
        xTitleBar = findViewById(R.id.xtb_preset);
        recyclerView = findViewById(R.id.edit_recycleView);
        bottomMenu = findViewById(R.id.preset_edit_bottom);
        // The bottom menu stays hidden until edit mode is switched on.
        bottomMenu.setVisibility(View.GONE);

        mBcDelete = findViewById(R.id.edit_delete);
        mShare = findViewById(R.id.edit_share);
        mShare.setVisibility(View.GONE);
        mBcCancle = findViewById(R.id.edit_cancle);
        mBcSelect = findViewById(R.id.edit_select);

        mBcDelete.setBottomText(R.string.common_delete_text);
        mBcSelect.setBottomText(R.string.me_album_allselect);
        mBcCancle.setBottomText(getString(R.string.common_cancel));
        mShare.setBottomText(R.string.common_share);
        xTitleBar.setTitleText(R.string.preset_edit_title);
        mIvNothing = findViewById(R.id.iv_empty);
    }

    private void initListener(){
        xTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });

        xTitleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Passes the current mode, so the toggle switches to the opposite one.
                toggleEditPreset(adapter.isEditMode());
            }
        });
    }

    @Override
    public void click(int pos) {
        setPopupWindow(pos);
        popupWindow.show();
    }

    @Override
    public void OnClicked(int pos) {
    }

    private void setPopupWindow(int pos){
        // The popup is created once and reused; the three setItem calls below rebind its listeners
        // on every click, so they act on the position just tapped.
        if (popupWindow ==null)
            popupWindow =new CornerPopupWindow(this);
        /** 设置重命名 */
        popupWindow.setItem1(getString(R.string.player_rename), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dissmiss();
                presetRename(pos);
            }
        });
        /** 设置删除预置点 */
        popupWindow.setItem2(getString(R.string.common_delete_text), getResources().getColor(R.color.red), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presetDelete(pos);
                if (popupWindow !=null)
                    popupWindow.dissmiss();
            }
        });
        /** 取消隐藏扩展列表*/
        popupWindow.setItem3(getString(R.string.common_cancel), getResources().getColor(R.color.theme_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow !=null)
                    popupWindow.dissmiss();
            }
        });
    }

    /** 预置点重命名 */
    private void presetRename(final int pos) {
        // The bean is fetched when the dialog opens, so the confirm callback edits that same
        // object.
        final PresetBean presetBean = datas.get(pos);
        DialogUtil dlg = new DialogUtil(this, getString(R.string.player_video_preset_named), "",
                getString(R.string.player_video_preset_named_tips), 16, false, true);
        dlg.setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onConfirm(String text) {
                if (StringUtils.isStringNULL(text) ) {
                    return ;
                }
                // An empty entry keeps the preset's current name.
                if (TextUtils.isEmpty(text)) {
                    text = presetBean.name;
                }

                // Longer input is cut to its first 16 characters; a 20-character name keeps
                // characters 0 to 15.
                if (text.length()>16) {
                    text = text.substring(0,16);
                }
                // The name is changed on the listed bean and the list redrawn right away, without
                // waiting for a presenter callback, since onUpdatePreset does nothing here.
                presetBean.name = text;
                mPresenter.updatePreset(presetBean, true);
                adapter.notifyDataSetChanged();
            }
        });
        dlg.showEditDlg();
    }

    /** 预置点删除 */
    private void presetDelete(final int pos) {
        DialogUtil dlg = new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.preset_edit_delete_tip));
        dlg.setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                //通知presenter删除
                PresetBean presetBean = datas.get(pos);
                List<PresetBean> deleteList = new ArrayList<>();
                deleteList.add(presetBean);
                mPresenter.setDeleteList(deleteList);
            }
        });
        dlg.show();
    }

    /**
     * isEditMode is the adapter's current mode: false switches edit mode on and shows the bottom
     * menu, true switches it off and hides the menu.
     */
    private void toggleEditPreset(boolean isEditMode) {

        if (!isEditMode) {
            bottomMenu.setVisibility(View.VISIBLE);
            xTitleBar.setRightBtnValue(1);
            adapter.setEditMode(true);
        }else{
            bottomMenu.setVisibility(View.GONE);
            xTitleBar.setRightBtnValue(0);
            adapter.setEditMode(false);
        }

        // The bottom buttons first get their listeners on the first toggle, which is also when the
        // menu first becomes visible; later toggles set the same listener again.
        mBcCancle.setOnButtonClick(this);
        mBcDelete.setOnButtonClick(this);
        mBcSelect.setOnButtonClick(this);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onButtonClick(ButtonCheck button, boolean isChecked) {
        int ids = button.getId();
        // With nothing selected, no dialog is shown and the method returns.
        if (ids == R.id.edit_delete) {//点击删除
            final List<PresetBean> deleteList = adapter.getSelectedItem();
            if (deleteList==null||deleteList.size()<=0) 
                return false;
            // When every preset is selected, the delete-all warning is shown; otherwise the normal
            // delete warning is shown. Either way, confirming hands the same selected list to the
            // presenter.
            if (datas.size()==deleteList.size()) {
                DialogUtil dlg = new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.preset_edit_delete_all_tip));
                dlg.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        //通知presenter删除
                        mPresenter.setDeleteList(deleteList);
                    }
                });
                dlg.show();
            }else {
                DialogUtil dlg = new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.preset_edit_delete_tip));
                dlg.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        //通知presenter删除
                        mPresenter.setDeleteList(deleteList);
                    }
                });
                dlg.show();
            }
        } else if (ids == R.id.edit_select) {
            // Selects or clears all rows according to needCheckAll, then flips it so the next
            // press does the opposite.
            if (adapter!=null) {
                adapter.editAll(needCheckAll);
                needCheckAll = !needCheckAll;
            }
        } else if (ids == R.id.edit_cancle) {
            // Passing true makes toggleEditPreset leave edit mode.
            toggleEditPreset(true);
        }

        // Returns false on every path.
        return false;
    }

    @Override
    public void onLoadTours(PTZTourBean data) {
        this.ptzTourData = data;
    }

    @Override
    public boolean onLoadSensors(List<SensorDevCfgList> list) {
        return false;
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void showLoading(boolean isCanceledOnTouchOutside,String msg) {
        showLoadingDialogWithContent(msg);
        this.setLoadingDialogCancelable(isCanceledOnTouchOutside);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public boolean onUpdatePreset(PresetBean bean) {
        return false;
    }


    @Override
    public boolean onDeletedPreset(int presetId) {
        // Compares each row's presetId with the reported id and asks the adapter to remove each
        // matching position.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).presetId == presetId) {
                adapter.removeData(i);
            }
        }
        // Rechecks the list so the empty image appears once no rows remain.
        dataEmpty();
        return false;
    }

    @Override
    public void onTourDeleted(int presetId) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen as in the foreground for isActive().
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }


    @Override
    public void onFailed(Message msg, MsgContent msgContent, String func) {

    }

}
