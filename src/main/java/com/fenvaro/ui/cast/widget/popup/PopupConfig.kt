/*
 * Process-wide switch read by the cast popups; @JvmStatic exposes it to Java as static accessors.
 */
package com.fenvaro.ui.cast.widget.popup

/**
 * Looks of the cast popups that a host app may set: whether the connecting popup's close card is
 * drawn transparent (over a themed background) instead of the default gray.
 */
object PopupConfig {
    @JvmStatic
    var isTransparentCloseLayout: Boolean = false
}
