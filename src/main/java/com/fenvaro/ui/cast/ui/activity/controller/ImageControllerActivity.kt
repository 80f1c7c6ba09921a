/*
 * Shows the current image from MediaHolder and has ImageControllerViewModel load that image for
 * casting. The screen also offers a stop button, a bottom ad container, and a menu to pick another
 * image or open the device search screen. applyTheme binds the views and starts the ad.
 * onContentReady creates the result launcher and main-thread handler and then loads the media.
 * observeNetworkState wires the stop button and closes the screen when closeEvent sends -1. The
 * screen also finishes as soon as the network is no longer Wi-Fi.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import helper.MediaUtils
import app.media.ResultRequest
import app.network.NetworkType
import app.ui.util.AdStartup
import player.ActionHelper
import app.ui.util.applyWindowStyle
import com.bumptech.glide.Glide
import musicplayer.bass.equalizer.R
import com.fenvaro.ui.cast.base.BaseActivity
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity
import media.MediaHolder

class ImageControllerActivity : BaseActivity(), View.OnClickListener {

    /**
     * These are assigned in applyTheme, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageIv: AppCompatImageView
    private lateinit var stopIv: AppCompatImageView
    private lateinit var googleBottomAdFl: FrameLayout

    /**
     * Created in onContentReady. Both menu actions launch through it.
     */
    private lateinit var registerActivityForResult: ResultRequest<Intent, ActivityResult>
    /**
     * Null before onContentReady and after onDestroy, so posting or removing callbacks then does
     * nothing.
     */
    private var handler: Handler? = null

    private val viewModel: ImageControllerViewModel by viewModels()

    /**
     * The same Runnable instance is posted and later removed, which lets onDestroy cancel a
     * pending run.
     */
    private var updateRunnable = Runnable {
        loadCurrentMedia()
    }

    /**
     * Reads MediaHolder when it runs, not when it is posted, so a media change within the delay
     * sends the newest bean. When no bean is set, nothing happens.
     */
    private fun loadCurrentMedia() {
        val media = MediaHolder.currentMediaBean
        media?.let {
            viewModel.loadFile(lifecycle, it.filePath, it.fileName)
        }
    }

    /**
     * The delayed post happens even when there is no media, and then the runnable finds nothing to
     * load. Each call posts again, so two calls within 300 ms both run.
     */
    private fun loadMedia() {
        // Re-send the current media to the cast device shortly after showing it locally
        handler?.postDelayed(updateRunnable, 300)
        val media = MediaHolder.currentMediaBean ?: return
        title = media.fileName
        Glide.with(this)
            .load(media.filePath)
            .into(imageIv)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_image_controller
    }

    /**
     * Ignores isDarkTheme and always uses black system bars.
     */
    override fun applyStatusBarColors(isDarkTheme: Boolean) {
        applyWindowStyle(true, Color.BLACK, true, Color.BLACK)
    }

    override fun applyTheme() {
        super.applyTheme()
        // The !! turns a missing view id into a NullPointerException during setup.
        imageIv = findViewById<AppCompatImageView>(R.id.image)!!
        stopIv = findViewById<AppCompatImageView>(R.id.stop_iv)!!
        googleBottomAdFl = findViewById<FrameLayout>(R.id.google_bottom_ad_fl)!!
        AdStartup.initDelayedAd(application, googleBottomAdFl)
    }

    override fun onContentReady() {
        super.onContentReady()
        registerActivityForResult = ResultRequest.create(this)
        handler = Handler(Looper.getMainLooper())
        loadMedia()
    }

    override fun observeNetworkState() {
        super.observeNetworkState()
        stopIv.setOnClickListener(this)
        // Only -1 closes the screen, and other values are ignored.
        viewModel.closeEvent.observe(this) {
            if (it == -1) {
                finish()
            }
        }
    }

    override fun onNetworkStateChanged(networkState: NetworkType) {
        super.onNetworkStateChanged(networkState)
        // Any state other than WIFI closes the screen, including other connected network types.
        if (networkState != NetworkType.WIFI) {
            showMessage("The network has been disconnected.")
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.stop_iv -> {
                viewModel.stop()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.meun_controller, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending runnable so loadFile is not called after the screen is destroyed.
        handler?.removeCallbacks(updateRunnable)
        handler = null
        ActionHelper.getInstance().removeBanner(googleBottomAdFl)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_select_file -> {
                // The permission checked depends on API level: READ_MEDIA_IMAGES from API 33 on,
                // READ_EXTERNAL_STORAGE below. No permission is requested here, so a denial only
                // shows a message.
                if (ContextCompat.checkSelfPermission(
                        this,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                        else Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                        putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                        addCategory(Intent.CATEGORY_OPENABLE)
                        setType("image/*")
                    }

                    // On RESULT_OK with data, the content Uri is turned into a path and a new bean
                    // is built and stored globally. loadMedia then shows it and schedules the
                    // cast.
                    registerActivityForResult.launch(intent) {
                        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                            val selectedFileUris: Uri? = it.data?.data
                            val path = MediaUtils.getPath(this, selectedFileUris)
                            val currentMedia = MediaHolder.createMedia(this, path)
                            MediaHolder.currentMediaBean = currentMedia
                            loadMedia()
                        }
                    }
                } else {
                    showMessage("Please enable storage permissions!")
                }
            }

            R.id.menu_controller_device_manager -> {
                // Passes clear_media_data as false and the current theme flag. A RESULT_OK reloads
                // the media, which also schedules sending it again.
                AdStartup.initThen(this) {
                    val intent = Intent(this, SearchDeviceActivity::class.java)
                    intent.putExtra("clear_media_data", false)
                    intent.putExtra("theme_dark", isDarkThemeRequested)
                    registerActivityForResult.launch(intent) {
                        if (it.resultCode == Activity.RESULT_OK) {
                            loadMedia()
                        }
                    }
                }
            }
        }
        // The super result is returned whether or not an item above was handled.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Always asks for the dark theme. The shown image comes from MediaHolder.
         */
        fun start(activity: Activity, path: String? = null) {
            val intent = Intent(activity, ImageControllerActivity::class.java).apply {
                putExtra("media_path", path)
                putExtra("theme_dark", true)
            }
            activity.startActivity(intent)
        }

    }
}
