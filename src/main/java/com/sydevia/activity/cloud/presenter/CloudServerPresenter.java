/*
 * Relays cloud server results to its view. getCouponsState always reports no coupons, and it does
 * so synchronously, so onGetCouponsStateResult(false) runs before the call returns.
 */
package com.sydevia.activity.cloud.presenter;

import com.sydevia.activity.cloud.contract.CloudServerContract;

public class CloudServerPresenter {
    private final CloudServerContract.ICloudServerView view;

    public CloudServerPresenter(CloudServerContract.ICloudServerView view) {
        this.view = view;
    }

    /** The cloud server here is a stand-in that hands out no coupons. */
    public void getCouponsState() {
        view.onGetCouponsStateResult(false);
    }
}
