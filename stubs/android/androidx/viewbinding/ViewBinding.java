// Stand-in for androidx.viewbinding's ViewBinding, which is served at no version (PermissionX's bindings
// implement it): a binding's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
