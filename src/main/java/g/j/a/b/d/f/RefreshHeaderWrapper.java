/*
 * Turns any view into a refresh header by wrapping it in SimpleComponent and declaring the
 * RefreshHeader interface; it adds no behaviour.
 */
package g.j.a.b.d.f;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

@SuppressLint("ViewConstructor")
public class RefreshHeaderWrapper extends SimpleComponent implements RefreshHeader {

    public RefreshHeaderWrapper(View containerView) {
        super(containerView);
    }
}
