/*
 * Holds shared state for repeating a video segment between an A point and a B point: the loop
 * flags, both points as fractions of a seek range, two playing positions, and pause and seek
 * flags. There is one shared instance, created lazily by getInstance with a double-checked lock on
 * the class object. Callers read and write the fields directly, and reset returns every field to
 * its starting value.
 */
package com.fenvaro.videoplayer

import com.fenvaro.videostore.po.Video

/**
 * AB Cycle
 */
class ABCycleHelper private constructor() {
    var video: Video? = null
    var isALoop = false
    var isBLoop = false

    var aProgress = 0.0
        private set
    var bProgress = 0.0
        private set

    var aPlayingPosition = 0
    var bPlayingPosition = 0

    var isPaused = false
    var isSeeking = false

    fun reset() {
        this.video = null
        this.isALoop = false
        this.isBLoop = false

        aProgress = 0.0
        bProgress = 0.0

        aPlayingPosition = 0
        bPlayingPosition = 0

        isPaused = false
        isSeeking = false
    }

    fun setAProgress(aProgress: Int, max: Int) {
        // Stores the point as a fraction of max, so 250 of 1000 gives 0.25. A zero position gives
        // 0.0 without dividing.
        this.aProgress = if (aProgress == 0) 0.0 else aProgress.toDouble() / max
    }

    fun setBProgress(bProgress: Int, max: Int) {
        this.bProgress = if (bProgress == 0) 0.0 else bProgress.toDouble() / max
    }

    override fun toString(): String {
        return "ABCycleHelper( " + "isALoop=" + isALoop +
                ", isBLoop=" + isBLoop + ", aProgress=" + aProgress +
                ", bProgress=" + bProgress +
                ", aPlayingPosition=" + aPlayingPosition +
                ", bPlayingPosition=" + bPlayingPosition + ")"
    }

    companion object {
        /**
         * Volatile so that a thread taking the unlocked path sees a fully built instance.
         */
        @Volatile
        private var INSTANCE: ABCycleHelper? = null

        fun getInstance(): ABCycleHelper {
            if (INSTANCE == null) {
                synchronized(ABCycleHelper::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = ABCycleHelper()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
