/*
 * Runs the video library's main screen and routes the top bar's actions to the right page. Two
 * view models are taken from the activity: the store model scans MediaStore and reports through
 * its error live data, and the library model saves the page, sort and layout and publishes the
 * recent list. Top bar callbacks either move the pager, write a setting, or act on the first child
 * VideoFragment for selection work. Selection counts come back through onSelectionChanged, which
 * switches the top bar and blocks refresh. VideoSpanSizeLookup reads the fragment's recent adapter
 * to give some view types two grid spans.
 */
package com.fenvaro.videolibrary.ui.toggle

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.ToggleFragmentBinding
import com.fenvaro.videoconfig.VideoConfigHolder
import com.fenvaro.videolibrary.ui.PopupHelper
import com.fenvaro.videolibrary.ui.folder.FolderFragment
import com.fenvaro.videolibrary.ui.recent.RecentDetailActivity
import com.fenvaro.videolibrary.ui.recent.RecentVideoAdapter
import com.fenvaro.videolibrary.ui.search.SearchActivity
import com.fenvaro.videolibrary.ui.video.VideoFragment
import com.fenvaro.videolibrary.ui.video.encryptPrompt
import com.fenvaro.videolibrary.utils.SettingsWriter
import com.fenvaro.videolibrary.utils.create
import com.fenvaro.videolibrary.utils.shareVideos
import com.fenvaro.videolibrary.viewmodel.AppViewModelFactory
import com.fenvaro.videolibrary.viewmodel.VideoViewModel
import com.fenvaro.videolibrary.widget.view.TopBarView
import com.fenvaro.videoplayer.bean.VideoConfigBean
import com.fenvaro.videostore.po.Video
import com.fenvaro.videostore.viewmodel.VideoStoreViewModel
import com.fenvaro.videostore.viewmodel.VideoStoreViewModelFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import musicplayer.bass.equalizer.R

/**
 * The video library's main page: the recently played strip, and a pager of all videos (page 0)
 * and folders (page 1) switched by the top bar's tabs. The page, the sort and list/grid are kept
 * in the library's settings. Pull to refresh scans MediaStore again; without the storage
 * permission a tip asks for it.
 */
