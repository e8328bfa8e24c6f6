package com.zenvovan.ui.mine.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the fragment as the owner of the view model store.
public final class PhotoFragmentProvider extends Lambda implements Function0 {
    /**
     * Held so the fragment's view model store is read only when the view model is first needed.
     */
    public final Fragment fragment;

    public PhotoFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return this.fragment;
    }
}
