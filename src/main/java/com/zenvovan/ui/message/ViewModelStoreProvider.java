/*
 * Turns an owner-producing function into one that returns that owner's ViewModelStore, which tells
 * createViewModelLazy where the view model is kept.
 */
package com.zenvovan.ui.message;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Function0 provider;

    @Override
    public ViewModelStore invoke() {
        // The producer's result is cast to ViewModelStoreOwner and asked for its store on every
        // invoke.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.provider.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }
}
