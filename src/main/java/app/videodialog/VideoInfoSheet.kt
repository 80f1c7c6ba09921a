/*
 * Shows a bottom sheet of actions for one video: a thumbnail, its title and a set of action
 * entries, each passing a tap to the InfoListener set by the host and then closing the sheet. The
 * Video and an int travel through the fragment arguments built in newInstance and are read back in
 * onCreate. onCreate runs before onCreateView inflates the binding, and onViewCreated then fills
 * it. onCreateView and onStart style the dialog window to span the screen, draw behind the system
 * bars and dim what lies behind, and a configuration change closes the sheet.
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
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding.VideoMoreDialogBinding
import musicplayer.bass.equalizer.R
import com.bumptech.glide.Glide
import com.fenvaro.videoplayer.DrawableIds
import com.fenvaro.videostore.po.Video
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VideoInfoSheet : BottomSheetDialogFragment() {
    companion object {

        private val TAG: String = VideoInfoSheet::class.java.simpleName

        /**
         * Returns the class's simple name, kept in the companion so callers can use it without an
         * instance.
         */
        fun getTag() = TAG

        /**
         * Arguments go into a Bundle rather than fields so they survive the fragment being
         * recreated; the keys "video" and "function" must match the ones read in onCreate.
         */
        fun newInstance(video: Video, function: Int): VideoInfoSheet {
            val sheet = VideoInfoSheet()

            sheet.setArguments(Bundle().apply {
                putParcelable("video", video)
                putInt("function", function)
            })

            return sheet
        }
    }

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before that throws.
     */
    private lateinit var mBinding: VideoMoreDialogBinding
    private var video: Video? = null
    private var function = 0
    /**
     * Held from setListener until onDestroyView clears it; every click uses a safe call, so a tap
     * with no listener only closes the sheet.
     */
    private var listener: InfoListener? = null

    override fun onStart() {
        super.onStart()

        // super.onStart shows the dialog, so its window exists by this point; if there is no
        // window, nothing is styled.
        val window = dialog?.window ?: return
        val params: WindowManager.LayoutParams = window.attributes
        params.dimAmount = 0.6f

        val dm = resources.displayMetrics
        window.setGravity(Gravity.BOTTOM)
        // Requests the full display size in pixels and anchors the window to the bottom; the fully
        // transparent background below lets the layout's own shape show over the 0.6 dim.
        window.setLayout(dm.widthPixels, dm.heightPixels)

        window.attributes = params
        window.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        video?.let {
            // Glide first shows a thumbnail at a tenth of the full size, and uses the placeholder
            // both while loading and when the path fails to load.
            Glide.with(requireContext())
                .load(it.getPath())
                .thumbnail(0.1f)
                .placeholder(DrawableIds.video_drawable_placeholder_cover)
                .error(DrawableIds.video_drawable_placeholder_cover)
                .into(mBinding.ivCover)

            mBinding.tvTitle.text = it.getTitle()

            // The check is != true, so a null flag counts as not private: null or false shows
            // edit, cast, share, rename and encrypt and hides decrypt, while true hides those five
            // and shows decrypt.
            mBinding.tvEdit.isVisible = it.isPrivateVideo != true
            mBinding.tvCast.isVisible = it.isPrivateVideo != true
            mBinding.tvShare.isVisible = it.isPrivateVideo != true
            mBinding.tvRename.isVisible = it.isPrivateVideo != true
            // A shared video moves into the vault; a vault video is restored from it.
            mBinding.tvEncrypted.isVisible = it.isPrivateVideo != true
            mBinding.tvDecrypt.isVisible = it.isPrivateVideo == true
        }
        // No list of the library is a playlist's (function 0 all, 1 folder, 2 search, 3 vault), so
        // there is no playlist to remove the video from.
        mBinding.tvRemovePlayList.isVisible = false

        // Each entry calls its listener method before dismissing; dismissAllowingStateLoss keeps a
        // tap that arrives after the state is saved from throwing.
        mBinding.tvPlay.setOnClickListener {
            listener?.onPlay()
            dismissAllowingStateLoss()
        }
        mBinding.tvEdit.setOnClickListener {
            listener?.onEdit()
            dismissAllowingStateLoss()
        }
        mBinding.tvAddPlayList.setOnClickListener {
            listener?.onAddPlayList()
            dismissAllowingStateLoss()
        }
        mBinding.tvRemovePlayList.setOnClickListener {
            listener?.onRemovePlayList()
            dismissAllowingStateLoss()
        }
        mBinding.tvEncrypted.setOnClickListener {
            listener?.onEncrypt()
            dismissAllowingStateLoss()
        }
        mBinding.tvDecrypt.setOnClickListener {
            listener?.onDecrypt()
            dismissAllowingStateLoss()
        }
        mBinding.tvRename.setOnClickListener {
            listener?.onRename()
            dismissAllowingStateLoss()
        }
        mBinding.tvCast.setOnClickListener {
            listener?.onCast()
            dismissAllowingStateLoss()
        }
        mBinding.tvShare.setOnClickListener {
            listener?.onShare()
            dismissAllowingStateLoss()
        }
        mBinding.tvInfo.setOnClickListener {
            listener?.onInfo()
            dismissAllowingStateLoss()
        }
        mBinding.tvDelete.setOnClickListener {
            listener?.onDelete()
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        video = arguments?.getParcelable("video")
        // Both a missing key and null arguments give 0.
        function = arguments?.getInt("function", 0) ?: 0
        // The style has to be set here in onCreate, before the dialog is built, or it does not
        // apply.
        setStyle(STYLE_NO_FRAME, R.style.VideoTheme_Dialog_Normal)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //全屏显示，包含有导航栏、状态栏
        dialog?.let {
            // The dialog already exists here because DialogFragment builds it before asking for
            // the view; a tap on the dimmed area outside cancels it.
            it.setCanceledOnTouchOutside(true)
            it.window?.let { window ->

                window.statusBarColor =
                    ContextCompat.getColor(requireContext(), R.color.video_dialog_bg_color)
                window.navigationBarColor =
                    ContextCompat.getColor(requireContext(), R.color.video_dialog_bg_color)
                // These layout flags let the content extend under the status and navigation bars,
                // and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window paint those bars in the
                // colour set above.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                )
                // Cutout modes exist only from API 28; short-edges lets the window extend into a
                // notch, and the attributes are assigned back so the window applies the change.
                if (VERSION.SDK_INT >= VERSION_CODES.P) {
                    val lp = window.attributes
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.attributes = lp
                }
            }
        }

        mBinding = VideoMoreDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Any configuration change, such as a rotation, closes the sheet instead of laying it out
        // again.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listener here stops the sheet from keeping a reference to the host after
        // its view is gone.
        listener = null
    }

    fun setListener(listener: InfoListener) {
        this.listener = listener
    }

    /**
     * Implemented by the host; each method matches one entry of the sheet, and the sheet dismisses
     * itself right after calling it.
     */
    interface InfoListener {
        fun onRename()
        fun onDelete()
        fun onInfo()
        fun onCast()
        fun onAddPlayList()
        fun onShare()
        fun onEncrypt()
        fun onEdit()
        fun onRemovePlayList()
        fun onDecrypt()

        fun onPlay()

    }

}