class ToggleVideoFragment : Fragment(), TopBarView.TopBarListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that can run without a view
     * read it through ?. and do nothing then.
     */
    private var binding: ToggleFragmentBinding? = null
    /**
     * Public and lateinit because VideoSpanSizeLookup reads it; reading it before onViewCreated
     * throws.
     */
    lateinit var mVideoAdapter: RecentVideoAdapter
    /**
     * Both view models come from the activity's ViewModelProvider, so they are shared with the
     * activity's other fragments and outlive this view.
     */
    private lateinit var videoStoreViewModel: VideoStoreViewModel
    private lateinit var videoLibraryViewModel: VideoViewModel
    /**
     * Caches the stored layout for onLayoutClick: 1 saves 0, and any other value, such as 0, saves
     * 1.
     */
    private var viewType = 0

    /**
     * Registered at construction, because the Activity Result API needs registration before the
     * fragment is created.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            updatePermissionTip()
            if (granted) onRefresh()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ToggleFragmentBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val activity = requireActivity()
        videoStoreViewModel = ViewModelProvider(activity, VideoStoreViewModelFactory(activity.application))[VideoStoreViewModel::class.java]
        videoLibraryViewModel = ViewModelProvider(activity, AppViewModelFactory(activity.application))[VideoViewModel::class.java]

        b.topBar.setSwitchMode()
        b.topBar.setListener(this)

        // Position 1 is the folder page; any other position, so page 0, is the list of all videos.
        b.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 1) FolderFragment() else VideoFragment.newInstance()
        }
        b.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Runs for swipes and tab clicks alike, so the tab highlight and the saved page always
            // follow the pager.
            override fun onPageSelected(position: Int) {
                b.topBar.switchTab(position == 0)
                videoLibraryViewModel.setShowFunction(position)
                videoLibraryViewModel.saveShowFunction(position)
            }
        })
        // Only on a fresh start; after recreation the pager's restored page is kept.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                // Binding is read again inside the coroutine in case the view is gone by then; the
                // jump is not animated, and onPageSelected then saves the same page again.
                binding?.viewPager?.setCurrentItem(videoLibraryViewModel.loadShowFunction(), false)
            }
        }

        mVideoAdapter = RecentVideoAdapter(activity)
        mVideoAdapter.setListener(object : RecentVideoAdapter.VideoActionListener {
            override fun onItemClick(video: Video, position: Int) {
                // Plays the strip's whole current list from the tapped position; with no config
                // registered the tap does nothing.
                VideoConfigHolder.getConfig()?.playVideo(
                    requireContext(),
                    VideoConfigBean.Builder().setVideoList(mVideoAdapter.currentList).setPosition(position).build()
                )
            }

            // The same sheet as a row's "more" in the list of all videos, at the video's place there.
            override fun onMoreClick(view: View, video: Video, position: Int) {
                // Does nothing until the all-videos page exists.
                val videos = videos() ?: return
                // indexOfFirst gives -1 when the video is not in that list, and -1 is passed on as
                // it is.
                videos.showOptions(video, videos.videoAdapter.currentList.indexOfFirst { it.id == video.id })
            }
            override fun onMoreVideoClick() = RecentDetailActivity.start(requireContext())
        })
        b.recentList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        b.recentList.adapter = mVideoAdapter
        videoLibraryViewModel.getVideoListState().observe(viewLifecycleOwner) { recent ->
            // The strip's last video carries the button to all recently played videos.
            recent.forEachIndexed { i, video -> video.isLastItem = i == recent.lastIndex }
            mVideoAdapter.submitList(recent)
            // An empty recent list hides both the title row and the strip.
            val visibility = if (recent.isEmpty()) View.GONE else View.VISIBLE
            b.recentTitleLayout.visibility = visibility
            b.recentList.visibility = visibility
        }
        videoLibraryViewModel.getViewTypeLiveFlow().observe(viewLifecycleOwner) { viewType = it }

        b.layoutRefresh.setOnRefreshListener(this)
        // Every emission ends a refresh: the spinner stops and the library reads the database
        // again.
        videoStoreViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            binding?.layoutRefresh?.isRefreshing = false
            videoLibraryViewModel.reloadVideos()
        }
        b.btnAllow.setOnClickListener { permissionLauncher.launch(readPermission()) }

        // The banner placed here is destroyed in onDestroyView.
        VideoConfigHolder.getConfig()?.getAdManager()?.showBanner(activity, b.layoutAds)

        updatePermissionTip()
        // A scan starts by itself only on the first creation and only with permission; otherwise
        // the tip stays up.
        if (hasPermission() && savedInstanceState == null) onRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including right after the first creation.
        videoLibraryViewModel.reloadVideos()
    }

    /**
     * From Android 13 (TIRAMISU) video reading has its own permission; older versions ask for
     * general storage reading.
     */
    private fun readPermission() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO
        else Manifest.permission.READ_EXTERNAL_STORAGE

    private fun hasPermission() =
        ContextCompat.checkSelfPermission(requireContext(), readPermission()) == PackageManager.PERMISSION_GRANTED

    private fun updatePermissionTip() {
        binding?.permissionTip?.visibility = if (hasPermission()) View.GONE else View.VISIBLE
    }

    /** Pull to refresh: scans MediaStore into the library; the lists follow the database. */
    override fun onRefresh() {
        // Without permission the spinner the swipe started is stopped and the tip shown, so the
        // gesture has no effect.
        if (!hasPermission()) {
            binding?.layoutRefresh?.isRefreshing = false
            updatePermissionTip()
            return
        }
        // Set here as well because onRefresh is also called directly, after a grant or on the
        // first start, when no swipe started the spinner.
        binding?.layoutRefresh?.isRefreshing = true
        videoStoreViewModel.loadVideos()
    }

    /** The host turns refreshing off while a list selects items. */
    fun setRefreshable(refreshable: Boolean) {
        binding?.layoutRefresh?.isEnabled = refreshable
    }

    override fun onVideoClick() {
        binding?.viewPager?.currentItem = 0
    }

    override fun onFolderClick() {
        binding?.viewPager?.currentItem = 1
    }

    override fun onBackClick() {
        requireActivity().finish()
    }

    override fun onLayoutClick() {
        videoLibraryViewModel.saveViewType(if (viewType == 1) 0 else 1)
    }

    override fun onSortClick() {
        // The sort goes to whichever page is showing when the button is pressed.
        val isFolder = binding?.viewPager?.currentItem == 1
        // Must stay in the same order as names, since the dialog's index picks from both.
        val columns = arrayOf("title", "date_modified", "size", "duration")
        val names = arrayOf(
            getString(R.string.fenvaro_title), getString(R.string.date_modified),
            getString(R.string.fenvaro_size), getString(R.string.fenvaro_duration)
        )
        // A plain item list; dismissing it leaves the sort unchanged.
        AlertDialog.Builder(requireContext())
            .setItems(names) { _, which ->
                val column = columns[which]
                // Names read best from A, everything else from the largest/newest.
                videoLibraryViewModel.saveSortSetting(column, column == "title", isFolder, false)
            }
            .show()
    }

    /** The top bar's "more": search, or the private vault (a PIN is set first when there is none). */
    override fun onMoreClick() {
        // Returns when the view is gone, since the popup needs the more icon as its anchor.
        val anchor = binding?.topBar?.findViewById<View>(R.id.iv_more) ?: return
        requireActivity().create(object : PopupHelper.PopupListener {
            override fun onSearch() = SearchActivity.start(requireContext())
            override fun onEncrypted() {
                val videos = videos() ?: return
                // Runs on the view's lifecycle, so it is cancelled if the view goes away while the
                // password is being read.
                viewLifecycleOwner.lifecycleScope.launch {
                    // first() reads the stored password once.
                    encryptPrompt(videos, SettingsWriter.passwordFlow(requireContext()).first(), -1)
                }
            }
        }).show(anchor)
    }

    /**
     * FragmentStateAdapter(this) adds the pages to childFragmentManager; null until the video page
     * has been created.
     */
    private fun videos() = childFragmentManager.fragments.filterIsInstance<VideoFragment>().firstOrNull()

    /** The list of all videos chose [count] videos: the top bar's choose mode shows while any are. */
    fun onSelectionChanged(count: Int) {
        val topBar = binding?.topBar ?: return
        // For example, 3 chosen shows choose mode titled "3" and blocks refresh; 0 brings the tabs
        // back and allows refresh.
        if (count > 0) {
            topBar.setChooseMode()
            topBar.setTitle(count.toString())
        } else topBar.setSwitchMode()
        setRefreshable(count == 0)
    }

    override fun onCancelClick() {
        videos()?.tracker?.clearSelection()
    }

    override fun onDeleteClick() {
        videos()?.deleteSelection()
    }

    override fun onShareClick() {
        // Shares the selected keys; an empty or missing selection shares nothing.
        videos()?.tracker?.selection?.toList()?.takeIf { it.isNotEmpty() }?.let { shareVideos(requireContext(), it) }
    }

    override fun onSelectAllClick() {
        videos()?.selectAll()
    }
    override fun onAddListClick() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The banner is destroyed while the binding still holds its container, before the binding
        // is cleared.
        binding?.let { VideoConfigHolder.getConfig()?.getAdManager()?.destroyBanner(requireActivity(), it.layoutAds) }
        binding = null
    }

    companion object {
        const val TAG = "ToggleVideoFragment"
    }
}

/**
 * Reads mVideoAdapter on each lookup, so the fragment's view must be created first.
 */
class VideoSpanSizeLookup(private val fragment: ToggleVideoFragment) : GridLayoutManager.SpanSizeLookup() {
    // View types 2 and 3 take two spans, every other item takes one.
    override fun getSpanSize(position: Int): Int {
        // Type 2 at a position gives 2 spans; type 0 gives 1.
        return if (fragment.mVideoAdapter.getItemViewType(position) != 2 &&
            fragment.mVideoAdapter.getItemViewType(position) != 3
        ) {
            1
        } else
            2
    }
}
