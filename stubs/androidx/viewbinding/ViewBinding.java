/* Stand-in for androidx.viewbinding (the registry does not serve it): only what the project calls. */
package androidx.viewbinding;

import android.view.View;

/** A class generated for a layout, holding its root and the views it looks up. */
public interface ViewBinding {
    View getRoot();
}
