/*
 * Lets the user find cast receivers on the current Wi‑Fi network, pick one to connect to, and
 * return RESULT_OK once the connection succeeds. applyTheme binds the views and builds two device
 * lists, and observeNetworkState wires the clicks and the SearchViewModel streams into those
 * lists. onNetworkStateChanged runs on every resume and switches between the connected and
 * no‑Wi‑Fi layouts, starting or releasing discovery as it goes. Discovery events reach the lists
 * after a one-second delay, while searchStatus drives a connecting popup that ends in a delayed
 * finish. The lateinit views set in applyTheme must be bound before any observer, click or resume
 * handler touches them.
 */
package com.fenvaro.ui.cast.ui.activity.search

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.FrameLayout
import app.media.ActivityLauncher
import tools.WifiHelper
import app.network.NetworkType
import app.ui.util.AdStartup
import player.ActionHelper
import app.ui.util.appendData
import app.ui.util.addDataAt
import app.ui.util.clearData
import app.ui.util.createLinearLayoutManager
import app.ui.util.getDataCount
import app.ui.util.removeData
import com.fenvaro.tools.xpopup.core.BasePopupView
import com.fenvaro.ui.cast.CastDrawables
import com.fenvaro.ui.cast.CastLayouts
import com.fenvaro.ui.cast.StringIds
import app.res.ViewIds
import com.fenvaro.ui.cast.base.BaseActivity
import com.fenvaro.ui.cast.base.BindingAdapter
import com.fenvaro.ui.cast.widget.popup.ConnectLoadingPopup
import manager.AppContextHolder
import com.fenvaro.network.state.NetworkStateHelper
import net.jaltavia.upnp.Device

class SearchDeviceActivity : BaseActivity(), View.OnClickListener {
    
    companion object Companion {

    }

    private lateinit var wifiLayout: LinearLayoutCompat
    private lateinit var wifiIv: AppCompatImageView
    private lateinit var wifiNameTv: AppCompatTextView
    private lateinit var wifiBgIv: AppCompatImageView
    private lateinit var wifiDescTv: AppCompatTextView

    private lateinit var deviceListLayout: FrameLayout

    private lateinit var searchLayout: FrameLayout
    private lateinit var connectContainerLayout: ConstraintLayout
    private lateinit var connectTipLayout: LinearLayoutCompat
    private lateinit var connectTopLayout: LinearLayoutCompat
    private lateinit var deviceAvailableNoTipTv: AppCompatTextView
    private lateinit var deviceMoreNoTipTv: AppCompatTextView
    private lateinit var connectDeviceAvailableListView: RecyclerView
    private lateinit var connectDeviceMoreListView: RecyclerView
    private lateinit var googleBottomAdFl: FrameLayout

    /**
     * Scoped to this activity, and its LiveData outputs are observed with this activity as
     * lifecycle owner, so their callbacks stop once it is destroyed.
     */
    private val searchViewModel: SearchViewModel by viewModels()
    /**
     * Holds the loading popup created for status 0 so that statuses -1 and 1 can dismiss it. It is
     * not reset to null after dismissal.
     */
    private var connectPopup: BasePopupView? = null
    /**
     * Friendly name of the last tapped device, captured in the row click handler and passed to the
     * popup when status 0 arrives.
     */
    private var deviceName: String? = null
    /**
     * Set only by onNetworkStateChanged. The search button does nothing while this is false.
     */
    private var wifiConnected: Boolean = false

