/*
 * Lets the user adjust the opacity and blur of a received Theme's background, preview each change
 * live and then apply it. onCreate runs its setup steps in a fixed order. The Theme comes from the
 * intent, and the binding is created before anything touches the views. The seek bars push values
 * into ThemeViewModel. Coroutines collect its alpha and blur flows while the activity is started,
 * refresh the preview, labels and seek bars, and write the values back into the Theme object.
 * Applying hands that changed Theme to BackgroundHelper and raises a finish event on
 * SharedViewModel, which the collector here turns into finish().
 */
package fenvaro.music.player.theme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import fenvaro.music.player.activity.AnimationActivity
import fenvaro.music.player.base.BaseApplication
import fenvaro.music.player.theme.Theme
import app.ui.binding.ActivitySkinCustomBinding
import app.media2.ImageLoader
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import musicplayer.bass.equalizer.R
import resource.ResourceHelper
import ui.WindowHelper
import shared.SharedViewModel
import theme.BackgroundHelper
import theme.ThemeViewModel

class ThemeCustomActivity : AnimationActivity() {

    companion object Launcher {
        fun start(context: Context, theme: Theme) {
            val intent = Intent(context, ThemeCustomActivity::class.java).apply {
                // The extra key must match the one read in loadTheme.
                putExtra("theme", theme)
            }
            context.startActivity(intent)
        }
    }

    /* ---------- fields ---------- */

    private lateinit var binding: ActivitySkinCustomBinding
    /**
     * Stays null when the extra is missing. Every later use is null-guarded, so apply and the blur
     * preview then do nothing.
     */
    private var theme: Theme? = null

    private lateinit var viewModel: ThemeViewModel
    private lateinit var sharedViewModel: SharedViewModel


    /* ---------- entry point ---------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()
        loadTheme()
        // Must run before loadBackground and setupListeners, which both read binding.
        inflateBinding()
        initViewModels()
        loadBackground()
        setupListeners()
    }

    /* ---------- setup steps ---------- */

    private fun setupWindow() = WindowHelper.setup(this)

    private fun loadTheme() {
        theme = intent.getParcelableExtra("theme")
    }

    private fun inflateBinding() {
        binding = ActivitySkinCustomBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun initViewModels() {
        viewModel = ViewModelProvider(this)[ThemeViewModel::class.java]
        // Taken from the application's provider rather than this activity's, so its finish event
        // is not scoped to this screen.
        sharedViewModel =
            (application as BaseApplication).getAppViewModelProvider()
                .get(SharedViewModel::class.java)
    }

    private fun loadBackground() {
        ImageLoader.loadSizedWithPlaceholder(
            theme?.uri.toString(),
            ResourceHelper.getDrawable(this, R.drawable.new_bg_shape),
            binding.customBackground,
            binding.customBackground.width,
            binding.customBackground.height,
            false,
            false
        )
    }

    private fun setupListeners() {

        /* alpha changes from ViewModel */
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.alphaFlow().collect { alpha ->
                    binding.customBackground.alpha = alpha
                    // Truncates rather than rounds. For example, alpha 0.376 gives 37 and the
                    // label "37% ".
                    val percent = (alpha * 100).toInt()
                    // Setting progress to a new value fires the seek bar listener, which sends
                    // progress / 100f back to setAlpha.
                    binding.alphaSeekBar.progress = percent
                    binding.alphaValueText.text = "$percent% "
                    // Mutates the Theme in place, so onApplyClick applies the latest previewed
                    // alpha.
                    theme?.alpha = alpha
                }
            }
        }

        /* blur changes from ViewModel */
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // With collectLatest, a newer radius cancels a block still in progress for an
                // older one.
                viewModel.blurFlow().collectLatest { radius ->
                    theme?.run {
                        binding.blurValueText.text = "$radius "
                        binding.blurSeekBar.progress = radius
                        ImageLoader.loadUri(
                            uri,
                            binding.customBackground,
                            binding.customBackground.width,
                            binding.customBackground.height,
                            radius,
                            1
                        )
                        // Kept on the Theme so the applied theme carries the previewed blur.
                        blur = radius
                    }
                }
            }
        }

        /* buttons & seek-bars */
        binding.backButton.setOnClickListener(::onCloseClick)
        binding.doneButton.setOnClickListener(::onApplyClick)

        binding.alphaSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Maps the integer progress to a 0..1 fraction, for example 45 becomes 0.45.
                    viewModel.setAlpha(progress / 100f)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

        binding.blurSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // The progress is passed through unchanged as the blur radius.
                    viewModel.setBlur(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

        /* finish signal */
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.finishEvent.collectLatest { done ->
                    if (done) finish()
                }
            }
        }
    }

    /* ---------- UI callbacks ---------- */

    private fun onCloseClick(view: View) = finish()

    private fun onApplyClick(view: View) {
        // Without a theme the click does nothing and the screen stays open.
        theme?.let {
            BackgroundHelper.applyTheme(this, it, true)
            Toast.makeText(this, R.string.apply_success, Toast.LENGTH_SHORT).show()
            // Closing goes through the shared event instead of a direct finish(), so the collector
            // in setupListeners performs it.
            sharedViewModel.setFinish(true)
        }
    }


}
