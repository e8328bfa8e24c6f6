/*
 * Hosts two FansListFragment pages in a ViewPager2 with matching tabs. Type 0 goes to the first
 * page and type 1 to the second, and each fragment loads its own list. The fragments list and the
 * titles list must stay in the same order, because the pager shows pages by list position and
 * ItemListHolder receives the titles to label the tabs by position.
 */
package com.zenvovan.ui.mine.fans;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.base.FragmentStateListAdapter;
import app.mine.fans.data.ItemListHolder;
import app.ui.TabPaddingAdjuster;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenvovan.R;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class FansListActivity extends BaseActivity {

    public static final int defaultTab = 0;

    @Override
    public int getLayoutId() {
        return R.layout.mine_fans_list_activity;
    }

    @Override
    public void onBindView(View view) {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        final class BackClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                // The back icon behaves like the system back button.
                FansListActivity.this.onBackPressed();
                return Unit.INSTANCE;
            }

            public BackClickListener() {
                super(1);
            }
        }
        CommonUtils.setOnClick(ivBack, new BackClickListener());

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        FansListFragment fansListFragment = new FansListFragment();
        Bundle arguments = new Bundle();
        // Type 0 makes FansListFragment load the follow list, and type 1 makes it load the fans
        // list.
        arguments.putInt("type", 0);
        fansListFragment.setArguments(arguments);
        fragments.add(fansListFragment);
        FansListFragment fansListFragment2 = new FansListFragment();
        Bundle arguments2 = new Bundle();
        arguments2.putInt("type", 1);
        fansListFragment2.setArguments(arguments2);
        fragments.add(fansListFragment2);
        titles.add("关注");
        titles.add("粉丝");
        // The adapter receives the fragment instances directly, so pager position 0 is the follow
        // list and position 1 the fans list.
        FragmentStateListAdapter viewPagerAdapter = new FragmentStateListAdapter(this, fragments);
        ViewPager2 viewPager = (ViewPager2) findViewById(R.id.viewPager);
        viewPager.setAdapter(viewPagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        // The padding adjustment is posted so that it runs after the current pass, once the tab
        // views exist.
        tabLayout.post(new TabPaddingAdjuster(tabLayout, 30));
        // attach links tab selection with page swipes, and it must come after setAdapter because
        // the mediator reads the pager's adapter when attaching.
        new TabLayoutMediator(tabLayout, viewPager, new ItemListHolder(titles)).attach();
    }

}
