package com.fenvaro.videolibrary.ui.folder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import app.binding.FolderListItemBinding
import app.binding.VideoFragmentFolderBinding
import app.videodialog.VideoOptionsSheet
import com.bumptech.glide.Glide
import com.fenvaro.videolibrary.ui.video.VideoFragment
import com.fenvaro.videolibrary.viewmodel.AppViewModelFactory
import com.fenvaro.videolibrary.viewmodel.VideoViewModel
import com.fenvaro.videostore.po.Video
import com.fenvaro.videostore.repository.VideoRepository
import musicplayer.bass.equalizer.R

/**
 * The video folders (one row per folder path, with its video count), sorted by the folder sort
 * setting, as a list or grid. Tapping a folder opens its videos.
 */
class FolderFragment : Fragment() {

    private var binding: VideoFragmentFolderBinding? = null
    lateinit var videoLibraryViewModel: VideoViewModel
    val folderAdapter = FolderAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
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
        b.layoutPermission.root.visibility = View.GONE
        b.rvFolder.adapter = folderAdapter
        folderAdapter.onFolderClick = ::openFolder
        folderAdapter.onMoreClick = ::showOptions

        val repository = VideoRepository.getInstance(requireActivity().application)
        videoLibraryViewModel.getCombinedSortLiveData().switchMap { sorts ->
            val (folderOrder, folderAsc) = sorts[0]
            val (videoOrder, videoAsc) = sorts[1]
            repository.getFolders(folderColumn(folderOrder), folderAsc, videoOrder, videoAsc, false)
                .map { it.orEmpty() }
        }.observe(viewLifecycleOwner) { folders ->
            folderAdapter.submitList(folders)
            b.layoutEmpty.root.visibility = if (folders.isEmpty()) View.VISIBLE else View.GONE
        }
        videoLibraryViewModel.getViewTypeLiveFlow().observe(viewLifecycleOwner) { viewType ->
            b.rvFolder.layoutManager = if (viewType == 1) GridLayoutManager(requireContext(), 2)
            else LinearLayoutManager(requireContext())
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
        val containerId = requireActivity().findViewById<View>(R.id.layout_container)?.id ?: return
        requireActivity().supportFragmentManager.beginTransaction()
            .add(containerId, VideoFragment.newInstance(folder.folderPath.orEmpty(), 1), folder.folderPath)
            .addToBackStack(folder.folderPath)
            .commit()
    }

    private fun showOptions(folder: Video) {
        val sheet = VideoOptionsSheet.newInstance(folder)
        sheet.setListener(object : VideoOptionsSheet.OptionsListener {
            override fun onRename() {}
            override fun onDelete() {}
            override fun onInfo() {}
            override fun onAddPlayList() {}
            override fun onPlayAll() = openFolder(folder)
        })
        sheet.show(parentFragmentManager, VideoOptionsSheet.getTag())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    class FolderAdapter : ListAdapter<Video, FolderAdapter.Holder>(DIFF) {
        var onFolderClick: (Video) -> Unit = {}
        var onMoreClick: (Video) -> Unit = {}

        /** 0 list, 1 grid. */
        var viewType = 0
            set(value) {
                if (field != value) {
                    field = value
                    notifyDataSetChanged()
                }
            }

        override fun getItemViewType(position: Int) = viewType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            return Holder(
                if (viewType == 1) FolderGridItemBinding.inflate(inflater, parent, false)
                else FolderListItemBinding.inflate(inflater, parent, false)
            )
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val folder = getItem(position)
            val count = holder.itemView.resources.getQuantityString(
                R.plurals.count_video, folder.videoCount, folder.videoCount
            )
            when (val b = holder.binding) {
                is FolderListItemBinding -> {
                    b.tvTitle.text = folder.folderName
                    b.tvNum.text = count
                    b.tvPath.text = folder.folderPath
                    b.ivNew.visibility = if (folder.recentAddedCount > 0) View.VISIBLE else View.GONE
                    b.cbSelect.visibility = View.GONE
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

        inner class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.root.setOnClickListener {
                    bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onFolderClick(getItem(it)) }
                }
                binding.root.findViewById<View>(R.id.iv_more)?.setOnClickListener {
                    bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onMoreClick(getItem(it)) }
                }
            }
        }

        companion object {
            private val DIFF = object : DiffUtil.ItemCallback<Video>() {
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
