package com.fenvaro.videolibrary.ui.video

import android.app.Activity
import android.app.PendingIntent
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import app.binding.InfoDialogBinding
import app.binding.VideoFragmentBinding2
import app.media.ResultRequest
import app.videodialog.VideoInfoSheet
import com.fenvaro.ui.cast.CastLauncher
import com.fenvaro.video.VideoLibrary
import com.fenvaro.video.videoutils.FileOperateUtils
import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.enum_.OperateModeEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener
import com.fenvaro.videoconfig.VideoConfig
import com.fenvaro.videoconfig.VideoConfigHolder
import com.fenvaro.videolibrary.ui.LibraryHost
import com.fenvaro.videolibrary.ui.encrypted.EncryptActivity
import com.fenvaro.videolibrary.ui.toggle.ToggleVideoFragment
import com.fenvaro.videolibrary.ui.toggle.VideoSelectionPredicate
import com.fenvaro.videolibrary.utils.SettingsWriter
import com.fenvaro.videolibrary.utils.VideoListHelper
import com.fenvaro.videolibrary.utils.addToPlaylist
import com.fenvaro.videolibrary.utils.shareVideos
import com.fenvaro.videolibrary.viewmodel.AppViewModelFactory
import com.fenvaro.videolibrary.viewmodel.VideoViewModel
import com.fenvaro.videoplayer.bean.VideoConfigBean
import com.fenvaro.videostore.po.Video
import com.fenvaro.videostore.repository.VideoRepository
import com.fenvaro.videostore.viewmodel.VideoStoreViewModel
import com.fenvaro.videostore.viewmodel.VideoStoreViewModelFactory
import dialog.DialogHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import musicplayer.bass.equalizer.R
import util.VideoFormatUtils
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * A list of videos: all shared videos (function 0), one folder's (1, key = folder path), the
 * search results for a key (2), or the private vault's (3). Sort and list/grid come from the
 * library's settings; each row's more button opens its options (rename, delete, share, info...).
 */
class VideoFragment : Fragment() {

    lateinit var videoStoreViewModel: VideoStoreViewModel
    lateinit var videoLibraryViewModel: VideoViewModel
    lateinit var videoAdapter: VideoListAdapter
    private var binding: VideoFragmentBinding2? = null

    /** The videos chosen in the library's list of all videos (none elsewhere). */
    var tracker: SelectionTracker<Video>? = null

    /** The app's configuration, which gates the vault behind its ads. */
    val encryptConfig: VideoConfig? = VideoConfigHolder.getConfig()

    /** The files of the last rename, kept across re-creation. */
    val fileBeans: ArrayList<FileBean> = arrayListOf()

    private var key = ""
    private var function = 0
    private val searchKey = MutableLiveData<String>()

    /** Asks the user for write access to a video (Android 10+) and then renames it again. */
    lateinit var renameLauncher: ActivityResultLauncher<IntentSenderRequest>
    private var pendingRename: Triple<Video, String, Int>? = null

    /** Asks the user to let shared videos be deleted (Android 11+), then goes on as they answered. */
    private lateinit var deleteLauncher: ActivityResultLauncher<IntentSenderRequest>
    private var pendingDelete: Pair<() -> Unit, () -> Unit>? = null

