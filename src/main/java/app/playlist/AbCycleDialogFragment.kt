/*
 * Shows a bottom dialog for setting and clearing an A-B repeat range on the current video.
 * newInstance stores the landscape flag in the arguments, onCreate reads it back, and onStart and
 * onViewCreated size the window and lay out the rows from it. The A and B positions and flags are
 * read from and written to the shared ABCycleHelper instance, while playback position and length
 * come from PlayerHelper. A main-thread handler refreshes the seek bar every second from
 * onViewCreated until onDestroyView, and a drag flag stops it from moving the thumb under the
 * user's finger. Range changes and the view's teardown notify the registered listener.
 */
package app.playlist

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.fenvaro.video.systembarutils.SystemBarUtils
import com.fenvaro.video.videoplayercore.player.PlayerHelper
import com.fenvaro.videoplayer.ABCycleHelper
import com.fenvaro.videoplayer.ColorResources
import com.fenvaro.videoplayer.DrawableIds
import com.fenvaro.videoplayer.StringResourceIds
import com.fenvaro.videoplayer.StyleIds

import app.videoplayer.binding.AbCycleDialogBinding

import app.ui.CommonUtils
import com.fenvaro.video.videoplayercore.utils.TimeUtils

/**
 * AB循环弹窗
 */
class AbCycleDialogFragment : DialogFragment(), SeekBar.OnSeekBarChangeListener {
    /**
     * Seek bar position picked as the B point. While the dialog is up, bPlayingPosition holds the
     * full length instead, and onDestroyView writes this value back into it. Zero means no B point
     * was picked or saved here.
     */
    private var savedProgress = 0
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, progressUpdater
     * skips its refresh so the thumb stays where the user drags it.
     */
    private var seekDragging = false

    /**
     * 标识是否横屏
     */
    private var landscape = false

    companion object {
        private val TAG = AbCycleDialogFragment::class.java.simpleName

        /**
         * Puts the orientation flag in the arguments, so onCreate can read it even after the
         * system recreates the fragment.
         */
        fun newInstance(landscape: Boolean): AbCycleDialogFragment {
            val fragment = AbCycleDialogFragment()
            val args = Bundle()
            args.putBoolean("landscape", landscape)
            fragment.arguments = args
            return fragment
        }

        /**
         * Tag that callers can use to show and find this dialog; it is the class's simple name.
         */
        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Called after A-B range changes, when the cancel icon dismisses the dialog, and when the view
     * is torn down.
     */
    interface AbCycleListener {
        fun onCycleChanged()
    }

    /**
     * Set in onCreateView and used by every view handler and by updateProgressUi after that.
     */
    private lateinit var mBinding: AbCycleDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument bundle leaves landscape false, which gives the portrait layout.
        val bundle = arguments
        if (bundle != null) {
            landscape = bundle.getBoolean("landscape", false)
        }
        setStyle(2, StyleIds.VideoTheme_Dialog_Normal)
    }

    /**
     * Only one listener is held, so a later setListener replaces the earlier one. If it stays
     * null, each notification is skipped by the safe call.
     */
    private var listener: AbCycleListener? = null