    override fun applyTheme() {
        super.applyTheme()

        // Every lookup uses !!, so a layout missing any of these ids throws here rather than
        // later.
        wifiLayout = findViewById<LinearLayoutCompat>(ViewIds.wifi_layout)!!
        wifiIv = findViewById<AppCompatImageView>(ViewIds.wifi_iv)!!
        wifiNameTv = findViewById<AppCompatTextView>(ViewIds.wifi_name_tv)!!
        wifiBgIv = findViewById<AppCompatImageView>(ViewIds.wifi_bg_iv)!!
        wifiDescTv = findViewById<AppCompatTextView>(ViewIds.wifi_desc_tv)!!

        deviceListLayout = findViewById<FrameLayout>(ViewIds.device_list_layout)!!

        searchLayout = findViewById<FrameLayout>(ViewIds.search_layout)!!

        connectContainerLayout = findViewById<ConstraintLayout>(ViewIds.connect_container_layout)!!
        connectTipLayout = findViewById<LinearLayoutCompat>(ViewIds.connect_tip_layout)!!
        connectTopLayout = findViewById<LinearLayoutCompat>(ViewIds.connect_top_layout)!!
        deviceAvailableNoTipTv = findViewById<AppCompatTextView>(ViewIds.device_available_no_tip_tv)!!
        deviceMoreNoTipTv = findViewById<AppCompatTextView>(ViewIds.device_more_no_tip_tv)!!
        connectDeviceAvailableListView = findViewById<RecyclerView>(ViewIds.connect_device_available_list_view)!!
        connectDeviceMoreListView = findViewById<RecyclerView>(ViewIds.connect_device_more_list_view)!!
        googleBottomAdFl = findViewById<FrameLayout>(ViewIds.google_bottom_ad_fl)!!
        
        connectDeviceAvailableListView.layoutManager = connectDeviceAvailableListView.createLinearLayoutManager()
        // Rows show the close badge only on the device whose uuid matches
        // AppContextHolder.currentDevice. For example, with current uuid "A", row A shows it and
        // row B hides it, and with no current device every badge is hidden. The value is read at
        // bind time, so rows already bound keep their badge state until they are rebound.
        connectDeviceAvailableListView.adapter = BindingAdapter(
            CastLayouts.item_search_device
        ) { itemView, data, _ ->
            data as Device
            val name = data.friendlyName
            itemView.findViewById<AppCompatTextView>(ViewIds.friendly_name_tv)!!.text = name

            val connectDevice = AppContextHolder.currentDevice
            val closeConnectLayout = itemView.findViewById<FrameLayout>(ViewIds.close_connect_layout)!!
            if (connectDevice != null) {
                closeConnectLayout.setVisibility(if (data.uuid == connectDevice.uuid) View.VISIBLE else View.GONE)
            } else {
                closeConnectLayout.setVisibility(View.GONE)
            }
            itemView.setOnClickListener {
                deviceName = name
                // A missing clear_media_data extra counts as true, so callers must pass false
                // explicitly to keep media data.
                val clearMediaData = intent.getBooleanExtra("clear_media_data", true)
                searchViewModel.connectDevice(data, clearMediaData)
            }
            // Tapping the badge drops the current device globally and hides only this row's badge.
            // No ViewModel call is made here.
            closeConnectLayout.setOnClickListener {
                AppContextHolder.currentDevice = null
                closeConnectLayout.setVisibility(View.GONE)
                // 投屏中断
                showMessage(getString(StringIds.cast2_screen_projection_interrupt))
            }
        }

        val lvDeviceMore = connectDeviceMoreListView
        lvDeviceMore.layoutManager = lvDeviceMore.createLinearLayoutManager()
        // Binds rows the same way as the available list, except that the close badge gets no click
        // handler, so here it only marks the connected device.
        lvDeviceMore.adapter = BindingAdapter(
            CastLayouts.item_search_device
        ) { itemView, data, _ ->
            data as Device
            val name = data.friendlyName
            itemView.findViewById<AppCompatTextView>(ViewIds.friendly_name_tv)!!.text = name

            // 检查设备是否正在投屏中
            val connectDevice = AppContextHolder.currentDevice
            val closeConnectLayout = itemView.findViewById<FrameLayout>(ViewIds.close_connect_layout)!!
            if (connectDevice != null) {
                closeConnectLayout.setVisibility(if (data.uuid == connectDevice.uuid) View.VISIBLE else View.GONE)
            } else {
                closeConnectLayout.setVisibility(View.GONE)
            }

            // 这里定义的是item 主体的点击事件
            itemView.setOnClickListener {
                deviceName = name
                val clearMediaData = intent.getBooleanExtra("clear_media_data", true)
                searchViewModel.connectDevice(data, clearMediaData)
            }
        }
        val applicationCtx = getApplication()
        AdStartup.initDelayedAd(applicationCtx, googleBottomAdFl)
    }

