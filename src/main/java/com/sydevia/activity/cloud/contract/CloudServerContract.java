/*
 * Callbacks for the cloud service screen: whether coupons are available, the outcome of a
 * transfer, and a row's request to transfer with its position and device.
 */
package com.sydevia.activity.cloud.contract;

import com.lib.sdk.struct.SDBDeviceInfo;

/** The account's cloud business: coupons and moving a service from one device to another. */
public interface CloudServerContract {
    interface ICloudServerView {
        void onGetCouponsStateResult(boolean hasCoupons);

        void onBusinessTransferResult(boolean result);

        void onItemBusinessTransfer(int position, SDBDeviceInfo info);
    }
}
