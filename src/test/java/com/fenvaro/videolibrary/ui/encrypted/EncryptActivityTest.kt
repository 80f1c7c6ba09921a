/*
 * Checks the vault's PIN screen under Robolectric, reading and writing the PIN through the app's
 * DataStore. Each test first fixes the PIN key, either removing it for a first use or writing
 * 1234. It then opens EncryptActivity, taps digits on the PIN view and waits for the VideoFragment
 * that holds the unlocked vault. Waits poll the main looper because storing the PIN and showing
 * the vault both finish after the taps return.
 */
package com.fenvaro.videolibrary.ui.encrypted

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.fenvaro.pinview.fragment.SetPinFragment
import com.fenvaro.pinview.pin.PinLockView
import com.fenvaro.videolibrary.ui.video.VideoFragment
import com.fenvaro.videolibrary.utils.SettingsWriter
import com.fenvaro.videolibrary.utils.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import launch.Screens
import musicplayer.bass.equalizer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The private vault sets its PIN on first use and asks for it the next time. */
@RunWith(RobolectricTestRunner::class)
class EncryptActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @get:Rule
    val screens = Screens()

    /**
     * Polls for up to 20 seconds, idling the main looper and sleeping 10 ms between tries, and
     * throws IllegalStateException when time runs out. It returns as soon as the condition holds,
     * without a further idle.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun EncryptActivity.hint() = requireViewById<TextView>(R.id.tv_input_pin).text.toString()

    /**
     * Finds keys by their digit tag; the finished PIN is handled when the looper idles after the
     * taps.
     */
    private fun EncryptActivity.enter(pin: String) {
        val keypad = requireViewById<PinLockView>(R.id.pin_view)
        pin.forEach { keypad.findViewWithTag<TextView>(it.toString()).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the fragment under the PIN fragment's content tag, or null when it is absent or not
     * a VideoFragment, as before unlocking.
     */
    private fun EncryptActivity.vault() =
        supportFragmentManager.findFragmentByTag(SetPinFragment.CONTENT_TAG) as? VideoFragment

    /**
     * With no stored PIN, the screen asks to set one, and 1234 opens the vault and is stored. A
     * second screen asks for it: 9999 gets the wrong-PIN toast, shows no vault and keeps the
     * screen open, and then 1234 opens it.
     */
    @Test
    fun setsThePinOnFirstUseThenAsksForIt() {
        runBlocking { app.dataStore.edit { it.remove(stringPreferencesKey("encrypt_pwd")) } }

        val first = screens.open(EncryptActivity::class.java)
        waitFor("the PIN screen") { first.hint() == app.getString(R.string.set_pin_code) }
        first.enter("1234")
        waitFor("the vault") { first.vault()?.view != null }
        waitFor("the stored PIN") { runBlocking { SettingsWriter.passwordFlow(app).first() } == "1234" }

        val next = screens.open(EncryptActivity::class.java)
        waitFor("the PIN question") { next.hint() == app.getString(R.string.fenvaro_enter_pin_code) }
        next.enter("9999")
        assertEquals(app.getString(R.string.fenvaro_wrong_pin_code), ShadowToast.getTextOfLatestToast())
        assertNull(next.vault())
        assertFalse(next.isFinishing)

        next.enter("1234")
        waitFor("the vault") { next.vault()?.view != null }
    }

    /**
     * controller.get() is read again after recreate, since it then returns the new activity
     * instance. The vault must come back without a second PIN entry.
     */
    @Test
    fun theUnlockedVaultStaysOpenWhenTheScreenIsRecreated() {
        runBlocking { app.dataStore.edit { it[stringPreferencesKey("encrypt_pwd")] = "1234" } }

        val controller = screens.start(EncryptActivity::class.java, null)
        waitFor("the PIN question") { controller.get().hint() == app.getString(R.string.fenvaro_enter_pin_code) }
        controller.get().enter("1234")
        waitFor("the vault") { controller.get().vault()?.view != null }

        // A rotation or theme change rebuilds the screen from its saved state.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(controller.get().isFinishing)
        waitFor("the vault again") { controller.get().vault()?.view != null }
    }
}
