package pinlock

import androidx.fragment.app.Fragment

/** The host of a SetPinFragment: whether it asks for the PIN, and what the PIN opens. */
interface PinListener {
    /** False lets the host's content open without a PIN. */
    val isPinRequired: Boolean

    /** The content that replaces the PIN screen once the PIN was set or entered right. */
    fun createFragment(): Fragment

    /** The PIN was set, or entered right. */
    fun onVerified()
}
