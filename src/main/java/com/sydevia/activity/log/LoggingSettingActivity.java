/*
 * Edits logging settings kept in SPUtil: a server address, a port and three image toggles, plus a
 * fourth toggle that mirrors notification listener access. MyOnCreate runs initView to bind views
 * and the title bar, then initData to configure each toggle with InitImageCheck and load saved
 * values into the fields, then initListener to route toggle clicks to OnClicked. Values are
 * written back only when the title bar's right icon is tapped, and the notification toggle is
 * refreshed on every onResume rather than loaded from storage.
 */
package com.sydevia.activity.log;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;

import com.jf.arms.utils.AppPermissionUtils;
import com.jf.arms.utils.SPUtil;
import com.lib.MsgContent;
import com.mobile.base.BaseActivity;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

public class LoggingSettingActivity extends BaseActivity {


    private EditText server;
    private EditText port;
    private ImageView uiShow;
    private ImageView fileShow;
    private ImageView netShow;
    private ImageView notificationShow;


    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logging_setting);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // The on values are 1, 2 and 4 for ui, file and net, each a distinct power of two; the
        // defaults read below are 1, 2 and 0.
        InitImageCheck(R.id.iv_ui_show, R.drawable.icon_off, 0, R.drawable.icon_open, 1);
        InitImageCheck(R.id.iv_file_show, R.drawable.icon_off, 0, R.drawable.icon_open, 2);
        InitImageCheck(R.id.iv_net_show, R.drawable.icon_off, 0, R.drawable.icon_open, 4);
        InitImageCheck(R.id.iv_notification, R.drawable.icon_off, 0, R.drawable.icon_open, 1);

        SPUtil spUtil = SPUtil.getInstance(LoggingSettingActivity.this);
        // The second argument is the default used when the key has never been saved.
        server.setText(spUtil.getSettingParam("logging_server", "203.0.113.10"));
        // The port is stored as an int and shown as text, so the default 9911 appears as "9911".
        port.setText(String.valueOf(spUtil.getSettingParam("logging_port", 9911)));
        SetValue(R.id.iv_ui_show, spUtil.getSettingParam("logging_ui", 1));
        SetValue(R.id.iv_file_show, spUtil.getSettingParam("logging_file", 2));
        SetValue(R.id.iv_net_show, spUtil.getSettingParam("logging_net", 0));


    }

    private void initListener() {
        uiShow.setOnClickListener(this);
        fileShow.setOnClickListener(this);
        netShow.setOnClickListener(this);
        notificationShow.setOnClickListener(this);

    }

    private void initView() {
        server = findViewById(R.id.et_logging_setting_server);
        port = findViewById(R.id.et_logging_setting_port);
        uiShow = findViewById(R.id.iv_ui_show);
        fileShow = findViewById(R.id.iv_file_show);
        netShow = findViewById(R.id.iv_net_show);

        notificationShow = findViewById(R.id.iv_notification);

        XTitleBar titleBar = findViewById(R.id.log_setting);
        titleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        titleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Saving writes all fields and closes the screen; an empty or non-numeric port
                // keeps the port saved before.
                String serverIP = GetStringValue(R.id.et_logging_setting_server);
                String serverPort = GetStringValue(R.id.et_logging_setting_port);

                SPUtil spUtil = SPUtil.getInstance(LoggingSettingActivity.this);
                spUtil.setSettingParam("logging_server", serverIP);
                try {
                    spUtil.setSettingParam("logging_port", Integer.parseInt(serverPort));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // These are the same keys initData reads, so saved toggle values reload on the
                // next visit.
                spUtil.setSettingParam("logging_ui", GetIntValue(R.id.iv_ui_show));
                spUtil.setSettingParam("logging_file", GetIntValue(R.id.iv_file_show));
                spUtil.setSettingParam("logging_net", GetIntValue(R.id.iv_net_show));
                finish();
            }
        });

    }

    @Override
    public void OnClicked(int id) {
        // Only the notification toggle is handled here: it opens the system notification access
        // screen instead of saving a value, and its shown state is updated in onResume.
        if (id == R.id.iv_notification) {
            AppPermissionUtils.goToNotificationAccessSetting(this);
        }

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the notification access screen, so the
        // toggle shows 1 while listener access is enabled and 0 otherwise; no code here saves this
        // state to SPUtil.
        int notificationSwitch = 0;
        boolean enabled = AppPermissionUtils.notificationListenerEnable(this);
        if (enabled) {
            notificationSwitch = 1;
        } else {
            notificationSwitch = 0;
        }
        SetValue(R.id.iv_notification, notificationSwitch);
    }
}
