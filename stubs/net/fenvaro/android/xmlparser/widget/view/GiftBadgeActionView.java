/* Stand-in for the maker's promotion SDK (net.fenvaro.android.xmlparser, not served): the gift
 * badge of the title bar. No promotion is available, so it is an empty view that stays hidden. */
package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GiftBadgeActionView extends FrameLayout {
    public GiftBadgeActionView(Context context) {
        this(context, null);
    }

    public GiftBadgeActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBadgeActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }
}
