/*
 * Returns the ViewModelStore of whatever owner ownerProducer yields, as a no-argument function
 * passed to createViewModelLazy. This places HomeListFragment's HomeViewModel in that owner's
 * store.
 */
package com.zenvovan.ui.home;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeListFragmentViewModelStore extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Function0 ownerProducer;

    public HomeListFragmentViewModelStore(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStore invoke() {
        // The producer is called only when the store is requested, not in the constructor. A
        // non-ViewModelStoreOwner fails the cast, and a null store fails the check.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
