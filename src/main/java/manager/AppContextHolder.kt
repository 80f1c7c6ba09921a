/*
 * Holds the cast session's process-wide state. Screens read and write the companion's volatile
 * fields (device, media kind, auto-stop mode) directly. The single instance from getInstance
 * builds the discovery manager lazily and swaps the renderer model in and out. initialize must run
 * first, because every path that needs a context goes through application(), which throws
 * otherwise. The two teardown methods touch separate things: dispose leaves a running cast alone,
 * and stopDiscovery leaves the discovery manager running.
 */
package manager

import android.app.Application
import android.content.Context
import com.fenvaro.cast_component.model.CastDeviceManager
import com.fenvaro.cast_component.model.MediaRendererModel
import enums.AutoStopMode
import model.MediaType
import net.jaltavia.upnp.Device

/**
 * The cast state of the process: the application context, the device casting goes to, the kind
 * of media being cast, and the shared discovery manager and renderer model. The companion holds
 * the values every screen reads; the one instance owns the discovery manager and creates the
 * renderer model.
 */
class AppContextHolder private constructor() {

    /**
     * Guarded by this instance's monitor through deviceManager() and dispose(), so two callers
     * never build two managers.
     */
    private var deviceManager: CastDeviceManager? = null

    /**
     * The shared discovery manager, created on first use. Creating it starts the UPnP control
     * point; devices are only searched for once its polling starts.
     */
    @Synchronized
    fun deviceManager(): CastDeviceManager {
        return deviceManager ?: CastDeviceManager().also { deviceManager = it }
    }

    /**
     * Creates the renderer model for the device and keeps it as the shared model, so a controller
     * built later reuses it. A model held before is released without stopping its renderer.
     */
    fun createModel(device: Device): MediaRendererModel {
        model?.release(false)
        return MediaRendererModel(application(), device).also { model = it }
    }

    /**
     * Ends the cast session: the renderer is told to stop and the model is released and dropped,
     * so the next controller creates a new one for the current device.
     */
    fun stopDiscovery() {
        // The shared field is cleared before release runs, so a reader of model already sees no
        // session while the old one shuts down.
        val current = model
        model = null
        current?.release()
    }

    /**
     * Stops discovery and drops the discovery manager; the next deviceManager() call starts a new
     * one. The renderer model is left alone, so a running cast goes on.
     */
    @Synchronized
    fun dispose() {
        deviceManager?.dispose()
        deviceManager = null
    }

    companion object {
        private var application: Application? = null

        /**
         * Kotlin's default lazy is synchronized, so every caller of getInstance gets the same
         * object.
         */
        private val holder: AppContextHolder by lazy { AppContextHolder() }

        /**
         * The device that casting goes to: set when a connection check succeeds, cleared when the
         * user disconnects or the controller fails.
         */
        @Volatile
        var currentDevice: Device? = null

        /** What is being cast; set before the controller screens open. */
        @Volatile
        var mediaType: MediaType = MediaType.NONE

        @Volatile
        var autoStopMode: AutoStopMode = AutoStopMode.NONE

        /** The renderer model of the running cast session, or null when there is none. */
        @Volatile
        var model: MediaRendererModel? = null
            /**
             * Only the holder's own methods set it, so createModel and stopDiscovery are the only
             * ways a session starts and ends.
             */
            private set

        @JvmStatic
        fun getInstance(): AppContextHolder = holder

        /**
         * Keeps the application, so the cast code can reach a context from anywhere. Called by
         * the device search screen before any cast starts.
         */
        @JvmStatic
        fun initialize(application: Application) {
            this.application = application
        }

        @JvmStatic
        fun getContext(): Context = application()

        /**
         * Every path that needs a context ends here, and reaching it before initialize throws
         * instead of returning null.
         */
        private fun application(): Application =
            application ?: throw IllegalStateException("AppContextHolder.initialize() was not called")
    }
}
