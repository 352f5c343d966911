package com.sydevia.devset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lib.FunSDK;
import com.ui.controls.XMPwdEditText;
import com.xm.csee.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 12, job 5: the password screen changes the camera's password only with the right old one
 * and a new one that passes the rule (com.sydevia.utils.VerificationUtils: not empty, not of one
 * kind of character); the app logs in with the new one from then on, and the about screen shows
 * the device's share QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private Activity psd;

    @After
    public void closeScreens() {
        DevSetScreens.closeAll();
    }

    @Test
    public void passwordChangesOnlyWithTheOldOneAndAGoodNewOne() throws Exception {
        DevSetScreens.addCamera();
        Activity settings = DevSetScreens.openSettings();
        psd = DevSetScreens.open(settings, R.id.psd_manage);

        save(DevSetScreens.PWD, "");
        assertEquals(psd.getString(R.string.common_edit_pwd_error5), ShadowToast.getTextOfLatestToast());
        save(DevSetScreens.PWD, "abcdefgh");
        assertEquals(psd.getString(R.string.common_edit_pwd_error_simple), ShadowToast.getTextOfLatestToast());
        save("wrong123", "xyz98765");
        assertFalse(psd.getString(R.string.me_change_pwd_forget_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DevSetScreens.PWD, FunSDK.DevGetLocalPwd(DevSetScreens.DEV));

        save(DevSetScreens.PWD, "xyz98765");
        assertEquals(psd.getString(R.string.me_change_pwd_forget_success), ShadowToast.getTextOfLatestToast());
        assertEquals("xyz98765", FunSDK.DevGetLocalPwd(DevSetScreens.DEV));
        assertTrue(DevSetScreens.readConfig("SystemInfo", -1).contains("\"Ret\":100"));

        DevSetScreens.putConfig("SystemInfo", -1, "{\"SerialNo\":\"" + DevSetScreens.DEV + "\",\"SoftWareVersion\":\"V5.00.R02\"}");
        ImageView qr = DevSetScreens.open(settings, R.id.general).findViewById(R.id.about_sn_core);
        assertTrue(DevSetScreens.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable));
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    private void save(String oldPwd, String newPwd) throws Exception {
        ((XMPwdEditText) psd.findViewById(R.id.et_modify_old_pwd)).setEditText(oldPwd);
        ((XMPwdEditText) psd.findViewById(R.id.et_modify_new_pwd)).setEditText(newPwd);
        ((XMPwdEditText) psd.findViewById(R.id.et_modify_sure_pwd)).setEditText(newPwd);
        ShadowToast.reset();
        DevSetScreens.tap(psd.findViewById(R.id.modify_ok_btn));
        DevSetScreens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
