/*
 * Hosts the encrypted video vault: a PIN screen comes first, and once the PIN is set or verified a
 * VideoFragment takes over. onCreate reads the launch extras, computes the dark-mode flag, builds
 * the layout and then runs the setup steps in order. The PIN listener and the fragment lifecycle
 * callbacks share encryptViewModel.unlocked, which decides whether a started VideoFragment may
 * stay. Pull-to-refresh stays disabled until unlock, then reloads videos through
 * VideoStoreViewModel when storage permission and free space allow. onStart, onResume and onPause
 * keep the audio play listener, the system-bar helper and the status bar in step with the
 * lifecycle.
 */
package com.fenvaro.videolibrary.ui.encrypted

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.VideoActivityBinding
import musicplayer.bass.equalizer.R
import app.res.MenuRes
import app.res.StringIds
import app.res.ViewIds
import com.fenvaro.pinview.fragment.SetPinFragment
import com.fenvaro.video.systembarutils.SystemBarUtils
import com.fenvaro.videolibrary.ui.LibraryHost
import com.fenvaro.videolibrary.ui.video.VideoFragment
import com.fenvaro.videolibrary.utils.KeyboardUtils
import com.fenvaro.videolibrary.utils.NightModeUtils
import com.fenvaro.videolibrary.utils.SettingsWriter
import com.fenvaro.videolibrary.utils.StorageInfo
import com.fenvaro.videolibrary.utils.WindowHelper
import com.fenvaro.videolibrary.utils.isDarkThemeEnabled
import com.fenvaro.videolibrary.viewmodel.AppViewModelFactory
import com.fenvaro.videolibrary.viewmodel.VideoViewModel
import com.fenvaro.videoconfig.AdManager
import com.fenvaro.videoconfig.VideoConfigHolder
import com.fenvaro.videostore.po.Video
import com.fenvaro.videostore.viewmodel.VideoStoreViewModel
import com.fenvaro.videostore.viewmodel.VideoStoreViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import android.Manifest
import android.content.pm.PackageManager
import com.fenvaro.videolibrary.ui.LibCallback
import pinlock.PinListener
import pinlock.ThemeHost

/**
 * Serves as the refresh listener for its own SwipeRefreshLayout and as the host that library, PIN
 * and theme code call back into; setRefreshable, setToolbarTitle, setPinSuccess and isDarkMode are
 * those callbacks.
 */
