/*
 * Wraps a fragment in a no-argument function that returns that same fragment on every call, so
 * ViewModelStoreProvider can treat it as the view-model owner.
 */
package com.zenvovan.ui.message;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment fragment;

    @Override
    public Fragment invoke() {
        return this.fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
