/*
 * A single shared instance hands each LyricResult to the one callback set most recently and keeps
 * the chosen SaveType.
 */
package com.fenvaro.baselyric.utils

class LyricResultHub {

    companion object {
        @Volatile
        private var instance: LyricResultHub? = null

        /**
         * Double-checked locking makes concurrent first calls share one instance.
         */
        fun getInstance(): LyricResultHub {
            return instance ?: synchronized(this) {
                instance ?: LyricResultHub().also { instance = it }
            }
        }
    }

    /**
     * The listener starts as a no-op, so results delivered before setListener are dropped.
     */
    private var listener: (LyricResult) -> Unit = { _ -> }

    fun setListener(listener: (LyricResult) -> Unit) {
        this.listener = listener
    }

    fun deliverResult(result: LyricResult) {
        listener.invoke(result)
    }

    /** How the lyric being worked on will be saved; null until a screen says. */
    var saveType: SaveType? = null
        private set

    fun setSaveType(type: SaveType) {
        saveType = type
    }
}
