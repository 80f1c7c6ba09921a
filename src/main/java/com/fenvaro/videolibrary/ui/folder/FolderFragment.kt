/*
 * Shows the library's folder rows and runs the folder actions. onViewCreated wires the adapter and
 * observes two streams from the activity-scoped VideoViewModel. The combined sort setting is
 * switched into a repository folder query, and the list/grid choice swaps both the layout manager
 * and the adapter's view type. Row taps go through FolderAdapter's callbacks: to openFolder, which
 * stacks a VideoFragment over the container, or to showOptions, whose sheet leads to rename,
 * delete, info and playlist. A delete that needs the system's consent parks its paths in
 * pendingDelete until deleteLauncher returns.
 */
package com.fenvaro.videolibrary.ui.folder

import android.app.Activity
import android.app.PendingIntent
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.FolderGridItemBinding
import app.binding.FolderInfoDialogBinding
import app.binding.FolderListItemBinding
import app.binding.VideoFragmentFolderBinding
import app.videodialog.VideoOptionsSheet
import com.bumptech.glide.Glide
import com.fenvaro.video.videoutils.FileOperateUtils
import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.enum_.OperateModeEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener
import com.fenvaro.videolibrary.ui.video.VideoFragment
import com.fenvaro.videolibrary.utils.addToPlaylist
import com.fenvaro.videolibrary.viewmodel.AppViewModelFactory
import com.fenvaro.videolibrary.viewmodel.VideoViewModel
import com.fenvaro.videostore.po.Video
import com.fenvaro.videostore.repository.VideoRepository
import com.fenvaro.videostore.viewmodel.VideoStoreViewModel
import com.fenvaro.videostore.viewmodel.VideoStoreViewModelFactory
import dialog.DialogHelper
import dialog.DialogResultCallback
import java.text.DateFormat
import java.util.Date
import musicplayer.bass.equalizer.R

/**
 * The video folders (one row per folder path, with its video count), sorted by the folder sort
 * setting, as a list or grid. Tapping a folder opens its videos; its more button opens the
 * folder's sheet (play all, rename, delete, info, add to playlist).
 */
class FolderFragment : Fragment() {

    /**
     * Nullable because it exists only between onCreateView and onDestroyView; every use checks it
     * first.
     */
    private var binding: VideoFragmentFolderBinding? = null
    /**
     * Scoped to the activity, so sort and view-type changes made on other library screens reach
     * this list.
     */
    lateinit var videoLibraryViewModel: VideoViewModel
    /**
     * Created with the fragment rather than with the view, so it survives view re-creation;
     * onViewCreated attaches it to each new RecyclerView.
     */
    val folderAdapter = FolderAdapter()
    /**
     * Lazy because requireActivity throws until the fragment is attached.
     */
    private val repository by lazy { VideoRepository.getInstance(requireActivity().application) }

    /** The system's answer to a folder delete (Android 11+): once the user agreed, the rows go. */
    private var pendingDelete: List<String>? = null
    /**
     * Registered in a property initializer, which runs before the fragment is created, as the
     * result API requires.
     */
    private val deleteLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        val paths = pendingDelete
        // Cleared before acting, so a later result without a new request finds nothing to delete.
        pendingDelete = null
        // Rows are removed only when the user agreed and paths were recorded. The empty observer
        // just subscribes, with the fragment rather than its view as the owner.
        if (result.resultCode == Activity.RESULT_OK && paths != null) repository.deleteFolders(paths).observe(this) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the root to the container
        // itself.
        val b = VideoFragmentFolderBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        videoLibraryViewModel = ViewModelProvider(
            requireActivity(), AppViewModelFactory(requireActivity().application)
        )[VideoViewModel::class.java]
        // The shared layout's permission prompt is hidden on this screen.
        b.layoutPermission.root.visibility = View.GONE
        b.rvFolder.adapter = folderAdapter
        folderAdapter.onFolderClick = ::openFolder
        folderAdapter.onMoreClick = ::showOptions

