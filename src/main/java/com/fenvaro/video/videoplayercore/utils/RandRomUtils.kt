/*
 * Picks random ints, creating a new Random on each call.
 */
package com.fenvaro.video.videoplayercore.utils

import java.util.Random

object RandRomUtils {
    fun getRandRomNum(endNum: Int): Int {
        return if (endNum > 0) {
            val random = Random()
            random.nextInt(endNum)
        } else {
            0
        }
    }

    fun getRandRomNum(startNum: Int, endNum: Int): Int {
        return if (endNum > startNum) {
            val random = Random()
            // Shifts [0, end-start) to [start, end): start 5, end 8 yields 5, 6 or 7; empty or
            // reversed ranges return 0.
            random.nextInt(endNum - startNum) + startNum
        } else {
            0
        }
    }
}
