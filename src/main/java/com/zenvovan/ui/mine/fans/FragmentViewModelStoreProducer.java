package com.zenvovan.ui.mine.fans;

import e.p.b0;
import e.p.c0;

import h.p.b.a;
import h.p.c.h_2;
import h.p.c.i_2;

public final class FragmentViewModelStoreProducer extends i_2 implements a {
    @Override
    public Object invoke() {
        // The owner must be an e.p.c0, otherwise this cast throws.
        c0 owner = (c0) this.ownerProducer.invoke();
        b0 viewModelStore = owner.getViewModelStore();
        // Throws if the owner returns a null store.
        h_2.d(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public FragmentViewModelStoreProducer(a ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    public final a ownerProducer;
}
