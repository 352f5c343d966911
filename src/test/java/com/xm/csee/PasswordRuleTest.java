package com.xm.csee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lib.FunSDK;
import com.mobile.main.DataCenter;
import com.sydevia.devset.DevPsdManageActivity;
import com.ui.controls.XMPwdEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The device password rule (com.sydevia.utils.VerificationUtils) decides whether the password
 * screen changes the camera's password: a new password of one kind of character is refused with
 * its tip and the camera keeps the old one; one of letters and digits is set, and the app logs in
 * with it from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordRuleTest {
    private static final String DEV_ID = "a1b2c3d4e5f60004";

    @Before
    public void setUp() {
        FunSDK.SimClear();
        FunSDK.SimPutDevice(DEV_ID, "Camera", "admin", "abc12345", 0, "pid1", "00:11:22:33:44:58");
        FunSDK.SysAddDevice(0, DEV_ID, "Camera", "admin", "abc12345", 0, 0);
        FunSDK.DevSetLocalPwd(DEV_ID, "admin", "abc12345");
        shadowOf(Looper.getMainLooper()).idle();
        DataCenter.getInstance().setCurDevId(DEV_ID);
    }

    @Test
    public void weakPasswordIsRefusedAndAStrongOneIsSet() throws InterruptedException {
        DevPsdManageActivity activity = Robolectric.buildActivity(DevPsdManageActivity.class).setup().get();
        XMPwdEditText oldPwd = activity.findViewById(R.id.et_modify_old_pwd);
        XMPwdEditText newPwd = activity.findViewById(R.id.et_modify_new_pwd);
        XMPwdEditText surePwd = activity.findViewById(R.id.et_modify_sure_pwd);
        oldPwd.setEditText("abc12345");
        newPwd.setEditText("abcdefgh");
        surePwd.setEditText("abcdefgh");
        // The screen ignores a tap within 500 ms of the last one (XUtils.isFastDoubleClick).
        Thread.sleep(600);
        activity.findViewById(R.id.modify_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.common_edit_pwd_error_simple), ShadowToast.getTextOfLatestToast());
        assertEquals("abc12345", FunSDK.DevGetLocalPwd(DEV_ID));

        Thread.sleep(600);
        newPwd.setEditText("xyz98765");
        surePwd.setEditText("xyz98765");
        activity.findViewById(R.id.modify_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.me_change_pwd_forget_success), ShadowToast.getTextOfLatestToast());
        assertEquals("xyz98765", FunSDK.DevGetLocalPwd(DEV_ID));
    }
}
