/*
 * Keeps one process-wide VideoConfigProvider that can be replaced at any time and is created
 * lazily on first read.
 */
package com.fenvaro.videoconfig

/**
 * Holds the VideoConfigProvider the host app set; until it sets one, the app's default
 * configuration (config.DefaultVideoConfig) is used.
 */
object VideoConfigHolder {

    @Volatile
    private var current: VideoConfigProvider? = null

    @JvmStatic
    fun setProvider(provider: VideoConfigProvider?) {
        current = provider
    }

    @JvmStatic
    fun getProvider(): VideoConfigProvider? {
        // Double-checked: the volatile read skips the lock once a provider is set, and the check
        // inside the lock stops two threads from creating two defaults.
        return current ?: synchronized(this) {
            current ?: DefaultVideoConfigProvider().also { current = it }
        }
    }

    @JvmStatic
    fun getConfig(): VideoConfig? = getProvider()?.config
}
