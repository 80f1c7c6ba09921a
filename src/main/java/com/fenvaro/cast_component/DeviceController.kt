package com.fenvaro.cast_component

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.fenvaro.cast_component.model.CastDeviceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import manager.AppContextHolder
import net.jaltavia.upnp.Device

@Suppress("unused")
class DeviceController(
    private val builder: DeviceBuilder,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver, CastDeviceManager.Listener {
    private var model: CastDeviceManager? = null

    init {
        // Observer registration is posted to the main dispatcher, so it runs later than this
        // constructor, after polling has already started below.
        CoroutineScope(Dispatchers.Main).launch {
            lifecycle.addObserver(this@DeviceController)
        }
        attachModel()
        model?.startPolling()
    }

    private fun attachModel() {
        model = AppContextHolder.getInstance().deviceManager()
        model?.addListener(this)
    }

    override fun onStopped() {
        builder.callbacks?.notifyReady()
    }

    override fun onDeviceAdded(device: Device) {
        builder.callbacks?.notifyDeviceAdded(device)
    }

    override fun onDeviceRemoved(device: Device) {
        builder.callbacks?.notifyDeviceRemoved(device)
    }

    fun stopDiscovery() {
        model?.stopConnectTimer()
    }

    fun connectDevice(device: Device, callback: (Boolean) -> Unit) {
        model?.connectDevice(device, callback)
    }

    /**
     * Releases all resources associated with the current instance.
     *
     * Stops the polling process and removes the listener so no further events are listened to.
     * Also disposes the shared holder.
     *
     * @see manager.AppContextHolder
     */
    fun release() {
        // Polling is cancelled and the listener detached before the shared holder is disposed, so
        // no callback reaches this controller after release.
        job?.cancel()
        model?.cancelPolling()
        model?.removeListener(this)
        AppContextHolder.getInstance().dispose()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
        // Observer removal is posted to the main dispatcher, so it runs after onDestroy returns
        // and not while the lifecycle is still dispatching this event.
        CoroutineScope(Dispatchers.Main).launch {
            owner.lifecycle.removeObserver(this@DeviceController)
        }
    }

    private var job: Job? = null

    /**
     * Restarts the model after 1 second.
     *
     * This method cancels any pending job and launches a new coroutine job
     * that waits for 1 second before restarting the model. The job runs
     * in a coroutine scope using the Default dispatcher.
     */
    fun scheduleRelease() {
        // Cancelling the earlier job means repeated resumes within one second restart the model
        // only once.
        job?.cancel()
        // Runs on the Default dispatcher in a new scope; release cancels the pending job, so no
        // restart fires after release if destroy comes within the second.
        job = CoroutineScope(Dispatchers.Default).launch {
            delay(1000)
            model?.restart()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        scheduleRelease()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Polling stops while paused; onResume restarts the model again after the one-second
        // delay.
        model?.cancelPolling()
    }

    class DeviceBuilder(private val lifecycle: Lifecycle) {
        private var _callbacks: DeviceCallbacks? = null

        val callbacks: DeviceCallbacks?
            get() = _callbacks

        /**
         * Unlike CastBuilder.configure this returns nothing, so calls cannot be chained.
         */
        fun configure(result: (DeviceCallbacks) -> Unit) {
            val created = DeviceCallbacks()
            result(created)
            _callbacks = created
        }

        fun build(): DeviceController {
            return DeviceController(this, lifecycle)
        }
    }

    class DeviceCallbacks {
        private var deviceAddedListener: ((Device) -> Unit)? = null
        private var deviceRemovedListener: ((Device) -> Unit)? = null
        private var readyListener: (() -> Unit)? = null

        fun notifyReady() {
            readyListener?.invoke()
        }

        fun notifyDeviceAdded(device: Device) {
            deviceAddedListener?.invoke(device)
        }

        fun notifyDeviceRemoved(device: Device) {
            deviceRemovedListener?.invoke(device)
        }

        fun setReadyListener(callback: () -> Unit) {
            this.readyListener = callback
        }

        fun setDeviceAddedListener(callback: (Device) -> Unit) {
            this.deviceAddedListener = callback
        }

        fun setDeviceRemovedListener(callback: (Device) -> Unit) {
            this.deviceRemovedListener = callback
        }
    }
}
