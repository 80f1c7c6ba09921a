/*
 * Shows the available themes as swipeable pages, previews the selected one's background and accent
 * colour, and applies it when the apply button is tapped. onCreate decides whether this is the
 * first-launch flow, builds the views, starts collecting the theme list and then wires the
 * listeners. A page change pushes that theme into the view model. The view model's theme flow then
 * repaints the background and the button tint, and the apply button reads the same value. Closing
 * is coordinated through finishEvent on a SharedViewModel taken from the application's provider,
 * not this activity's.
 */
package fenvaro.music.player.theme.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ActivitySkinDetailBinding
import fenvaro.music.player.activity.AnimationActivity
import fenvaro.music.player.activity.MainActivity
import fenvaro.music.player.base.BaseApplication
import fenvaro.music.player.theme.Theme
import fenvaro.music.player.theme.data.ThemeRepository
import adapter.ThemeAdapter
import kotlinx.coroutines.launch
import musicplayer.bass.equalizer.R
import shared.SharedViewModel
import theme.BackgroundHelper
import theme.CoverType
import transformer.DepthPageTransformer
import app.media2.AppUtils
import app.media2.EffectSettings
import app.media2.ImageLoader
import theme.ThemeViewModel2
import ui.WindowHelper

class ThemeDetailActivity : AnimationActivity() {
    /**
     * True means first-launch flow: the back button is hidden, the pager jumps to position 1, and
     * applying opens MainActivity instead of signalling finishEvent.
     */
    private var fromSplash = false
    private lateinit var binding: ActivitySkinDetailBinding
    private lateinit var adapter: ThemeAdapter
    private lateinit var viewModel: ThemeViewModel2
    private lateinit var sharedViewModel: SharedViewModel
    private var theme: Theme? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowStyle()
        handleSplashIntent()
        // The saved value must win over the intent-derived one. handleSplashIntent cleared
        // isFirstLaunch on first creation, so recomputing after recreation would give false.
        if (savedInstanceState != null) {
            fromSplash = savedInstanceState.getBoolean("fromSplash", fromSplash)
        }
        initViews()
        startThemeListCollection()
        refreshViewState()
        bindListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("fromSplash", fromSplash)
    }

    private fun applyWindowStyle() {
        WindowHelper.setup(this)
    }

    private fun handleSplashIntent() {
        // A missing extra counts as true, but the result is only true while the first-launch flag
        // is still set.
        fromSplash = intent.getBooleanExtra("fromSplash", true) && EffectSettings.getInstance(this).isFirstLaunch
        if (fromSplash) {
            // Clearing the flag here means the flag-based check succeeds at most once, so later
            // recreations depend on the saved instance state.
            EffectSettings.getInstance(this).isFirstLaunch = false
        }
    }

    private fun initViews() {
        binding = ActivitySkinDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[ThemeViewModel2::class.java]
        sharedViewModel = (application as BaseApplication).appViewModelProvider.get(
            SharedViewModel::class.java
        )
        // May be null when the extra is absent, and then no initial page is selected.
        theme = intent.getParcelableExtra<Theme>("theme")
        adapter = ThemeAdapter(this)
        binding.viewPager.setAdapter(adapter)
        binding.viewPager.setPageTransformer(DepthPageTransformer())
    }

    private fun startThemeListCollection() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getThemeStream().collect { themes: MutableList<Theme> ->
                    val list: MutableList<Theme> = ArrayList<Theme>()

                    // Themes with id 0 are not shown in the pager
                    for (item in themes) {
                        if (item.id != ThemeRepository.CUSTOM_THEME_ID) {
                            list.add(item)
                        }
                    }
                    // The pager positions and onPageSelected index into this filtered list, not
                    // the raw stream.
                    adapter.submitList(list)
                    // This runs on every emission, so each new list scrolls the pager again.
                    if (!fromSplash) {
                        // For filtered ids [1, 2, 3] and a passed theme id 3, index is 2 and the
                        // pager moves to page 2. If no id matches, or no theme was passed, index
                        // is -1 and the page stays put.
                        val index: Int = if (this@ThemeDetailActivity.theme == null) -1
                        else list.indexOfFirst { candidate: Theme? -> candidate!!.id == this@ThemeDetailActivity.theme!!.id }
                        if (index >= 0) {
                            binding.viewPager.setCurrentItem(index, true)
                        }
                    } else {
                        // In the first-launch flow the pager always moves to position 1, the
                        // second filtered theme, on every emission.
                        binding.viewPager.setCurrentItem(1, true)
                    }
                }
            }
        }
    }

    private fun applyRecyclerPadding() {
        // ViewPager2 hosts its pages in an internal RecyclerView as its first child. Padding it is
        // what lets neighbouring pages show at the edges.
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        val paddingPx: Int = AppUtils.dpToPx(50f)
        val orientation: Int = binding.viewPager.orientation
        // Orientation 0 is horizontal, so the 50dp padding goes on the left and right. Otherwise
        // it goes on the top and bottom.
        if (orientation == 0) {
            recyclerView.setPadding(paddingPx, 0, paddingPx, 0)
        } else {
            recyclerView.setPadding(0, paddingPx, 0, paddingPx)
        }
        // Without this, pages would be clipped at the padding and the neighbouring previews would
        // not be visible.
        recyclerView.setClipToPadding(false)
    }

    private fun refreshViewState() {
        applyRecyclerPadding()
        binding.backButton.visibility = if (fromSplash) View.GONE else View.VISIBLE
    }

    private fun bindListeners() {
        binding.backButton.setOnClickListener { view: View? -> this.onBackClick(view) }
        binding.applyButton.setOnClickListener { view: View? -> this.onApplyClick(view) }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The position indexes the adapter's current filtered list, so the selected page
                // maps directly to the theme being previewed.
                val theme = adapter.currentList[position]
                viewModel.setTheme(theme!!)
            }
        })

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null is skipped, so nothing is drawn until a theme has been set.
                viewModel.theme.collect { theme: Theme? ->
                    if (theme != null) {
                        val coverType: CoverType? = BackgroundHelper.resolveType(this@ThemeDetailActivity, theme)
                        // Colour-type themes show their drawable as is, while every other type is
                        // loaded blurred into the background.
                        if (coverType === CoverType.COLOR) {
                            binding.background.setImageResource(theme.bgDrawableId)
                        } else {
                            ImageLoader.loadBlurredResource(theme.bgDrawableId, binding.background)
                        }
                        binding.applyButton.setBackgroundTintList(
                            ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    getResources(),
                                    theme.colorAccept, null
                                )
                            )
                        )
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // This closes the screen once the apply button's non-splash path sets finishEvent
                // to true.
                sharedViewModel.finishEvent.collect { finishRequested: Boolean ->
                    if (finishRequested) {
                        finish()
                    }
                }
            }
        }
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun onApplyClick(view: View?) {
        // If no theme has been selected yet, tapping apply does nothing.
        val currentTheme = viewModel.theme.value
        if (currentTheme != null) {
            BackgroundHelper.applyTheme(this, currentTheme, true)
            Toast.makeText(this, R.string.apply_success, Toast.LENGTH_SHORT).show()
            // The first-launch flow has no previous screen to return to, so it starts MainActivity
            // itself before finishing.
            if (fromSplash) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                sharedViewModel.setFinish(true)
            }
        }
    }

    companion object Launcher {
        /**
         * Always writes the fromSplash extra, so the intent default of true only applies to
         * intents built elsewhere.
         */
        fun start(context: Context, theme: Theme, fromSplash: Boolean = false) {
            val intent = Intent(context, ThemeDetailActivity::class.java)
            intent.putExtra("theme", theme)
            intent.putExtra("fromSplash", fromSplash)
            context.startActivity(intent)
        }
    }
}
