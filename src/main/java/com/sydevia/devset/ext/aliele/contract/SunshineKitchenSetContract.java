/*
 * View callbacks for the GB28181 screen: context, switch state, save result and a sync notice.
 */
package com.sydevia.devset.ext.aliele.contract;

import android.content.Context;

public interface SunshineKitchenSetContract {
    interface ISunshineKitchenView {
        Context getContext();

        void onUpdateGB28181Switch(boolean isChecked);

        void onSaveConfigResult(boolean isSuccess);

        void onSynchronousData();
    }
}
