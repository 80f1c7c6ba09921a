/*
 * Shows a bottom sheet of actions for a folder entry that is carried as a Video: the folder name,
 * a pluralised video count, and entries for play all, rename, delete, add to playlist and info.
 * Each entry forwards its tap to the OptionsListener given through setListener. The Video travels
 * through the fragment arguments from newInstance into onCreate. The window set-up in onCreateView
 * and onStart matches VideoInfoSheet, except that the bar colours are left unchanged here.
 */
package app.videodialog

import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.graphics.drawable.ColorDrawable
import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import app.binding.FolderMoreDialogBinding
import app.res.MiscRes
import musicplayer.bass.equalizer.R
import com.fenvaro.videostore.po.Video
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VideoOptionsSheet : BottomSheetDialogFragment() {
    companion object {

        private val TAG: String = VideoOptionsSheet::class.java.simpleName

        fun getTag() = TAG

        /**
         * The "video" key must match the one read in onCreate; the Bundle keeps the value across
         * fragment recreation.
         */
        fun newInstance(video: Video): VideoOptionsSheet {
            val sheet = VideoOptionsSheet()

            sheet.setArguments(Bundle().apply {
                putParcelable("video", video)
            })

            return sheet
        }
    }

    private lateinit var mBinding: FolderMoreDialogBinding
    private var video: Video? = null
    /**
     * Set only through setListener; a null listener means a tap just closes the sheet, or does
     * nothing at all for add to playlist.
     */
    private var listener: OptionsListener? = null

    override fun onStart() {
        super.onStart()

        // The window exists only once super.onStart has shown the dialog; it is then sized to the
        // full display, anchored to the bottom, dimmed by 0.6 and given a transparent background.
        val window = dialog?.window ?: return
        val params: WindowManager.LayoutParams = window.attributes
        params.dimAmount = 0.6f

        val dm = resources.displayMetrics
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(dm.widthPixels, dm.heightPixels)

        window.attributes = params
        window.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every text and click listener is set inside this block, so without a video argument the
        // entries stay blank and taps do nothing.
        video?.let {

            mBinding.tvTitle.text = it.getFolderName()
            // The count is passed twice: once to choose the plural form and once as the format
            // argument, so in English 1 picks the singular text and 5 picks the plural.
            mBinding.tvSum.text = requireContext().resources
                .getQuantityString(MiscRes.count_video, it.getVideoCount(), it.getVideoCount())

            mBinding.tvPlayAll.setOnClickListener {
                listener?.onPlayAll()
                dismiss()
            }

            // Rename is hidden from API 30 up, but its click listener is attached either way.
            mBinding.tvRename.isVisible = VERSION.SDK_INT < VERSION_CODES.R // 小于 android11
            mBinding.tvRename.setOnClickListener {
                listener?.onRename()
                dismiss()
            }
            mBinding.tvDelete.setOnClickListener {
                listener?.onDelete()
                dismiss()
            }
            // Unlike the other entries, this tap does not dismiss the sheet.
            mBinding.tvAddPlayList.setOnClickListener {
                listener?.onAddPlayList()
            }
            mBinding.tvInfo.setOnClickListener {
                listener?.onInfo()
                dismiss()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when arguments are missing, which leaves the view unfilled.
        video = arguments?.getParcelable("video")
        setStyle(STYLE_NO_FRAME, R.style.VideoTheme_Dialog_Normal)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //全屏显示，包含有导航栏、状态栏
        dialog?.let {
            // The dialog is built before onCreateView runs, so this block runs and an outside tap
            // cancels the sheet.
            it.setCanceledOnTouchOutside(true)
            it.window?.let { window ->

                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY//布局位于状态栏下方
                // Together with the layout flags above, this lets the content reach under the
                // system bars while the window paints their backgrounds.
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                )
                if (VERSION.SDK_INT >= VERSION_CODES.P) {
                    val lp = window.attributes
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.attributes = lp
                }
            }
        }

        mBinding = FolderMoreDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Closes the sheet on any configuration change, the same way VideoInfoSheet does.
        dismiss()
    }

    fun setListener(listener: OptionsListener) {
        this.listener = listener
    }

    interface OptionsListener {
        fun onRename()
        fun onDelete()
        fun onInfo()
        fun onAddPlayList()
        fun onPlayAll()
    }

}
