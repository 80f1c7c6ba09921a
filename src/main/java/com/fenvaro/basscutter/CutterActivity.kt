/*
 * Lets the user choose a start and end range on an audio file's waveform, preview playback and
 * save the result. On creation it reads a title and path from the launching intent, has the
 * CutterViewModel open that file, and then copies the model's LiveData (bounds, cut or trim mode,
 * playback position, load state and waveform samples) onto the waveform view and time labels. User
 * input goes the other way: waveform gestures and step buttons feed new bounds and seeks to the
 * view or model. Ad and gift views are attached during toolbar setup and detached in onDestroy.
 */
package com.fenvaro.basscutter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ui.CommonUtils
import com.fenvaro.basscutter.dialog.FadeCutterDialog
import com.fenvaro.basscutter.dialog.PitchCutterDialog
import com.fenvaro.basscutter.dialog.SaveAsDialog
import com.fenvaro.basscutter.dialog.TempoDialog
import com.fenvaro.basscutter.dialog.VolumeDialog
import com.fenvaro.basscutter.main.CutterFragment
import com.fenvaro.basscutter.view.CutterWaveformView
import com.fenvaro.basslib.cutter.CutterViewModel
import app.cutter.binding.BassCutterBinding

class CutterActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other method reads it, so listeners and observers can use it
     * without checks.
     */
    private lateinit var binding: BassCutterBinding
    private var title: String? = null
    private var path: String? = null
    private val viewModel: CutterViewModel by viewModels()
    /**
     * Can be null; every use goes through a safe call, so the screen works without it.
     */
    private val adHelper: AdManager? = StoragePaths.getInstance().getAdManager()

    companion object{
        // The extra keys "title" and "path" must match the ones read back in onCreate.
        fun start(context: Context, title: String, path: String){
            val intent = Intent(context, CutterActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("path", path)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtils.setActivityImmersive(this)
        binding = BassCutterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Either value is null when the intent lacks that extra; a null path means no file is
        // opened.
        title = intent.getStringExtra("title")
        path = intent.getStringExtra("path")

        setupToolbar()
        observeViewModel()
        setupListeners()
    }

    private fun observeViewModel() {
        // requestFocus is called before openFile, and neither runs when no path was passed.
        if (path != null){
            viewModel.requestFocus()
            viewModel.openFile(path!!)
        }

        // True selects the trim button and puts the waveform in trim mode. The total label is
        // recomputed because the remaining duration depends on the mode.
        viewModel.reverseLive.observe(this){ reverse ->
            binding.waveformView.setTrim(reverse)
            binding.btnTrim.isSelected = reverse
            binding.btnCut.isSelected = !reverse
            binding.tvTotalTime.text = CommonUtils.formatPreciseDuration(viewModel.getRemainingDuration())
        }

        // Start and end observers both refresh the total, since the remaining duration depends on
        // both bounds.
        viewModel.startPositionLive.observe(this){ startPosition ->
            binding.tvStartTime.text = CommonUtils.formatPreciseDuration(startPosition.toLong())
            binding.tvTotalTime.text = CommonUtils.formatPreciseDuration(viewModel.getRemainingDuration())
        }

        viewModel.endPositionLive.observe(this){ endPosition ->
            binding.tvEndTime.text = CommonUtils.formatPreciseDuration(endPosition.toLong())
            binding.tvTotalTime.text = CommonUtils.formatPreciseDuration(viewModel.getRemainingDuration())
        }

        viewModel.positionLive.observe(this){ position ->
            binding.waveformView.setCurrentPosition(position)
        }

        // Only state 1 pushes the duration, check interval and current bounds into the view. Play
        // controls are refreshed only when the flag reports a play state change.
        viewModel.stateLive.observe(this){ (state, playStateChanged) ->
            if (state == 1){
                binding.waveformView.setTimeRange(viewModel.getDuration(), viewModel.getCheckInterval(), viewModel.getStartPosition(), viewModel.getEndPosition())
            }
            if (playStateChanged){
                updatePlayingUi(viewModel.isPlaying())
            }
        }

        viewModel.waveformLive.observe(this){ (progress, waveformData) ->
            binding.waveformView.setWaveformData(progress, waveformData)
        }
    }

    private fun setupListeners() {
        binding.toolbarBack.setOnClickListener { onBackPressed() }
        binding.toolbarSave.setOnClickListener {
            // When the user confirms, the export starts, playback is paused and a result fragment
            // is shown with the chosen title, path and codec.
            SaveAsDialog(this, title?:"", "Cutter"){ title, path, codec ->
                viewModel.exportCut(path, codec)
                viewModel.pause()
                CutterFragment.newInstance(title, path, codec, "Cutter").show(supportFragmentManager, "CutterSavedFragment")
            }.show()
        }

        binding.waveformView.setOnWaveformListener(object : CutterWaveformView.WaveformListener {
            // A tap-seek also clears both bound-button highlights.
            override fun onSeek(position: Int) {
                viewModel.seekAndPlay(position)
                binding.btnStartTime.isSelected = false
                binding.btnEndTime.isSelected = false
            }

            override fun onEndChanged(position: Int) {
                viewModel.setEndPosition(position)
            }

            override fun onStartChanged(position: Int) {
                viewModel.setStartPosition(position)
            }

            // Type 1 highlights the start button and type 2 the end button; any other value clears
            // both. Playback pauses first.
            override fun onPressTypeChanged(type: Int) {
                viewModel.pause()
                binding.btnStartTime.isSelected = (type == 1)
                binding.btnEndTime.isSelected = (type == 2)
            }
        })

        binding.btnTrim.setOnClickListener {
            viewModel.setReverse(true)
        }
        binding.btnCut.setOnClickListener {
            viewModel.setReverse(false)
        }
        binding.btnPlay.setOnClickListener { viewModel.togglePlayPause() }
        // Each step moves a bound by 100 position units through the waveform view, e.g. a start of
        // 2500 becomes 2400 or 2600.
        binding.btnStartReduce.setOnClickListener { binding.waveformView.setStartPosition(viewModel.getStartPosition() - 100) }
        binding.btnStartAdd.setOnClickListener { binding.waveformView.setStartPosition(viewModel.getStartPosition() + 100) }
        binding.btnEndReduce.setOnClickListener { binding.waveformView.setEndPosition(viewModel.getEndPosition() - 100) }
        binding.btnEndAdd.setOnClickListener { binding.waveformView.setEndPosition(viewModel.getEndPosition() + 100) }
        // Takes effect only while playing. updatePlayingUi also disables these buttons when
        // paused.
        binding.btnSetStart.setOnClickListener { if (viewModel.isPlaying()) binding.waveformView.setStartPosition(viewModel.getPosition()) }
        binding.btnSetEnd.setOnClickListener { if (viewModel.isPlaying()) binding.waveformView.setEndPosition(viewModel.getPosition()) }
        binding.btnToStart.setOnClickListener { binding.waveformView.notifyPress(1) }
        binding.btnToEnd.setOnClickListener { binding.waveformView.notifyPress(2) }

        // Each dialog is created without arguments and shown under its own fragment tag.
        binding.btnVolume.setOnClickListener {  VolumeDialog().show(supportFragmentManager, "CutterVolumeDialogFragment") }
        binding.btnTempo.setOnClickListener { TempoDialog().show(supportFragmentManager, "CutterTempoDialogFragment") }
        binding.btnPitch.setOnClickListener { PitchCutterDialog().show(supportFragmentManager, "CutterPitchDialogFragment") }
        binding.btnFade.setOnClickListener { FadeCutterDialog().show(supportFragmentManager, "CutterFadeDialogFragment") }

    }

    private fun setupToolbar() {
        binding.toolbarTitle.text = title
        binding.toolbarTitle.isSelected = true
        adHelper?.attachGiftView(this, binding.toolbarGift)
        adHelper?.attachAdView(this, this, binding.adLayout)
    }

    /**
     * Keeps the waveform view, play button and set-start or set-end buttons in step with a single
     * playing flag.
     */
    private fun updatePlayingUi(isPlaying: Boolean){
        binding.waveformView.setPlaying(isPlaying)
        binding.btnPlay.isSelected = isPlaying
        binding.btnSetStart.isEnabled = isPlaying
        binding.btnSetEnd.isEnabled = isPlaying
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(BassCutterStrings.cutter_exit_tip)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok){ _,_ ->
                finish()
            }
            .show()
    }

    override fun onPause() {
        super.onPause()
        // Stops playback whenever the activity leaves the foreground.
        viewModel.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the attachments made in setupToolbar.
        adHelper?.detachGiftView(binding.toolbarGift)
        adHelper?.detachAdView(this, this, binding.adLayout)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Routes the hardware back key through the confirmation dialog and returns true so the key
        // is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            onBackPressed()
            return true
        }
        return false
    }

}
