/*
 * Interstitial rule with id 100 that reuses the base preload flow and maps the high, common and
 * low tiers to config keys 5320, 5319 and 5318.
 */
package com.fenvaro.promotion.ads.admob.interstitial

import android.content.Context

class InterstitialRuleOne : InterstitialAdsRule() {

    /**
     * InterstitialRuleSet stores this rule under this fixed id.
     */
    val ruleId: Int
        get() = 100

    private val tag = InterstitialRuleOne::class.java.simpleName

    override fun getLogTag(): String {
        return tag
    }

    override fun getHighAdUnitId(context: Context, adType: Int): String {
        return resolveAdUnitId(context, adType, 5320)
    }

    override fun getCommonAdUnitId(context: Context, adType: Int): String {
        return resolveAdUnitId(context, adType, 5319)
    }

    override fun getLowAdUnitId(context: Context, adType: Int): String {
        return resolveAdUnitId(context, adType, 5318)
    }
}
