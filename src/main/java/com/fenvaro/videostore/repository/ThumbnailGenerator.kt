/*
 * Fills in missing metadata and a thumbnail for one video, then saves them. Duration, width and
 * height are read only when their stored value is zero. One MediaMetadataRetriever is created on
 * first need and shared by every later step, including frame grabbing in generateThumbnail. A
 * thumbnail is written only when its file is absent, and the database row is updated only if some
 * field changed. Errors are printed and swallowed after the retriever is released.
 */
package com.fenvaro.videostore.repository

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.fenvaro.videostore.po.Video
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope

// 生成缩略图
class ThumbnailGenerator(
    private val video: Video,
    private val repository: VideoRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        var mmr: MediaMetadataRetriever? = null
        var needUpdate = false
        try {
            // 如果没有时长，就去让mmr去获取
            if (video.duration == 0L) {
                mmr = MediaMetadataRetriever()
                mmr.setDataSource(repository.application, Uri.parse(video.path))
                val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // A null duration leaves it at 0 so a later run tries again; a non-numeric string
                // makes toLong throw and ends the run in the catch.
                if (duration != null) {
                    video.duration = duration.toLong()
                    needUpdate = true
                }
            }
            // 没有宽度时去获取
            if (video.width == 0) {
                // Created here only if the duration step did not already make one; the same null
                // check guards each later use.
                if (mmr == null) {
                    mmr = MediaMetadataRetriever()
                    mmr.setDataSource(repository.application, Uri.parse(video.path))
                }
                val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                if (width != null) {
                    video.width = width.toInt()
                    needUpdate = true
                }
            }
            // 没有高度时去获取
            if (video.height == 0) {
                if (mmr == null) {
                    mmr = MediaMetadataRetriever()
                    mmr.setDataSource(repository.application, Uri.parse(video.path))
                }
                val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                if (height != null) {
                    video.height = height.toInt()
                    needUpdate = true
                }
            }
            // 缩略图保存目录
            val thumbnailDir = File(
                repository.application.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "thumbnail"
            )
            // mkdir creates only the thumbnail folder itself, not any missing parent.
            if (!thumbnailDir.exists()) {
                thumbnailDir.mkdir()
            }
            // 缩略图路径为空时用当前时间生成新的文件名
            val thumbnailFile = if (TextUtils.isEmpty(video.thumbnailPath)) {
                // The millisecond timestamp gives a new file name; video.thumbnailPath gets this path
                // only after a bitmap is written.
                File(thumbnailDir, System.currentTimeMillis().toString())
            } else {
                File(video.thumbnailPath)
            }
            // A thumbnail file that already exists is never regenerated or overwritten.
            if (!thumbnailFile.exists()) {
                if (mmr == null) {
                    mmr = MediaMetadataRetriever()
                    mmr.setDataSource(repository.application, Uri.parse(video.path))
                }
                // 生成缩略图
                if (generateThumbnail(video, thumbnailFile, mmr)) {
                    needUpdate = true
                }
            }
            mmr?.release()
            // 释放后不再在异常处理中重复释放
            mmr = null
            // 有信息变化时更新数据库
            if (needUpdate) {
                // 更新数据库
                repository.database.videoDao().updateThumbnail(
                    video.id,
                    video.duration,
                    video.width,
                    video.height,
                    video.thumbnailPath
                )
            }
        } catch (err: Exception) {
            err.printStackTrace()
            mmr?.release()
        }
    }

    // 生成缩略图，成功时返回 true
    private fun generateThumbnail(
        video: Video,
        thumbnailFile: File,
        mmr: MediaMetadataRetriever?
    ): Boolean {
        // -1 表示取一个有代表性的帧
        val timeUs = -1L
        // 取最接近的关键帧
        val option = MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        // 是否是一个横屏的视频
        val isLandscapeVideo = video.width >= video.height
        // 要生成的缩略图的方框大小
        val targetWidth = if (isLandscapeVideo) {
            // Width >= height, e.g. 1920x1080, gives a 720x480 box; portrait, e.g. 1080x1920,
            // gives 480x720. With both still 0 the video counts as landscape.
            720
        } else {
            480
        }
        // 要生成的缩略图的方框大小
        val targetHeight = if (isLandscapeVideo) {
            480
        } else {
            720
        }

        var bitmap: Bitmap? = null
        // API 27 起可以直接取缩放后的帧
        if (Build.VERSION.SDK_INT >= 27) {
            // From API 27 the frame is scaled to fit inside the box keeping its aspect ratio;
            // older versions take the full frame and extractThumbnail scales and crops it to the
            // box size.
            bitmap =
                mmr?.getScaledFrameAtTime(timeUs, option, targetWidth, targetHeight)
        } else {
            bitmap = mmr?.getFrameAtTime(timeUs, option)
            if (bitmap != null) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, targetWidth, targetHeight)
            }
        }
        // 如果生成成功了
        bitmap?.let {
            val fos = FileOutputStream(thumbnailFile)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11 及以上用 WEBP_LOSSY，质量 50
                it.compress(Bitmap.CompressFormat.WEBP_LOSSY, 50, fos)
            } else {
                // 旧版本用 WEBP，质量 75
                it.compress(Bitmap.CompressFormat.WEBP, 75, fos)
            }
            fos.flush()
            fos.close()
            // The path is set only after the bytes are flushed and closed, so the updateThumbnail
            // call back in invoke stores the new path.
            video.thumbnailPath = thumbnailFile.path
            return true
        }
        // Returning false leaves video.thumbnailPath unchanged, so a later run tries again.
        return false
    }
}
