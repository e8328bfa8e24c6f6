// Stand-in for XPopup's OnConfirmListener (com.lxj.xpopup), which no registry serves: called when the
// confirm button of a ConfirmPopupView is tapped.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
