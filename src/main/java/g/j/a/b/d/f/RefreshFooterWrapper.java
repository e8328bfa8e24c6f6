/*
 * Turns any view into a refresh footer by wrapping it in SimpleComponent and declaring the
 * RefreshFooter interface; it adds no behaviour.
 */
package g.j.a.b.d.f;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

@SuppressLint("ViewConstructor")
public class RefreshFooterWrapper extends SimpleComponent implements RefreshFooter {

    public RefreshFooterWrapper(View containerView) {
        super(containerView);
    }

}
