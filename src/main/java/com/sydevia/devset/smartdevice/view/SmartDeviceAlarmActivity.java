/*
 * Shows the current alarm mode as the screen title with a drop-down menu of modes, and below it a
 * list of the sub-devices linked to the current device. All data and device commands go through
 * SmartDeviceAlarmPresenter, which is built with this activity as its view and calls back through
 * the contract methods (showLoading, updateDevListView, updateAlarmModeView and the rest) to
 * refresh the adapters. Both adapters read lists owned by the presenter, so the activity only
 * notifies them of changes. The presenter is started and refreshed in onResume, stopped in onPause
 * and released in onDestroy.
 */
package com.sydevia.devset.smartdevice.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.lib.MsgContent;
import com.lib.sdk.bean.GetAllDevListBean;
import com.mobile.base.BaseActivity;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.activity.AlarmDetectionMsg;
import com.sydevia.adapter.AlarmModeMenuAdapter;
import com.sydevia.adapter.DetectionListAdapter;
import com.sydevia.devset.preset.view.PresetActivity;
import com.sydevia.devset.smartdevice.listener.SmartDeviceAlarmContract;
import com.sydevia.devset.smartdevice.presenter.SmartDeviceAlarmPresenter;
import com.sydevia.dialog.ModifyNameDlg;
import com.sydevia.widget.MyListView;

import java.util.List;

public class SmartDeviceAlarmActivity extends BaseActivity implements SmartDeviceAlarmContract.ISmartDeviceAlarmView, MyListView.IXListViewListener {

    private XTitleBar titleParent;
    private ListSelectItem listAddSmartDev;
    private ListSelectItem listPreset;

    private MyListView smartDevListView;
    private AlarmModeMenuAdapter menuAdapter;
    private SmartDeviceAlarmPresenter presenter;
    private ListView menuListView;

