package g.j.a.b.d.f;

import android.annotation.SuppressLint;
import android.view.View;

import g.j.a.b.d.a.d;

/**
 * Only passes the container view to the superclass.
 */
@SuppressLint("ViewConstructor")
public class c_2 extends g.j.a.b.d.d.b implements d {

    public c_2(View containerView) {
        super(containerView);
    }
}
