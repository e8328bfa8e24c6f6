/*
 * Returns the fragment it was built with, acting as the owner producer for
 * FragmentViewModelStoreProducer, so view models resolved through it are scoped to that fragment.
 */
package com.zenvovan.ui.mine.fans;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProducer extends Lambda implements Function0 {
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