    private DetectionListAdapter devListAdapter;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.devset_smart_device);
        // The order matters: initView finds the views, initData creates the presenter, and both
        // initMenu and initSmartDevList read presenter data and fill those views, so reordering
        // these calls would dereference null fields.
        initView();
        initData();
        initMenu();
        initSmartDevList();
    }

    private void initData() {
        // The activity is passed twice, as the Android context and as the view callback, together
        // with the device id that BaseActivity reports as current.
        presenter = new SmartDeviceAlarmPresenter(this, GetCurDevId(), this);
    }

    private void initView() {
        //title
        titleParent = findViewById(R.id.devset_smart_device_title);
        titleParent.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's isClosed flag decides the toggle. The title arrow is updated in
                // openOrCloseMenu so it stays in step with the menu.
                if (menuAdapter.isClosed) {//open
                    openOrCloseMenu(true);
                } else {//close
                    openOrCloseMenu(false);
                }
            }
        });

        //list
        listAddSmartDev = findViewById(R.id.list_add_smart_device);
        listPreset = findViewById(R.id.list_preset);
        listAddSmartDev.setOnClickListener(this);
        // Tapping the right-hand image replays a row click, so it reaches OnClicked through the
        // same listener as tapping the row itself.
        listAddSmartDev.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
            @Override
            public void onClick(ListSelectItem obj, View v) {
                listAddSmartDev.performClick();
            }
        });
        listPreset.setOnClickListener(this);

        //alarm mode
        menuListView = findViewById(R.id.mode_menu_lv);

        //smart device
        smartDevListView = findViewById(R.id.smart_device_list_view);
        // Pull-to-refresh starts disabled and is turned on in updateDevListView once the list
        // holds at least one device.
        smartDevListView.setPullRefreshEnable(false);
        smartDevListView.setPullLoadEnable(false);
        smartDevListView.setXListViewListener(this);
    }

    private void initMenu() {
        //title
        titleParent.bringToFront();
        // The default menu data must exist before the adapter is built from
        // presenter.getMenuData().
        presenter.initDefaultMenuData();

        //menu
        menuAdapter = new AlarmModeMenuAdapter(this, presenter.getMenuData());
        menuListView.setAdapter(menuAdapter);
        // Posting defers this until the list view has been through layout. The adapter then gets
        // the list view and the menu starts closed.
        menuListView.post(new Runnable() {
            @Override
            public void run() {
                menuAdapter.setListView(menuListView);
                openOrCloseMenu(false);
            }
        });

        menuAdapter.setOnMenuClickListener(new AlarmModeMenuAdapter.OnMenuClickListener() {
            @Override
            public void onClick(View view, int postion) {
                // Choosing a mode applies it and closes the menu. A rename in onNameChanged leaves
                // the menu state alone.
                presenter.changeAlarmMode(postion);
                openOrCloseMenu(false);
            }

            @Override
            public void onNameChanged(String newMode, int postion) {
                presenter.changeAlarmModeName(newMode);
            }
        });
    }

    private void initSmartDevList() {
        devListAdapter = new DetectionListAdapter(this, presenter.getAllDevListBeans());
        devListAdapter.setOnDetectionListener(new DetectionListAdapter.OnDetectionListener() {

            @Override
            public void onClick(View v, int pos) {
                // While the menu is open, a tap on a device row only closes the menu and does not
                // open that device's messages.
                if (menuAdapter != null && !menuAdapter.isClosed) {
                    openOrCloseMenu(false);
                } else {
                    List<GetAllDevListBean> beans = presenter.getAllDevListBeans();
                    // The position is checked against the presenter's current list, which may have
                    // changed since the row was drawn.
                    if (beans == null || pos >= beans.size()) {
                        return;
                    }
                    GetAllDevListBean bean = beans.get(pos);
                    // wall switches and curtains have no alarm messages
                    if (bean == null || bean.DevType == 102 || bean.DevType == 103) {
                        return;
                    }
                    Intent intent = new Intent(SmartDeviceAlarmActivity.this, AlarmDetectionMsg.class);
                    // The sub-device id travels to the message screen under the "subSn" extra.
                    intent.putExtra("subSn", beans.get(pos).DevID);
                    startActivity(intent);
                }
            }

            @Override
            public void onDelete(View v, int pos) {
                presenter.deleteDev(pos);
            }

            @Override
            public void onLongClick(View view, int pos) {
                List<GetAllDevListBean> beans = presenter.getAllDevListBeans();
                if (beans == null || pos >= beans.size()) {
                    return;
                }
                // A long press opens a rename dialog filled with the current name. The new name
                // goes to the presenter with the row position.
                ModifyNameDlg dlg = new ModifyNameDlg(SmartDeviceAlarmActivity.this, beans.get(pos).DevName);
                dlg.setDevNameListener(new ModifyNameDlg.OnSetDevNameListener() {
                    @Override
                    public void onSetDevName(String name) {
                        presenter.changeDevName(pos, name);
                    }
                });
                dlg.show();
            }

            @Override
            public void onRelationStatusClick(View view, int pos, int relationNo, int relationStatus) {
                //change the relation status
                presenter.changeDevRelationStatus(pos, relationNo, relationStatus);
            }

            @Override
            public void onStatusClick(View v, int pos, int enable) {
                presenter.changeDevStatus(pos, enable);
            }
        });
        smartDevListView.setAdapter(devListAdapter);
    }


    /**
     * Each branch sets the title arrow and the menu together, so the arrow's checked state always
     * matches the menu.
     */
    private void openOrCloseMenu(Boolean isOpen) {
        if (menuAdapter == null) {
            return;
        }
        if (isOpen) {
            titleParent.setmBCTitleArrowChecked(true);
            menuAdapter.openMenu();
        } else {
            titleParent.setmBCTitleArrowChecked(false);
            menuAdapter.closeMenu();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // Each resume restarts the presenter and reloads both the device list and the mode
            // list. This picks up devices added in SmartDeviceSelectActivity.
            presenter.onConfigViewReStart();
            presenter.updateDevListData();
            presenter.updateAlarmModeList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onConfigViewStop();
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // SDK results are not handled in this activity. It always returns 0.
        return 0;
    }

    @Override
    public void OnClicked(int viewID) {
        // Only the two rows registered with setOnClickListener(this) lead here.
        if (viewID == R.id.list_add_smart_device) {
            Intent intent = new Intent(this, SmartDeviceSelectActivity.class);
            startActivity(intent);
        } else if (viewID == R.id.list_preset) {
            PresetActivity.actionStart(SmartDeviceAlarmActivity.this, 0);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onConfigViewDestroy();
        }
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
    public void showPresetView() {
        // The preset row stays hidden until the presenter calls this.
        listPreset.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateDevListView() {
        // Besides redrawing rows, this ends any running pull-to-refresh. Refresh is enabled after
        // the first non-empty list and is not disabled again if the list later empties.
        devListAdapter.notifyDataSetChanged();
        smartDevListView.stopRefresh();
        if (devListAdapter.getCount() > 0) {
            smartDevListView.setPullRefreshEnable(true);
        }
    }

    @Override
    public void updateDevLinkStatus(int pos, boolean isOnLine) {
        devListAdapter.updateLeftImg(isOnLine, pos);
    }

    @Override
    public void updateAlarmModeView() {
        menuAdapter.notifyDataSetChanged();
        // The title text is the presenter's current mode name, so it follows the mode list after
        // every update.
        SetValue(R.id.title, presenter.getCurAlarmMode());
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the same data as onResume, but without restarting the
        // presenter.
        presenter.updateDevListData();
        presenter.updateAlarmModeList();
    }

    @Override
    public void onLoadMore() {

    }
}
