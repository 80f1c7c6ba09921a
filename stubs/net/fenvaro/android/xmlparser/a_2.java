/* Stand-in for the maker's promotion SDK (net.fenvaro.android.xmlparser, not served): the gift icon
 * loader, under the shrunk name the code calls (the real name is not known). No icon is available. */
package net.fenvaro.android.xmlparser;

import android.content.Context;
import android.graphics.Bitmap;

public class a_2 {
    public interface IconCallback {
        void onIcon(String url, Bitmap bitmap);
    }

    /** Returns the cached icon of the gift, or null and later calls back: no icon here, no call back. */
    public Bitmap h(Context context, d_2 gift, IconCallback callback) {
        return null;
    }
}
