/*
 * Shows a list of videos in a RecyclerView inside a fragment and starts playback when one is
 * tapped. onCreate reads the arguments set by newInstance, and onCreateView inflates the binding.
 * onViewCreated then builds the adapter before initViewModels attaches its observers. The key
 * argument selects both the VideoStoreViewModel instance and the data source: a non-empty key with
 * function 4 shows recentVideos limited to 50, and an empty key shows allVideos. Taps go through
 * videoClickListener, which either resumes the video PlayerHelper already holds or hands the
 * current list to VideoConfig.
 */
package com.fenvaro.videolibrary.ui.recent

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import androidx.transition.Fade
import androidx.transition.Slide
import app.binding.VideoFragmentBinding2
import app.res.ViewIds
import com.fenvaro.video.videoplayercore.player.PlayerHelper
import com.fenvaro.videoconfig.VideoConfig
import com.fenvaro.videoconfig.VideoConfigHolder
import com.fenvaro.videolibrary.ui.search.SearchActivity
import com.fenvaro.videolibrary.utils.VideoAdDataUtils
import com.fenvaro.videolibrary.viewmodel.AppViewModelFactory
import com.fenvaro.videolibrary.viewmodel.VideoViewModel
import com.fenvaro.videolibrary.widget.view.TopBarView
import com.fenvaro.videoplayer.bean.VideoConfigBean
import com.fenvaro.videostore.po.PlayList
import com.fenvaro.videostore.po.Video
import com.fenvaro.videostore.viewmodel.VideoStoreViewModel
import com.fenvaro.videostore.viewmodel.VideoStoreViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import animator.InterpolatorItemAnimator
import com.google.android.material.transition.MaterialContainerTransform
import permission.PermissionHelper

class RecentVideoFragment : Fragment() {
    private lateinit var videoStoreViewModel: VideoStoreViewModel
    private lateinit var videoLibraryViewModel: VideoViewModel
    private lateinit var videoAdapter: VideoAdapter
    private lateinit var binding: VideoFragmentBinding2

    /**
     * Read once when the fragment instance is created. When it is null, taps that would start new
     * playback do nothing, and so does showSearch.
     */
    private var videoConfigHelper: VideoConfig? =
        VideoConfigHolder.getConfig()

