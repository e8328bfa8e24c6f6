/*
 * Pager adapter that serves fragments straight from a list held in a public field, so page count
 * and page content always follow that list.
 */
package app.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 适配器的扩展
 */
public final class FragmentListAdapter extends FragmentPagerAdapter {

    public List<? extends Fragment> fragments;

    public FragmentListAdapter(FragmentManager fragmentManager, List<? extends Fragment> list) {
        // The 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the fragment on the visible page
        // is moved to the resumed state.
        super(fragmentManager, 1);
        this.fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
