/*
 * Interstitial rule with id 102 that reuses the base preload flow and maps the high, common and
 * low tiers to config keys 5323, 5322 and 5321.
 */
package com.fenvaro.promotion.ads.admob.interstitial

import android.content.Context

class InterstitialRuleTwo : InterstitialAdsRule() {

    /**
     * InterstitialRuleSet stores this rule under this fixed id.
     */
    val ruleId: Int
        get() = 102

    private val tag = InterstitialRuleTwo::class.java.simpleName

    override fun getLogTag(): String {
        return tag
    }

    override fun getHighAdUnitId(context: Context, adType: Int): String {
        return resolveAdUnitId(context, adType, 5323)
    }

    override fun getCommonAdUnitId(context: Context, adType: Int): String {
        return resolveAdUnitId(context, adType, 5322)
    }

    override fun getLowAdUnitId(context: Context, adType: Int): String {
        return resolveAdUnitId(context, adType, 5321)
    }
}
