// Stand-in for XPopup's OnCancelListener (com.lxj.xpopup), which no registry serves: called when the
// cancel button of a confirm popup is tapped.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
