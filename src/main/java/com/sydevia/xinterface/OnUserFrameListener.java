/*
 * Receives a player's attributes together with a fisheye frame structure from the SDK.
 */
package com.sydevia.xinterface;

import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.ui.media.PlayerAttribute;

public interface OnUserFrameListener {
    void onFrameCallBack(PlayerAttribute attribute, SDK_FishEyeFrame frame);
}
