/*
 * Runs a four-page onboarding pager. When the user leaves it, it clears the guide setting and
 * opens either the theme detail screen or the main screen. onCreate sets up an edge-to-edge
 * immersive window, inflates the layout, attaches the pager adapter and starts a banner load. It
 * then wires the next button and the page-change callback. Each page selection goes through the
 * inner callback, which toggles the ad area and refreshes the title, body, page dots and button
 * text for that index. The adLoaded flag, set by the ad listener and read on each page change,
 * ties the ad load to page updates.
 */
package fenvaro.music.player.guide

import adapter.GuidePagerAdapter
import adcore.AdLoadListener
import ads.model.LoadedAd
import player.ActionHelper
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import fenvaro.music.player.activity.MainActivity
import fenvaro.music.player.theme.activity.ThemeDetailActivity
import app.ui.binding.ActivityGuideBinding
import musicplayer.bass.equalizer.R
import app.media2.EffectSettings
import util.CollectionUtils

class GuideActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGuideBinding
    /**
     * Title string resources indexed by page position. It must stay the same length as contentIds
     * and the four page dots, because showPageContent indexes all of them with one position.
     */
    private val titleIds = CollectionUtils.toArrayList(
        arrayOf(
            R.string.guide_title_1,
            R.string.guide_title_2,
            R.string.guide_title_3,
            R.string.guide_title_4
        )
    )
    private val contentIds = CollectionUtils.toArrayList(
        arrayOf(
            R.string.guide_content_1,
            R.string.guide_content_2,
            R.string.guide_content_3,
            R.string.guide_content_4
        )
    )

    /**
     * Set once the banner has loaded. updateOverlay reads it so the ad area stays hidden until
     * there is an ad to show.
     */
    private var adLoaded = false
    /**
     * Page indicator views. The list is rebuilt on every page selection before each view's
     * visibility is set.
     */
    lateinit var point: List<View>
    private val pageChangeCallback = PageChangeCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        inflateBinding()
        setupPager()
        loadAd()
        prepareState()
        setupListeners()
    }

    /**
     * On Android P and later, the layout extends into the display cutout on short edges; the
     * try/catch keeps a failure there from stopping onCreate. The window then drops translucent
     * bars, draws transparent system bar backgrounds itself and hides the status and navigation
     * bars in sticky immersive mode.
     */
    private fun setupWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = lp
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }

    private fun inflateBinding() {
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun setupPager() {
        val adapter = GuidePagerAdapter(this)
        binding.viewPager.adapter = adapter
        // Keeps all four guide pages alive off screen, so swiping back and forth does not recreate
        // them.
        binding.viewPager.offscreenPageLimit = 4
    }

    private fun loadAd() {
        ActionHelper.getInstance().loadBanner(
            this,
            binding.adLayout,
            object : AdLoadListener<LoadedAd> {
                override fun onError(errorMsg: String) {
                }

                // Refreshes the ad area as soon as the banner arrives, so it can appear without
                // waiting for another page change.
                override fun onLoaded(result: LoadedAd) {
                    adLoaded = true
                    updateOverlay(0)
                }
            }
        )
    }

    private fun prepareState() {
    }

    private fun setupListeners() {
        // Advances from the page the pager is currently showing rather than from a position
        // tracked here.
        binding.nextText.setOnClickListener { goToNextPage(binding.viewPager.currentItem) }
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Positions 0 to 2 move to the following page, and position 3 or higher ends the guide. For
     * example, tapping next on page 2 selects page 3, and tapping again on page 3 calls
     * openNextScreen.
     */
    fun goToNextPage(position: Int) {
        if (position < 3) {
            binding.viewPager.currentItem = position + 1
        } else {
            openNextScreen()
        }
    }

    /**
     * Back leaves the guide only on the last page (titleIds.size - 1, which is 3). On any other
     * page the press is neither handled nor passed to super, so it has no effect.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem == titleIds.size - 1) {
            openNextScreen()
        }
    }

    private fun openNextScreen() {
        // Clears the show-guide setting before the next screen starts. finish() then removes the
        // guide from the back stack.
        EffectSettings.getInstance(this).setShowGuide(false)
        if (EffectSettings.getInstance(this).shouldOpenThemeDetail()) {
            startActivity(Intent(this, ThemeDetailActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the page callback so the pager no longer calls into this destroyed activity.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    // The ad area is only shown on the first and last page, once an ad has loaded
    private fun updateOverlay(position: Int) {
        if (position == 0 || position == 3) {
            if (adLoaded) {
                binding.adLayout.visibility = View.VISIBLE
                binding.adLayout.setBackgroundColor(Color.BLACK)
            } else {
                binding.adLayout.visibility = View.GONE
            }
        } else {
            binding.adLayout.visibility = View.GONE
        }
    }

    private fun showPageContent(position: Int) {
        val title = getString(titleIds[position])
        val content = getString(contentIds[position])
        binding.title.text = title
        binding.content.text = content
        point = CollectionUtils.toArrayList(
            arrayOf<View>(
                binding.point1Alt,
                binding.point2Alt,
                binding.point3Alt,
                binding.point4Alt
            )
        )
        // Only the dot for the selected page is visible. The others use INVISIBLE rather than
        // GONE, so they keep their space and the dot row does not shift.
        for (i in 0..3) {
            if (i == position) {
                point[i].visibility = View.VISIBLE
            } else {
                point[i].visibility = View.INVISIBLE
            }
        }

        // The last page labels the button as start, which matches goToNextPage leaving the guide
        // from position 3.
        if (position == 3) {
            binding.nextText.text = getString(R.string.guide_start)
        } else {
            binding.nextText.text = getString(R.string.guide_next)
        }
    }

    private inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        /**
         * On every selection, ad visibility is updated first, then the page text, dots and button
         * label.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updateOverlay(position)
            showPageContent(position)
        }
    }
}
