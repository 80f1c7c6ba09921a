/*
 * onEmpty and onPinChange have empty defaults, so an implementer only has to handle onComplete.
 */
package com.fenvaro.pinview.pin

/** What a PinLockView reports: each change of the entered digits, and a full PIN. */
interface PinLockListener {
    fun onComplete(pin: String)

    fun onEmpty() {}

    fun onPinChange(pinLength: Int, intermediatePin: String) {}
}
