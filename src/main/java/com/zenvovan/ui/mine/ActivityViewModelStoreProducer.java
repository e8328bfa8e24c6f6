/*
 * Supplies an activity's ViewModelStore as a no-argument Kotlin function. It is the store producer
 * paired with ActivityViewModelFactoryProducer in a ViewModelLazy, so the view model is kept in
 * that activity's own store.
 */
package com.zenvovan.ui.mine;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProducer extends Lambda implements Function0 {
    public final int kind;
    public final Object activity;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ViewModelStore viewModelStore = ((ComponentActivity) activity).getViewModelStore();
                // If the activity returns null, this fails with a Kotlin null-check exception
                // naming viewModelStore instead of handing null to the lazy.
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
                return viewModelStore;
            }
            case 1: {
                ViewModelStore viewModelStore = ((ComponentActivity) activity).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
                return viewModelStore;
            }
            default:
                // Kind values other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }

    public ActivityViewModelStoreProducer(int kind, Object activity) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }
}
