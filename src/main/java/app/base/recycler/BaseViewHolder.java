/*
 * RecyclerView holder that caches child lookups by view id in a SparseArray, so repeated findView
 * calls for one id search the item view only once.
 */
package app.base.recycler;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 帮助获取控件
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public View rootView;

    public SparseArray<View> views;

    public BaseViewHolder(View itemView) {
        super(itemView);

        itemView.getContext();
        this.rootView = itemView;
        views = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {

        View view = views.get(viewId);
        // A lookup that finds nothing stores null, which reads back as a miss, so that id is
        // searched again on every call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }

        // 这里会有类型转换异常，程序员自己保证资源id类型正确
        return (T) view;
    }

    /**
     * Returns this so several setText calls can be chained on one holder.
     */
    public BaseViewHolder setText(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }
}
