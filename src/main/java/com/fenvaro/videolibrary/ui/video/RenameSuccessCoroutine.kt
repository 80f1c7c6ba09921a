/*
 * Applies a completed rename. It first replaces the fragment's fileBeans with the result. Then,
 * for each bean, it updates the store record, retitles the video in the player, notifies the
 * fragment and adapter, and shows a success toast.
 */
package com.fenvaro.videolibrary.ui.video

import android.widget.Toast
import com.fenvaro.video.videoplayercore.player.PlayerHelper
import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.videostore.po.Video
import musicplayer.bass.equalizer.R

internal suspend fun renameSuccess(
    fragment: VideoFragment,
    fileBeans: List<FileBean>,
    video: Video,
    position: Int,
) {
    // Clearing first leaves fileBeans holding only this rename's beans.
    fragment.fileBeans.clear()
    fragment.fileBeans.addAll(fileBeans)
    for (fileBean in fileBeans) {
        fragment.videoStoreViewModel.renameVideo(
            fileBean.id,
            fileBean.title,
            fileBean.displayName,
            fileBean.path
        )
        PlayerHelper.getInstance(fragment.requireActivity().applicationContext)
            .reVideoTitle(video, fileBean.title)
        // Each pass sends the single renamed video together with the whole bean list.
        fragment.notifyVideosChanged(
            1,
            mutableListOf(video),
            fileBeans
        )
        fragment.videoAdapter.notifyItemChanged(position)
        // The toast is inside the loop, so it appears once per bean; one bean gives one toast.
        Toast.makeText(fragment.requireContext(), R.string.video_rename_succeeded, Toast.LENGTH_SHORT)
            .show()
    }
}
