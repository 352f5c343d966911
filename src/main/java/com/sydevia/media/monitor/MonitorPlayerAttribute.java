/*
 * Adds one public name field, null until set, to the player's attributes.
 */
package com.sydevia.media.monitor;

import com.ui.media.PlayerAttribute;

/** What a live view player knows of its stream, with the device name shown on the window. */
public class MonitorPlayerAttribute extends PlayerAttribute {
    public String devName;
}
