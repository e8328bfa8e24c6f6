package com.zenvovan.ui;

import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.base.FragmentStateListAdapter;
import app.main.listener.PublishClickListener;
import app.main.listener.RadioTabListener;
import app.main.listener.TabPageChangeListener;

import com.zenvovan.R;
import com.zenvovan.ui.home.HomeFragment;
import com.zenvovan.ui.map.MapFragment;
import com.zenvovan.ui.message.MessageFragment;
import com.zenvovan.ui.mine.MineFragment;

import common.util.CommonUtils;

import java.util.Arrays;

/**
 * The main screen: four pages (track map, home, messages, mine) chosen by the bottom radio
 * buttons, and the publish button between them.
 */
public final class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        // Page indices follow this list: 0 map, 1 home, 2 messages, 3 mine.
        viewPager.setAdapter(new FragmentStateListAdapter(this,
                Arrays.asList(new MapFragment(), new HomeFragment(), new MessageFragment(), new MineFragment())));
        // Pages change only through the radio buttons: a swipe belongs to the map and lists.
        viewPager.setUserInputEnabled(false);
        // Page changes come only from code, since swiping is off above.
        viewPager.registerOnPageChangeCallback(new TabPageChangeListener());
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new RadioTabListener(this));
        CommonUtils.setOnClick(findViewById(R.id.publish), new PublishClickListener(this));
    }
}
