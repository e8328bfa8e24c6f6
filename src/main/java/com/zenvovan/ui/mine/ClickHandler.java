/*
 * One click callback serves three views, and the type given to the constructor picks the branch;
 * each branch checks that the clicked view is non-null and casts target to MineFragment. Types 0
 * and 1 launch PersonActivity through the fragment's activityResultLauncher, so MineFragment's
 * result callback receives the outcome; type 2 starts SettingActivity with plain startActivity and
 * gets no result back.
 */
package com.zenvovan.ui.mine;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClickHandler extends Lambda implements Function1 {
    // 0: avatar, 1: name (both open the profile editor), 2: settings
    public final int type;
    /**
     * Held as Object and cast on every click, so a target that is not a MineFragment fails with
     * ClassCastException only when clicked.
     */
    public final Object target;

    @Override
    public final Object invoke(Object clicked) {
        switch (this.type) {
            case 0: {
                View it = (View) clicked;
                Intrinsics.checkNotNullParameter(it, "it");
                MineFragment fragment = (MineFragment) this.target;
                ActivityResultLauncher<Intent> launcher = fragment.activityResultLauncher;
                fragment = (MineFragment) this.target;
                launcher.launch(new Intent(fragment.getActivity(), PersonActivity.class), null);
                return Unit.INSTANCE;
            }
            case 1: {
                View it = (View) clicked;
                Intrinsics.checkNotNullParameter(it, "it");
                MineFragment fragment = (MineFragment) this.target;
                ActivityResultLauncher<Intent> launcher = fragment.activityResultLauncher;
                MineFragment owner = (MineFragment) this.target;
                launcher.launch(new Intent(owner.getActivity(), PersonActivity.class), null);
                return Unit.INSTANCE;
            }
            case 2: {
                View it = (View) clicked;
                Intrinsics.checkNotNullParameter(it, "it");
                MineFragment fragment = (MineFragment) this.target;
                fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
                return Unit.INSTANCE;
            }
            default:
                // Any type other than 0, 1 or 2 throws NullPointerException on the first click.
                throw null;
        }
    }

    public ClickHandler(int type, Object target) {
        super(1);
        this.type = type;
        this.target = target;
    }
}
