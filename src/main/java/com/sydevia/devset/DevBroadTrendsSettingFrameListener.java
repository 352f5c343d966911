/*
 * Relays each frame callback, with its player attributes and fisheye frame, to
 * DevBroadTrendsSettingActivity.onInitDataFrame, keeping the activity reference for the listener's
 * lifetime.
 */
package com.sydevia.devset;

import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.ui.media.PlayerAttribute;
import com.sydevia.xinterface.OnUserFrameListener;

public final class DevBroadTrendsSettingFrameListener implements OnUserFrameListener {
    public final DevBroadTrendsSettingActivity activity;

    public DevBroadTrendsSettingFrameListener(DevBroadTrendsSettingActivity devBroadTrendsSettingActivity) {
        this.activity = devBroadTrendsSettingActivity;
    }

    @Override // com.sydevia.xinterface.OnUserFrameListener
    public final void onFrameCallBack(PlayerAttribute playerAttribute, SDK_FishEyeFrame fishEyeFrame) {
        // Both arguments pass through unchecked, so any null handling is up to the activity.
        this.activity.onInitDataFrame(playerAttribute, fishEyeFrame);
    }
}
