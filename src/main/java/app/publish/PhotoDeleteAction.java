package app.publish;

import android.view.View;

import h.k_2;
import h.p.b.l;
import h.p.c.h_2;
import h.p.c.i_2;

public final class PhotoDeleteAction extends i_2 implements l<View, k_2> {
    public final SelectedPhotoAdapter.PhotoViewHolder holder;
    public final SelectedPhotoAdapter adapter;

    public PhotoDeleteAction(SelectedPhotoAdapter adapter, SelectedPhotoAdapter.PhotoViewHolder holder) {
        super(1);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public k_2 invoke(View it) {
        h_2.e(it, "it");
        // The position is read at click time, so it reflects any rows removed after this one was
        // bound.
        adapter.onDelete.invoke(holder.getAdapterPosition());
        return k_2.a;
    }
}
