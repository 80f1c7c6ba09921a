/*
 * Hosts a search screen. onCreate sets up the toolbar and places a VideoFragment in the container,
 * reusing one the fragment manager already holds under the same tag. Each edit of the search field
 * is forwarded to that fragment through updateSearchKey, and the clear button is shown only while
 * the text is non-empty. Lifecycle callbacks come in pairs: the audioPlay listener is added in
 * onStart and removed in onStop, the window helper is reset in onResume and released in onPause,
 * and the banner shown in onCreate is destroyed in onDestroy. Launcher.start opens the screen with
 * no extras.
 */
package com.fenvaro.videolibrary.ui.search

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import app.binding.VideoActivityBinding
import app.res.StringIds
import app.res.ViewIds
import com.fenvaro.videoconfig.AdManager
import com.fenvaro.videoconfig.VideoConfigHolder
import com.fenvaro.videolibrary.ui.LibBaseActivity
import com.fenvaro.videolibrary.ui.LibCallback
import com.fenvaro.videolibrary.ui.video.VideoFragment
import com.fenvaro.videolibrary.utils.KeyboardUtils
import com.fenvaro.videolibrary.utils.WindowHelper
import com.fenvaro.videolibrary.viewmodel.AppViewModelFactory
import com.fenvaro.videolibrary.viewmodel.VideoViewModel
import com.fenvaro.videostore.viewmodel.SearchViewModel
import com.fenvaro.videostore.viewmodel.VideoStoreViewModelFactory
import util.FolderModeUtils

class SearchActivity :
    LibBaseActivity(),
    LibCallback {
    private val tag = SearchActivity::class.java.simpleName
    private var helper: WindowHelper? = null
    /**
     * Read once when the activity object is built. When no config or ad manager is available this
     * is null, and every ad call below is skipped through the safe calls.
     */
    private val adManager: AdManager? = VideoConfigHolder.getConfig()?.getAdManager()
    private lateinit var mBinding: VideoActivityBinding

    /**
     * Built through its factory on first access; the first access is the setFolderMode call in
     * onCreate.
     */
    private val libViewModel: VideoViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this, AppViewModelFactory(application)).get(VideoViewModel::class.java)
    }
    private val searchViewModel: SearchViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this, VideoStoreViewModelFactory(application)).get(SearchViewModel::class.java)
    }

    private fun showKeyboard() {
        KeyboardUtils.showKeyboard(mBinding.searchInput)
    }

    private fun clearSearchText(v: View?) {
        mBinding.searchInput.text?.clear()
    }

    /**
     * Both callback overrides only forward to LibCallback's own bodies; super<LibCallback> picks
     * that interface's implementation explicitly.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        super<LibCallback>.onLoadingChanged(isLoading)
    }

    override fun onTitleChanged(title: String) {
        super<LibCallback>.onTitleChanged(title)
    }

    /**
     * Closes the screen directly instead of running the base class's back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun applyWindowInsets() {
        // Insets are applied only on API 35 and above; lower versions keep the margins from the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(mBinding.toolbar) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = insets.top
                }
                // Returning CONSUMED stops these insets from being dispatched further to the
                // toolbar's children.
                WindowInsetsCompat.CONSUMED
            }

            ViewCompat.setOnApplyWindowInsetsListener(mBinding.bottomBar) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = insets.bottom
                }
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = VideoActivityBinding.inflate(layoutInflater)
        helper = WindowHelper()
        // Created before setContentView, so it already exists for the onResume and onPause calls
        // that follow.
        helper?.applyInsets(this, mBinding.root)

        setContentView(mBinding.root)
        KeyboardUtils.addKeyboardListener(window)

        setSupportActionBar(mBinding.toolbar)
        mBinding.refreshLayout.isEnabled = false
        supportActionBar?.title = getString(StringIds.fenvaro_search)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        libViewModel.setFolderMode(FolderModeUtils.isFolderMode(this))

        // Falls back to an empty key when the intent carries no search_key extra, which is the
        // case for Launcher.start.
        val searchKey = intent?.getStringExtra(Launcher.KEY_SEARCH) ?: ""

        val transaction = supportFragmentManager.beginTransaction()
        // The key doubles as the fragment tag. After recreation, the fragment restored under that
        // tag is found and reused, so a second one is not added.
        var oldFragment = supportFragmentManager.findFragmentByTag(searchKey)

        if (oldFragment == null) {
            oldFragment = VideoFragment.newInstance(searchKey, 2)
        }

        transaction.replace(ViewIds.layout_container, oldFragment, searchKey)
        transaction.commit()

        mBinding.searchInput.requestFocus()
        mBinding.searchInput.selectAll()
        mBinding.searchInput.customSelectionActionModeCallback
        // Shows the keyboard 150 ms later, after onCreate has returned, rather than immediately.
        mBinding.searchInput.postDelayed({
            showKeyboard()
        }, 150)

        mBinding.searchLayout.visibility = View.VISIBLE
        mBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                mBinding.clearButton.visibility =
                    if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The watcher captures oldFragment, so edits reach the fragment placed in the
                // container above. A null or empty text sends an empty key.
                val fragment = oldFragment
                if (fragment is VideoFragment) {
                    fragment.updateSearchKey(
                        if (s.isNullOrEmpty()) "" else s.toString()
                    )
                }
            }
        })

        // clearSearchText empties the field, which fires afterTextChanged. That hides the clear
        // button and sends an empty key to the fragment.
        mBinding.clearButton.setOnClickListener(::clearSearchText)

        adManager?.showBanner(this, mBinding.adsContainer)

        applyWindowInsets()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // mBinding was set in onCreate, so the banner container is still reachable here after
        // super.onDestroy.
        adManager?.destroyBanner(this, mBinding.adsContainer)
    }

    override fun onPause() {
        super.onPause()
        helper?.release()
    }

    override fun onResume() {
        super.onResume()
        helper?.reset()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so the activity receives play events
        // only between those two calls.
        mBinding.audioPlay.addPlayListener(this)
    }

    override fun onStop() {
        super.onStop()
        mBinding.audioPlay.removePlayListener(this)
    }

    companion object Launcher {
        private const val KEY_SEARCH = "search_key"

        fun start(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
