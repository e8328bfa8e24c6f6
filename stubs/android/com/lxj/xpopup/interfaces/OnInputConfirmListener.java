// Stand-in for XPopup's OnInputConfirmListener (com.lxj.xpopup), which no registry serves: called with
// the entered text when the confirm button of an InputConfirmPopupView is tapped.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
