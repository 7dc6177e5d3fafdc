// Stand-in for XPopup (com.lxj:xpopup), which is not served: the popup animations its callers name.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
