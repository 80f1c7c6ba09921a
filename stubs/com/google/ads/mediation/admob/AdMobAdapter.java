/* Stand-in for Google Mobile Ads (com.google.ads.mediation.admob.AdMobAdapter, not served): the class
 * the project names as the key of AdRequest.Builder.addNetworkExtrasBundle. Nothing is mediated here. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
