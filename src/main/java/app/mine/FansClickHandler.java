/*
 * Click handler for MineFragment that opens FansListActivity. The Intent uses the fragment's host
 * activity as its context and is started through the fragment itself.
 */
package app.mine;

import android.content.Intent;
import android.view.View;

import com.zenvovan.ui.mine.MineFragment;
import com.zenvovan.ui.mine.fans.FansListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FansClickHandler extends Lambda implements Function1 {
    public final MineFragment fragment;
    public FansClickHandler(MineFragment mineFragment) {
        super(1);
        this.fragment = mineFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Throws on a null view; otherwise the clicked view is not used.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        MineFragment mineFragment = this.fragment;
        mineFragment.startActivity(new Intent(mineFragment.getActivity(), FansListActivity.class));
        return Unit.INSTANCE;
    }
}
