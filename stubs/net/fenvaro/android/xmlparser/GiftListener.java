/* Stand-in for the maker's promotion SDK (net.fenvaro.android.xmlparser, not served): the listener
 * that PromotionSdk.init tells about the gift (cross-promotion) list. Here the list is always empty. */
package net.fenvaro.android.xmlparser;

import java.util.ArrayList;

public interface GiftListener {
    /** The gift list was loaded (always empty here). Returns whether the listener took it. */
    boolean onTracksReceived(ArrayList<?> gifts);

    /** A preview of the gift list (not sent by this stand-in). */
    void onTracksPreviewed(ArrayList<?> gifts);
}