    companion object {
        private val TAG = RecentVideoFragment::class.java.simpleName

        // Each argument goes under a fixed key that onCreate reads back with matching defaults. A
        // fragment built with no arguments therefore has function 0, showAd true and no playlist.
        fun newInstance(
            key: String = "",
            function: Int = 0,
            selectVideoIds: java.util.ArrayList<Parcelable?> = java.util.ArrayList(),
            showAd: Boolean = true,
            playlist: PlayList? = null
        ): RecentVideoFragment {
            val fragment = RecentVideoFragment()
            val bundle = Bundle()
            bundle.putString("key", key)
            bundle.putInt("function", function)
            bundle.putParcelableArrayList("playlist_list_key", selectVideoIds)
            bundle.putBoolean("show_ad", showAd)
            bundle.putParcelable("playlist", playlist)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * onSaveInstanceState writes each of these state fields under its own key, but only when it
     * holds something.
     */
    private val deleteList = ArrayList<Video>()
    private val encryptedList = ArrayList<Video>()
    private val decryptList = ArrayList<Video>()
    private var encryptedVideo: Video? = null
    private var renameVideo: Video? = null
    private var dialog: AlertDialog? = null
    private var topBarView: TopBarView? = null
    private var function = 0
    private var playlist: PlayList? = null
    private var renameTitle = ""
    private var key = ""
    private var initialized = true
    private var playlistVideoIds = mutableListOf<Parcelable?>()
    private var showAd = true

    /**
     * Always written to the saved state under mFileBeans, even when empty.
     */
    private var fileBeans: ArrayList<Parcelable> = arrayListOf()

    /**
     * Reads the adapter's spanCount, so it is valid only after setupRecyclerView has assigned
     * videoAdapter. updateLayoutSpan compares incoming view types against it.
     */
    private val adapterSelectionCount: Int
        get() = videoAdapter.spanCount

    private val videoClickListener = object : VideoAdapter.VideoActionListener {
        override fun onRemoveClick(view: View, video: Video, position: Int) {
            videoStoreViewModel.selectVideo(video)
        }

        override fun onItemClick(video: Video, position: Int) {
            val helper = PlayerHelper.getInstance(requireContext().applicationContext)
            // When the player is in a window or in audio mode, tapping the video it already holds
            // does not restart it. Paused audio resumes through a broadcast, a paused windowed
            // video resumes through resume(), and a video that is playing is left alone.
            if (helper.isWindows || helper.isAudioPlay) {
                val currentVideo = helper.getVideo()
                if (currentVideo != null && currentVideo.id == video.id) {
                    if (!helper.isPlaying) {
                        if (helper.isAudioPlay) {
                            val intent = Intent("com.fenvaro.videoconfig.CLICK_NOTIFICATION_START_OR_RESUME")
                            requireContext().sendBroadcast(intent)
                        } else {
                            helper.resume()
                        }
                    }
                } else {
                    // A different video was tapped: the last playback time is stamped with the
                    // current clock through PlayerHelper before the config prepares and plays it.
                    videoConfigHelper?.let { config ->
                        helper.updateLastPlaybackTime(video, System.currentTimeMillis())
                        config.prepareVideo(requireContext(), video)
                        // Remove ad videos from list and adjust position
                        val fullList = videoAdapter.currentList
                        // With showAd set, the adapter list goes through removeAdVideos and the
                        // tapped position through toDisplayPosition before both go into the
                        // builder. With showAd off, both pass through unchanged.
                        val filteredList = if (showAd) VideoAdDataUtils.removeAdVideos(fullList) else fullList
                        val adjustedPosition = if (showAd) VideoAdDataUtils.toDisplayPosition(position) else position
                        config.playVideo(
                            requireContext(),
                            VideoConfigBean.Builder()
                                .setVideoList(filteredList)
                                .setPosition(adjustedPosition)
                                .build()
                        )
                    }
                }
            } else {
                // No window or audio playback is active, so the same stamp, prepare and play steps
                // run for any tapped video, including the one the player last held.
                videoConfigHelper?.let { config ->
                    helper.updateLastPlaybackTime(video, System.currentTimeMillis())
                    config.prepareVideo(requireContext(), video)
                    // Remove ad videos from list and adjust position
                    val fullList = videoAdapter.currentList
                    val filteredList = if (showAd) VideoAdDataUtils.removeAdVideos(fullList) else fullList
                    val adjustedPosition = if (showAd) VideoAdDataUtils.toDisplayPosition(position) else position
                    config.playVideo(
                        requireContext(),
                        VideoConfigBean.Builder()
                            .setVideoList(filteredList)
                            .setPosition(adjustedPosition)
                            .build()
                    )
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.rvVideo.setHasFixedSize(true)
        // Tension 1 makes item animations pass slightly beyond their end value before settling
        // back.
        val interpolator = OvershootInterpolator(1f)
        binding.rvVideo.itemAnimator = InterpolatorItemAnimator(interpolator)
        binding.rvVideo.layoutManager = LinearLayoutManager(requireContext())
        videoAdapter = VideoAdapter(requireActivity())
        binding.rvVideo.adapter = videoAdapter
        videoAdapter.setListener(videoClickListener)
    }

    private fun startSearch() {
        SearchActivity.start(requireContext())
    }

    private fun handleBack() {
        // A non-empty key goes back through the activity's back handling, while an empty key
        // finishes the whole activity.
        if (!TextUtils.isEmpty(key)) {
            requireActivity().onBackPressed()
        } else {
            requireActivity().finish()
        }
    }

    private fun initViewModels() {
        // Scoped to the activity and keyed by key, so fragments with the same key share one store
        // instance and different keys get separate ones.
        videoStoreViewModel = ViewModelProvider(
            requireActivity(),
            VideoStoreViewModelFactory(requireActivity().application)
        ).get(key, VideoStoreViewModel::class.java)
        videoLibraryViewModel = ViewModelProvider(
            requireActivity(),
            AppViewModelFactory(
                requireActivity().application,
            )
        )[VideoViewModel::class.java]
        // Selection mode is switched on every time this runs. getVideoListState sends its lists to
        // setVideos without ad placeholders.
        videoLibraryViewModel.setSelectionMode(true)
        videoLibraryViewModel.getVideoListState().observe(
            viewLifecycleOwner,
            Observer(::setVideos)
        )
        // With a key set, only function 4 attaches a store data source; any other function leaves
        // the list fed only by getVideoListState.
        if (!TextUtils.isEmpty(key)) {
            if (function == 4) {
                CoroutineScope(Dispatchers.Main).launch {
                    // The limit of 50 is applied before recentVideos is observed.
                    videoStoreViewModel.setLimit(50)
                    videoStoreViewModel.recentVideos.observe(
                        viewLifecycleOwner,
                        Observer { value ->
                            binding.layoutEmpty.root.visibility =
                                if (value.isEmpty()) View.VISIBLE else View.GONE
                            // Insert ad placeholders subject to showAd flag and submit
                            val display = if (showAd) VideoAdDataUtils.insertAdPlaceholders(value) else value
                            // The empty view follows the raw list, so a list shown with ad
                            // placeholders still counts as empty when it holds no videos.
                            videoAdapter.submitList(display) {}
                        })
                }
            }
        } else {
            videoStoreViewModel.allVideos.observe(
                viewLifecycleOwner,
                Observer(::applyVideoList)
            )
        }
        // View type changes reach updateLayoutSpan, the only place this class sets the adapter's
        // spanCount.
        videoLibraryViewModel.getViewTypeLiveFlow().observe(
            viewLifecycleOwner,
            Observer(::updateLayoutSpan)
        )
    }

    private fun updateLayoutSpan(integer: Int) {
        // Acts only when the value differs from the current spanCount. For example, a value of 2
        // while spanCount is 1 installs a new vertical LinearLayoutManager and then sets spanCount
        // to 2. A repeated 2 does nothing.
        if (integer != adapterSelectionCount) {
            binding.rvVideo.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            videoAdapter.spanCount = integer
        }
    }

    private fun setVideos(videos: List<Video>) {
        videoAdapter.submitList(videos)
    }

    /**
     * Feeds allVideos into the adapter. The empty view follows the incoming list, and with showAd
     * set, insertAdPlaceholders produces the list that is shown. Function 3 takes the same steps
     * as any other value.
     */
    private fun applyVideoList(list: List<Video>) {
        when {
            (function == 3) -> {
                binding.layoutEmpty.root.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE

                // Insert ad placeholders subject to showAd flag and submit
                val display = if (showAd) VideoAdDataUtils.insertAdPlaceholders(list) else list
                videoAdapter.submitList(display) {}
            }
            else -> {
                binding.layoutEmpty.root.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE

                // Insert ad placeholders subject to showAd flag and submit
                val display = if (showAd) VideoAdDataUtils.insertAdPlaceholders(list) else list
                videoAdapter.submitList(display) {}
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results reach PermissionHelper after the default handling.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Optional entries are written only when non-empty or non-null, so a reader must treat a
        // missing key as empty.
        if (!deleteList.isEmpty()) {
            outState.putParcelableArrayList("delete_list", deleteList)
        }
        if (!encryptedList.isEmpty()) {
            outState.putParcelableArrayList("encrypted_list", encryptedList)
        }
        if (!decryptList.isEmpty()) {
            outState.putParcelableArrayList("decrypt_list", decryptList)
        }
        if (!TextUtils.isEmpty(renameTitle)) {
            outState.putString("rename_title", renameTitle)
        }
        if (renameVideo != null) {
            outState.putParcelable("rename_video", renameVideo)
        }
        if (encryptedVideo != null) {
            outState.putParcelable("encrypted_video", encryptedVideo)
        }
        outState.putParcelableArrayList("mFileBeans", fileBeans)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // The adapter must exist before this runs, because the observers submit lists to it and
        // read its spanCount.
        initViewModels()
        // Looked up in the activity's layout rather than this fragment's, so it is null when the
        // activity has no view with that id.
        topBarView = requireActivity().findViewById(ViewIds.top_bar)
    }

    fun showSearch() {
        // The search screen opens only once showAdThenRun calls back; with no config, nothing
        // opens.
        videoConfigHelper?.showAdThenRun(requireActivity()) { startSearch() }
    }

    fun reloadVideos() {
        // Needs initViewModels to have run first, because videoStoreViewModel is lateinit.
        videoStoreViewModel.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides in from the right, fades out (the library's slide_right / fade transitions).
        enterTransition = Slide(Gravity.END)
        exitTransition = Fade()
        sharedElementEnterTransition = MaterialContainerTransform()
        // Arguments replace the field defaults only when present. The playlist id list is cleared
        // and refilled so it holds exactly the entries that were passed.
        arguments?.let {
            key = it.getString("key", "")
            function = it.getInt("function", 0)
            val list = it.getParcelableArrayList<Parcelable?>("playlist_list_key") ?: arrayListOf()
            playlistVideoIds.clear()
            playlistVideoIds.addAll(list)
            showAd = it.getBoolean("show_ad", true)
            playlist = it.getParcelable("playlist")
        }
    }

    fun reinitViewModels() {
        // Repeats the view-model lookup and observer setup, so it relies on the view and adapter
        // already existing.
        initViewModels()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = VideoFragmentBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed and dropped together with the view.
        dialog?.dismiss()
        dialog = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both the platform home id and the app's own home id go through handleBack. Each
            // handled item returns true to stop further dispatch.
            android.R.id.home, ViewIds.home -> {
                handleBack()
                true
            }
            ViewIds.action_search -> {
                showSearch()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
