/*
 * Deletes a list of videos and reports through a LiveDataScope, with the path chosen by Android
 * version. On Android 11 (R) and later it only builds a MediaStore delete request and emits its
 * PendingIntent, so the caller has to launch that request. Below R it deletes each MediaStore row
 * by id and removes the file. It then rewrites the Video as a recycle-bin entry under path and
 * saves it to the database. Any exception is printed and emitted in place of a result.
 */
package com.fenvaro.videostore.repository

import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.LiveDataScope
import result.DeleteResult
import com.fenvaro.videostore.po.Video
import java.io.File

// 删除视频
class DeleteVideosFlow2(
    private val videos: List<Video>,
    private val repository: VideoRepository,
    private val path: String
) : suspend (LiveDataScope<Any?>) -> Unit {

    override suspend fun invoke(
        liveDataScope: LiveDataScope<Any?>
    ) {
        return try {
            // 判断 Android 版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11 及以上会先弹窗让用户授权，确定后再删除
                val uriList = mutableListOf<Uri>().apply {
                    // The request is built from each video.path parsed as a Uri, not from
                    // video.id.
                    videos.forEach { video ->
                        add(Uri.parse(video.path))
                    }
                }
                val pendingIntent = MediaStore.createDeleteRequest(
                    repository.application.contentResolver,
                    uriList
                )
                // 返回授权请求的PendingIntent
                liveDataScope.emit(pendingIntent)
                // Returns right after emitting, so this branch neither deletes files nor touches
                // the database.
                return Unit
            } else {
                // Android 11 以下直接删除
                val deleteSuccessVideos = mutableListOf<Video>()
                // A row count of 0 matches no branch of the when, so that video is skipped and
                // left out of deleteSuccessVideos.
                videos.forEach { video ->
                    // delete video from MediaStore
                    // 返回值为删除的行数
                    when (repository.application.contentResolver.delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media._ID + "=?",
                        arrayOf(video.id.toString())
                    )) {
                        // 删除操作成功的话
                        in 1..Int.MAX_VALUE -> {
                            // 还要删除文件本身
                            val videoFile = File(video.path)
                            if (videoFile.exists()) {
                                videoFile.delete()
                            }
                            deleteSuccessVideos.add(video)
                            // 将视频信息保存在数据库中，标记为已移入回收站
                            video.inRecycleBin = true
                            video.originalName = video.title
                            // originalPath must be taken before the next line overwrites path;
                            // otherwise the recycle-bin path would be stored as the original.
                            video.originalPath = video.path
                            video.path = path
                            video.folderPath = path
                            // The lookup by id picks update for a row that already exists and
                            // insert for a missing one.
                            when (repository.database.videoDao().findById(video.id)) {
                                // 不在数据库的
                                null  -> {
                                    // 插入数据库
                                    repository.database.videoDao().insert(video)
                                }
                                // 往数据库里面更新一条数据，表示这个视频已经删除了
                                else -> {
                                    // 更新数据
                                    repository.database.videoDao().update(video)
                                }
                            }
                        }
                    }
                }
                // 没有删除成功的视频时发射 DeleteResult，否则发射 null
                if (deleteSuccessVideos.isEmpty()) {
                    liveDataScope.emit(DeleteResult())
                } else {
                    liveDataScope.emit(null)
                }
            }
        } catch (err: Exception) {
            err.printStackTrace()
            // 发射异常
            liveDataScope.emit(err)
        }
    }
}
