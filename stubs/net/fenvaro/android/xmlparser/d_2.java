/* Stand-in for the maker's promotion SDK (net.fenvaro.android.xmlparser, not served): one gift
 * (a promoted app) of the gift list, under the shrunk name the code calls (the real name is not
 * known). The stand-in's gift list is always empty, so none is made by the SDK. */
package net.fenvaro.android.xmlparser;

public class d_2 {
    private final String title;

    public d_2(String title) {
        this.title = title;
    }

    /** The gift's title. */
    public String h() {
        return title;
    }
}
