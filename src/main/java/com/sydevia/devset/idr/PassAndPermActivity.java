/*
 * Settings screen with two entries: changing the device password and managing contacts. Each row's
 * visibility depends on the login type, a build flag and the user's permission for the current
 * device. initActivity sets the layout, binds the views, applies the visibility rules and attaches
 * the listeners, in that order. OnClicked then opens the matching activity for the row's id.
 */
package com.sydevia.devset.idr;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.lib.MsgContent;
import com.mobile.main.DataCenter;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.DevPsdManageActivity;
import com.sydevia.devset.IDRBaseActivity;
import com.sydevia.devset.idr.contacts.ContactsActivity;
import com.sydevia.utils.MacroUtils;

public class PassAndPermActivity extends IDRBaseActivity {
    ListSelectItem lsiChangeContact;
    ListSelectItem lsiChangePassword;
    XTitleBar xbPwdManager;
    /**
     * Shared by both rows, this listener turns a tap on the right image into a click on the row
     * itself.
     */
    private ListSelectItem.OnRightImageClickListener onRightImageClickListener = new ListSelectItem.OnRightImageClickListener() {
        @Override
        public void onClick(ListSelectItem listSelectItem, View parentView) {
            listSelectItem.performClick();
        }
    };

    private void initData() {
        // The contact row is only ever revealed here, when the user is logged in by account and
        // the SUPPORT_CONTACTS flag is true. onRestart reruns this check when the user comes back
        // to the screen.
        if (DataCenter.getInstance().isLoginByAccount(this) && MacroUtils.getBoolean(this, "SUPPORT_CONTACTS")) {
            lsiChangeContact.setVisibility(View.VISIBLE);
        }

    }

    private void initListener() {
        xbPwdManager.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        // The activity receives both rows' clicks, and OnClicked tells them apart by view id.
        lsiChangePassword.setOnClickListener(this);
        lsiChangeContact.setOnClickListener(this);

        lsiChangeContact.setOnRightClick(onRightImageClickListener);
        lsiChangePassword.setOnRightClick(onRightImageClickListener);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    protected boolean initLoginMode(boolean isLocalLogin) {
        // A local login hides the contact row. The null check covers a call made before initView
        // has bound the view.
        if (isLocalLogin) {
            if (lsiChangeContact != null) {
                lsiChangeContact.setVisibility(View.GONE);
            }
        }
        return super.initLoginMode(isLocalLogin);
    }

    private void initView() {
        xbPwdManager = (XTitleBar) findViewById(R.id.xb_pwd_manager);
        lsiChangePassword = findViewById(R.id.change_password);
        lsiChangeContact = findViewById(R.id.change_person);

        // The password row depends on the user's permission to modify the password of the device
        // currently selected.
        if (DataCenter.getInstance().hasPermissionModifyPwd(GetCurDevId())) {
            lsiChangePassword.setVisibility(View.VISIBLE);
        } else {
            lsiChangePassword.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initActivity() {
        setContentView(R.layout.idrset_pass_perm_act);
        initView();
        initData();
        initListener();
    }

    @Override
    public void OnClicked(int id) {
        if (id == R.id.change_password) {
            startActivity(new Intent(this, DevPsdManageActivity.class));
        } else if (id == R.id.change_person) {
            startActivity(new Intent(this, ContactsActivity.class));
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    protected void createWeakResult(boolean result) {

    }
}
