/*
 * Keeps the main screen's pager in step with its bottom radio tabs. When a tab is checked, the
 * matching page of viewPager becomes current, in the order track 0, home 1, message 2, mine 3.
 */
package app.main.listener;

import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.zenvovan.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

// radio tab listener
public final class RadioTabListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity host;

    @Override public final void onCheckedChanged(RadioGroup group, int checkedId) {
        MainActivity activity = host;
        // Throws if the listener was built with a null activity.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // An id with no case, such as -1 when the group's check is cleared, leaves the current
        // page unchanged.
        switch (checkedId) {
            case com.zenvovan.R.id.track:
                int trackIndex = 0;
                ((ViewPager2) activity.findViewById(com.zenvovan.R.id.viewPager)).setCurrentItem(trackIndex);
                break;
            case com.zenvovan.R.id.home:
                int homeIndex = 1;
                ((ViewPager2) activity.findViewById(com.zenvovan.R.id.viewPager)).setCurrentItem(homeIndex);
                break;
            case com.zenvovan.R.id.message:
                int messageIndex = 2;
                ((ViewPager2) activity.findViewById(com.zenvovan.R.id.viewPager)).setCurrentItem(messageIndex);
                break;
            case com.zenvovan.R.id.mine:
                int mineIndex = 3;
                ((ViewPager2) activity.findViewById(com.zenvovan.R.id.viewPager)).setCurrentItem(mineIndex);
                break;
        }
    }

    public RadioTabListener(MainActivity activity) {
        host = activity;
    }
}
