/*
 * Drives the password screen through save, which fills the old, new and confirm fields, clears the
 * toasts, taps OK and waits for a toast. Each attempt is judged by that toast and by the password
 * FunSDK keeps for the device. The attempts run in order: an empty new password, a new one of one
 * kind of character, a wrong old one, then the right pair. The settings screen stays open so the
 * about screen can be opened from it afterwards.
 */
package com.sydevia.devset;

import static com.sydevia.devset.DevSetScreens.DEV;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lib.FunSDK;
import com.ui.controls.XMPwdEditText;
import com.xm.csee.R;
import com.xm.csee.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The password screen changes the camera's password only with the right old one
 * and a new one that passes the rule (com.sydevia.utils.VerificationUtils: not empty, not of one
 * kind of character); the app logs in with the new one from then on, and the about screen shows
 * the device's share QR code.
 */
public class ChangePasswordTest extends Screens {
    private Activity psd;

    @Test
    public void passwordChangesOnlyWithTheOldOneAndAGoodNewOne() throws Exception {
        DevSetScreens.addCamera();
        Activity settings = DevSetScreens.openSettings();
        psd = DevSetScreens.open(settings, R.id.psd_manage);

        // An empty new password must be rejected with error5 while the stored password stays
        // unchanged.
        save(DevSetScreens.PWD, "");
        assertEquals(psd.getString(R.string.common_edit_pwd_error5), ShadowToast.getTextOfLatestToast());
        save(DevSetScreens.PWD, "abcdefgh");
        assertEquals(psd.getString(R.string.common_edit_pwd_error_simple), ShadowToast.getTextOfLatestToast());
        // With a wrong old password, only the absence of the success toast is checked, and the
        // stored password must still be PWD.
        save("wrong123", "xyz98765");
        assertFalse(psd.getString(R.string.me_change_pwd_forget_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DevSetScreens.PWD, FunSDK.DevGetLocalPwd(DEV));

        save(DevSetScreens.PWD, "xyz98765");
        assertEquals(psd.getString(R.string.me_change_pwd_forget_success), ShadowToast.getTextOfLatestToast());
        assertEquals("xyz98765", FunSDK.DevGetLocalPwd(DEV));
        assertTrue(config(DEV, "SystemInfo", -1).contains("\"Ret\":100"));

        ImageView qr = DevSetScreens.open(settings, R.id.general).findViewById(R.id.about_sn_core);
        // The QR image is set asynchronously, so the test waits for a BitmapDrawable before it
        // reads the bitmap's width of 600.
        assertTrue(waitFor(() -> qr.getDrawable() instanceof BitmapDrawable));
        assertEquals(600, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    }

    private void save(String oldPwd, String newPwd) throws Exception {
        ((XMPwdEditText) psd.findViewById(R.id.et_modify_old_pwd)).setEditText(oldPwd);
        ((XMPwdEditText) psd.findViewById(R.id.et_modify_new_pwd)).setEditText(newPwd);
        ((XMPwdEditText) psd.findViewById(R.id.et_modify_sure_pwd)).setEditText(newPwd);
        // Resetting the toasts before the tap means the toast awaited below comes from this
        // attempt and not an earlier one.
        ShadowToast.reset();
        tap(psd.findViewById(R.id.modify_ok_btn));
        // The wait's result is ignored; callers check the latest toast themselves.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