    override fun observeNetworkState() {
        super.observeNetworkState()

        // Both regions route to onClick. onNetworkStateChanged later replaces the wifiLayout
        // listener depending on the network type.
        wifiLayout.setOnClickListener(this)
        searchLayout.setOnClickListener(this)

        // Each emitted device reveals the list area at once but joins the list one second later. A
        // device equal to currentDevice goes to index 0 so the connected receiver heads the list,
        // and any other is appended at the end.
        searchViewModel.savedDevices.observe(this) { device ->
            wifiDescTv.visibility = View.INVISIBLE

            showDeviceListLayout()
            deviceListLayout.postDelayed({
                if (AppContextHolder.currentDevice == device) {
                    connectDeviceAvailableListView.addDataAt(0, device)
                } else {
                    connectDeviceAvailableListView.appendData(device)
                }

                updateAvailableDeviceList()

            }, 1000)
        }

        // Unsaved devices go to the end of the second list after the same one-second delay, and
        // that list's empty tip is then re-evaluated.
        searchViewModel.unsavedDevices.observe(this) { device ->
            wifiDescTv.visibility = View.INVISIBLE
            showDeviceListLayout()

            deviceListLayout.postDelayed({
                connectDeviceMoreListView.appendData(device)
                updateMoreDeviceList()
            }, 1000)
        }

        // A device that went away leaves both lists, then each empty-state tip is re-evaluated
        // from the new counts.
        searchViewModel.lostDevice.observe(this) { device ->
            connectDeviceAvailableListView.removeData(device)
            connectDeviceMoreListView.removeData(device)
            updateAvailableDeviceList()
            updateMoreDeviceList()
        }

        // Hides the list area and shows a prompt to connect again, without clearing the list data.
        searchViewModel.removedDevice.observe(this) {
            wifiDescTv.text = getString(StringIds.cast2_cast_to_device_connect_again)
            wifiDescTv.visibility = View.VISIBLE
            deviceListLayout.visibility = View.GONE
        }

        // Statuses other than -1, 0 and 1 are ignored. For 1, the finish waits 600 ms and then
        // runs inside AdStartup.initThen, and it is scheduled only if copiedToolbar is non-null.
        searchViewModel.searchStatus.observe(this) { status ->
            when (status) {
                -1 -> { // 失败
                    connectPopup?.dismiss()
                    showMessage(getString(StringIds.cast2_connect_timeout))
                } 0 -> { // 连接中
                    // Cancelling the popup stops the ViewModel's connection attempt. The returned
                    // popup is kept so that later statuses can dismiss it.
                    connectPopup = ConnectLoadingPopup.create(this, deviceName) {
                        // 取消连接
                        searchViewModel.stop()
                    }.show()
                } 1 -> { // 连接成功
                    connectPopup?.dismiss()
                    copiedToolbar?.postDelayed({
                        AdStartup.initThen(this) {
                            finishWithResult()
                        }
                    }, 600L)
                }
            }
        }
    }

    override fun getLayoutResId(): Int  = CastLayouts.activity_search_device

    override fun onContentReady() {
        super.onContentReady()
        
        // Discovery is tied to the activity lifecycle, and onNetworkStateChanged also calls
        // startDiscovery whenever Wi‑Fi is present.
        searchViewModel.startDiscovery(lifecycle)
    }

    override fun onNetworkStateChanged(networkState: NetworkType) {
        // Only NetworkType.WIFI counts as connected; every other value takes the else branch.
        if (networkState == NetworkType.WIFI) {
            wifiConnected = true
            wifiDescTv.visibility = View.INVISIBLE
            wifiBgIv.setImageResource(CastDrawables.ic_circle_blue)
            wifiIv.setImageResource(CastDrawables.ic_connect_wifi_white)
            wifiNameTv.text = WifiHelper.getWifiSsid(this)
            // Removing the listener stops taps on the Wi‑Fi row from opening the network picker
            // while the device is already on Wi‑Fi.
            wifiLayout.setOnClickListener(null)

            searchViewModel.startDiscovery(lifecycle)
        } else {
            // Without Wi‑Fi the list area is hidden, the Wi‑Fi row becomes a shortcut to the
            // system network picker, and discovery is released.
            wifiConnected = false
            wifiDescTv.visibility = View.VISIBLE
            deviceListLayout.visibility = View.GONE
            wifiBgIv.setImageResource(CastDrawables.ic_circle_gray)
            wifiIv.setImageResource(CastDrawables.ic_connect_wifi_black)
            wifiNameTv.text = getString(StringIds.cast2_wifi_not_connected)
            wifiDescTv.text = getString(StringIds.cast2_wifi_not_connected_desc)
            wifiLayout.setOnClickListener(this)
            searchViewModel.releaseDiscovery()
        }
    }

