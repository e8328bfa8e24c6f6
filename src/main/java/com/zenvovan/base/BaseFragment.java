/*
 * Provides the fragment lifecycle hooks that subclasses override. The layout is inflated after
 * onLayoutBefore; once the view exists, onBindView and then setData run, and onDestroyView calls
 * the view-cache hook.
 */
package com.zenvovan.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates onInflaterViewId(); onBindView runs once getView() holds the inflated view, then setData.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Layout resource id that onCreateView inflates.
     */
    public abstract int onInflaterViewId();

    // 布局加载前调用
    public void onLayoutBefore() {
    }

    public void onBindView(View view) {
    }

    // 在 onBindView 之后调用
    public void setData() {
    }

    /**
     * Empty here; called from onDestroyView so that a subclass can drop view references held from
     * the old view.
     */
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onLayoutBefore();
        // Not attached to the container, because the fragment manager adds the returned view
        // itself.
        return inflater.inflate(onInflaterViewId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindView(view);
        setData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
