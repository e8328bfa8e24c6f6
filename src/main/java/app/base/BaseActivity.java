/*
 * Gives every screen the same start-up order in onCreate. Subclass data setup runs first, before
 * any content view exists. The action bar is then hidden and portrait orientation is locked. The
 * layout is set and the view hooks called only when a layout id is supplied. It also offers a
 * loading popup that a back press does not close, so dismissLoading has to close it.
 */
package app.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.LoadingPopupView;

public class BaseActivity extends AppCompatActivity {

    public LoadingPopupView loadingPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化数据
        initData();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // 设置为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Zero is the default, so a subclass that does not override getLayoutId gets no content
        // view, and neither onBindView nor initView runs.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());

            // 绑定视图
            onBindView(getWindow().getDecorView());

            // 初始化视图
            initView();
        }
    }

    // 初始化数据
    public void initData() {

    }

    // 布局id，子类重写方法
    public int getLayoutId() {
        return 0;
    }

    public void onBindView(View view) {
    }

    // 在 onBindView 之后调用
    public void initView() {
    }

    public final void showLoading() {
        PopupInfo popupInfo = new PopupInfo();
        // With this set false, the back key leaves the popup up until dismissLoading runs.
        popupInfo.isDismissOnBackPressed = Boolean.FALSE;
        LoadingPopupView p = new LoadingPopupView(this, 0);
        p.setTitle("加载中...");
        p.popupInfo = popupInfo;
        p.show();
        // Each call replaces the stored reference, so dismissLoading reaches only the most
        // recently shown popup.
        loadingPopup = p;
    }

    public final void dismissLoading() {
        // Does nothing if showLoading has never run.
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

}
