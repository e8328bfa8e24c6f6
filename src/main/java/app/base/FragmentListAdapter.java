package app.base;

import androidx.fragment.app.Fragment;

import e.n.a.d0;
import e.n.a.y;

import java.util.List;

/**
 * 适配器的扩展
 */
public final class FragmentListAdapter extends d0 {

    public List<? extends Fragment> fragments;

    /**
     * The second argument 1 is passed straight to the superclass. The count comes from the list.
     */
    public FragmentListAdapter(y fragmentManager, List<? extends Fragment> list) {
        super(fragmentManager, 1);
        this.fragments = list;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