class EncryptActivity : AppCompatActivity(),
    SwipeRefreshLayout.OnRefreshListener, LibraryHost,
    ThemeHost, LibCallback {

    private lateinit var mBinding: VideoActivityBinding

    private var isFirst = false
    /**
     * Night-mode value from the IS_NIGHT_MODE extra; -1 means none was given, in which case
     * onConfigurationChanged lets the system uiMode decide dark mode.
     */
    private var nightModeOverride: Int = -1
    /**
     * Code passed to setResult when the PIN is verified; it stays 0 unless the RESULT_CODE extra
     * supplies one, and only createIntent adds that extra.
     */
    private var resultCode: Int = 0

    private var systemBarHelper: WindowHelper? = null

    /**
     * Created on first access; it loads the video list and reports load errors, which
     * observeErrorsAndSetTitle observes.
     */
    private val videoStoreViewModel: VideoStoreViewModel by lazy {
        ViewModelProvider(
            this,
            VideoStoreViewModelFactory(application)
        ).get(VideoStoreViewModel::class.java)
    }

    private val libraryViewModel: VideoViewModel by lazy {
        ViewModelProvider(
            this,
            AppViewModelFactory(application)
        ).get(VideoViewModel::class.java)
    }

    private var adManager: AdManager? = VideoConfigHolder.getConfig()?.getAdManager()

    private var pinVerified = false
    private var unlocked = false

    /**
     * Built with the default factory. Because it is scoped to the activity, its unlocked and
     * visible flags outlive a configuration-change recreation, so the unlocked state and the dark
     * flag carry over.
     */
    private val encryptViewModel: EncryptedVideoViewModel by lazy {
        ViewModelProvider(this).get(EncryptedVideoViewModel::class.java)
    }

    private fun setupEdgeToEdge() {
        // The lambda builds a WindowCallbackFactory bound to this activity to act as the keyboard
        // listener.
        KeyboardUtils.addKeyboardListener(window) {
            WindowCallbackFactory(this)
        }
    }

    private fun setupPinFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // Registered with recursive set to true, so fragments nested in child fragment managers
        // also trigger these callbacks.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreCreated(
                fm: FragmentManager,
                f: Fragment,
                savedInstanceState: Bundle?
            ) {
                super.onFragmentPreCreated(fm, f, savedInstanceState)
                if (f is SetPinFragment) {
                    pinVerified = false
                }

                if (f is VideoFragment) {
                    unlocked = false
                }
            }

            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                super.onFragmentStarted(fm, f)

                // While the view model is not unlocked, starting a VideoFragment (one restored
                // without the PIN) closes the activity. The PIN flow and a configuration change
                // set unlocked to true first, so the vault opened through the PIN stays.
                if (f is VideoFragment && !encryptViewModel.unlocked) {
                    unlocked = true
                    mBinding.refreshLayout.isEnabled = true
                    finish()
                }

                if (f is SetPinFragment && !encryptViewModel.unlocked) {
                    pinVerified = true
                }
            }

            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                super.onFragmentPaused(fm, f)
                val isVideoFragment = f is VideoFragment
            }
        }, true)
        // Looks the PIN fragment up by tag first, so a fragment restored after recreation is
        // reused instead of a second one being added.
        var pinFragment = supportFragmentManager
            .findFragmentByTag(SetPinFragment::class.java.simpleName)

        if (pinFragment == null) {
            pinFragment = SetPinFragment.newInstance(true)
            // A newly added PIN fragment goes on the back stack, so a back press first pops this
            // transaction.
            transaction.add(
                mBinding.layoutContainer.id,
                pinFragment,
                SetPinFragment::class.java.simpleName
            )
                .addToBackStack(null)
        }

        // Covers both the found and the new fragment, making a found one visible again if it had
        // been hidden.
        pinFragment?.let {
            transaction.show(it)
        }

        transaction.commit()

        (pinFragment as SetPinFragment).setListener(object : PinListener {

            // With IS_FIRST true no PIN is asked for, and createFragment then also shows the
            // first-launch toast.
            override val isPinRequired: Boolean
                get() = !isFirst

            // Marking the view model unlocked before returning the VideoFragment means the
            // onFragmentStarted check finds it unlocked and does not finish the activity when this
            // fragment starts.
            override fun createFragment(): Fragment {
                encryptViewModel.unlocked = true
                mBinding.refreshLayout.isEnabled = true
                if (isFirst)
                    onFirstLaunch()
                return VideoFragment.newInstance(function = 3)
            }

            // Returns the RESULT_CODE value to the caller and, when the launch intent carried an
            // ARG_VIDEO video, hands that same video back in the result intent.
            override fun onVerified() {
                encryptViewModel.unlocked = true
                mBinding.refreshLayout.isEnabled = true
                var video: Video? = null
                intent?.let {
                    video = it.getParcelableExtra<Video>("ARG_VIDEO")
                }
                if (video == null) {
                    setResult(resultCode)
                } else {
                    setResult(resultCode, Intent().putExtra("ARG_VIDEO", video))
                }
            }
        })
    }

    private fun observeErrorsAndSetTitle() {
        // Each reported load error stops the refresh spinner and asks the ad manager to show the
        // banner again.
        videoStoreViewModel.getErrorLiveData().observe(this) {
            mBinding.refreshLayout.isRefreshing = false
            adManager?.showBanner(this, mBinding.adsContainer)
        }
        supportActionBar?.title = getString(StringIds.video_encrypted_video)
    }

    private fun applyWindowInsets() {
        // Only on API 35 and above: the top view and the bottom bar take the system bar insets as
        // margins, so a 24 px top inset becomes a 24 px top margin. The insets are then consumed,
        // so child views do not apply them again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(mBinding.viewTop) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
                mlp.topMargin = insets.top
                v.layoutParams = mlp
                WindowInsetsCompat.CONSUMED
            }
            ViewCompat.setOnApplyWindowInsetsListener(mBinding.bottomBar) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
                mlp.bottomMargin = insets.bottom
                v.layoutParams = mlp
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    /** The vault opens for the first time: tells the user what it keeps. */
    private fun onFirstLaunch() {
        Toast.makeText(this, R.string.video_the_video_will_be_moved_to_a_private_folder, Toast.LENGTH_LONG).show()
    }

    private fun hasStoragePermission(): Boolean {
        // API 33 and above check READ_MEDIA_VIDEO; older versions check READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO
        else Manifest.permission.READ_EXTERNAL_STORAGE
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun savePassword(password: String?) {
        // A null password is stored as an empty string.
        SettingsWriter.savePassword(this, password ?: "")
    }

    override fun setRefreshable(refreshable: Boolean) {
        mBinding.refreshLayout.isEnabled = refreshable
    }

    /**
     * Both getNightMode and getThemeName explicitly use ThemeHost's default implementations.
     */
    override fun getNightMode(): Int = super<ThemeHost>.getNightMode()

    /**
     * Also called once from onCreate. Without storage permission it does nothing. Otherwise it
     * switches folder mode on and loads videos only if at least 5 * 1024 * 1024 = 5,242,880 bytes
     * are free, so 5,000,000 free bytes show the toast instead.
     */
    override fun onRefresh() {
        if (!hasStoragePermission()) return
        libraryViewModel.setFolderMode(true)
        if (StorageInfo.instance.availableBytes >= 5 * 1024 * 1024L) {
            videoStoreViewModel.loadVideos()
        } else {
            Toast.makeText(this, "Internal storage has not enough space", Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun setPinSuccess(password: String?) {
        Log.d(TAG, "setPinSuccess")
        savePassword(password)
    }

    override fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the night bits of uiMode are compared, so an undefined night mode matches neither
        // branch and nothing is recreated. Both branches set unlocked, so the VideoFragment
        // restored after recreate is not closed by the lifecycle callback. They then recompute the
        // dark flag, from NightModeUtils when there is an override and from the new system mode
        // otherwise: UI_MODE_NIGHT_YES with override -1 gives visible = true.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                encryptViewModel.unlocked = true

                if (nightModeOverride != -1) {
                    encryptViewModel.visible = NightModeUtils.isNightMode(this, nightModeOverride)
                } else {
                    encryptViewModel.visible = false
                }
                ActivityCompat.recreate(this)
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                encryptViewModel.unlocked = true
                if (nightModeOverride != -1) {
                    encryptViewModel.visible = NightModeUtils.isNightMode(this, nightModeOverride)
                } else {
                    encryptViewModel.visible = true
                }
                ActivityCompat.recreate(this)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extras are read before visible is computed just below, because that computation uses
        // nightModeOverride.
        if (intent != null) {
            isFirst = intent.getBooleanExtra("IS_FIRST", false)
            nightModeOverride = intent.getIntExtra("IS_NIGHT_MODE", -1)
            resultCode = intent.getIntExtra("RESULT_CODE", 0)
        }

        encryptViewModel.visible = NightModeUtils.isNightMode(this, nightModeOverride)
        // A fresh start locks the vault; after recreation the view model keeps whatever unlocked
        // value was set before, for example by onConfigurationChanged.
        if (savedInstanceState == null) {
            encryptViewModel.unlocked = false
        }

        mBinding = VideoActivityBinding.inflate(layoutInflater)

        systemBarHelper = WindowHelper()

        // Insets are applied to the root view before setContentView attaches it.
        systemBarHelper?.applyInsets(this, mBinding.root)

        setContentView(mBinding.root)

        setSupportActionBar(mBinding.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)

            setDisplayShowHomeEnabled(true)
        }

        mBinding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                this,
                R.color.video_color_accent_night
            )
        )
        mBinding.refreshLayout.setRefreshing(false)
        // Refresh stays disabled until the PIN flow unlocks the vault and enables it again.
        mBinding.refreshLayout.setEnabled(false)
        mBinding.refreshLayout.setOnRefreshListener(this)

        adManager?.showBanner(this, mBinding.adsContainer)

        // Must run after mBinding is set, because setupPinFragment adds the PIN fragment to
        // layoutContainer and its callbacks toggle refreshLayout.
        setupEdgeToEdge()
        setupPinFragment()
        observeErrorsAndSetTitle()
        onRefresh()
        applyWindowInsets()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuRes.video_menu_main, menu)
        // Reuses the main library menu and hides the six items looked up here.
        val search = menu?.findItem(ViewIds.action_search)
        val selectAll = menu?.findItem(ViewIds.action_select_all)
        val function = menu?.findItem(ViewIds.action_function)
        val encryptedAction = menu?.findItem(ViewIds.action_encrypted)
        val sort = menu?.findItem(ViewIds.action_sort)
        val view = menu?.findItem(ViewIds.action_view)
        search?.isVisible = false
        selectAll?.isVisible = false
        function?.isVisible = false
        encryptedAction?.isVisible = false
        sort?.isVisible = false
        view?.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner shown in onCreate and after load errors.
        adManager?.destroyBanner(this, mBinding.adsContainer)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the vault.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Undoes the listener added in onStart; the system-bar helper is released here and reset
        // again in onResume.
        mBinding.audioPlay.removePlayListener(this)
        systemBarHelper?.release()
    }

    override fun onResume() {
        super.onResume()

        systemBarHelper?.reset()

        // Reads the first value of the night-mode setting off the main thread, then updates the
        // status bar on Main. The flag passed to SystemBarUtils is true when either the stored
        // night mode or the system dark theme reports dark.
        lifecycleScope.launch(Dispatchers.IO) {
            val currentNightMode = SettingsWriter.nightModeFlow(this@EncryptActivity).first()

            val isLightStatusBar = NightModeUtils.isNightMode(
                this@EncryptActivity,
                currentNightMode
            ) || isDarkThemeEnabled(this@EncryptActivity)

            withContext(Dispatchers.Main) {
                SystemBarUtils.setStatusBar(
                    this@EncryptActivity,
                    isLightStatusBar,
                    ContextCompat.getColor(
                        this@EncryptActivity,
                        R.color.video_color_status_bar_color_night
                    ),
                    ContextCompat.getColor(
                        this@EncryptActivity,
                        R.color.video_color_nav_bar_color_night
                    )
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mBinding.audioPlay.addPlayListener(this@EncryptActivity)
    }

    override fun getThemeName(): String = super<ThemeHost>.getThemeName()

    /**
     * Gives the theme code the dark flag computed in onCreate or onConfigurationChanged.
     */
    override fun isDarkMode(): Boolean {
        Log.d(TAG, "isDark: ${encryptViewModel.visible}")
        return encryptViewModel.visible
    }

    companion object {
        private var TAG = "EncryptActivity"
        /**
         * Launches without RESULT_CODE or ARG_VIDEO, so onVerified sets result code 0 and returns
         * no video.
         */
        fun start(context: Context, nightMode: Int = -1, isFirst: Boolean = false) {
            val starter = Intent(context, EncryptActivity::class.java)
                .putExtra("IS_FIRST", isFirst)
                .putExtra("IS_NIGHT_MODE", nightMode)

            context.startActivity(starter)
        }

        /**
         * Like start, but also packs the result code and the optional video that onVerified hands
         * back; the caller launches the intent itself.
         */
        fun createIntent(
            context: Context,
            nightMode: Int,
            isFirst: Boolean,
            resultCode: Int,
            video: Video?
        ): Intent {
            val starter = Intent(context, EncryptActivity::class.java)
                .putExtra("IS_FIRST", isFirst)
                .putExtra("IS_NIGHT_MODE", nightMode)
                .putExtra("RESULT_CODE", resultCode)
                .putExtra("ARG_VIDEO", video)
            return starter
        }
    }
}
