package com.zenvovan.ui.mine.fans;

import androidx.fragment.app.Fragment;

import h.p.b.a;
import h.p.c.i_2;

/**
 * Returns the given fragment as the ViewModel owner.
 */
public final class FragmentOwnerProducer extends i_2 implements a {
    @Override
    public Object invoke() {
        return fragment;
    }

    public FragmentOwnerProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }


    public final Fragment fragment;

}
