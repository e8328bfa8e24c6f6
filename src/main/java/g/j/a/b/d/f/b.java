package g.j.a.b.d.f;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Only passes the container view to the superclass.
 */
@SuppressLint("ViewConstructor")
public class b extends g.j.a.b.d.d.b implements g.j.a.b.d.a.c_2 {

    public b(View containerView) {
        super(containerView);
    }

}
