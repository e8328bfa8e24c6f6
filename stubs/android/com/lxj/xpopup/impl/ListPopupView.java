// Stand-in for what XPopup's CenterListPopupView and BottomListPopupView (com.lxj.xpopup), which no
// registry serves, have in common: a title and one text row per item (with its icon when given); a tap
// on a row calls the select listener with its position and text and closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

abstract class ListPopupView extends BasePopupView {
    public CharSequence title;
    public String[] data;
    /** Icon drawable ids by row, or null. */
    public int[] iconIds;
    /** The row shown as chosen; -1 for none. */
    public int checkedPosition = -1;
    public OnSelectListener selectListener;

    ListPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initContent() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackground(rounded(Color.WHITE));
        if (!TextUtils.isEmpty(title)) {
            box.addView(text(title, 17, Color.BLACK));
        }
        for (int i = 0; i < data.length; i++) {
            TextView row = text(data[i], 15, i == checkedPosition ? 0xFF1E88E5 : Color.DKGRAY);
            if (iconIds != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                row.setCompoundDrawablePadding(dp(10));
            }
            int position = i;
            row.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
                dismiss();
            });
            box.addView(row);
        }
        addView(box);
    }
}
