// Stand-in for XPopup's OnSelectListener (com.lxj.xpopup), which no registry serves: called with the
// position and text of the tapped row of a list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
