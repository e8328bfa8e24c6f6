/*
 * A page-change callback whose onPageSelected does nothing, so selecting a page triggers no
 * action.
 */
package app.main.listener;

import androidx.viewpager2.widget.ViewPager2;

// tab page change listener
public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    @Override public void onPageSelected(int position) {
    }
}
