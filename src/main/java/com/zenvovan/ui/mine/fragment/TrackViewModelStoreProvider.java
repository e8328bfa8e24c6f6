/*
 * Produces the ViewModelStore for the track list's lazily created view model. On each call it asks
 * the wrapped producer for an owner and hands back that owner's store.
 */
package com.zenvovan.ui.mine.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Returns the view model store of the owner given by the producer.
public final class TrackViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public TrackViewModelStoreProvider(Function0 function0) {
        super(0);
        this.ownerProducer = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // The cast holds for the androidx Fragment the producer wraps; any other type of owner
        // would throw here.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