        // switchMap moves to a new repository query whenever any sort changes. Entry 0 holds the
        // folder sort and entry 1 the video sort, each as an order column and an ascending flag.
        videoLibraryViewModel.getCombinedSortLiveData().switchMap { sorts ->
            val (folderOrder, folderAsc) = sorts[0]
            val (videoOrder, videoAsc) = sorts[1]
            // Only the folder order goes through folderColumn. The last argument is false here, as
            // in VideoFragment's queries for every function except the vault's (3). A null result
            // becomes an empty list.
            repository.getFolders(folderColumn(folderOrder), folderAsc, videoOrder, videoAsc, false)
                .map { it.orEmpty() }
        }.observe(viewLifecycleOwner) { folders ->
            folderAdapter.submitList(folders)
            // An empty list, including a null result turned empty above, shows the empty-state
            // layout.
            b.layoutEmpty.root.visibility = if (folders.isEmpty()) View.VISIBLE else View.GONE
        }
        // 1 means a grid with two columns; any other value gives a plain list.
        videoLibraryViewModel.getViewTypeLiveFlow().observe(viewLifecycleOwner) { viewType ->
            b.rvFolder.layoutManager = if (viewType == 1) GridLayoutManager(requireContext(), 2)
            else LinearLayoutManager(requireContext())
            // Set after the layout manager is swapped, so the adapter rebinds its rows with the
            // matching item layout.
            folderAdapter.viewType = viewType
        }
    }

    /** Folder rows have no title column: a title sort orders them by folder name. */
    private fun folderColumn(order: String) = when (order) {
        "title", "display_name" -> "folder_name"
        "size" -> "folder_size"
        else -> order
    }

    /** Opens the folder's videos over the library's lists; back returns to the folders. */
    private fun openFolder(folder: Video) {
        // If the activity has no layout_container view, the tap does nothing.
        val containerId = requireActivity().findViewById<View>(R.id.layout_container)?.id ?: return
        // add rather than replace keeps the folder list alive under the new VideoFragment.
        // Function 1 with the folder path as key shows that folder's videos, and the path also
        // serves as the tag and the back-stack name.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(containerId, VideoFragment.newInstance(folder.folderPath.orEmpty(), 1), folder.folderPath)
            .addToBackStack(folder.folderPath)
            .commit()
    }

    /**
     * The sheet's callbacks close over folder, so every action targets the row that opened the
     * sheet.
     */
    private fun showOptions(folder: Video) {
        val sheet = VideoOptionsSheet.newInstance(folder)
        sheet.setListener(object : VideoOptionsSheet.OptionsListener {
            // The input starts with the current folder name, and the answer is trimmed before
            // renameFolder checks it.
            override fun onRename() = DialogHelper.showInputDialog(
                getString(R.string.fenvaro_rename), folder.folderName.orEmpty(), parentFragmentManager,
                DialogResultCallback { renameFolder(folder, it.trim()) }
            )

            // Deletes only when the dialog reports the OK button's id; any other answer leaves the
            // folder alone.
            override fun onDelete() = DialogHelper.showConfirmDialog(
                null, getString(R.string.fenvaro_video_delete_video_msg), parentFragmentManager,
                DialogResultCallback { if (it == android.R.string.ok) deleteFolder(folder) }
            )

            override fun onInfo() = showInfo(folder)
            override fun onAddPlayList() {
                // Adds the folder's videos except the vault's; a null isPrivateVideo counts as
                // shared.
                repository.getVideosByFolderPaths(listOf(folder.folderPath.orEmpty())).observe(viewLifecycleOwner) { videos ->
                    addToPlaylist(videos.filter { it.isPrivateVideo != true })
                }
            }
            // Play all opens the folder's list, as a tap does, rather than starting the player
            // directly.
            override fun onPlayAll() = openFolder(folder)
        })
        sheet.show(parentFragmentManager, VideoOptionsSheet.getTag())
    }

    /** Renames the folder on disk (below Android 11), then the library scans it again. */
    private fun renameFolder(folder: Video, name: String) {
        // A name that is empty after the caller's trim is refused before any file work.
        if (name.isEmpty()) {
            Toast.makeText(requireContext(), R.string.name_can_not_empty, Toast.LENGTH_SHORT).show()
            return
        }
        // Where a video rename passes video.id, a folder passes 0 and is identified by its path.
        FileOperateUtils.rename(this, OperateModeEnum.FOLDER, 0, folder.folderPath.orEmpty(), name, object : OnOperateListener {
            // Gets the VideoStoreViewModel scoped to the activity, which is the same instance
            // VideoFragment uses, and calls loadVideos on it.
            override fun onOperateSuccess(operateEnum: OperateEnum, fileBeans: List<FileBean>) =
                ViewModelProvider(requireActivity(), VideoStoreViewModelFactory(requireActivity().application))[VideoStoreViewModel::class.java].loadVideos()

            // This error overload forwards to the plain one, so both end in the same failure
            // toast.
            override fun onOperateError(operateEnum: OperateEnum, e: Exception, intentSender: PendingIntent?, list: List<FileBean>?) =
                onOperateError(operateEnum, list.orEmpty())

            override fun onOperateError(operateEnum: OperateEnum, fileBeans: List<FileBean>) =
                Toast.makeText(requireContext(), R.string.fenvaro_video_rename_failed, Toast.LENGTH_SHORT).show()
        })
    }

    /** Deletes the folder's videos (on Android 11+ the system asks the user first), then their rows. */
    private fun deleteFolder(folder: Video) {
        // The single path is wrapped in a list, the shape that pendingDelete and deleteFolders
        // take.
        val paths = listOf(folder.folderPath.orEmpty())
        // A PendingIntent means the system must ask the user first; null does nothing here; any
        // other value shows the failure toast.
        repository.deleteFoldersFlow(paths).observe(this) { result ->
            when (result) {
                is PendingIntent -> {
                    // Stored before launching, so the launcher's callback knows which paths the
                    // answer is for.
                    pendingDelete = paths
                    deleteLauncher.launch(IntentSenderRequest.Builder(result.intentSender).build())
                }
                null -> {}
                else -> Toast.makeText(requireContext(), R.string.fenvaro_video_delete_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** The folder's name, place, number of videos and size in a dialog. */
    private fun showInfo(folder: Video) {
        val info = FolderInfoDialogBinding.inflate(layoutInflater, null, false)
        info.tvDetailsName.text = folder.folderName
        info.tvDetailsLocation.text = folder.folderPath
        info.tvDetailsNum.text = folder.videoCount.toString()
        // formatFileSize picks the unit itself; for example, 1536000 bytes shows as about 1.5 MB.
        info.tvDetailsSize.text = Formatter.formatFileSize(requireContext(), folder.folderSize)
        // dateModified is in seconds and Date takes milliseconds, so a value of 60 becomes 60000.
        info.tvDetailsDateModified.text = DateFormat.getDateTimeInstance().format(Date(folder.dateModified * 1000))
        AlertDialog.Builder(requireContext()).setTitle(R.string.fenvaro_information).setView(info.root)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding, because the fragment can outlive its view and would otherwise keep
        // the destroyed views in memory.
        binding = null
    }

    /**
     * ListAdapter diffs each submitted list against DIFF on a background thread, so only rows that
     * changed are rebound.
     */
    class FolderAdapter : ListAdapter<Video, FolderAdapter.Holder>(DIFF) {
        /**
         * Does nothing until the fragment sets it.
         */
        var onFolderClick: (Video) -> Unit = {}
        var onMoreClick: (Video) -> Unit = {}

        /** 0 list, 1 grid. */
        var viewType = 0
            set(value) {
                // Only a real change rebinds everything, because every row then has to be inflated
                // anew with the other layout.
                if (field != value) {
                    field = value
                    notifyDataSetChanged()
                }
            }

        /**
         * All rows share one type, the adapter's current mode, so a mode change makes RecyclerView
         * create holders for the other layout.
         */
        override fun getItemViewType(position: Int) = viewType

        /**
         * The binding is kept as a general ViewBinding, so one Holder type fits both layouts.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            return Holder(
                if (viewType == 1) FolderGridItemBinding.inflate(inflater, parent, false)
                else FolderListItemBinding.inflate(inflater, parent, false)
            )
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val folder = getItem(position)
            // Picks the plural form for the count; in English, 1 gives the singular string and 5
            // the plural, both with the number filled in.
            val count = holder.itemView.resources.getQuantityString(
                R.plurals.count_video, folder.videoCount, folder.videoCount
            )
            // Binds according to the binding's class; the grid layout has no path line.
            when (val b = holder.binding) {
                is FolderListItemBinding -> {
                    b.tvTitle.text = folder.folderName
                    b.tvNum.text = count
                    b.tvPath.text = folder.folderPath
                    // The new badge shows while the folder has any recently added video.
                    b.ivNew.visibility = if (folder.recentAddedCount > 0) View.VISIBLE else View.GONE
                    // The select box stays hidden because folders cannot be chosen on this screen.
                    b.cbSelect.visibility = View.GONE
                    // Glide is tied to the image view, and the placeholder fills the cover until
                    // the thumbnail loads.
                    Glide.with(b.ivCover).load(folder.thumbnailPath)
                        .placeholder(R.drawable.video_drawable_placeholder_cover).into(b.ivCover)
                }
                is FolderGridItemBinding -> {
                    b.tvTitle.text = folder.folderName
                    b.tvNum.text = count
                    b.ivNew.visibility = if (folder.recentAddedCount > 0) View.VISIBLE else View.GONE
                    b.cbSelect.visibility = View.GONE
                    Glide.with(b.ivCover).load(folder.thumbnailPath)
                        .placeholder(R.drawable.video_drawable_placeholder_cover).into(b.ivCover)
                }
            }
        }

        /**
         * Listeners are set once per holder and look up the row at click time, because the holder
         * is reused for other positions.
         */
        inner class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.root.setOnClickListener {
                    // NO_POSITION means the row is being removed or the list is mid-update, so the
                    // click is ignored.
                    bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onFolderClick(getItem(it)) }
                }
                // The more button is found by id because the holder does not know which layout it
                // holds; a layout without the button gets no listener.
                binding.root.findViewById<View>(R.id.iv_more)?.setOnClickListener {
                    bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onMoreClick(getItem(it)) }
                }
            }
        }

        companion object {
            private val DIFF = object : DiffUtil.ItemCallback<Video>() {
                // Two folders are the same row when their paths match.
                override fun areItemsTheSame(oldItem: Video, newItem: Video) = oldItem.folderPath == newItem.folderPath
                override fun areContentsTheSame(oldItem: Video, newItem: Video) =
                    oldItem.videoCount == newItem.videoCount && oldItem.folderName == newItem.folderName &&
                        oldItem.thumbnailPath == newItem.thumbnailPath
            }
        }
    }

    companion object {
        const val Tag = "FolderFragment"
    }
}
