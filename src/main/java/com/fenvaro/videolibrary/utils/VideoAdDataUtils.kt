/*
 * Inserts ad placeholder Video items into a list of videos, strips them out again, and maps
 * positions between lists with and without them. A placeholder is an ordinary Video whose id is
 * adVideoId, so removal finds placeholders by id alone. Each public method first reloads adCount
 * from the shared VideoConfig. When adCount is zero or isPutPrivate is false, the items and
 * positions come back unchanged. Placeholder spacing comes from adInterval, which is fixed at 10.
 */
package com.fenvaro.videolibrary.utils

import android.os.Build
import com.fenvaro.videoconfig.VideoConfigHolder
import com.fenvaro.videoconfig.VideoConfig
import com.fenvaro.videostore.po.Video

object VideoAdDataUtils {

    /**
     * Read once, when the object is first used. A null config behaves like adCount 0 in every
     * method.
     */
    private var videoConfig: VideoConfig? = VideoConfigHolder.getConfig()
    private var adCount = 0
    private var adInterval = 10
    /**
     * Marks a placeholder. removeAdVideos drops every item that has this id, so a real video with
     * id -999 would be dropped too.
     */
    private var adVideoId: Long = -999
    private var adFolderPath = "video_ad_folder_path"

    private var logTag = "VideoAdDataUtils"

    /**
     * Counts how many of the positions 11k, for k from 1 to adCount, are at or below position.
     * With adCount 3, position 25 passes 11 and 22, which gives 2. The method also reloads adCount
     * and returns position itself when adCount is 0.
     */
    private fun countAdSlots(position: Int): Int {
        var slotsBefore = 0
        adCount = videoConfig?.adCount ?: 0
        if (adCount == 0) return position

        for (k in 1..adCount) {
            val adDisplayPos = k + adInterval * k
            if (position >= adDisplayPos) {
                slotsBefore++
            }
        }
        return slotsBefore
    }

    /**
     * Always returns a new list, even when nothing is inserted. Null or empty input yields an
     * empty list.
     */
    fun insertAdPlaceholders(list: List<Video>?,isPutPrivate: Boolean = true): MutableList<Video> {
        if (list.isNullOrEmpty()) {
            return ArrayList()
        }
        val resultList = list.toMutableList()
        adCount = videoConfig?.adCount ?: 0
        if (adCount == 0) {
            return resultList
        }
        if (!isPutPrivate){
            return resultList
        }
        try {
            adCount = videoConfig?.adCount ?: 0
            if (resultList.isEmpty())
                return resultList
            // A list of up to adInterval items gets exactly one placeholder, appended at the end,
            // because the loop acts only on the last index: 4 videos become 5 items.
            if (resultList.size <= adInterval) {
                for (i in resultList.indices) {
                    if (i == resultList.size - 1) {
                        val newAdItem = Video().apply {
                            id = adVideoId
                            folderPath = adFolderPath
                        }
                        resultList.add(newAdItem)
                    }
                }
                return resultList
            }

            // 每隔 adInterval 项插入一个广告占位，位置包含之前已插入的广告
            var targetPosition = 0
            // Each position is adInterval past the slot after the previous placeholder, and the
            // bound is checked against the growing list. With 25 videos and adCount 3,
            // placeholders go in at 10 and 21; 32 is beyond the 27 items, so only two are
            // inserted.
            for (i in 1..adCount) {
                targetPosition += adInterval
                if (targetPosition < resultList.size) {
                    val newAdItem = Video().apply {
                        id = adVideoId
                        folderPath = adFolderPath
                    }
                    resultList.add(targetPosition, newAdItem)
                    targetPosition++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultList
    }

    /**
     * With adCount 0 the same list object is returned; otherwise the result is a new list, and
     * placeholders are removed only when isPutPrivate is true.
     */
    fun removeAdVideos(list: List<Video>,isPutPrivate: Boolean = true): List<Video> {
        adCount = videoConfig?.adCount ?: 0
        if (adCount == 0) {
            return list
        }
        val resultList = list.toMutableList()
        if (!isPutPrivate){
            return resultList
        }
        try {
            if (resultList.isNullOrEmpty())
                return resultList
            if (Build.VERSION.SDK_INT>=24){
                resultList.removeIf { it -> it.id == adVideoId }
            }else{
                val iterator  = resultList.iterator()
                while (iterator.hasNext()) {
                    val video = iterator.next()
                    if (video.id == adVideoId) {
                        iterator.remove()
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultList
    }

    fun toDataPosition(displayPosition: Int,isPutPrivate: Boolean = true): Int {
        adCount = videoConfig?.adCount ?: 0
        if (adCount == 0) return displayPosition
        if (!isPutPrivate){
            return displayPosition
        }
        // With adInterval 10, displayPosition 5 maps to 5 and 25 maps to 25 - 2 = 23.
        return if (displayPosition <= adInterval) {
            displayPosition
        } else {
            val slotsBefore = countAdSlots(displayPosition)
            displayPosition - slotsBefore
        }
    }

    /**
     *将显示索引转换为数据索引
     * @param displayPosition 显示索引
     * @return 数据索引
     */
    fun toDisplayPosition(displayPosition: Int,isPutPrivate: Boolean = true): Int {
        adCount = videoConfig?.adCount ?: 0
        if (adCount == 0) return displayPosition
        if (!isPutPrivate){
            return displayPosition
        }
        // Subtracts slots, as toDataPosition does. From 11·adCount onward, all adCount slots are
        // subtracted; below that, pos / 11 is subtracted. With adCount 3, 25 becomes 23 and 40
        // becomes 37.
        var pos = displayPosition
        if (pos >= adInterval * adCount + adCount) {
            pos -= adCount
        } else {
            val group = pos / (adInterval + 1)
            if (group <= adCount) {
                pos -= group
            }
        }
        return pos
    }
}
