/*
 * Adapts an owner producer into a ViewModelStore producer for createViewModelLazy, which then
 * keeps the view model in whatever store this returns.
 */
package com.zenvovan.ui.mine;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Function0 provider;

    @Override
    public ViewModelStore invoke() {
        // Calls the producer each time and casts its result to ViewModelStoreOwner, so a result
        // that is not an owner throws ClassCastException.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.provider.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }
}
