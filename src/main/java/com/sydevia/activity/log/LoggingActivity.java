/*
 * Shows the app's log file as a list of entries, newest first, and hosts switches for push
 * settings. On creation it reads BaseApplication.PATH_LOG as GBK text, splits it into entries at
 * lines starting with '>>', and feeds mDatas to an ArrayAdapter; the clear button deletes the file
 * and empties that same list. A push switch reads and writes one of two boolean SPUtil settings,
 * picked by the ROM type from OSUtils, and after a toggle shows a prompt whose confirm posts
 * MessageEvent(3) on EventBus. Other controls open the logging settings screen and the alarm push
 * record screen.
 */
package com.sydevia.activity.log;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.OSUtils;
import com.jf.arms.utils.SPUtil;
import com.lib.MsgContent;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.data.MessageEvent;
import com.sydevia.dialog.XMPromptDlg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoggingActivity extends BaseActivity {

    private int titleClickCount;
    private long titleclick;
    private RelativeLayout title;
    private ListView mContent;
    private BaseAdapter contentAdapter;
    /**
     * Null until the log file is found, which is why OnClicked checks it before notifying.
     */
    ArrayAdapter mAA = null;
    private ImageView back;
    private ListSelectItem huaweiPushSwitch ,alarmPushLog;
    /**
     * Shared by the ArrayAdapter and the clear action; clearing this list in place, rather than
     * replacing it, keeps the adapter bound to the same data.
     */
    List<String> mDatas = new ArrayList<String>();
    private TextView pushTypeTv;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {

        Log.e(TAG, "LoggingActivity MyOnCreate");
        setContentView(R.layout.activity_logging);

        mContent = findViewById(R.id.listLog);
        huaweiPushSwitch=findViewById(R.id.huaweipush);
        alarmPushLog = findViewById(R.id.alarm_push_log);
        pushTypeTv = findViewById(R.id.pushType);

        findViewById(R.id.tv_logging_clear).setOnClickListener(this);
        findViewById(R.id.tv_Head).setOnClickListener(this);
        findViewById(R.id.tv_End).setOnClickListener(this);

        // Accumulates the current entry's lines, each with a newline appended.
        String strFinalString = "";
        File file = new File(BaseApplication.PATH_LOG);
        if (file.exists()) {
            try {
                FileInputStream inStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(inStream, "gbk");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String strLine;
                while ((strLine = bufferedReader.readLine()) != null) {
                    if (strLine.startsWith(">>")) {//以">>"开头的行是新日志条目的开始
                        // The finished entry is inserted at index 0, so the list ends up in
                        // reverse file order: file entries A, B, C show as C, B, A. The length
                        // check skips the empty buffer before the first marker, while text that
                        // comes before the first '>>' line forms an entry of its own.
                        if (strFinalString.length() > 0) {
                            mDatas.add(0, strFinalString);
                        }
                        strFinalString = strLine + "\n";
                    } else {
                        strFinalString += strLine + "\n";
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // The last entry is never followed by a marker, so it is flushed here; this also runs
            // after an IOException, keeping whatever was read before it.
            if (strFinalString.length() > 0) {
                mDatas.add(0, strFinalString);
            }
            mAA = new ArrayAdapter(this, android.R.layout.simple_list_item_1, mDatas);
            mContent.setAdapter(mAA);
            // Scrolls to the final row, which holds the oldest entry because of the reversed
            // order.
            mContent.smoothScrollToPosition(mContent.getCount() - 1);
        }

        XTitleBar titleBar = findViewById(R.id.log_title);
        titleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        titleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                startActivity(new Intent(LoggingActivity.this, LoggingSettingActivity.class));
            }
        });

        OSUtils.ROM_TYPE romType = OSUtils.getRomType();
        int showHuawei = 0;
        // When romType is not OSUtils.ROM_TYPE.EMUI, the switch is retitled and bound to
        // is_support_xg_push, otherwise to is_support_huawei_push. Both default to true, so the
        // switch shows 1 when nothing is saved.
        if (romType != OSUtils.ROM_TYPE.EMUI) {
            huaweiPushSwitch.setTitle("信鸽推送");
            boolean isXG=SPUtil.getInstance(this).getSettingParam("is_support_xg_push",true);
            if (isXG){
                showHuawei = 1;
            }
        }else{
            boolean isHuaWeiPush=SPUtil.getInstance(this).getSettingParam("is_support_huawei_push",true);
            if (isHuaWeiPush)
                showHuawei=1;
        }
        huaweiPushSwitch.setRightImage(showHuawei);
        huaweiPushSwitch.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
            @Override
            public void onClick(ListSelectItem listSelectItem, View view) {
                    // Saves under the same key chosen above by the same romType test; a right
                    // value of 1 is stored as true and any other value as false.
                    int value=huaweiPushSwitch.getRightValue();
                    boolean state=value==1?true:false;
                if (romType != OSUtils.ROM_TYPE.EMUI) {//信鸽
                    SPUtil.getInstance(LoggingActivity.this).setSettingParam("is_support_xg_push",state);
                }else{//华为
                    SPUtil.getInstance(LoggingActivity.this).setSettingParam("is_support_huawei_push",state);
                }

                // Nothing else is reloaded in this handler; confirming the prompt posts
                // MessageEvent(3) on the default EventBus for its subscribers.
                XMPromptDlg.onShow(LoggingActivity.this, "需要重新登录账号才能生效!", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new MessageEvent(3));
                    }
                });
            }
        });

        alarmPushLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoggingActivity.this, AlarmPushLogActivity.class));
            }
        });

        // Push type codes 1 to 4 each get a label; any other code leaves pushTypeTv with its
        // layout text.
        if (DataCenter.getInstance().getPushType() == 1) {
            pushTypeTv.setText("云桥推送");
        } else if (DataCenter.getInstance().getPushType() == 3) {
            pushTypeTv.setText("华为推送和云桥推送");
        } else if (DataCenter.getInstance().getPushType() == 2){
            pushTypeTv.setText("Google推送和云桥推送");
        } else if (DataCenter.getInstance().getPushType() == 4) {
            pushTypeTv.setText("信鸽推送和云桥推送");
        }
    }

    @Override
    public void OnClicked(int id) {

        // Deletes the log file and empties the shown list; if the file was absent at creation, mAA
        // is null and only mDatas is cleared.
        if (id == R.id.tv_logging_clear) {
            File file = new File(BaseApplication.PATH_LOG);
            if (file.exists()) {
                file.delete();
            }
            mDatas.clear();
            if (mAA != null) {
                mAA.notifyDataSetChanged();
            }
        } else if (id == R.id.tv_Head) {
            // Jumps without animation to the newest entry, which sits at index 0.
            mContent.setSelection(0);
        } else if (id == R.id.tv_End) {
            mContent.setSelection(mContent.getCount() - 1);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
