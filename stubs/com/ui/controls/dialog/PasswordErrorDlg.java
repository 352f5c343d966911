package com.ui.controls.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xm.ui.widget.dialog.EditDialog;

/**
 * Stand-in for the camera vendor's UI library (not served by any registry): asks again for a
 * device's user name and password after a wrong one; a tip below (e.g. retrieve password) may be
 * clickable.
 */
public class PasswordErrorDlg extends EditDialog {
    private final TextView devName;
    private final EditText userName;
    private final TextView tips;

    public PasswordErrorDlg(Context context) {
        super(context);
        devName = new TextView(context);
        root.addView(devName, 1);
        userName = new EditText(context);
        root.addView(userName, 2);
        tips = new TextView(context);
        root.addView(tips, root.getChildCount() - 1);
    }

    public void setDevId(String devId) {
        devName.setText(devId);
    }

    public void setUserName(String name) {
        userName.setText(name);
    }

    public String getUserInputText() {
        return userName.getText().toString();
    }

    public void setPwd(String pwd) {
        setInputText(pwd);
    }

    public void setEtDevUserVisibility(boolean visible) {
        userName.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** focusType 2 puts the cursor in the user name, anything else in the password. */
    public void setEditTextFocus(int focusType) {
        (focusType == 2 ? userName : input).requestFocus();
    }

    public void setTipsClickable(View.OnClickListener listener, String text) {
        tips.setText(text);
        tips.setOnClickListener(listener);
    }
}
