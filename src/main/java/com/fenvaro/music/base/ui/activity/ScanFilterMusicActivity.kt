/*
 * Runs a music scan that keeps songs longer than a chosen number of seconds, and animates the
 * progress on screen. The duration popup reports a choice back through onDurationSelected, which
 * sets selectedDuration. The start button sets flags on SongListViewModel, and the vm.loading
 * observer switches the screen between its scanning and idle layouts. In the scanning layout,
 * vm.loadSongs runs off the main thread. The vm.songs observer counts through the results and,
 * after the last one, shows an ad and opens ScanFilterFolderActivity. A "scan_filter_update_music"
 * broadcast closes the screen at any time.
 */
package com.fenvaro.music.base.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.fenvaro.music.base.data.entity.Music
import app.ui.CommonUtils
import com.fenvaro.music.base.ui.utils.AdManager
import com.fenvaro.music.base.ui.utils.SongLoader
import com.fenvaro.music.base.ui.utils.ViewUtils
import com.fenvaro.music.base.ui.viewmodel.SongListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import popup.DurationPopup

/**
 * Acts as the DurationPopup listener, so the popup hands the chosen seconds straight back to this
 * activity.
 */
class ScanFilterMusicActivity : AppCompatActivity(),
    DurationPopup.OnDurationSelectedListener {
    private lateinit var durationView: AppCompatTextView
    private lateinit var scanView: LottieAnimationView
    private lateinit var logoView: LottieAnimationView
    private lateinit var startScanButton: AppCompatTextView
    private var durationPopup: DurationPopup? = null
    private lateinit var popupBg: View
    private lateinit var backButton: AppCompatImageView
    private lateinit var scanningProgressText: AppCompatTextView
    private lateinit var bottomTip: AppCompatTextView
    private lateinit var scanningTip: AppCompatTextView
    private lateinit var scanningNum: AppCompatTextView
    private lateinit var scanTip: AppCompatTextView
    private lateinit var durationFilterTitle: AppCompatTextView
    private lateinit var durationFilterSub: AppCompatTextView
    private lateinit var adContainer: ViewGroup
    /**
     * Minimum song length in seconds, shown as "Ns". It is passed both to loadSongs and to the
     * next screen, and starts from SongLoader.getDefaultDuration.
     */
    private var selectedDuration = 0
    /**
     * Only ever set to true, by requestStartScan; onScanListChanged then treats an empty song list
     * as a finished scan.
     */
    private var scanRequested = false
    /**
     * Built on first access; initDurationState reads vm.isLoading, so the ViewModel is created
     * there after the views exist.
     */
    private val vm: SongListViewModel by lazy {
        createViewModel()
    }
    /**
     * Character offset where the count begins in the scan_music_num text; setScanNumberText uses
     * it as the start of its styling spans.
     */
    private var placeholderIndex = 0
    private lateinit var receiver: Receivers

    /**
     * Order matters: the views must be looked up before initDurationState uses scanView and
     * durationView, and observers are bound only after the initial texts are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowColors()
        initViews()
        initDurationState()
        initNoop()
        bindListeners()
        registerScanReceiver()
    }

    /**
     * Returns the screen to idle, unregisters the receiver that onCreate registered, and releases
     * the banner in adContainer.
     */
    override fun onDestroy() {
        super.onDestroy()
        resetScanState()
        unregisterReceiver(receiver)
        AdManager.destroyAd(this, adContainer)
    }

    /**
     * Updates the label and tip right away; the new value only takes effect on the next loadSongs
     * call.
     */
    override fun onDurationSelected(selectedDuration: Int) {
        durationView.text = "${selectedDuration}s"
        bottomTip.text =
            resources.getString(app.resources.StringIds.will_be_filter, selectedDuration)
        this.selectedDuration = selectedDuration
    }

    private fun applyWindowColors() {
        window.statusBarColor =
            ResourcesCompat.getColor(resources, app.resource2.ColorResources.filter_bg_color, null)
        window.navigationBarColor =
            ResourcesCompat.getColor(resources, app.resource2.ColorResources.filter_bg_color, null)
    }

    private fun initViews() {
        setContentView(app.resources.LayoutIds.activity_scan_filter_music)
        durationView = findViewById(app.resources.ResourceIds.duration)
        scanView = findViewById(app.resources.ResourceIds.scanView)
        logoView = findViewById(app.resources.ResourceIds.logoView)
        startScanButton = findViewById(app.resources.ResourceIds.startScan)
        popupBg = findViewById(app.resources.ResourceIds.popupBg)
        backButton = findViewById(app.resources.ResourceIds.back)
        scanningProgressText = findViewById(app.resources.ResourceIds.scanningProgressText)
        bottomTip = findViewById(app.resources.ResourceIds.bottomTip)
        scanningNum = findViewById(app.resources.ResourceIds.scanningNum)
        scanningTip = findViewById(app.resources.ResourceIds.scanningTip)
        scanTip = findViewById(app.resources.ResourceIds.scanTip)
        durationFilterTitle = findViewById(app.resources.ResourceIds.durationFilterTitle)
        durationFilterSub = findViewById(app.resources.ResourceIds.durationFilterSub)
        initAdView()
        applyWindowInsets()
    }

    private fun initDurationState() {
        applyScanTheme()
        // Start of the number placeholder, used to style the count in the scan text
        placeholderIndex =
            resources.getString(app.resources.StringIds.scan_music_num).indexOf("%1$", 0, false)
        // The initial count is "0", a single digit, so the highlighted span is one character long.
        setScanNumberText(
            resources.getString(app.resources.StringIds.scan_music_num, 0),
            1
        )
        selectedDuration = SongLoader.getDefaultDuration(this)
        durationView.text = "${selectedDuration}s"
        // Brings visibility in line with the ViewModel's current loading flag; the ViewModel can
        // outlive a recreated activity while a scan is running.
        updateScanVisibility(vm.isLoading)
    }

    private fun bindListeners() {
        durationView.setOnClickListener(::onPopupOpen)
        startScanButton.setOnClickListener(::onStartScanClick)
        backButton.setOnClickListener(::onBackClick)
        vm.songs.observe(this, ::onScanListChanged)
        vm.loading.observe(this, ::onScanningChanged)
    }

    /**
     * Builds the popup once and reuses it. It fades the dim background in over 500 ms and anchors
     * the popup at the bottom centre of the window.
     */
    private fun onPopupOpen(v: View) {
        if (durationPopup == null) {
            durationPopup = DurationPopup(this).apply {
                setListener(this@ScanFilterMusicActivity)
            }
        }
        popupBg.animate().alpha(1f).setDuration(500)
        durationPopup?.showAtLocation(
            durationView,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            0
        )
        // The listener is set again on each open, replacing the previous one; dismissal fades the
        // background back out.
        durationPopup?.setOnDismissListener { onPopupCancel() }
    }

    private fun onPopupCancel() {
        popupBg.animate().alpha(0f).setDuration(500)
    }

    private fun onStartScanClick(v: View) {
        requestStartScan()
    }

    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * Once a scan was requested, an empty list finishes immediately and shows a result of zero
     * songs. Otherwise each song is shown in turn, only while vm.isLoading holds, with a 50 ms
     * pause per song; for example, 40 songs take about 2 s. Each update runs on the main thread,
     * and the one for the final index stops the scan and opens the result. If loading is cleared
     * before that index, the result screen is not opened from here.
     */
    private fun onScanListChanged(songs: List<Music>) {
        val scanningFinished = scanRequested && songs.isEmpty()
        if (scanningFinished) {
            stopScan()
            showScanResult(songs)
        } else {
            // Steps through the found songs so the progress text updates one by one
            lifecycleScope.launch(Dispatchers.Default) {
                for (i in songs.indices) {
                    if (vm.isLoading) {
                        delay(50L)
                        GlobalScope.launch(Dispatchers.Main) {
                            updateScanProgress(i, songs[i])
                            if (i == songs.size - 1) {
                                stopScan()
                                showScanResult(songs)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onScanningChanged(isLoading: Boolean) {
        if (isLoading) {
            showScanningState(isLoading)
        } else {
            showIdleState(isLoading)
        }
    }

    /**
     * Only flips the flags. The scan itself starts in showScanningState, which is reached through
     * the vm.loading observer.
     */
    private fun requestStartScan() {
        scanRequested = true
        vm.isLoading = true
    }

    /**
     * Switches the button label to stop and starts the animations. It launches loadSongs on a
     * background dispatcher with the chosen duration, then rebinds the button so the next tap
     * stops the scan.
     */
    private fun showScanningState(isLoading: Boolean) {
        startScanButton.text = resources.getString(app.resources.StringIds.stop_scan)
        startAnimations()
        updateScanVisibility(isLoading)
        GlobalScope.launch(Dispatchers.Default) {
            vm.loadSongs(startScanButton.context, selectedDuration)
        }
        startScanButton.setOnClickListener(::onStopScanClick)
    }

    private fun onStopScanClick(v: View) {
        stopScan()
    }

    /**
     * Clearing the flag ends the per-song loop in onScanListChanged at its next check and makes
     * updateScanProgress show 0.
     */
    private fun stopScan() {
        vm.isLoading = false
    }

    /**
     * Resets the count to 0, restores the idle layout and theme, and rebinds the button so the
     * next tap starts a new scan.
     */
    private fun showIdleState(isLoading: Boolean) {
        startScanButton.text = resources.getString(app.resources.StringIds.start_scan)
        setScanNumberText(
            resources.getString(app.resources.StringIds.scan_music_num, 0),
            1
        )
        updateScanVisibility(isLoading)
        showIdleScanState()
        startScanButton.setOnClickListener(::onStartClick)
    }

    private fun onStartClick(v: View) {
        requestStartScan()
    }

    /**
     * The shown count is index + 1; for example, index 9 gives "10", and countDigits(10) gives 2,
     * so both digits are highlighted. If loading has stopped, the count shows 0. Any exception
     * while formatting is printed and ignored.
     */
    private fun updateScanProgress(index: Int, music: Music) {
        try {
            val scanNum = if (vm.isLoading) index + 1 else 0
            setScanNumberText(
                resources.getString(app.resources.StringIds.scan_music_num, scanNum),
                ViewUtils.countDigits(scanNum)
            )
            scanningProgressText.text =
                "${resources.getString(app.resources.StringIds.scanning)}${music.title}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Drops the popup reference and puts the views back into their idle state.
     */
    private fun resetScanState() {
        durationPopup = null
        showIdleState(false)
    }

    /**
     * Toggles two groups of views: scanning progress versus duration filter controls. INVISIBLE
     * rather than GONE keeps the layout from shifting between states.
     */
    private fun updateScanVisibility(isLoading: Boolean) {
        bottomTip.text =
            resources.getString(app.resources.StringIds.will_be_filter, selectedDuration)
        if (isLoading) {
            scanningTip.visibility = View.VISIBLE
            scanningProgressText.visibility = View.VISIBLE
            scanningNum.visibility = View.VISIBLE
            scanTip.visibility = View.INVISIBLE
            durationFilterTitle.visibility = View.INVISIBLE
            durationFilterSub.visibility = View.INVISIBLE
            durationView.visibility = View.INVISIBLE
        } else {
            scanningTip.visibility = View.INVISIBLE
            scanningProgressText.visibility = View.INVISIBLE
            scanningNum.visibility = View.INVISIBLE
            scanTip.visibility = View.VISIBLE
            durationFilterTitle.visibility = View.VISIBLE
            durationFilterSub.visibility = View.VISIBLE
            durationView.visibility = View.VISIBLE
        }
    }

    /**
     * Colours the digits with the theme colour and enlarges them to 24sp, from placeholderIndex
     * for placeholderLength characters. The formatted number is assumed to start where "%1$" sat
     * in the raw string, so the text before it must keep its length after formatting.
     */
    private fun setScanNumberText(numString: String, placeholderLength: Int) {
        val builder = SpannableString(numString)
        builder.setSpan(
            ForegroundColorSpan(AdManager.getThemeColor(this)),
            placeholderIndex,
            placeholderIndex + placeholderLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            AbsoluteSizeSpan(CommonUtils.spToPx(this, 24f)),
            placeholderIndex,
            placeholderIndex + placeholderLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        scanningNum.text = builder
    }

    private fun initNoop() = Unit

    /**
     * Only applies on API 35 and above, where apps targeting that level are drawn edge to edge
     * under the system bars.
     */
    private fun applyWindowInsets() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return

        backButton.let { backView ->
            ViewCompat.setOnApplyWindowInsetsListener(backView) { view, insets ->
                applyTopInsets(view, insets)
            }
        }

        adContainer.let { adView ->
            ViewCompat.setOnApplyWindowInsetsListener(adView) { view, insets ->
                applyBottomInsets(view, insets)
            }
        }
    }

    /**
     * Sets the top margin to the system bar height and reassigns layoutParams so the view is laid
     * out again. Returning CONSUMED stops the insets from reaching child views.
     */
    private fun applyTopInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = systemBars.top
        view.layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Same as applyTopInsets but for the bottom edge, keeping the banner above the navigation bar.
     */
    private fun applyBottomInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = systemBars.bottom
        view.layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * The result screen opens from the ad callback and receives the song count and the chosen
     * duration.
     */
    private fun showScanResult(songs: List<Music>) {
        AdManager.showAd(this) {
            ScanFilterFolderActivity.start(this, songs.size, selectedDuration)
        }
    }

    /**
     * The banner loads into the same ad_Layout container that onDestroy later passes to destroyAd.
     */
    private fun initAdView() {
        adContainer = findViewById(app.resources.ResourceIds.ad_Layout)
        AdManager.loadBanner(this, findViewById<ViewGroup>(app.resources.ResourceIds.ad_Layout))
    }

    /**
     * Tints the scan background and the button shape with the theme colour. If a drawable fails to
     * load, tinting is skipped and the view receives null.
     */
    private fun applyScanTheme() {
        val scanDrawable = ResourcesCompat.getDrawable(
            resources,
            app.resources.DrawableIds.ic_bg_scan_music,
            null
        )
        scanDrawable?.let { drawable ->
            ViewUtils.tintDrawable(
                drawable,
                AdManager.getThemeColor(this)
            )
        }
        scanView.setImageDrawable(scanDrawable)
        durationView.setTextColor(AdManager.getThemeColor(this))
        val buttonBackground = ResourcesCompat.getDrawable(
            resources,
            app.resources.DrawableIds.filter_button_shape,
            null
        )
        buttonBackground?.let { drawable ->
            ViewUtils.tintDrawable(
                drawable,
                AdManager.getThemeColor(this)
            )
        }
        startScanButton.background = buttonBackground
    }

    /**
     * Stops both animations and puts back the static themed images shown before a scan.
     */
    private fun showIdleScanState() {
        hideScanAnimations()
        applyScanTheme()
        logoView.setImageResource(app.resources.DrawableIds.ic_logo_scan_music)
    }

    /**
     * Loads the two Lottie assets and loops them without end. KeyPath("**") matches every layer,
     * so the whole scan animation is recoloured with the theme colour using SRC_ATOP.
     */
    private fun startAnimations() {
        scanView.setAnimation("bg_scan_music.json")
        scanView.repeatCount = LottieDrawable.INFINITE
        logoView.setAnimation("logo_scan_music.json")
        logoView.repeatCount = LottieDrawable.INFINITE
        val keyPath = KeyPath("**")
        scanView.addValueCallback(keyPath, LottieProperty.COLOR_FILTER) {
            PorterDuffColorFilter(AdManager.getThemeColor(this), PorterDuff.Mode.SRC_ATOP)
        }
        scanView.playAnimation()
        logoView.playAnimation()
    }

    private fun hideScanAnimations() {
        scanView.cancelAnimation()
        logoView.cancelAnimation()
    }

    /**
     * On API 33 and above, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app;
     * older versions take the two-argument call.
     */
    private fun registerScanReceiver() {
        receiver = Receivers()
        val intentFilter = IntentFilter().apply {
            addAction("scan_filter_update_music")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, intentFilter)
        }
    }

    private fun createViewModel() =
        ViewModelProvider(this)[SongListViewModel::class.java]

    /**
     * Closes the screen when the scan-filter update action arrives; any other action is ignored.
     */
    inner class Receivers : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "scan_filter_update_music") {
                finish()
            }
        }

    }

    /**
     * Starts the activity with no intent flags, so the context must be able to start activities
     * without FLAG_ACTIVITY_NEW_TASK, for example another Activity.
     */
    companion object ScanLauncher {
        fun launch(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    ScanFilterMusicActivity::class.java
                )
            )
        }
    }
}
