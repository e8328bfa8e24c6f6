/*
 * Gives each tab of a TabLayoutMediator its title. The tab at a given position takes the entry at
 * that position in the held list, cast to CharSequence.
 */
package app.mine.fans.data;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public final class ItemListHolder implements TabLayoutMediator.TabConfigurationStrategy {
    public final ArrayList items;

    public ItemListHolder(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The list needs at least position + 1 text entries; otherwise this throws.
        tab.setText((CharSequence) items.get(position));
    }

}
