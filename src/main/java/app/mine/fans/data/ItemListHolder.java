package app.mine.fans.data;

import g.e.a.a.y.e_2;

import java.util.ArrayList;

/**
 * Holds the list passed in; the reference is kept as given and is not copied.
 */
public final class ItemListHolder implements e_2.b {
    public final ArrayList items;

    public ItemListHolder(ArrayList arrayList) {
        this.items = arrayList;
    }

}
