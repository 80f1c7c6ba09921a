/*
 * Sets up a PinLockView with its IndicatorDots. If the listener says no PIN is needed, it goes
 * straight to showContent. Otherwise it reads the stored password once from
 * SettingsWriter.passwordFlow into storedPin, and onComplete compares against that. showContent
 * swaps this fragment's container over to the listener's fragment under CONTENT_TAG.
 */
package com.fenvaro.pinview.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fenvaro.pinview.pin.IndicatorDots
import com.fenvaro.pinview.pin.PinLockListener
import com.fenvaro.pinview.pin.PinLockView
import com.fenvaro.videolibrary.ui.LibraryHost
import com.fenvaro.videolibrary.utils.SettingsWriter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import musicplayer.bass.equalizer.R
import pinlock.PinListener

/**
 * The PIN screen in front of the private vault. With no PIN stored yet the PIN entered becomes the
 * vault's (the host stores it through LibraryHost.setPinSuccess); otherwise the PIN entered must
 * match the stored one, and a wrong one is refused. Either way the screen then gives way to the
 * host's content (PinListener.createFragment).
 */
class SetPinFragment : Fragment() {

    /**
     * Null when setListener was never called. In that case the PIN path runs, and showContent
     * finds no fragment and does nothing.
     */
    private var listener: PinListener? = null
    /**
     * Null until the coroutine reads the stored password. An empty string means no PIN has been
     * set yet.
     */
    private var storedPin: String? = null

    fun setListener(listener: PinListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_set_pin_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hint = view.requireViewById<TextView>(R.id.tv_input_pin)
        val dots = view.requireViewById<IndicatorDots>(R.id.pin_indicator_dots)
        val pinView = view.requireViewById<PinLockView>(R.id.pin_view)
        // Set before attachIndicatorDots, which copies the keypad's length to the dots and
        // rebuilds them.
        pinView.setPinLength(PIN_LENGTH)
        dots.setIndicatorType(0)
        pinView.attachIndicatorDots(dots)

        // Comparing with false means both a null listener and isPinRequired == true lead to the
        // PIN path.
        if (listener?.isPinRequired == false) {
            // Posted so the fragment transaction runs after onViewCreated has returned, not inside
            // it.
            view.post { showContent() }
            return
        }
        pinView.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            // first() takes the current value and stops collecting, so a later change of the
            // password does not reach storedPin. The launch is tied to the view lifecycle and ends
            // with the view.
            val stored = SettingsWriter.passwordFlow(requireContext()).first()
            storedPin = stored
            hint.setText(if (stored.isEmpty()) R.string.set_pin_code else R.string.fenvaro_enter_pin_code)
            pinView.isEnabled = true
        }
        pinView.setPinLockListener(object : PinLockListener {
            override fun onComplete(pin: String) {
                // Ignores a full PIN entered before the stored value has been read.
                val stored = storedPin ?: return
                // First use: the entered PIN goes to the host to store and is accepted without
                // asking for it a second time.
                if (stored.isEmpty()) {
                    (activity as? LibraryHost)?.setPinSuccess(pin)
                    listener?.onVerified()
                    showContent()
                } else if (pin == stored) {
                    listener?.onVerified()
                    showContent()
                } else {
                    // A wrong PIN clears the keypad buffer and its dots, so entry starts from zero
                    // digits.
                    Toast.makeText(requireContext(), R.string.fenvaro_wrong_pin_code, Toast.LENGTH_SHORT).show()
                    pinView.resetPinLockView()
                }
            }
        })
    }

    private fun showContent() {
        val content = listener?.createFragment() ?: return
        // Checked after createFragment, so a fragment no longer attached makes no transaction.
        if (!isAdded) return
        // Replacing in this fragment's own container id puts the content where this screen was and
        // removes this screen.
        parentFragmentManager.beginTransaction()
            .replace(id, content, CONTENT_TAG)
            .commit()
    }

    companion object {
        /**
         * PinLockView fires onComplete when the entered digits reach this length.
         */
        const val PIN_LENGTH = 4
        const val CONTENT_TAG = "vault_content"
        private const val ARG_ENCRYPT = "is_encrypt"

        /** [isEncrypt]: the PIN guards the private vault. */
        @JvmStatic
        fun newInstance(isEncrypt: Boolean): SetPinFragment = SetPinFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_ENCRYPT, isEncrypt) }
        }
    }
}
