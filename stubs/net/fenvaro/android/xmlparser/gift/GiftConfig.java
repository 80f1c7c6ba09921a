/* Stand-in for the maker's promotion SDK (net.fenvaro.android.xmlparser, not served): the gift
 * text helpers the code calls, under their shrunk member names (the real names are not known). */
package net.fenvaro.android.xmlparser.gift;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

public final class GiftConfig {
    private GiftConfig() {}

    /** The language the gift texts are shown in. */
    public static String c(Context context) {
        return Locale.getDefault().getLanguage();
    }

    /** Shows the gift's text: the localized one when there is one, else the default one. */
    public static void g(TextView view, String language, String localized, String fallback) {
        if (view == null) return;
        view.setText(localized != null && !localized.isEmpty() ? localized : fallback);
    }
}