    override fun onClick(v: View?) {
        // v?.id makes a null view match neither branch.
        when(v?.id) {
            ViewIds.wifi_layout -> {
                ActivityLauncher.startActivityWithAction(this, WifiManager.ACTION_PICK_WIFI_NETWORK)
            }
            ViewIds.search_layout -> {
                // A rescan empties both lists before resuming discovery. Devices found again are
                // re-added through the observers one second after each arrives.
                if (wifiConnected) {
                    wifiDescTv.text = getString(StringIds.cast2_searching_loading)
                    wifiDescTv.visibility = View.VISIBLE
                    showConnectingLayout()
                    connectDeviceAvailableListView.clearData()
                    connectDeviceMoreListView.clearData()

                    // 重新搜索设备
                    searchViewModel.resumeDiscovery()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes the banner from the bottom ad container after the base teardown.
        ActionHelper.getInstance().removeBanner(googleBottomAdFl)
    }

    /**
     * Shows the available list when it holds at least one item and otherwise swaps in its empty
     * tip. With 0 items the RecyclerView is GONE and the tip is VISIBLE.
     */
    private fun updateAvailableDeviceList() {
        val count = connectDeviceAvailableListView.getDataCount()
        if (count > 0) {
            connectDeviceAvailableListView.setVisibility(View.VISIBLE)
            deviceAvailableNoTipTv.setVisibility(View.GONE)
        } else {
            connectDeviceAvailableListView.setVisibility(View.GONE)
            deviceAvailableNoTipTv.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors updateAvailableDeviceList for the second list and its own tip.
     */
    private fun updateMoreDeviceList() {
        val count = connectDeviceMoreListView.getDataCount()
        if (count > 0) {
            connectDeviceMoreListView.setVisibility(View.VISIBLE)
            deviceMoreNoTipTv.setVisibility(View.GONE)
        } else {
            connectDeviceMoreListView.setVisibility(View.GONE)
            deviceMoreNoTipTv.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the result before dispatching back so the caller receives RESULT_OK. Going through
     * onBackPressedDispatcher lets any enabled back callbacks run before the default finish.
     */
    private fun finishWithResult() {
        setResult(RESULT_OK)
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        // Re-reads the network type on every resume, so returning from the Wi‑Fi picker refreshes
        // the layout and the discovery state.
        onNetworkStateChanged(NetworkStateHelper.getNetworkType(this))
    }

    /**
     * Anchors the tip block below the top block and hides the device list. beginDelayedTransition
     * must come before applyTo so the constraint change animates from the old layout.
     */
    private fun showConnectingLayout() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(connectContainerLayout)
        constraintSet.connect(
            connectTipLayout.id,
            ConstraintSet.TOP,
            connectTopLayout.id,
            ConstraintSet.BOTTOM
        )
        TransitionManager.beginDelayedTransition(connectContainerLayout)
        constraintSet.applyTo(connectContainerLayout)

        deviceListLayout.visibility = View.GONE
    }

    private fun showDeviceListLayout() {
        // The guard skips re-anchoring when the list is already shown, so a burst of device
        // emissions animates only the first time.
        if (deviceListLayout.visibility != View.VISIBLE) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(connectContainerLayout)
            constraintSet.connect(
                connectTipLayout.id,
                ConstraintSet.TOP,
                deviceListLayout.id,
                ConstraintSet.BOTTOM
            )
            TransitionManager.beginDelayedTransition(connectContainerLayout)
            constraintSet.applyTo(connectContainerLayout)

            deviceListLayout.visibility = View.VISIBLE
        }
    }
}
