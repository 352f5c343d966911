package com.jf.arms.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): Bluetooth state and permissions. */
public final class BlePermissionUtils {
    private static final int REQUEST_BLE = 0x424c;

    private BlePermissionUtils() {
    }

    public static boolean checkBleToothOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Runs onGranted when the app holds the Bluetooth permissions, else asks for them. */
    public static void checkBlePermissionOpen(FragmentActivity activity, Runnable onGranted) {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_BLE);
                return;
            }
        }
        onGranted.run();
    }
}
