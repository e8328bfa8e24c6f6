/*
 * Click handler for a selected photo's delete icon. It passes the holder's current adapter
 * position to the adapter's onDelete callback and leaves the removal itself to that callback.
 */
package app.publish;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhotoDeleteAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final SelectedPhotoAdapter.PhotoViewHolder holder;
    public final SelectedPhotoAdapter adapter;

    public PhotoDeleteAction(SelectedPhotoAdapter adapter, SelectedPhotoAdapter.PhotoViewHolder holder) {
        super(1);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The position is read when the click happens, not when the cell was bound, so it stays
        // right after earlier items move. It is -1 (NO_POSITION) if the holder is detached.
        adapter.onDelete.invoke(holder.getAdapterPosition());
        return Unit.INSTANCE;
    }
}
