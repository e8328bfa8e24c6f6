/*
 * MultiType item delegate that inflates the layout named by getLayoutId into a BaseViewHolder, so
 * subclasses supply only the layout id and the binding.
 */
package app.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewDelegate;

/**
 * 带有默认 ViewHolder 的 RecyclerAdapter
 */
public abstract class BaseRecyclerAdapter<T> extends ItemViewDelegate<T, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * 适配器的布局id
     */
    public abstract int getLayoutId();

}
