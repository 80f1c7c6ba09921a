/*
 * Declares the load, show and release operations that a banner implementation must provide for an
 * Activity.
 */
package app.ui2;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class BannerHelper {
    public abstract void loadBanner(Activity activity,ViewGroup adLayout,boolean isCollapsible);
    public abstract void showBanner(Activity activity,ViewGroup adLayout,boolean isCollapsible);
    public abstract void release(Activity activity);
}
