package com.fenvaro.cast_component.model

import android.content.Context
import android.util.Log
import manager.AppContextHolder
import utils.UpnpUtils
import net.jaltavia.upnp.ControlPoint
import net.jaltavia.upnp.ControlPointFactory
import net.jaltavia.upnp.Device
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Coordinates UPnP discovery plus connection checks against DLNA service endpoints.
 */
class CastDeviceManager {
    companion object {
        private const val TIMEOUT = 31_000L
        private const val INTERVAL = 1000L

        /**
         * The cast settings: where device searches go, as "host:port". Unset, searches go to the
         * SSDP multicast group of the local network.
         */
        const val PREFS_NAME = "cast_settings"
        const val KEY_SEARCH_ADDRESS = "ssdp_search_address"
    }

    interface Listener {
        /** Called when a device has been added. */
        fun onDeviceAdded(device: Device)
        /** Called when one device has been removed. */
        fun onDeviceRemoved(device: Device)
        /** Called when the UPnP control point has stopped. */
        fun onStopped()
    }

    private val listeners = ArrayList<Listener>()
    private val running = AtomicBoolean()
    private val polling = AtomicBoolean()
    /** Underlying UPnP control point used for discovery. */
    private var controlPoint: ControlPoint? = null

    // Timer that marks a connection as timed out.
    private var timer: Timer? = null
    private var lastConnectTime = 0L

    private var keepAliveJob: Job? = null


    private val deviceListener: ControlPoint.DiscoveryListener = object : ControlPoint.DiscoveryListener {
        /** Notify listeners when a UPnP device appears. */
        override fun onDiscover(device: Device) {
            listeners.forEach { it.onDeviceAdded(device) }
        }

        /** Notify listeners when a UPnP device disappears. */
        override fun onLost(device: Device) {
            listeners.forEach { it.onDeviceRemoved(device) }
        }
    }

    /**
     * Discovery starts on construction, but devices are only searched for once startPolling runs.
     */
    init {
        startControlPoint()
    }

    /**
     * Start the control point and register the device listener.
     */
    private fun startControlPoint() {
        // A second start first stops the old control point, which also sends onStopped to
        // listeners.
        if (running.get()) {
            stopControlPoint()
        }
        running.set(true)
        val searchAddress = AppContextHolder.getContext()
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_SEARCH_ADDRESS, null)
        val builder = ControlPointFactory.builder().setSearchAddress(searchAddress)
        controlPoint = builder.build().also {
            it.addDiscoveryListener(deviceListener)
            it.initialize()
            it.start()
        }
    }

    /**
     * Trigger one discovery pass.
     */
    private fun searchDevices() {
        if (!running.get()) {
            return
        }
        controlPoint?.search()
    }

    /**
     * Stop discovery and notify listeners.
     */
    private fun stopControlPoint() {
        // getAndSet makes stopping idempotent: a second call finds false and returns without
        // notifying listeners again.
        if (!running.getAndSet(false)) {
            return
        }
        // Polling is cancelled first so the loop stops calling search before the control point is
        // released.
        cancelPolling()
        listeners.forEach { it.onStopped() }
        cancelTimer()
        controlPoint?.let {
            synchronized(it) {
                it.stop()
            }
        }
        controlPoint = null
    }

    /**
     * Add one listener.
     */
    fun addListener(listener: Listener) {
        // Duplicates are skipped, so each listener gets one callback per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Cancel the pending connection timeout timer.
     */
    fun stopConnectTimer() {
        cancelTimer()
    }

    /**
     * Remove one listener.
     */
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Connect to one device and verify that its transport service responds.
     */
    fun connectDevice(device: Device, callback: (b: Boolean) -> Unit) {
        lastConnectTime = System.currentTimeMillis()
        if (timer == null) {
            timer = Timer()
        }
        // Delay 0 makes the first check run at once; a Timer cannot be reused after cancel, so
        // cancelTimer nulls it and a new one is made here.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // The task runs every INTERVAL from the first call, so it fires false only after
                // about 31 s without a result; a later connectDevice call resets lastConnectTime
                // and pushes the deadline back.
                if (System.currentTimeMillis() - lastConnectTime >= TIMEOUT) {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.invoke(false)
                    }
                    // This runs on the timer thread, so the timer is cancelled from inside its own
                    // task; a reply that arrives later may still call the callback a second time.
                    cancelTimer()
                }
            }

        }, 0, INTERVAL)

        val avTransport = UpnpUtils.findService(device, "urn:upnp-org:serviceId:AVTransport")
        if (avTransport == null) {
            cancelTimer()
            CoroutineScope(Dispatchers.Main).launch {
                callback.invoke(false)
            }
            return
        }
        val action = UpnpUtils.findAction(avTransport, "GetTransportInfo")
        if (action == null) {
            cancelTimer()
            CoroutineScope(Dispatchers.Main).launch {
                callback.invoke(false)
            }
            return
        }
        Log.d("Chenzb","connectDevice2: device -> $device.....")
        action.invoke(
            mapOf("InstanceID" to "0"),
            true,
            { result ->
                Log.d("Chenzb","service GetTransportInfo result -> $result")
                // Success needs a non-empty result holding CurrentTransportStatus with any value
                // but ERROR_OCCURRED; a missing key counts as failure.
                if (!result.isNullOrEmpty() && result.containsKey("CurrentTransportStatus")) {
                    val status = result["CurrentTransportStatus"]
                    if (status != "ERROR_OCCURRED") {
                        cancelTimer()
                        CoroutineScope(Dispatchers.Main).launch {
                            // The current device is set on the main thread just before the
                            // callback, so callers see it already stored when true arrives.
                            AppContextHolder.currentDevice = device
                            callback.invoke(true)
                        }
                    } else {
                        cancelTimer()
                        CoroutineScope(Dispatchers.Main).launch {
                            callback.invoke(false)
                        }
                    }
                } else {
                    cancelTimer()
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.invoke(false)
                    }
                }
            },
            { error ->
                Log.d("Chenzb","service GetTransportInfo error -> $error")
                cancelTimer()
                CoroutineScope(Dispatchers.Main).launch {
                    callback.invoke(false)
                }
            }
        )
    }

    /**
     * Stop timers and release the control point.
     */
    fun dispose() {
        stopControlPoint()
        listeners.clear()
    }

    /**
     * Stop and immediately start discovery again.
     */
    fun restart() {
        cancelPolling()
        // Unlike stopControlPoint, this keeps running true and the same control point, and sends
        // no onStopped.
        controlPoint?.stop()
        controlPoint?.start()
        startPolling()
    }

    /**
     * Start the periodic discovery loop.
     */
    fun startPolling() {
        // getAndSet(false) stops any running loop before a new job is launched, so at most one
        // search loop stays active.
        if (polling.getAndSet(false)) {
            cancelPolling()
        }
        keepAliveJob = CoroutineScope(Dispatchers.Default).launch {
            // The flag is set inside the coroutine, so a cancelPolling that runs before the job
            // starts is overridden when it does start.
            polling.set(true)
            while (polling.get()) {
                searchDevices()
                delay(1000)
            }
        }
    }

    /**
     * Stop the periodic discovery loop.
     */
    fun cancelPolling() {
        polling.set(false)
        keepAliveJob?.cancel()
    }

    /**
     * Cancel the pending connection timeout timer.
     */
    private fun cancelTimer() {
        timer?.cancel()
        timer?.purge()
        timer = null
    }

}
