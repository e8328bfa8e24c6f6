/*
 * Supplies the fragment it was built with as a no-argument Kotlin function.
 * HomeListFragmentViewModelStore uses it as its owner producer when HomeListFragment resolves its
 * view model.
 */
package com.zenvovan.ui.home;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeListFragmentOwner extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment fragment;

    public HomeListFragmentOwner(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