    fun setListener(listener: AbCycleListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val dialog = this.dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true)
            val window = dialog.window
            if (window != null) {
                val sdkInt = Build.VERSION.SDK_INT
                // These layout flags let the content extend under the status and navigation bars.
                // In landscape, onViewCreated then pads the root by the larger bar height.
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                window.decorView.systemUiVisibility = option
                // Cutout mode exists only from API 28. Short-edge mode lets the window draw into
                // the cutout area on the short sides.
                if (sdkInt >= Build.VERSION_CODES.P) {
                    val attributes = window.attributes
                    attributes.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.attributes = attributes
                }
            }
        }
        // attachToRoot is false because the dialog adds the returned view itself.
        mBinding = AbCycleDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        if (null != dialog) {
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                params.dimAmount = 0.6f
                val displayMetrics = resources.displayMetrics
                // 设置弹窗显示在底部
                if (!landscape) {
                    window.setGravity(Gravity.BOTTOM)
                    window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels * 0.33).toInt()
                    )
                } else {
                    window.setGravity(Gravity.BOTTOM)
                    window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels * 0.46).toInt()
                    )
                }
                // Writes the changed dim amount back; editing the attributes object alone does not
                // apply it.
                window.attributes = params
                // Replaces the theme's window background with a transparent one, so only the
                // inflated layout is drawn.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                SystemBarUtils.hideStatusBar(window)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val helper = PlayerHelper.getInstance(context.applicationContext)
        // Starts the one-second refresh chain, which onDestroyView removes. post queues the first
        // run, so it happens after this method returns.
        handler.post(progressUpdater)

        // 布局方向修改
        mBinding.settingALayout.orientation = if (landscape) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        mBinding.settingBLayout.orientation = if (landscape) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL

        // setPadding takes left, top, right, bottom. In landscape the text gets 20 dp on its
        // right, and in portrait it gets 10 dp on top, matching the row orientations set above.
        val textMarginStart = if (landscape) CommonUtils.dpToPx(requireContext(), 20f) else 0
        val textMarginTop = if (landscape) 0 else CommonUtils.dpToPx(requireContext(), 10f)
        mBinding.textAText.setPadding(0, textMarginTop, textMarginStart, 0)
        mBinding.textBText.setPadding(0, textMarginTop, textMarginStart, 0)

        val navigationBarHeight = SystemBarUtils.navigationBarHeight(requireContext())
        val statusBarHeight = SystemBarUtils.statusBarHeight(requireContext())
        // The larger of the two bar heights pads both sides in landscape. For example, a 48 px
        // navigation bar and a 63 px status bar give 63 px left and right.
        val max = if (navigationBarHeight > statusBarHeight) navigationBarHeight else statusBarHeight
        val bottomPadding = if (landscape) {
            CommonUtils.dpToPx(requireContext(), 15f)
        } else {
            CommonUtils.dpToPx(requireContext(), 38f)
        }
        val topPadding = if (landscape) CommonUtils.dpToPx(requireContext(), 15f) else CommonUtils.dpToPx(requireContext(), 23f)
        val leftPadding = if (landscape) max else 0
        val rightPadding = if (landscape) max else 0
        mBinding.root.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)

        mBinding.seekBar.progressDrawable = ContextCompat.getDrawable(
            requireContext(),
            DrawableIds.video_drawable_player_seekbar_progress
        )
        mBinding.abLoopAButton.background = ContextCompat.getDrawable(
            requireContext(),
            DrawableIds.video_drawable_ab_cycle_bg_color_loop
        )
        mBinding.abLoopBButton.background = ContextCompat.getDrawable(
            requireContext(),
            DrawableIds.video_drawable_ab_cycle_bg_color_loop
        )

        // When the helper or the video is missing, none of the A-B state below is shown.
        val cycleHelper = ABCycleHelper.getInstance()
        if (cycleHelper != null) {
            val video = helper.video
            if (video != null) {
                val pattern = TimeUtils.getTimeFormat(video.duration)
                // A point that is not set shows its letter instead of a time.
                if (cycleHelper.isALoop) {
                    mBinding.textAText.text = TimeUtils.formatTime(cycleHelper.aPlayingPosition.toLong(), pattern)
                } else {
                    mBinding.textAText.text = "A"
                }

                if (cycleHelper.isBLoop) {
                    mBinding.textBText.text = TimeUtils.formatTime(cycleHelper.bPlayingPosition.toLong(), pattern)
                } else {
                    mBinding.textBText.text = "B"
                }

                mBinding.seekBarLayout.setALoopProgress(cycleHelper.isALoop, cycleHelper.aProgress)
                mBinding.seekBarLayout.setBLoopProgress(cycleHelper.isBLoop, cycleHelper.bProgress)
                // isPaused is true only when both points already exist at opening. In that case
                // the set-B handler leaves the dialog open instead of dismissing it.
                cycleHelper.isPaused = cycleHelper.isALoop && cycleHelper.isBLoop

                // 修改退出按钮的样式
                mBinding.exitIcon.imageTintList = ContextCompat.getColorStateList(
                    requireContext(),
                    if (cycleHelper.isSeeking) ColorResources.video_ab_cycle_exit_color
                    else ColorResources.video_ab_cycle_exit_default_color
                )
                mBinding.exitIcon.background = ContextCompat.getDrawable(
                    requireContext(),
                    if (cycleHelper.isSeeking) DrawableIds.video_drawable_ab_cycle_bg_color_262
                    else DrawableIds.video_drawable_ab_cycle_bg_color_80262
                )

                // While a cycle is active, the real B position moves into savedProgress and
                // bPlayingPosition becomes the full length for as long as the dialog is open. For
                // example, B at 30000 on a video of length 90000 gives savedProgress 30000 and
                // bPlayingPosition 90000; onDestroyView puts 30000 back.
                if (cycleHelper.isSeeking) {
                    savedProgress = cycleHelper.bPlayingPosition
                    cycleHelper.bPlayingPosition = video.duration.toInt()
                }
            }
        }

        // The A button is wired to onSetPointBClick and the B button to onSetPointAClick. Each
        // handler's body sets the point named by its button's letter.
        mBinding.cancelIcon.setOnClickListener { onDismissClick(this, it) }
        mBinding.abLoopAButton.setOnClickListener { onSetPointBClick(mBinding, helper, this, it) }
        mBinding.abLoopBButton.setOnClickListener { onSetPointAClick(mBinding, this, it) }
        mBinding.exitIcon.setOnClickListener { onCloseCycleClick(mBinding, this, it) }
        mBinding.seekBar.setOnSeekBarChangeListener(this)
    }

    /**
     * 设置A点
     */
    private fun onSetPointBClick(
        binding: AbCycleDialogBinding,
        helper: PlayerHelper,
        dialogFragment: AbCycleDialogFragment,
        v: View
    ) {
        // The seek bar max is the video length set by updateProgressUi, so progress and max share
        // the unit of currentPosition.
        val progress: Int = binding.seekBar.progress
        val maxDuration: Int = binding.seekBar.max
        val cycleHelper: ABCycleHelper? = ABCycleHelper.getInstance()
        if (cycleHelper == null) {
            return
        }
        cycleHelper.video = helper.video
        // Without a B point, any position is accepted as A.
        if (!cycleHelper.isBLoop) {
            cycleHelper.isALoop = true
            cycleHelper.aPlayingPosition = progress
            cycleHelper.setAProgress(progress, maxDuration)
            val pattern: String = TimeUtils.getTimeFormat(maxDuration.toLong())
            binding.textAText.text = TimeUtils.formatTime(progress.toLong(), pattern)
            binding.seekBarLayout.setALoopProgress(cycleHelper.isALoop, cycleHelper.aProgress)
        } else {
            // A must lie before B. Because bPlayingPosition holds the full length while the dialog
            // is open, savedProgress carries the real B. For example, with B saved at 30000,
            // progress 29000 is accepted and 30000 shows the toast. A savedProgress of 0 skips
            // that second check.
            if (progress >= cycleHelper.bPlayingPosition || (dialogFragment.savedProgress != 0
                        && progress >= dialogFragment.savedProgress)
            ) {
                Toast.makeText(
                    dialogFragment.requireContext(), dialogFragment.getString(
                        StringResourceIds.location_should_be_earlier_than_point_B
                    ), Toast.LENGTH_SHORT
                ).show()
            } else {
                cycleHelper.aPlayingPosition = progress
                cycleHelper.isALoop = true
                cycleHelper.setAProgress(progress, maxDuration)
                val pattern: String = TimeUtils.getTimeFormat(maxDuration.toLong())
                binding.textAText.text = TimeUtils.formatTime(progress.toLong(), pattern)
                binding.seekBarLayout.setALoopProgress(cycleHelper.isALoop, cycleHelper.aProgress)
            }
        }
    }

    /**
     * 设置B点
     */
    private fun onSetPointAClick(
        binding: AbCycleDialogBinding,
        dialogFragment: AbCycleDialogFragment,
        v: View
    ) {
        val progress: Int = binding.seekBar.progress
        // 获取总时长
        val maxDuration: Int = binding.seekBar.max
        val cycleHelper: ABCycleHelper? = ABCycleHelper.getInstance()
        if (cycleHelper == null) {
            return
        }

        // 还没有A点
        if (!cycleHelper.isALoop) {
            // With no A yet, A is fixed at 0 and B at the seek bar position, so one tap on B makes
            // a range from the start of the video.
            cycleHelper.isALoop = true
            cycleHelper.aPlayingPosition = 0
            cycleHelper.setAProgress(0, 0)

            cycleHelper.isBLoop = true
            dialogFragment.savedProgress = progress
            // bPlayingPosition gets the full length, while the chosen point is kept in
            // savedProgress and drawn through setBProgress. onDestroyView later moves
            // savedProgress into bPlayingPosition.
            cycleHelper.bPlayingPosition = maxDuration
            cycleHelper.setBProgress(progress, maxDuration)
            val pattern: String = TimeUtils.getTimeFormat(maxDuration.toLong())
            // 显示A B位置
            binding.textAText.text = TimeUtils.formatTime(0L, pattern)
            binding.textBText.text = TimeUtils.formatTime(progress.toLong(), pattern)
            binding.seekBarLayout.setALoopProgress(cycleHelper.isALoop, cycleHelper.aProgress)
            binding.seekBarLayout.setBLoopProgress(cycleHelper.isBLoop, cycleHelper.bProgress)
            // isSeeking marks the cycle as active. onCloseCycleClick acts only when it is set, and
            // the exit icon's tint follows it.
            cycleHelper.isSeeking = true
            // 设置A-B播放状态
            if (!cycleHelper.isPaused) {
                // 取消弹窗
                dialogFragment.dismiss()
                // 提示
                Toast.makeText(
                    dialogFragment.requireContext(), dialogFragment.getString(
                        StringResourceIds.start_the_ab_cycle
                    ), Toast.LENGTH_SHORT
                ).show()
            }
            // Once both points exist this becomes true, so a later B pick while the dialog stays
            // open no longer dismisses it.
            cycleHelper.isPaused = cycleHelper.isALoop && cycleHelper.isBLoop
            dialogFragment.listener?.onCycleChanged()
            return
        } else {
            // B点
            if (progress <= cycleHelper.aPlayingPosition) {
                Toast.makeText(
                    dialogFragment.requireContext(), dialogFragment.getString(
                        StringResourceIds.location_should_be_later_than_point_A
                    ), Toast.LENGTH_SHORT
                ).show()
            } else {
                cycleHelper.isBLoop = true
                dialogFragment.savedProgress = progress
                cycleHelper.bPlayingPosition = maxDuration
                cycleHelper.setBProgress(progress, maxDuration)
                val pattern: String = TimeUtils.getTimeFormat(maxDuration.toLong())
                binding.textBText.text = TimeUtils.formatTime(progress.toLong(), pattern)
                binding.seekBarLayout.setBLoopProgress(cycleHelper.isBLoop, cycleHelper.bProgress)

                cycleHelper.isSeeking = true
                // 设置A-B播放状态
                if (!cycleHelper.isPaused) {
                    // 取消弹窗
                    dialogFragment.dismiss()
                    // 提示
                    Toast.makeText(
                        dialogFragment.requireContext(), dialogFragment.getString(
                            StringResourceIds.start_the_ab_cycle
                        ), Toast.LENGTH_SHORT
                    ).show()
                }
                cycleHelper.isPaused = cycleHelper.isALoop && cycleHelper.isBLoop
                dialogFragment.listener?.onCycleChanged()
            }
        }
    }

    /**
     * 关闭AB循环
     */
    private fun onCloseCycleClick(
        binding: AbCycleDialogBinding,
        dialogFragment: AbCycleDialogFragment,
        v: View
    ) {
        val cycleHelper: ABCycleHelper? = ABCycleHelper.getInstance()
        // 只有在开启AB循环，才让其关闭
        if (cycleHelper != null && cycleHelper.isSeeking) {
            // reset clears the helper's A-B state. The seek bar marks, texts and exit icon are
            // then redrawn from it, with the tint chosen from isSeeking as read after the reset.
            cycleHelper.reset()
            binding.seekBarLayout.setALoopProgress(cycleHelper.isALoop, cycleHelper.aProgress)
            binding.seekBarLayout.setBLoopProgress(cycleHelper.isBLoop, cycleHelper.bProgress)
            binding.textAText.text = "A"
            binding.textBText.text = "B"
            binding.exitIcon.imageTintList = ContextCompat.getColorStateList(
                dialogFragment.requireContext(),
                if (cycleHelper.isSeeking) ColorResources.video_ab_cycle_exit_color
                else ColorResources.video_ab_cycle_exit_default_color
            )
            binding.exitIcon.background = ContextCompat.getDrawable(
                dialogFragment.requireContext(),
                if (cycleHelper.isSeeking) DrawableIds.video_drawable_ab_cycle_bg_color_262
                else DrawableIds.video_drawable_ab_cycle_bg_color_80262
            )

            // The listener is told here before dismiss, and onDestroyView notifies it again.
            dialogFragment.listener?.onCycleChanged()
            dialogFragment.dismiss()

            Toast.makeText(
                dialogFragment.requireContext(), dialogFragment.getString(
                    StringResourceIds.close_the_ab_cycle
                ), Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * 取消弹窗
     */
    private fun onDismissClick(dialogFragment: AbCycleDialogFragment, v: View) {
        // Dismissing also leads to onDestroyView, which calls the listener a second time.
        dialogFragment.dismiss()
        dialogFragment.listener?.onCycleChanged()
    }

    // 屏幕旋转
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation closes the dialog because the landscape flag and the window size were fixed
        // when it was built.
        dismiss()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Updates made by updateProgressUi arrive with fromUser false, so only user drags refresh
        // the labels here. No seek happens until the drag ends.
        if (fromUser && seekBar != null) {
            updateProgressUi(progress, seekBar.max)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        seekDragging = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekDragging = false
        // Seeks once on release, to the final thumb position. A null bar does nothing.
        val progress = seekBar?.progress ?: return
        PlayerHelper.getInstance(requireContext().applicationContext).seekTo(progress)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Puts the saved B point back into bPlayingPosition, replacing the full-length value used
        // while the dialog was open. Zero means no point was saved, so nothing is written.
        if (savedProgress != 0) {
            ABCycleHelper.getInstance()
                ?.bPlayingPosition = savedProgress
        }
        listener?.onCycleChanged()
        // Removing the callback stops progressUpdater from calling requireContext and mBinding
        // once the view is gone.
        handler.removeCallbacks(progressUpdater)
    }

    /**
     * Uses the main looper so the runnable can update views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 1000 ms with no condition, so only removeCallbacks ends the chain. With
     * no video, the UI is left unchanged.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            val helper = PlayerHelper.getInstance(requireContext().applicationContext)
            helper.video?.let { video ->
                if (!seekDragging) {
                    updateProgressUi(helper.currentPosition(), video.duration.toInt())
                }
            }
            handler.postDelayed(this, 1000)
        }
    }

    private fun updateProgressUi(progress: Int, max: Int) {
        // Max is set before progress so the new position is not clamped to the old max. For
        // example, moving to 50000 on a bar whose max is still 100 would stick at 100.
        mBinding.seekBar.max = max
        mBinding.seekBar.progress = progress
        // Both times use the pattern derived from the total length, so they share one format.
        val pattern = TimeUtils.getTimeFormat(max.toLong())
        mBinding.currentPositionText.text = TimeUtils.formatTime(progress.toLong(), pattern)
        mBinding.totalDurationText.text = TimeUtils.formatTime(max.toLong(), pattern)
    }
}
