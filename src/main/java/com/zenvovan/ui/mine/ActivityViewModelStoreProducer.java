package com.zenvovan.ui.mine;

import androidx.activity.ComponentActivity;

import e.p.b0;

import h.p.b.a;
import h.p.c.h_2;
import h.p.c.i_2;

/**
 * Supplies this activity's ViewModelStore; kinds 0 and 1 act the same and exist to match the two
 * view models built in PersonActivity.
 */
public final class ActivityViewModelStoreProducer extends i_2 implements a {
    public final int kind;
    public final Object activity;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                b0 viewModelStore = ((ComponentActivity) activity).getViewModelStore();
                h_2.d(viewModelStore, "viewModelStore");
                return viewModelStore;
            }
            case 1: {
                b0 viewModelStore = ((ComponentActivity) activity).getViewModelStore();
                h_2.d(viewModelStore, "viewModelStore");
                return viewModelStore;
            }
            default:
                // Any kind other than 0 or 1 fails with a NullPointerException.
                throw null;
        }
    }

    public ActivityViewModelStoreProducer(int kind, Object activity) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }
}
