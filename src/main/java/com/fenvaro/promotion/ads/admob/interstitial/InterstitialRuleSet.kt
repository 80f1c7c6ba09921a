/*
 * Builds the cache of interstitial rules. Builder.build creates a set and registers rules one, two
 * and three under their ids 100, 102 and 103, then returns it as a PageFragment.
 */
package com.fenvaro.promotion.ads.admob.interstitial

import ads.core.InterstitialAdCache
import ads.core.PageFragment

/**
 * The private constructor leaves Builder as the only way to create a set.
 */
class InterstitialRuleSet private constructor() : InterstitialAdCache() {

    /**
     * Each rule is stored under its fixed ruleId, so lookups in this cache use 100, 102 or 103.
     */
    fun registerRules() {
        val adsRuleOne = InterstitialRuleOne()
        ads.put(adsRuleOne.ruleId, adsRuleOne)

        val adsRuleTwo = InterstitialRuleTwo()
        ads.put(adsRuleTwo.ruleId, adsRuleTwo)

        val adsRuleThree = InterstitialRuleThree()
        ads.put(adsRuleThree.ruleId, adsRuleThree)
    }

    companion object {

        fun newBuilder(): Builder {
            return Builder()
        }
    }

    class Builder {

        fun build(): PageFragment {
            return InterstitialRuleSet().apply {
                // Rules are registered before the set is returned, so callers never see an empty
                // set.
                registerRules()
            }
        }
    }
}
