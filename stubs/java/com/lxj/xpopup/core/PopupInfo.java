// Stand-in for com.lxj.xpopup.core.PopupInfo (the XPopup library): the settings a builder gives a
// popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {

    public Boolean hasShadowBg = true;
    public PopupAnimation popupAnimation;
    public View atView;
    public Boolean isMoveUpToKeyboard = true;
}
