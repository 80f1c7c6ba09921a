package com.fenvaro.ui.cast.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fenvaro.network.state.NetworkStateMonitor
import musicplayer.bass.equalizer.R
import com.google.android.material.appbar.MaterialToolbar
import app.network.NetworkType
import app.ui.util.applyWindowStyle
import app.ui.util.getThemeColor

/**
 * Base class for all Activity at the cast module.
 * Sets up theme, Toolbar, system bars and network state observation.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var toolbar: MaterialToolbar? = null

    /**
     * Set the content layout resource for the Activity.
     *
     * @return Content layout resource
     */
    abstract fun getLayoutResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the inflated views resolve the right style
        // attributes.
        setTheme(if (isDarkThemeRequested) R.style.Cast_Activity_Dark else R.style.Cast_Activity_Light)

        setContentView(getLayoutResId())

        // The bar colours are read from theme attributes, so this must run after setTheme.
        applyStatusBarColors(isDarkThemeRequested)

        // 设置顶部标题模块
        initToolbar()
        // 应用主题
        applyTheme()
        // Subclasses get onContentReady after the layout, toolbar and theme are set, and before
        // network observing starts.
        onContentReady()

        observeNetworkState()
    }


    /**
     * 设置标题栏和点击返回
     */
    private fun initToolbar() {
        // The layout may lack R.id.toolbar; all toolbar use is then skipped through the null
        // checks.
        copiedToolbar = findViewById(R.id.toolbar)
        copiedToolbar?.let {
            setSupportActionBar(it)
        }

        copiedToolbar?.setNavigationOnClickListener { view ->
            onNavigationClick(this, view)
        }
    }

    protected open var copiedToolbar: MaterialToolbar?
        /**
         * Get the default Toolbar view
         *
         * @return Toolbar or null
         */
        get() = toolbar
        /**
         * Set the Toolbar view.
         *
         * @param toolbar Custom Toolbar view.
         */
        set(copiedToolbar) {
            this.toolbar = copiedToolbar
        }

    /**
     * Apply system status bar and navigation bar styles.
     *
     * @param isDark Background is dark or not.
     */
    protected open fun applyStatusBarColors(isDark: Boolean) {
        // The isDark flag sets both the status bar and the navigation bar styles.
        applyWindowStyle(
            isDark,
            getThemeColor(this@BaseActivity, R.attr.barStatusColor),
            isDark,
            getThemeColor(this@BaseActivity, R.attr.barNavigationColor),
            false
        )
    }

    /**
     * Callback triggered after the initialization of UI components is completed.
     */
    protected open fun onContentReady() {}

    /**
     * 观测网络状态变化
     * */
    protected open fun observeNetworkState() {
        // The observer is tied to this Activity's lifecycle, so updates stop when it is destroyed.
        NetworkStateMonitor.get(application).networkState().observe(this) { networkState: NetworkType ->
            onNetworkStateChanged(
                networkState
            )
        }
    }

    protected open fun onNetworkStateChanged(networkState: NetworkType) {}

    /**
     * 应用主题
     */
    protected open fun applyTheme() {
        setTheme(if (isDarkThemeRequested) R.style.Cast_Activity_Dark else R.style.Cast_Activity_Light)
    }

    /**
     * Check whether the system is currently in dark mode.
     */
    protected open val isSystemDarkMode: Boolean
        get() {
            // Only the night bits of uiMode are compared, so other uiMode flags do not affect the
            // result.
            return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
        }

    /**
     * Determine whether this Activity requests dark mode based on Bundle, or use system default
     * theme mode if not forcibly set
     */
    protected open val isDarkThemeRequested: Boolean
        get() {
            // An explicit theme_dark extra wins over the system setting; with no extra, or no
            // extras bundle, the system night mode is used.
            return if (intent.hasExtra("theme_dark")) {
                val extras = intent.extras
                if (extras != null) extras.getBoolean("theme_dark") else isSystemDarkMode
            } else {
                isSystemDarkMode
            }
        }

    protected open fun showMessage(msg: String) {
        // Posted to the UI thread so that showMessage can be called from any thread.
        runOnUiThread { showToast(this@BaseActivity, msg) }
    }

    /**
     * Navigation Click
     */
    private fun onNavigationClick(activity: BaseActivity, view: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    private fun showToast(activity: BaseActivity, msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    companion object
}
