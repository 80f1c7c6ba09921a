/*
 * An extension that lists every playlist after a leading New playlist entry and adds the given
 * videos to the chosen one. Each repository LiveData is read through once, which takes a single
 * value and then detaches, so reopening the picker does not stack observers. A new name is trimmed
 * and refused when blank. A non-null result from createPlaylistFlow is reported as an existing
 * name. Otherwise the created playlist is fetched by title and receives the videos.
 */
package com.fenvaro.videolibrary.utils

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.fenvaro.videostore.po.PlayList
import com.fenvaro.videostore.po.Video
import com.fenvaro.videostore.repository.VideoRepository
import dialog.DialogHelper
import dialog.DialogResultCallback
import musicplayer.bass.equalizer.R

/**
 * Add to playlist: the video playlists and "New playlist" to pick from; the videos join the picked
 * playlist (a new one is named first; a taken name is refused).
 */
fun Fragment.addToPlaylist(videos: List<Video>) {
    val repository = VideoRepository.getInstance(requireActivity().application)
    // Both branches share this. Unlike the lookups, it keeps observing, so every value the
    // LiveData emits while the fragment lives shows the success toast.
    val add = { playList: PlayList ->
        repository.addVideosToPlaylist(videos, playList).observe(this) {
            Toast.makeText(requireContext(), R.string.add_success, Toast.LENGTH_SHORT).show()
        }
    }
    // If getAllPlaylists returns null, the safe call skips the dialog entirely, while a null list
    // still shows just the New playlist entry.
    repository.getAllPlaylists()?.once(this) { found ->
        val playlists = found.orEmpty()
        // Index 0 is New playlist, so dialog item i maps to playlists[i - 1]. For example, tapping
        // item 2 picks playlists[1].
        val names = arrayOf(getString(R.string.new_playlist)) + playlists.map { it.title }
        AlertDialog.Builder(requireContext()).setTitle(R.string.video_add_to_playlist).setItems(names) { _, which ->
            if (which > 0) add(playlists[which - 1])
            else DialogHelper.showInputDialog(getString(R.string.new_playlist), "", parentFragmentManager,
                DialogResultCallback { text ->
                    val title = text.trim()
                    if (title.isEmpty()) {
                        Toast.makeText(requireContext(), R.string.name_can_not_empty, Toast.LENGTH_SHORT).show()
                    } else repository.createPlaylistFlow(title).once(this) { error ->
                        if (error != null) Toast.makeText(requireContext(), R.string.playlist_exist, Toast.LENGTH_SHORT).show()
                        else repository.getPlaylistByTitle(title).once(this) { it?.let(add) }
                    }
                })
        }.show()
    }
}

/** The first value of [this] while [fragment] lives, then no more. */
private fun <T> LiveData<T>.once(fragment: Fragment, onValue: (T) -> Unit) {
    observe(fragment, object : Observer<T> {
        override fun onChanged(value: T) {
            // The observer is removed before onValue runs, so anything onValue triggers is never
            // delivered to it again.
            removeObserver(this)
            onValue(value)
        }
    })
}
