/*
 * ViewPager2 adapter bound to a BaseActivity that maps each position directly to the same index in
 * a public fragment list.
 */
package app.base;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class FragmentStateListAdapter extends FragmentStateAdapter {

    public List<? extends Fragment> fragments;

    public FragmentStateListAdapter(BaseActivity activity, List<? extends Fragment> list) {
        super(activity);
        this.fragments = list;

    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored list entry rather than a new instance.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
