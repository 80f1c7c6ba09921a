/*
 * Drives device discovery and connection for a search screen and reports results through LiveData
 * fields that the screen observes. startDiscovery builds a DeviceController. Its listeners check
 * each found device against stored records and post it to savedDevices or unsavedDevices, and they
 * post removals to lostDevice. connectDevice goes through that controller, so before the build
 * finishes it posts status 0 but starts no connection. stop sets a flag and cancels the pending
 * connection job, so a late callback posts no status.
 */
package com.fenvaro.ui.cast.ui.activity.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.cast_component.DeviceController
import com.fenvaro.ui.cast.manager.CastManager
import cast.database.DatabaseHolder
import entity.DeviceRecord
import manager.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaHolder
import net.jaltavia.upnp.Device

class SearchViewModel(application: Application) : AndroidViewModel(application) {
    private var castDiscovery: DeviceController? = null
    private var discoveryJob: Job? = null
    /**
     * Checked inside the connection callback. stop sets it and each connectDevice clears it, so a
     * result that arrives after stop is dropped.
     */
    private var stopped = false
    val savedDevices = MutableLiveData<Device>()
    val unsavedDevices = MutableLiveData<Device>()
    val lostDevice = MutableLiveData<Device>()
    val removedDevice = MutableLiveData<Device>()
    // 0 while connecting, 1 once connected, -1 when the connection failed
    val searchStatus = MutableLiveData<Int>()


    init {
        AppContextHolder.initialize(application)
    }

    override fun onCleared() {
        super.onCleared()
        castDiscovery?.release()
        castDiscovery = null
    }

    fun stop() {
        stopped = true
        castDiscovery?.stopDiscovery()
        discoveryJob?.cancel()
        // Clearing the current device lets a later connectDevice to the same device go ahead.
        AppContextHolder.currentDevice = null
    }

    fun connectDevice(device: Device, clearMediaData: Boolean) {
        // Connecting again to the current device returns early and posts no status at all.
        if (AppContextHolder.currentDevice != null && AppContextHolder.currentDevice == device) return
        stopped = false
        searchStatus.postValue(0)
        castDiscovery?.connectDevice(device) { success ->
            discoveryJob = viewModelScope.launch(Dispatchers.Main) {
                if (!stopped) {
                    if (!success) {
                        delay(1500)
                        searchStatus.postValue(-1)
                    } else {
                        // The previous cast session is released before the current device is
                        // switched. The media bean is cleared only when the caller asks for it.
                        CastManager.release(clearMediaData)
                        AppContextHolder.currentDevice = device
                        if (clearMediaData) {
                            MediaHolder.currentMediaBean = null
                        }
                        // This insert is launched on viewModelScope, not inside discoveryJob, so
                        // stop does not cancel it. It is not awaited either, so status 1 may be
                        // posted before the record is written.
                        viewModelScope.launch(Dispatchers.IO) {
                            val uuid = device.uuid
                            val friendlyName = device.friendlyName
                            val baseUrl = device.baseUrl
                            val database = DatabaseHolder.defaultDatabaseInfo
                            val deviceDao = database.deviceDao()
                            deviceDao.insert(DeviceRecord(0, uuid, friendlyName, baseUrl))
                        }
                        delay(1500)
                        searchStatus.postValue(1)
                    }
                }
            }
        }
    }

    fun releaseDiscovery() {
        castDiscovery?.release()
        castDiscovery = null
    }

    fun resumeDiscovery() {
        castDiscovery?.scheduleRelease()
    }

    fun startDiscovery(lifecycle: Lifecycle) {
        // The old controller is released first, so listeners tied to an earlier lifecycle stop
        // posting.
        castDiscovery?.release()
        castDiscovery = null
        viewModelScope.launch(Dispatchers.Main) {
            // The field is set only when this coroutine runs, so it stays null just after
            // startDiscovery returns.
            castDiscovery = DeviceController.DeviceBuilder(lifecycle)
                .apply {
                    configure {
                        it.setDeviceAddedListener { device ->
                            viewModelScope.launch(Dispatchers.IO) {
                                saveDevice(device)
                            }
                        }
                        it.setDeviceRemovedListener { device ->
                            viewModelScope.launch(Dispatchers.Main) {
                                lostDevice.postValue(device)
                            }
                        }
                        it.setReadyListener {
                            viewModelScope.launch(Dispatchers.Main) {
                                // Readiness is signalled by posting null, so observers of
                                // removedDevice must accept null.
                                removedDevice.postValue(null)
                            }
                        }
                    }
                }
                .build()
        }
    }

    // Publishes the device as saved or unsaved, depending on whether it is already stored.
    private suspend fun saveDevice(device: Device) {
        withContext(Dispatchers.IO) {
            val uuid = device.uuid
            val baseUrl = device.baseUrl
            val database = DatabaseHolder.defaultDatabaseInfo
            val deviceDao = database.deviceDao()
            // The lookup matches on both uuid and baseUrl, so a stored device that now reports
            // another base URL is published as unsaved.
            val cast = deviceDao.findDevice(uuid, baseUrl)
            delay(200)
            if (cast != null) {
                savedDevices.postValue(device)
            } else {
                unsavedDevices.postValue(device)
            }
        }
    }

}
