/*
 * Looks up the locally cached record of a device and counts the current account as its master
 * unless that record marks the device as shared.
 */
package com.sydevia.devset.idr.contacts;

import android.content.Context;

import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.xmmanager.LocalDataManager;

/**
 * Answers who may manage a device: the account that added it is the master, an account it was
 * shared with is not.
 */
public class ContactsRepository {

    /**
     * A device without an account record (added on a local login) belongs to this user.
     */
    public static boolean isMasterAccount(Context context, String devId) {
        GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(devId);
        // A missing record also counts as master, and the context argument is never read.
        return devInfo == null || !devInfo.isSharedDevice();
    }
}
