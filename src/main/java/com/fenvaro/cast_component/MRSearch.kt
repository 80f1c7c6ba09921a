/*
 * Ties the device search model held by CastManager to a lifecycle and passes search events on to
 * app-supplied callbacks. The caller fills MediaRendererSearchCallbacks through the builder and
 * calls build(). Construction subscribes to the model, prepares it and registers with the
 * lifecycle. On resume a device refresh is scheduled, and on pause the search stops. On destroy
 * the listener is detached and the search is unregistered from CastManager.
 */
package com.fenvaro.cast_component

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.fenvaro.cast_component.model.DeviceSearchModel
import k3.CastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.jaltavia.upnp.Device

/**
 * @ClassName： MRSearch
 */
class MRSearch(private var builder: MediaRendererSearchBuilder, lifecycle: Lifecycle) :
    DefaultLifecycleObserver,
    DeviceSearchModel.DeviceSearchListener {

    private var searchModel: DeviceSearchModel? = null
    private var refreshJob: Job? = null

    init {
        // Dispatchers.Main posts this registration instead of running it inline. The observer is
        // therefore added after construction, after registerListener and prepare() have run.
        CoroutineScope(Dispatchers.Main).launch {
            lifecycle.addObserver(this@MRSearch)
        }
        registerListener()
        searchModel?.prepare()
    }

    /**
     * 注册监听
     */
    private fun registerListener() {
        searchModel = CastManager.instance.searchModel
        searchModel?.apply {
            addListener(this@MRSearch)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        refresh()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        searchModel?.stopSearch()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
        // Removal is also posted to the main thread, after release() has detached from the search
        // model.
        CoroutineScope(Dispatchers.Main).launch {
            owner.lifecycle.removeObserver(this@MRSearch)
        }
    }

    override fun onDeviceFound(device: Device) {
        builder.callbacks?.notifyDeviceFound(device)
    }

    override fun onDeviceLost(device: Device) {
        builder.callbacks?.notifyDeviceLost(device)
    }

    override fun onSearchFinished() {
        builder.callbacks?.notifySearchFinished()
    }

    /**
     * 刷新
     */
    fun refresh() {
        // Cancelling the pending job collapses rapid calls: calls at 0 ms and 400 ms give one
        // refreshDevices call at about 1400 ms, run on Dispatchers.Default.
        refreshJob?.cancel()
        refreshJob = CoroutineScope(Dispatchers.Default).launch {
            delay(1000)
            searchModel?.refreshDevices()
        }
    }

    /**
     * 开始搜索
     */
    fun startSearch() {
        searchModel?.startSearch()
    }

    /**
     * 检查设备
     */
    fun checkDevice(device: Device, callback: ((Boolean) -> Unit)) {
        searchModel?.checkDevice(device, callback)
    }

    /**
     * 释放资源
     */
    fun release() {
        // searchModel is kept after release, so later calls still reach the same model.
        searchModel?.stopSearch()
        searchModel?.removeListener(this)
        CastManager.instance.unregisterSearch()
    }

    class MediaRendererSearchBuilder(private var lifecycle: Lifecycle) {
        var callbacks: MediaRendererSearchCallbacks? = null
            private set

        /**
         * Each call replaces all earlier handlers with a fresh set, and events arriving before it
         * are dropped.
         */
        fun configureSearchCallbacks(result: (MediaRendererSearchCallbacks) -> Unit) {
            val searchCallbacks = MediaRendererSearchCallbacks()
            result(searchCallbacks)
            callbacks = searchCallbacks
        }

        fun build(): MRSearch {
            return MRSearch(this, lifecycle)
        }
    }

    class MediaRendererSearchCallbacks {
        /**
         * Handlers start null, and each notify method does nothing until the matching setter has
         * run.
         */
        private var onSearchFinishedCallback: (() -> Unit)? = null
        private var onDeviceFoundCallback: ((Device) -> Unit)? = null
        private var onDeviceLostCallback: ((Device) -> Unit)? = null

        fun setSearchFinishedCallback(callback: () -> Unit) {
            onSearchFinishedCallback = callback
        }

        fun setDeviceFoundCallback(callback: (Device) -> Unit) {
            onDeviceFoundCallback = callback
        }

        fun setDeviceLostCallback(callback: (Device) -> Unit) {
            onDeviceLostCallback = callback
        }

        fun notifySearchFinished() {
            onSearchFinishedCallback?.invoke()
        }

        fun notifyDeviceFound(device: Device) {
            onDeviceFoundCallback?.invoke(device)
        }

        fun notifyDeviceLost(device: Device) {
            onDeviceLostCallback?.invoke(device)
        }
    }
}
