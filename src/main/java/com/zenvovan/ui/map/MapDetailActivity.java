/*
 * Opens a map point as two tabs, its photos and the posts that hold them. The id comes from the
 * intent and is put into a single Bundle that both fragments receive as arguments. A
 * TabLayoutMediator then joins the tab strip to the pager, using the titles listed here in the
 * same order as the fragments.
 */
package com.zenvovan.ui.map;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.base.FragmentStateListAdapter;
import app.mine.fans.data.ItemListHolder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenvovan.R;

import common.util.CommonUtils;

import kotlin.Unit;

import java.util.ArrayList;

/**
 * A map point's detail: its photos and the posts holding them, in two tabs. The point's id comes
 * from MapFragment as the int extra "id".
 */
public final class MapDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.map_activity_detail;
    }

    @Override
    public void onBindView(View view) {
        CommonUtils.setOnClick(findViewById(R.id.iv_back), v -> {
            onBackPressed();
            return Unit.INSTANCE;
        });
        Bundle arguments = new Bundle();
        // A missing extra gives id 0, which the fragments receive as if it were real.
        arguments.putInt("id", getIntent().getIntExtra("id", 0));
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new MapPhotoListFragment());
        fragments.add(new MapTrackListFragment());
        for (Fragment fragment : fragments) {
            // Both fragments share the same Bundle instance, so a change to it by one fragment
            // would be seen by the other.
            fragment.setArguments(arguments);
        }
        ArrayList<String> titles = new ArrayList<>();
        titles.add("照片");
        titles.add("动态");
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStateListAdapter(this, fragments));
        // attach must come after setAdapter, because the mediator needs the pager's adapter when
        // it attaches.
        new TabLayoutMediator((TabLayout) findViewById(R.id.tabLayout), viewPager, new ItemListHolder(titles)).attach();
    }
}
