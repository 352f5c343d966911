package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** Stand-in for the XPopup library (not served by Maven Central): the options a builder gives a popup. */
public class PopupInfo {
    public PopupPosition popupPosition;
    public PopupAnimation popupAnimation;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean isDismissOnBackPressed = true;
    public Boolean hasShadowBg = true;
    public Boolean autoDismiss = true;
    public View atView;
    public int maxWidth;
    public int maxHeight;
    public XPopupCallback xPopupCallback;
}
