/*
 * Remote-control screen for media already playing on a cast device, showing the title, artist,
 * cover, a seek bar, play/pause, volume, stop and skip buttons. MediaControllerViewModel publishes
 * playback state as LiveData observed in observeNetworkState, and each button forwards to a
 * view-model call. loadData asks the view model to refresh on every resume and after a file or
 * device is picked. updateLoadingState(false) greys out and disables the transport controls until
 * bindMediaInfo runs updateLoadingState(true). The isTracking flag is shared by the seek bar
 * listener, the skip buttons and the position observer, so periodic position updates never move a
 * thumb the user is holding.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import helper.MediaUtils
import app.media.ResultRequest
import app.media.formatDuration
import app.ui.CommonUtils
import app.ui.util.AdStartup
import player.ActionHelper
import app.ui.util.getThemeDrawable
import app.ui.util.loadImage
import app.ui.util.loadRoundedImage
import musicplayer.bass.equalizer.R
import com.fenvaro.ui.cast.base.BaseActivity
import com.fenvaro.ui.cast.data.bean.MediaBean
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity
import com.fenvaro.ui.cast.widget.LongClickMaterialCardView
import com.fenvaro.ui.cast.widget.shape.layout.ShapeConstraintLayout
import com.google.android.material.card.MaterialCardView
import model.MediaType
import manager.AppContextHolder
import media.MediaHolder
import app.network.NetworkType

/**
 * Handles clicks itself through View.OnClickListener, so onClick dispatches on view id for every
 * transport button registered in observeNetworkState.
 */
class MediaControllerActivity : BaseActivity(), View.OnClickListener {
    private val viewModel: MediaControllerViewModel by viewModels()
    /**
     * Created at construction and reused for both the file picker and the device search screen;
     * each launch supplies its own result callback.
     */
    private val resultLauncher = ResultRequest.create(this)
    /**
     * True while a finger drags the seek bar or a skip button is in long-click mode; while set,
     * position emissions from the view model are ignored.
     */
    private var isTracking = false

    private lateinit var menuLayout: ShapeConstraintLayout
    private lateinit var switchLayout: MaterialCardView
    private lateinit var volumeLoudLayout: LongClickMaterialCardView
    private lateinit var volumeWhisperLayout: LongClickMaterialCardView
    private lateinit var stopLayout: FrameLayout
    private lateinit var beforeLayout: LongClickMaterialCardView
    private lateinit var afterLayout: LongClickMaterialCardView
    private lateinit var mediaSeekBar: AppCompatSeekBar
    private lateinit var switchPlayIv: AppCompatImageView
    private lateinit var switchPauseIv: AppCompatImageView
    private lateinit var mediaLoadingLayout: LinearLayoutCompat
    private lateinit var mediaInfoLayout: ConstraintLayout
    private lateinit var mediaCurrentDurationTv: AppCompatTextView
    private lateinit var mediaTotalDurationTv: AppCompatTextView
    private lateinit var switchBgLayout: FrameLayout
    private lateinit var beforeIv: AppCompatImageView
    private lateinit var afterIv: AppCompatImageView
    private lateinit var mediaTitleTv: AppCompatTextView
    private lateinit var mediaNameTv: AppCompatTextView
    private lateinit var mediaMusicAlbum2Iv: AppCompatImageView
    private lateinit var mediaAlbumIv: AppCompatImageView
    private lateinit var googleBottomAdFl: FrameLayout

    override fun getLayoutResId(): Int {
        return R.layout.activity_media_controller
    }

