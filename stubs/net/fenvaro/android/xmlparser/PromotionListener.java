/* Stand-in for the maker's promotion SDK (net.fenvaro.android.xmlparser, not served): the marker
 * interface a screen implements to take part in promotions. The project calls none of its members,
 * and with no promotion available nothing is ever sent to it. */
package net.fenvaro.android.xmlparser;

public interface PromotionListener {
}
