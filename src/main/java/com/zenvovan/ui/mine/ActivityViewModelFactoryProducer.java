/*
 * Supplies an activity's default ViewModel factory as a no-argument Kotlin function, for use as
 * the factory producer of a ViewModelLazy; PersonActivity creates one for each of its lazy view
 * models.
 */
package com.zenvovan.ui.mine;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryProducer extends Lambda implements Function0 {
    public final int kind;
    public final Object activity;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ((ComponentActivity) activity).getDefaultViewModelProviderFactory();
            case 1:
                return ((ComponentActivity) activity).getDefaultViewModelProviderFactory();
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public ActivityViewModelFactoryProducer(int kind, Object activity) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }
}