    /** The vault's answer to showEncryptPrompt: the video to move in, once the PIN is set. */
    private val encryptLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val video = result.data?.getParcelableExtra<Video>("ARG_VIDEO")
        if (result.resultCode == Activity.RESULT_OK && video != null) onEncryptSucceeded(video)
    }

    /** Opens the cast device search and reports its answer (the video sheet's Cast item). */
    private val castRequest = ResultRequest.create(this)

    private val repository by lazy { VideoRepository.getInstance(requireActivity().application) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            key = it.getString(KEY_KEY, "")
            function = it.getInt(KEY_FUNCTION, 0)
        }
        searchKey.value = savedInstanceState?.getString(KEY_KEY) ?: key
        renameLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            val pending = pendingRename
            pendingRename = null
            if (result.resultCode == android.app.Activity.RESULT_OK && pending != null) {
                handleResult(pending.first, pending.second, pending.third)
            }
        }
        deleteLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            val pending = pendingDelete
            pendingDelete = null
            if (result.resultCode == Activity.RESULT_OK) pending?.first?.invoke() else pending?.second?.invoke()
        }
        lifecycleScope.launch { restoreFileBeans(this@VideoFragment, savedInstanceState) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = VideoFragmentBinding2.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoStoreViewModel = ViewModelProvider(
            requireActivity(), VideoStoreViewModelFactory(requireActivity().application)
        )[VideoStoreViewModel::class.java]
        videoLibraryViewModel = ViewModelProvider(
            requireActivity(), AppViewModelFactory(requireActivity().application)
        )[VideoViewModel::class.java]

        val b = binding ?: return
        videoAdapter = VideoListAdapter()
        videoAdapter.listener = object : VideoListAdapter.Listener {
            override fun onItemClick(video: Video, position: Int) = playVideo(position)
            override fun onMoreClick(view: View, video: Video, position: Int) = showOptions(video, position)
        }
        b.rvVideo.adapter = videoAdapter
        // In the library's list of all videos a long press starts choosing videos (the top bar's
        // choose mode), and a tap then picks or drops one.
        (parentFragment as? ToggleVideoFragment)?.let { host ->
            val selection = SelectionTracker.Builder(
                "videos", b.rvVideo, videoAdapter.KeyProvider(), videoAdapter.DetailsLookup(b.rvVideo),
                StorageStrategy.createParcelableStorage(Video::class.java)
            ).withSelectionPredicate(VideoSelectionPredicate()).build()
            selection.addObserver(object : SelectionTracker.SelectionObserver<Video>() {
                override fun onSelectionChanged() {
                    videoLibraryViewModel.setSelectionMode(selection.hasSelection())
                    videoAdapter.notifyDataSetChanged()
                    host.onSelectionChanged(selection.selection.size())
                }
            })
            videoAdapter.tracker = selection
            tracker = selection
            selection.onRestoreInstanceState(savedInstanceState)
        }
        b.layoutPermission.root.visibility = View.GONE

        videoLibraryViewModel.getViewTypeLiveFlow().observe(viewLifecycleOwner) { applyViewType(it) }
        videosLiveData().observe(viewLifecycleOwner) { showVideos(it) }
    }

    /** The videos to show, re-read when the sort setting or the search key changes. */
    private fun videosLiveData(): LiveData<List<Video>> {
        val sort = if (function == 3) videoLibraryViewModel.getEncryptedSortLiveData()
        else videoLibraryViewModel.getVideoSortLiveData()
        return sort.switchMap { (order, asc) ->
            when (function) {
                1 -> repository.getVideosInFolder(key, order, asc, false) ?: MutableLiveData()
                2 -> searchKey.switchMap { k ->
                    if (k.isEmpty()) MutableLiveData(emptyList())
                    else repository.searchVideos(k, order, asc, false) ?: MutableLiveData()
                }
                3 -> repository.getAllVideos(order, asc, true)
                else -> repository.getAllVideos(order, asc, false)
            }.map { it.orEmpty() }
        }
    }

    private fun showVideos(list: List<Video>) {
        val b = binding ?: return
        videoAdapter.submitList(list)
        val empty = list.isEmpty()
        if (function == 2) {
            b.tvSearchEmpty.visibility = if (empty && !searchKey.value.isNullOrEmpty()) View.VISIBLE else View.GONE
            b.layoutEmpty.root.visibility = View.GONE
        } else {
            b.layoutEmpty.root.visibility = if (empty) View.VISIBLE else View.GONE
            b.tvSearchEmpty.visibility = View.GONE
        }
    }

    private fun applyViewType(viewType: Int) {
        val b = binding ?: return
        b.rvVideo.layoutManager = if (viewType == 1) GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = VideoSpanSizeLookup(this@VideoFragment)
        } else LinearLayoutManager(requireContext())
        videoAdapter.viewType = viewType
    }

    /** The search screen's key changed: the list shows the videos whose title contains it. */
    fun updateSearchKey(key: String) {
        this.key = key
        searchKey.value = key
    }

    private fun playVideo(position: Int) {
        val list = videoAdapter.currentList
        val video = list.getOrNull(position) ?: return
        val config = encryptConfig ?: return
        config.prepareVideo(requireContext(), video)
        config.playVideo(
            requireContext(),
            VideoConfigBean.Builder().setVideoList(list).setPosition(position).setPrivate(function == 3).build()
        )
    }

    /** The options sheet of [video], at [position] of this list (a row's "more"). */
    fun showOptions(video: Video, position: Int) {
        val sheet = VideoInfoSheet.newInstance(video, function)
        sheet.setListener(object : VideoInfoSheet.InfoListener {
            override fun onRename() {
                DialogHelper.showInputDialog(
                    getString(R.string.fenvaro_video_rename), video.title.orEmpty(),
                    parentFragmentManager, VideoResultCallbackA(this@VideoFragment, video, position)
                )
            }

            override fun onDelete() = confirmDelete(listOf(video))
            override fun onInfo() = showInfo(video)
            override fun onCast() = CastLauncher.castVideo(requireActivity() as AppCompatActivity, castRequest, video.path)
            override fun onAddPlayList() = addToPlaylist(listOf(video))
            override fun onShare() = shareVideos(requireContext(), listOf(video))
            override fun onEncrypt() {
                // Moves the video into the private vault (a PIN is set first when there is none).
                viewLifecycleOwner.lifecycleScope.launch {
                    encryptCompletion(this@VideoFragment, SettingsWriter.passwordFlow(requireContext()).first(), video, -1)
                }
            }
            override fun onEdit() = VideoLibrary.intentToVideoEditor(requireContext(), video.uri ?: video.path.orEmpty())
            override fun onRemovePlayList() {}
            override fun onDecrypt() = decrypt(video)
            override fun onPlay() = playVideo(position)
        })
        sheet.show(parentFragmentManager, VideoInfoSheet.getTag())
    }

    /** The video's details (name, place, size, length, resolution, format, date) in a dialog. */
    private fun showInfo(video: Video) {
        val info = InfoDialogBinding.inflate(layoutInflater, null, false)
        info.tvDetailsName.text = video.title
        info.tvDetailsLocation.text = video.path
        info.tvDetailsSize.text = Formatter.formatFileSize(requireContext(), video.size)
        info.tvDetailsDuration.text = VideoFormatUtils.formatDuration(video.duration)
        info.tvDetailsResolution.text = "${video.width}x${video.height}"
        info.tvDetailsFormat.text = video.mimeType ?: video.extension
        info.tvDetailsDateModified.text = DateFormat.getDateTimeInstance().format(Date(video.dateModified * 1000))
        AlertDialog.Builder(requireContext()).setTitle(R.string.fenvaro_information).setView(info.root)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /** Select all: every video of the list is chosen, or none when all already were. */
    fun selectAll() {
        val selection = tracker ?: return
        val all = videoAdapter.currentList
        if (selection.selection.size() == all.size) selection.clearSelection() else selection.setItemsSelected(all, true)
    }

    /** Deletes the chosen videos, after the usual question. */
    fun deleteSelection() {
        tracker?.selection?.toList()?.takeIf { it.isNotEmpty() }?.let(::confirmDelete)
    }

    private fun confirmDelete(videos: List<Video>) {
        val remaining = videoAdapter.currentList.filter { v -> videos.none { it.id == v.id } }
        DialogHelper.showConfirmDialog(
            null,
            getString(R.string.fenvaro_video_delete_video_msg),
            parentFragmentManager,
            DeleteVideosCallback(this, videos, remaining)
        )
    }

    /**
     * Deletes the files of [videos] through the store (on Android 11+ the system asks the user
     * first), then runs [onDeleted]; a refused or failed delete runs [onKept].
     */
    fun deleteVideos(videos: List<Video>, onKept: () -> Unit = {}, onDeleted: () -> Unit) {
        // A screen already gone can neither ask the user nor hear back: the files are kept.
        if (!isAdded) return onKept()
        repository.deleteVideosFlow(videos).observe(this) { result ->
            when (result) {
                is PendingIntent -> {
                    pendingDelete = onDeleted to onKept
                    deleteLauncher.launch(IntentSenderRequest.Builder(result.intentSender).build())
                }
                null -> onDeleted()
                else -> {
                    Toast.makeText(requireContext(), R.string.delete_fail, Toast.LENGTH_SHORT).show()
                    onKept()
                }
            }
        }
    }

    /**
     * The rename dialog's answer for [video]: an empty name is refused, any other renames the
     * file (the store, the player's title and the row follow in renameSuccess).
     */
    fun handleResult(video: Video, result: String, position: Int) {
        val name = result.trim()
        if (name.isEmpty()) {
            Toast.makeText(requireContext(), R.string.name_can_not_empty, Toast.LENGTH_SHORT).show()
            return
        }
        if (name == video.title) return
        pendingRename = Triple(video, name, position)
        FileOperateUtils.rename(
            this, OperateModeEnum.VIDEO, video.id, video.path.orEmpty(), name,
            RenameOperateListener(this, video, position)
        )
    }

    /** After an operation on [videos] (0 delete, 1 rename, 2 encrypt, 3 decrypt). */
    fun notifyVideosChanged(operationType: Int, videos: MutableList<Video>, fileBeans: List<FileBean>) {
        val data = videoAdapter.currentList.toMutableList()
        VideoListHelper.processVideoOperation(requireContext(), operationType, videos, data, fileBeans)
        videoAdapter.submitList(data)
    }

    fun updateVideoList(list: MutableList<Video>) {
        videoAdapter.submitList(list)
        binding?.layoutEmpty?.root?.visibility = if (list.isEmpty() && function != 2) View.VISIBLE else View.GONE
    }

    /** The selection ends with the list [list]; the host may refresh again. */
    fun updateSelection(list: MutableList<Video>) {
        tracker?.clearSelection()
        videoLibraryViewModel.setSelectionMode(false)
        (activity as? LibraryHost)?.setRefreshable(true)
    }

    fun updateVideoState(operationType: Int, list: MutableList<Video>) {
        VideoListHelper.processVideoOperation(requireContext(), operationType, emptyList(), list)
    }

    /** No PIN yet: the vault sets one first and hands [video] back, which then moves in. */
    fun showEncryptPrompt(video: Video, isNightMode: Int) {
        encryptLauncher.launch(EncryptActivity.createIntent(requireContext(), isNightMode, false, Activity.RESULT_OK, video))
    }

    /** The PIN is set: [video] moves into the vault (a private copy; the shared file goes). */
    fun onEncryptSucceeded(video: Video) {
        FileOperateUtils.encrypted(requireActivity().application, OperateModeEnum.VIDEO, video.uri.orEmpty(),
            video.path.orEmpty(), video.size, null, VaultListener(video))
    }

    /** Restores a vault video to the shared Movies folder; its private copy and row go. */
    private fun decrypt(video: Video) {
        FileOperateUtils.decrypt(requireActivity().application, OperateModeEnum.VIDEO, video.title.orEmpty(),
            video.displayName.orEmpty(), video.size, video.width, video.height, video.path.orEmpty(),
            File(video.folderPath, video.displayName).path, null, VaultListener(video))
    }

    /** The end of a move into the vault (ENCRYPTED) or out of it (DECRYPT), on the main thread. */
    private inner class VaultListener(private val video: Video) : OnOperateListener {
        private val app = requireActivity().application

        override fun onOperateSuccess(operateEnum: OperateEnum, fileBeans: List<FileBean>) {
            if (operateEnum == OperateEnum.ENCRYPTED) {
                // The shared file goes through the store (the system asks first on Android 11+);
                // kept, the private copy goes instead.
                val privatePath = fileBeans.first().path
                deleteVideos(listOf(video), { File(privatePath).delete() }) {
                    repository.encryptVideo(video, privatePath)
                    Toast.makeText(app, R.string.video_move_private_successfully, Toast.LENGTH_SHORT).show()
                    if (isAdded) notifyVideosChanged(2, mutableListOf(video), fileBeans)
                }
                return
            }
            File(video.path.orEmpty()).delete()
            videoStoreViewModel.deleteVideos(listOf(video))
            fileBeans.first().uri?.let { repository.scanVideo(it) }
            if (isAdded) notifyVideosChanged(3, mutableListOf(video), fileBeans)
        }

        override fun onOperateError(operateEnum: OperateEnum, e: Exception, intentSender: PendingIntent?, list: List<FileBean>?) =
            onOperateError(operateEnum, list.orEmpty())

        override fun onOperateError(operateEnum: OperateEnum, fileBeans: List<FileBean>) {
            if (operateEnum == OperateEnum.ENCRYPTED) Toast.makeText(app, R.string.video_encrypt_failed, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_KEY, searchKey.value ?: key)
        outState.putParcelableArrayList("mFileBeans", fileBeans)
        tracker?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val Tag = "VideoFragment"
        private const val KEY_KEY = "key"
        private const val KEY_FUNCTION = "function"
        private const val KEY_CONFIG = "config_bean"

        @JvmStatic
        @JvmOverloads
        fun newInstance(key: String = "", function: Int = 0, configBean: VideoConfigBean? = null): VideoFragment =
            VideoFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_KEY, key)
                    putInt(KEY_FUNCTION, function)
                    putParcelable(KEY_CONFIG, configBean)
                }
            }
    }
}
