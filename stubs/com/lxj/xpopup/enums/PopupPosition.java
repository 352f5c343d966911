package com.lxj.xpopup.enums;

/** Stand-in for the XPopup library (not served by Maven Central): where a popup sits. */
public enum PopupPosition {
    /**
     * Bottom is the only value here, while XPopup also has Left, Right and Top.
     */
    Bottom
}
