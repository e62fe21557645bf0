// Stand-in for com.lxj.xpopup.enums.PopupAnimation (the XPopup library): the built-in show/dismiss
// animations.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateFromBottom,
    NoAnimation
}