    override fun applyTheme() {
        super.applyTheme()
        // Every view lookup uses !!, so a layout without one of these ids throws here instead of
        // failing later at first use.
        mediaSeekBar = findViewById<AppCompatSeekBar>(R.id.media_seek_bar)!!
        mediaCurrentDurationTv = findViewById<AppCompatTextView>(R.id.media_current_duration_tv)!!
        menuLayout = findViewById<ShapeConstraintLayout>(R.id.menu_layout)!!
        switchLayout = findViewById<MaterialCardView>(R.id.switch_layout)!!
        volumeLoudLayout = findViewById<LongClickMaterialCardView>(R.id.volume_loud_layout)!!
        volumeWhisperLayout = findViewById<LongClickMaterialCardView>(R.id.volume_whisper_layout)!!
        stopLayout = findViewById<FrameLayout>(R.id.stop_layout)!!
        beforeLayout = findViewById<LongClickMaterialCardView>(R.id.before_layout)!!
        afterLayout = findViewById<LongClickMaterialCardView>(R.id.after_layout)!!
        switchPlayIv = findViewById<AppCompatImageView>(R.id.switch_play_iv)!!
        switchPauseIv = findViewById<AppCompatImageView>(R.id.switch_pause_iv)!!
        mediaLoadingLayout = findViewById<LinearLayoutCompat>(R.id.media_loading_layout)!!
        mediaInfoLayout = findViewById<ConstraintLayout>(R.id.media_info_layout)!!
        mediaTotalDurationTv = findViewById<AppCompatTextView>(R.id.media_total_duration_tv)!!
        switchBgLayout = findViewById<FrameLayout>(R.id.switch_bg_layout)!!
        beforeIv = findViewById<AppCompatImageView>(R.id.before_iv)!!
        afterIv = findViewById<AppCompatImageView>(R.id.after_iv)!!
        mediaTitleTv = findViewById<AppCompatTextView>(R.id.media_title_tv)!!
        mediaNameTv = findViewById<AppCompatTextView>(R.id.media_name_tv)!!
        mediaMusicAlbum2Iv = findViewById<AppCompatImageView>(R.id.media_music_album2_iv)!!
        mediaAlbumIv = findViewById<AppCompatImageView>(R.id.media_album_iv)!!
        googleBottomAdFl = findViewById<FrameLayout>(R.id.google_bottom_ad_fl)!!

        // Runs once after the first layout pass, because widths are only known then. With a
        // measured menu width of 900 px, the menu becomes 900×900 with radius 450 (a circle), and
        // the switch params become 300×300.
        menuLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                menuLayout.layoutParams = menuLayout.layoutParams.apply {
                    width = menuLayout.width
                    height = menuLayout.width
                }
                menuLayout.setRadius(menuLayout.width / 2f)

                switchLayout.layoutParams = switchLayout.layoutParams.apply {
                    width = menuLayout.width / 3
                    height = menuLayout.width / 3
                }
                // The radius and the sizeCardView calls read switchLayout.width as currently laid
                // out; the new params take effect on the next layout pass.
                switchLayout.setRadius(switchLayout.width / 2f)

                sizeCardView(volumeLoudLayout)
                sizeCardView(volumeWhisperLayout)
                sizeCardView(beforeLayout)
                sizeCardView(afterLayout)
                // Removing the listener is required: setting layoutParams requests another layout,
                // so a listener left attached would fire again on every pass.
                menuLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        AdStartup.initDelayedAd(application, googleBottomAdFl)
    }

    override fun onNetworkStateChanged(networkState: NetworkType) {
        super.onNetworkStateChanged(networkState)
        // Any network type other than WIFI, mobile data included, closes the controller after a
        // toast.
        if (networkState != NetworkType.WIFI) {
            showMessage("The network has been disconnected.")
            finish()
        }
    }

