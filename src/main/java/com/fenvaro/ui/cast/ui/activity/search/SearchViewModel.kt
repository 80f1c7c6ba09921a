package com.fenvaro.ui.cast.ui.activity.search

import android.app.Application
import androidx.lifecycle.a_2
import androidx.lifecycle.f0_2
import androidx.lifecycle.p_2
import com.fenvaro.cast_component.DeviceController
import com.fenvaro.ui.cast.manager.CastManager
import cast.database.DatabaseHolder
import entity.DeviceRecord
import manager.AppContextHolder
import kotlinx.coroutines.a1_2
import kotlinx.coroutines.g_2
import kotlinx.coroutines.u1_2
import kotlinx.coroutines.w0_2
import media.MediaHolder
import net.jaltavia.upnp.f_2

class SearchViewModel(application: Application) : a_2(application) {
    private var castDiscovery: DeviceController? = null
    private var discoveryJob: u1_2? = null
    private var stopped = false
    val savedDevices = f0_2<f_2>()
    val unsavedDevices = f0_2<f_2>()
    val discoveredDevice = f0_2<f_2>()
    val removedDevice = f0_2<f_2>()
    // 0 while connecting, 1 once connected, -1 when the connection failed
    val searchStatus = f0_2<Int>()


    init {
        AppContextHolder.initialize(application)
    }

    /**
     * The controller is released and its reference dropped, so later calls on it do nothing.
     */
    override fun d() {
        super.d()
        castDiscovery?.release()
        castDiscovery = null
    }

    fun stop() {
        stopped = true
        castDiscovery?.stopDiscovery()
        // Only the job from the most recent connection callback is tracked, so only that one is
        // cancelled.
        discoveryJob?.cancel()
        AppContextHolder.currentDevice = null
    }

    fun connectDevice(device: f_2, clearMediaData: Boolean) {
        // Reconnecting to the device that is already current returns early, so searchStatus is not
        // reset to 0.
        if (AppContextHolder.currentDevice != null && AppContextHolder.currentDevice == device) return
        // Clears a flag left by an earlier stop(), so that it does not suppress this connection's
        // result.
        stopped = false
        searchStatus.m(0)
        // With no controller (before startDiscovery or after a release), nothing runs and
        // searchStatus stays at 0.
        castDiscovery?.connectDevice(device) { success ->
            discoveryJob = g_2.d(androidx.lifecycle.a1_2.a(this), a1_2.a()) {
                // A result that arrives after stop() is dropped, so it cannot publish a status or
                // restore the current device that stop() cleared.
                if (!stopped) {
                    if (!success) {
                        w0_2.a(1500)
                        searchStatus.m(-1)
                    } else {
                        // The cast manager is released before the new device is recorded as
                        // current.
                        CastManager.release(clearMediaData)
                        AppContextHolder.currentDevice = device
                        if (clearMediaData) {
                            MediaHolder.currentMediaBean = null
                        }
                        g_2.d(androidx.lifecycle.a1_2.a(this@SearchViewModel), a1_2.b()) {
                            val uuid = device.g()
                            val friendlyName = device.f()
                            val baseUrl = device.e()
                            val database = DatabaseHolder.defaultDatabaseInfo
                            val deviceDao = database.deviceDao()
                            deviceDao.insert(DeviceRecord(0, uuid, friendlyName, baseUrl))
                        }
                        w0_2.a(1500)
                        searchStatus.m(1)
                    }
                }
            }
        }
    }

    /**
     * After this call, connectDevice and resumeDiscovery do nothing until startDiscovery builds a
     * new controller.
     */
    fun releaseDiscovery() {
        castDiscovery?.release()
        castDiscovery = null
    }

    fun resumeDiscovery() {
        castDiscovery?.scheduleRelease()
    }

    fun startDiscovery(lifecycle: p_2) {
        // Any previous controller is released first, so only one controller is held at a time.
        castDiscovery?.release()
        castDiscovery = null
        g_2.d(androidx.lifecycle.a1_2.a(this), a1_2.a()) {
            castDiscovery = DeviceController.DeviceBuilder(lifecycle)
                .apply {
                    setDiscoveryListener {
                        setDeviceAddedListener { device ->
                            g_2.d(androidx.lifecycle.a1_2.a(this@SearchViewModel), a1_2.b()) {
                                saveDevice(device)
                            }
                        }
                        setDeviceRemovedListener { device ->
                            g_2.d(androidx.lifecycle.a1_2.a(this@SearchViewModel), a1_2.a()) {
                                discoveredDevice.m(device)
                            }
                        }
                        setReadyListener {
                            g_2.d(androidx.lifecycle.a1_2.a(this@SearchViewModel), a1_2.a()) {
                                removedDevice.m(null)
                            }
                        }
                    }
                }
                .build()
        }
    }

    // Publishes the device as saved or unsaved, depending on whether it is already stored.
    private suspend fun saveDevice(device: f_2) {
        g_2.g(a1_2.b()) {
            val uuid = device.g()
            val baseUrl = device.e()
            val database = DatabaseHolder.defaultDatabaseInfo
            val deviceDao = database.deviceDao()
            // The lookup matches both uuid and base URL, so a known uuid at a different base URL
            // is published as unsaved.
            val cast = deviceDao.findDevice(uuid, baseUrl)
            w0_2.a(200)
            if (cast != null) {
                savedDevices.m(device)
            } else {
                unsavedDevices.m(device)
            }
        }
    }

}
