// Stand-in for XPopup's PopupInfo (com.lxj.xpopup), which no registry serves: the options of one popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    /** Whether the back key closes the popup; null means yes. */
    public Boolean isDismissOnBackPressed;
}
