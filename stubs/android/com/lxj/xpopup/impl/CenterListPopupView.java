// Stand-in for XPopup's CenterListPopupView (com.lxj.xpopup), which no registry serves: the list popup
// in the middle of the screen.
package com.lxj.xpopup.impl;

import android.content.Context;

public class CenterListPopupView extends ListPopupView {
    /** bindLayoutId, bindItemLayoutId: the views are built in code, so they are not read. */
    public CenterListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
    }
}
