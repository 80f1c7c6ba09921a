/*
 * Keyboard listener bound to an EncryptActivity; it adds no members of its own.
 */
package com.fenvaro.videolibrary.ui.encrypted

import com.fenvaro.videolibrary.utils.KeyboardUtils

internal class WindowCallbackFactory(
    private val activity: EncryptActivity
) : KeyboardUtils.KeyboardListener {

}
