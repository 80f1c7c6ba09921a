/*
 * Shows one of two fragments in a container within one transaction and hides the other. Each
 * fragment is added once under its tag; later switches only show or hide it, so its state survives
 * switching back and forth.
 */
package com.fenvaro.videolibrary.utils

import androidx.fragment.app.FragmentManager
import com.fenvaro.videolibrary.ui.folder.FolderFragment
import com.fenvaro.videolibrary.ui.video.VideoFragment
import com.fenvaro.videoplayer.bean.VideoConfigBean

fun FragmentManager.switchFragment(containerId: Int, viewMode: Int, configBean: VideoConfigBean?) {
    val transaction = beginTransaction()
    // mode 1 shows the folder fragment, any other mode the video fragment
    if (viewMode == 1) {
        var fragment = findFragmentByTag(VideoFragment.Tag)
        if (fragment != null) transaction.hide(fragment)
        fragment = findFragmentByTag(FolderFragment.Tag)
        // Only the first switch to this mode creates a fragment; later lookups by tag reuse it.
        if (fragment == null) transaction.add(containerId, FolderFragment(), FolderFragment.Tag)
        else transaction.show(fragment)
    } else {
        var fragment = findFragmentByTag(FolderFragment.Tag)
        if (fragment != null) transaction.hide(fragment)
        fragment = findFragmentByTag(VideoFragment.Tag)
        // configBean only reaches the video fragment when it is first created; later calls leave
        // the existing instance unchanged.
        if (fragment == null) transaction.add(containerId, VideoFragment.newInstance(configBean = configBean), VideoFragment.Tag)
        else transaction.show(fragment)
    }
    transaction.commit()
}
