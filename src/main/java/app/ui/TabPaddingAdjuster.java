package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * Posted to the tab layout: gives every tab view the same horizontal padding, in dp.
 */
public final class TabPaddingAdjuster implements Runnable {

    private final TabLayout tabLayout;
    private final int paddingDp;

    public TabPaddingAdjuster(TabLayout tabLayout, int paddingDp) {
        this.tabLayout = tabLayout;
        this.paddingDp = paddingDp;
    }

    @Override
    public void run() {
        // dp to px, truncated: 12 dp at density 2.75 gives 33 px.
        int px = (int) (paddingDp * tabLayout.getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Indices below getTabCount() always have a tab.
            View view = tabLayout.getTabAt(i).view;
            view.setPadding(px, view.getPaddingTop(), px, view.getPaddingBottom());
            // The tab strip pins every tab to the widest tab's first measured width: measure them anew.
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Without this the width reset takes effect only on some later layout pass.
            view.requestLayout();
        }
    }
}
