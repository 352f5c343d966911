/*
 * Asks for runtime permissions in two ways: when all of them are held, each one is reported at
 * once as granted; otherwise the tip and listener are kept in fields and the system dialog is
 * started. onRequestPermissionsResult takes the answer under the same request code and passes each
 * permission to deliver. deliver hands the permission to the listener when there is one; otherwise
 * it calls the subclass hooks. Only one request can be pending, since a new request replaces the
 * kept tip and listener.
 */
package com.mobile.base;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jf.arms.utils.ToastUtils;
import com.sydevia.xinterface.PermissionResultListener;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * A screen that asks for runtime permissions. A permission the app holds is answered at once;
 * the others are requested, and each answer goes to permissionGranted or permissionForbidden (with
 * the tip shown), then to permissionResult, or to the listener given with the request.
 */
public abstract class BasePermissionActivity extends BaseActivity {
    /**
     * The answer is matched by this code, so results of other requests pass by untouched.
     */
    private static final int REQUEST_PERMISSION = 0x5051;
    private String mDeniedTip;
    private PermissionResultListener mListener;

    /** @return whether the app holds every permission already */
    public boolean checkPermission(String deniedTip, String... permissions) {
        return checkPermission(deniedTip, null, permissions);
    }

    public boolean checkPermission(String deniedTip, PermissionResultListener listener, String... permissions) {
        // All permissions are checked, since &= does not stop early; an empty list leaves this
        // true, so the method returns true and delivers nothing.
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            for (String permission : permissions) {
                // The two-argument Permission carries no rationale flag, unlike the answers built
                // after a request.
                deliver(new Permission(permission, true), listener);
            }
            return true;
        }
        // The tip and listener wait in fields until the answer comes; a second request before that
        // answer replaces them.
        mDeniedTip = deniedTip;
        mListener = listener;
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // grantResults is read by the same index as permissions.
        for (int i = 0; i < permissions.length; i++) {
            Permission permission = new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]));
            if (!permission.granted && mDeniedTip != null) {
                // The tip is shown once for each denied permission, so two denials show it twice.
                ToastUtils.showLong(this, mDeniedTip);
            }
            deliver(permission, mListener);
        }
    }

    private void deliver(Permission permission, PermissionResultListener listener) {
        // With a listener, the subclass hooks are never called for this permission.
        if (listener != null) {
            listener.permissionResult(permission);
            return;
        }
        if (permission.granted) {
            permissionGranted(permission);
        } else {
            permissionForbidden(permission);
        }
        permissionResult(permission.granted, permission);
    }

    protected void permissionResult(boolean isGranted, Permission permission) {
    }

    protected void permissionGranted(Permission permission) {
    }

    protected void permissionForbidden(Permission permission) {
    }
}
