/*
 * Resolves a ViewModelStore lazily: each invoke calls the owner producer and asks the returned
 * owner for its store. It is the store half of the view-model lazy in FansListFragment.
 */
package com.zenvovan.ui.mine.fans;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProducer extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        // The owner must be a ViewModelStoreOwner, otherwise this cast throws.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerProducer.invoke();
        ViewModelStore viewModelStore = owner.getViewModelStore();
        // A null store fails here with a Kotlin null-check error instead of later inside the lazy.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public FragmentViewModelStoreProducer(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    public final Function0 ownerProducer;
}