    /**
     * Wires the click and seek listeners and the LiveData observers; it dereferences the lateinit
     * views, so it must run after applyTheme has assigned them.
     */
    override fun observeNetworkState() {
        super.observeNetworkState()
        switchLayout.setOnClickListener(this)
        beforeLayout.setOnClickListener(this)
        afterLayout.setOnClickListener(this)
        volumeLoudLayout.setOnClickListener(this)
        volumeWhisperLayout.setOnClickListener(this)
        stopLayout.setOnClickListener(this)
        mediaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires for programmatic changes too (updateProgress, skip buttons), not only for
            // drags, because fromUser is ignored; previewSeek is therefore called on every
            // progress change.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mediaCurrentDurationTv.text = formatDuration(progress.toLong())
                viewModel.previewSeek(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isTracking = false
                // Releasing at or past the end seeks 100 units short of max so the seek does not
                // land exactly on the end. Example: max 200000, thumb at 200000, target 199900.
                val target = if (seekBar.progress >= seekBar.max) seekBar.max - 100 else seekBar.progress
                viewModel.seekTo(target)
            }
        })

        val vm = viewModel
        // The flag is inverted: controlsDisabled true puts the screen into its loading, disabled
        // state.
        vm.controlsDisabled.observe(this) {
            updateLoadingState(!it)
        }
        vm.mediaBean.observe(this) { showMediaBean(it) }
        vm.playingState.observe(this) { updatePlayPauseIcon(it) }
        vm.stopState.observe(this) { updateStop(it) }
        // Position arrays are dropped while the user is tracking, so the thumb stays under the
        // finger or where a long-click skip left it.
        vm.position.observe(this) {
            if (!isTracking) {
                updateProgress(it)
            }
        }
        // A value of 1 also shows the "play complete" toast; any emission finishes the screen.
        vm.playComplete.observe(this) { complete ->
            if (complete == 1) {
                showMessage(getString(R.string.cast2_cast_play_complete))
            }
            if (!isFinishing) {
                finish()
            }
        }
        vm.loading.observe(this) { loading -> setLoadingVisible(loading) }
        // Every error closes the screen and clears the current device; only the two known codes
        // get a message, other strings finish silently.
        vm.error.observe(this) { err ->
            if (err == "cast_connect_error") {
                showMessage(getString(R.string.cast2_cast_connect_error))
            } else if (err == "cast_play_error") {
                showMessage(getString(R.string.cast2_cast_play_error))
            }
            AppContextHolder.currentDevice = null
            finish()
        }

    }

    /**
     * Only switches between GONE and VISIBLE; a layout in the INVISIBLE state is left untouched in
     * both directions.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            if (mediaLoadingLayout.visibility == View.GONE) {
                mediaLoadingLayout.visibility = View.VISIBLE
            }
        } else {
            if (mediaLoadingLayout.visibility == View.VISIBLE) {
                mediaLoadingLayout.visibility = View.GONE
            }
        }
    }


    /**
     * Gives a card one third of the switch's width and height, with a radius of one sixth of the
     * width, which is a circle when the switch is square. Example: switch 300×300 gives 100×100
     * with radius 50.
     */
    private fun sizeCardView(cardView: MaterialCardView) {
        val width = switchLayout.width / 3
        val height = switchLayout.height / 3
        val radius = switchLayout.width / 6f
        cardView.layoutParams = cardView.layoutParams.apply {
            this.width = width
            this.height = height
        }
        cardView.radius = radius
    }

    private fun showMediaBean(bean: MediaBean?) {
        // A null bean means there is nothing to control, so the screen closes.
        if (bean == null) { finish(); return }
        bindMediaInfo(bean)
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise, writing visibility only when
     * it actually changes.
     */
    private fun updatePlayPauseIcon(isPlaying: Boolean) {
        if (isPlaying) {
            if (switchPlayIv.visibility == View.VISIBLE) {
                switchPlayIv.visibility = View.GONE
            }
            if (switchPauseIv.visibility != View.VISIBLE) {
                switchPauseIv.visibility = View.VISIBLE
            }
        } else {
            if (switchPlayIv.visibility != View.VISIBLE) {
                switchPlayIv.visibility = View.VISIBLE
            }
            if (switchPauseIv.visibility == View.VISIBLE) {
                switchPauseIv.visibility = View.GONE
            }
        }
    }

    /**
     * The array holds the current position at index 0 and the total length at index 1; both go
     * through formatDuration, the same formatter used while dragging.
     */
    private fun updateProgress(array: Array<Int>) {
        // Max is rewritten only when the reported length differs, so repeated position updates for
        // the same media leave it alone.
        if (mediaSeekBar.max != array[1]) {
            mediaSeekBar.max = array[1]
        }
        mediaSeekBar.setProgress(array[0])
        mediaCurrentDurationTv.text = formatDuration(array[0].toLong())
        mediaTotalDurationTv.text = formatDuration(array[1].toLong())
    }

    private fun updateStop(isStop: Boolean) {
        // Only a stopped state forces the play icon; false leaves the icons as they are.
        if (isStop) {
            switchPlayIv.visibility = View.VISIBLE
            switchPauseIv.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.switch_layout -> viewModel.togglePlayPause()
            R.id.before_layout -> {
                // Steps back 10000 progress units. SeekBar clamps progress to its range, so from
                // 4000 the thumb lands on 0. The change also fires onProgressChanged and its
                // previewSeek.
                if (mediaSeekBar.progress >= 0) {
                    mediaSeekBar.progress -= 10000
                } else {
                    mediaSeekBar.progress = 1
                }
                // A plain tap seeks at once and clears isTracking; a long click only moves the
                // thumb and sets isTracking, so position updates stop overwriting it.
                isTracking = if (!beforeLayout.isLongClickActive) {
                    viewModel.seekTo(mediaSeekBar.progress)
                    false
                } else {
                    true
                }
            }
            // Steps forward 10000 units, clamped by SeekBar to max. Example: 195000 of 200000 ends
            // at 200000. As with the back button, a plain tap seeks immediately, while a long
            // click only moves the thumb and sets isTracking.
            R.id.after_layout -> {
                if (mediaSeekBar.progress <= mediaSeekBar.max) {
                    mediaSeekBar.progress += 10000
                } else {
                    mediaSeekBar.progress = mediaSeekBar.max
                }
                isTracking = if (!afterLayout.isLongClickActive) {
                    viewModel.seekTo(mediaSeekBar.progress)
                    false
                } else {
                    true
                }

            }
            // Volume and stop go straight to the view model; they are not disabled by
            // updateLoadingState.
            R.id.volume_loud_layout -> viewModel.volumeUp()
            R.id.volume_whisper_layout -> viewModel.volumeDown()
            R.id.stop_layout -> viewModel.stop()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.meun_controller, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_select_file) {
            // From API 33 (TIRAMISU) the granular media permission matching the current media type
            // is checked; older releases check READ_EXTERNAL_STORAGE. The permission is only
            // checked here, never requested.
            val sdPermission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (AppContextHolder.mediaType == MediaType.VIDEO) Manifest.permission.READ_MEDIA_VIDEO
                    else Manifest.permission.READ_MEDIA_AUDIO
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
            if (ContextCompat.checkSelfPermission(this, sdPermission)
                == PackageManager.PERMISSION_GRANTED
            ) {
                // Asks for a single, local, openable file whose MIME family follows the current
                // media type.
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = if (AppContextHolder.mediaType == MediaType.VIDEO) "video/*" else "audio/*"
                resultLauncher.launch(intent) { result ->
                    val data = result.data
                    // A cancelled picker or a missing Intent changes nothing. Otherwise the screen
                    // enters the loading state, the URI is resolved to a path, a new current media
                    // bean is built from it, and a refresh is requested.
                    if (result.resultCode == RESULT_OK && data != null) {
                        setLoadingVisible(true)
                        updateLoadingState(false)
                        val uri = data.data
                        val filePath = MediaUtils.getPath(this, uri)
                        MediaHolder.currentMediaBean = MediaHolder.createMedia(this, filePath)
                        loadData()
                    }
                }
            } else {
                showMessage("Please enable storage permissions!")
            }
        } else if (item.itemId == R.id.menu_controller_device_manager) {
            // Opens device search without clearing the media data and with the current theme
            // choice; a RESULT_OK return reloads through the same loading path.
            AdStartup.initThen(this) {
                val intent = Intent(this, SearchDeviceActivity::class.java)
                intent.putExtra("clear_media_data", false)
                intent.putExtra("theme_dark", isDarkThemeRequested)
                resultLauncher.launch(intent) { result ->
                    if (result.resultCode == RESULT_OK) {
                        setLoadingVisible(true)
                        updateLoadingState(false)
                        loadData()
                    }
                }
            }
        }
        // Both menu branches fall through to the superclass result, so selection handling here
        // never consumes the item by itself.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 30001 is handled apart from resultLauncher: success reloads and anything
        // else closes the controller.
        if (requestCode == 30001) {
            if (resultCode == RESULT_OK) {
                setLoadingVisible(true)
                updateLoadingState(false)
                loadData()
            } else {
                finish()
            }
        }
    }

    /**
     * Passes the activity lifecycle so the view model can tie its refresh work to it.
     */
    private fun loadData() {
        viewModel.refresh(lifecycle)
    }

    /**
     * True enables the transport: the thumb appears, max is set from the current bean's duration
     * (0 if there is no bean), text turns white, and the enabled icons are shown. False removes
     * the thumb, shows the loading layout, greys the text and swaps in the disabled icons. Both
     * paths reset progress to 0 and show the play icon.
     */
    private fun updateLoadingState(isLoadingSuccess: Boolean) {
        val gray = ContextCompat.getColor(this, R.color.color_666666)
        if (isLoadingSuccess) {
            mediaSeekBar.thumb = ContextCompat.getDrawable(this, R.drawable.ic_cast_slider)
            val max =
                try {
                    // The Long duration is narrowed with toInt to fit SeekBar.max.
                    MediaHolder.currentMediaBean?.duration?.toInt() ?: 0
                } catch (e: NullPointerException) {
                    0
                }
            mediaSeekBar.max = max
        } else {
            mediaSeekBar.thumb = null
        }
        mediaSeekBar.progress = 0
        switchPlayIv.visibility = View.VISIBLE
        switchPauseIv.visibility = View.GONE
        val gone = if (isLoadingSuccess) View.GONE else View.VISIBLE
        mediaLoadingLayout.visibility = gone
        mediaInfoLayout.visibility = if (isLoadingSuccess) View.VISIBLE else View.GONE
        val tint = if (isLoadingSuccess) Color.WHITE else gray
        mediaCurrentDurationTv.setTextColor(tint)
        mediaTotalDurationTv.setTextColor(tint)
        // disable clicks until media has loaded
        switchLayout.isEnabled = isLoadingSuccess
        beforeLayout.isEnabled = isLoadingSuccess
        afterLayout.isEnabled = isLoadingSuccess
        switchBgLayout.background = ContextCompat.getDrawable(this, if (isLoadingSuccess) R.drawable.ic_circle_blue else R.drawable.ic_circle_blue_ban)
        beforeIv.setImageDrawable(getThemeDrawable(this, if (isLoadingSuccess) R.attr.icControllerBeforeIv else R.attr.icControllerBeforeBanIv))
        afterIv.setImageDrawable(getThemeDrawable(this, if (isLoadingSuccess) R.attr.icControllerAfterIv else R.attr.icControllerAfterBanIv))
    }

    override fun onResume() {
        super.onResume()
        // Refreshes each time the screen returns to the foreground, including after the picker and
        // device search close.
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the banner from the bottom ad container as the activity is destroyed.
        ActionHelper.getInstance().removeBanner(googleBottomAdFl)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // On regaining focus, a missing device or missing media sends the user back, because there
        // is nothing to control.
        if (hasFocus) {
            if (AppContextHolder.currentDevice == null || MediaHolder.currentMediaBean == null) {
                Log.d("CastDebug", "ControlActivity: onWindowFocusChanged currentDevice -> ${AppContextHolder.currentDevice}, currentMediaBean -> ${MediaHolder.currentMediaBean}")
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Restores the rewind button and its enabled icon after binding.
     */
    private fun enableBeforeButton() {
        beforeLayout.isEnabled = true
        beforeIv.setImageDrawable(getThemeDrawable(this, R.attr.icControllerBeforeIv))
    }

    private fun bindMediaInfo(bean: MediaBean) {
        // The thumb and a progress of 1 are set before the duration labels are laid out.
        mediaSeekBar.setProgress(1)
        mediaSeekBar.thumb = ContextCompat.getDrawable(this, R.drawable.ic_cast_slider)
        mediaTotalDurationTv.text = formatDuration(bean.duration)
        // Waits for the total-duration label to be measured, then makes the current-duration label
        // 8 dp wider than it so the two labels line up as the time changes. The listener removes
        // itself first so it runs only once.
        mediaTotalDurationTv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                mediaTotalDurationTv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val params = mediaCurrentDurationTv.layoutParams
                params.width = mediaTotalDurationTv.width + CommonUtils.dpToPx(this@MediaControllerActivity, 8f)
                mediaCurrentDurationTv.layoutParams = params

                val params1 = mediaTotalDurationTv.layoutParams
                params.width = mediaTotalDurationTv.width + CommonUtils.dpToPx(this@MediaControllerActivity, 8f)
                mediaTotalDurationTv.layoutParams = params1
            }
        })
        mediaTitleTv.text = bean.fileName
        mediaNameTv.text = bean.artistName
        // With a cover URL, audio gets a rounded cover and video gets a frame loaded from its file
        // path. Without one, audio shows the static album placeholder view, while video still
        // loads from the file path.
        if (bean.fileCoverUrl != null) {
            mediaMusicAlbum2Iv.visibility = View.GONE
            mediaAlbumIv.visibility = View.VISIBLE
            if (AppContextHolder.mediaType == MediaType.AUDIO) {
                mediaAlbumIv.loadRoundedImage(bean.uniqueKey, bean.fileCoverUrl, R.drawable.audio_ic)
            } else {
                mediaAlbumIv.loadImage(bean.uniqueKey, bean.filePath, R.drawable.video_ic)
            }
        } else {
            mediaAlbumIv.visibility = View.GONE
            if (AppContextHolder.mediaType == MediaType.AUDIO) {
                mediaMusicAlbum2Iv.visibility = View.VISIBLE
            } else {
                mediaAlbumIv.loadImage(bean.uniqueKey, bean.filePath, R.drawable.video_ic)
                mediaAlbumIv.visibility = View.VISIBLE
            }
        }
        // Binding ends by leaving the loading state, which enables play/pause and the skip
        // buttons.
        updateLoadingState(true)
        enableBeforeButton()
    }

    companion object Launcher {
        /**
         * The theme_dark extra is added only when isDark is non-null, so a null leaves the extra
         * absent rather than storing false.
         */
        fun start(activity: Activity, isDark: Boolean?) {
            val intent = Intent(activity, MediaControllerActivity::class.java)
            if (isDark != null) {
                intent.putExtra("theme_dark", isDark)
            }
            activity.startActivity(intent)
        }
    }
}
