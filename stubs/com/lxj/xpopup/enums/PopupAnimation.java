package com.lxj.xpopup.enums;

/** Stand-in for the XPopup library (not served by Maven Central): how a popup enters. */
public enum PopupAnimation {
    /**
     * There are only two values here, unlike XPopup, which offers many more entrance animations.
     */
    ScaleAlphaFromCenter,
    TranslateAlphaFromBottom
}
