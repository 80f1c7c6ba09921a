/*
 * Interstitial rule with id 103 that reuses the base preload flow and maps the high, common and
 * low tiers to config keys 5326, 5325 and 5324.
 */
package com.fenvaro.promotion.ads.admob.interstitial

import android.content.Context

class InterstitialRuleThree : InterstitialAdsRule() {

    /**
     * InterstitialRuleSet stores this rule under this fixed id.
     */
    val ruleId: Int
        get() = 103

    private val tag = InterstitialRuleThree::class.java.simpleName

    override fun getLogTag(): String {
        return tag
    }

    override fun getHighAdUnitId(context: Context, adType: Int): String {
        return resolveAdUnitId(context, adType, 5326)
    }

    override fun getCommonAdUnitId(context: Context, adType: Int): String {
        return resolveAdUnitId(context, adType, 5325)
    }

    override fun getLowAdUnitId(context: Context, adType: Int): String {
        return resolveAdUnitId(context, adType, 5324)
    }
}
