/*
 * Adds nothing to its parent, so the music bulb's panel behaves exactly like the white light
 * panel.
 */
package com.sydevia.componentview;

import android.content.Context;

/** The music light bulb: its light is set as a white light's (Camera.WhiteLight). */
public class MusicLightView extends WhileLightView {

    public MusicLightView(Context context, String devId) {
        super(context, devId);
    }
}
