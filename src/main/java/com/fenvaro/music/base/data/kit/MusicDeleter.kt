/*
 * Deletes audio tracks from the device media store and from the app's own library records, picking
 * the mechanism by API level. The public entry points turn an Activity or Fragment into a Context,
 * look up the IDs to delete, and pass them to deleteMusicIds. On API 30 and above it opens the
 * system delete-confirmation dialog and keeps a pending DeleteConfirmListener in the shared
 * confirmCallback field. Older versions delete rows and files directly. Nothing in this object
 * calls onConfirmed; it is reached only through getConfirmCallback, and only then are library
 * records removed and listeners told.
 */
package com.fenvaro.music.base.data.kit

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.fenvaro.music.base.data.utils.MusicLibraryHelper
import media.MediaQueryHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 音乐文件删除工具
 *
 * 兼容不同系统版本的删除方式
 */
object MusicDeleter {

    // 删除确认回调（用于Android 11+的权限返回）
    private var confirmCallback: DeleteConfirmListener? = null

    /**
     * 删除监听器接口
     */
    interface DeleteListener {

        /**
         * 删除失败回调
         */
        fun onFailed()

        /**
         * 删除成功回调
         * @param musicIds 已删除的音乐ID列表
         */
        fun onSuccess(musicIds: List<Long>)

        /**
         * 删除进度回调
         * @param index 当前进度索引
         * @param total 总文件数
         * @param musicId 正在处理的音乐ID
         */
        fun onProgress(index: Int, total: Int, musicId: Long)
    }

    /**
     * 删除确认回调接口（Android 11+ 权限确认）
     */
    interface DeleteConfirmListener {
        /**
         * 用户确认删除后的回调
         */
        fun onConfirmed()
    }

    /**
     * 查询指定ID对应的音乐并删除
     */
    fun deleteMusic(any: Any, musicId: Long, deleteMusicListener: DeleteListener) {
        // An Activity gives its application context. A Fragment uses requireContext, which throws
        // if it is detached. Any other type gives null, so the whole call quietly does nothing and
        // the listener is never called.
        val applicationContext: Context? = when (any) {
            is Activity -> any.applicationContext
            is Fragment -> any.requireContext()
            else -> null
        }
        applicationContext?.let {
            val musicIds = MusicLibraryHelper.getMusicIds(it, musicId)
            deleteMusicIds(any, musicIds, deleteMusicListener)
        }
    }

    /**
     * 查询与指定ID相关的音乐并删除
     */
    fun deleteRelatedMusic(any: Any, musicId: Long, deleteMusicListener: DeleteListener) {
        // Resolves the context the same way as deleteMusic, with the same silent no-op for
        // unsupported types.
        val applicationContext: Context? = when (any) {
            is Activity -> any.applicationContext
            is Fragment -> any.requireContext()
            else -> null
        }
        applicationContext?.let {
            val musicIds = MusicLibraryHelper.getRelatedMusicIds(it, musicId)
            deleteMusicIds(any, musicIds, deleteMusicListener)
        }
    }

    /**
     * 删除音乐（支持多选）
     */
    fun deleteMusicIds(any: Any, ids: List<Long>, deleteMusicListener: DeleteListener) {
        // The coroutine starts on Main but moves straight to IO, so both branches run off the main
        // thread. Each branch posts its listener calls back to Main itself.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestDeletePermission(any, ids, deleteMusicListener)
                } else {
                    deleteFromResolver(any, ids, deleteMusicListener)
                }
            }
        }
    }

    /**
     * 从音乐库记录中移除音乐
     * @param context 上下文对象（Activity或Fragment）
     * @param musicId 音乐ID
     */
    private fun removeMusicFromLibrary(context: Any, musicId: Long) {
        // Unlike the public methods, a Fragment uses its nullable context here. A detached
        // fragment therefore makes this a no-op instead of throwing.
        val applicationContext = when (context) {
            is Activity -> context.applicationContext
            is Fragment -> context.context
            else -> null
        } ?: return

        // On API 29 and above the single-record delete runs as well as the batch delete below. The
        // batch delete runs on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MusicLibraryHelper.deleteMusicRecord(applicationContext, musicId)
        }
        val musicIds = ArrayList<Long>()
        musicIds.add(musicId)

        MusicLibraryHelper.deleteMusicRecords(applicationContext, musicIds.toLongArray())
    }

    /**
     * Android 10- 直接删除
     */
    private fun deleteFromResolver(
        context: Any,
        musicIds: List<Long>,
        listener: DeleteListener,
    ) {
        // This flag is set only when the loop finishes without an exception, not when a row is
        // actually deleted. If every resolver delete returns 0, success is still reported.
        var hasDeleted = false
        val applicationContext: Context? = when (context) {
            is Activity -> context.applicationContext
            is Fragment -> context.requireContext()
            else -> null
        }
        applicationContext?.let {
            // Each pair holds a track ID and its file path. An empty result skips the loop and
            // leads to onFailed.
            val pathFromIds = MediaQueryHelper.getIdAndPathList(it, musicIds.toLongArray())
            if (pathFromIds.isNotEmpty()) {
                try {
                    for (i in pathFromIds.indices) {
                        val uri =
                            ContentUris.withAppendedId(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                pathFromIds[i].first.toLong()
                            )
                        // The resolver returns the number of rows deleted. Only when it is
                        // positive is the file removed, the library updated and progress posted.
                        // For example, with three pairs where the second returns 0, progress
                        // arrives for indices 0 and 2, each with total 3.
                        val res = it.contentResolver.delete(uri, null, null)
                        if (res > 0) {
                            val f = File(pathFromIds[i].second)
                            if (f.exists()) {
                                f.delete()
                            }

                            removeMusicFromLibrary(context, pathFromIds[i].first)

                            GlobalScope.launch(Dispatchers.Main) {
                                listener.onProgress(i, pathFromIds.size, pathFromIds[i].first)
                            }
                        }
                    }
                    hasDeleted = true
                } catch (e: Exception) {
                    // An exception part way through leaves the earlier tracks deleted but reports
                    // onFailed.
                    e.printStackTrace()
                }
            }

            GlobalScope.launch(Dispatchers.Main) {
                if (hasDeleted) {
                    // onSuccess receives the originally requested IDs, not just the ones whose
                    // rows were removed.
                    listener.onSuccess(musicIds)
                } else {
                    listener.onFailed()
                }
            }
        }
    }

    /**
     * Android 11+ 请求删除权限
     */
    private fun requestDeletePermission(
        context: Any,
        musicIds: List<Long>,
        listener: DeleteListener,
    ) {
        val pathFromIds = ArrayList<Uri>()
        try {
            try {
                // A URI is built for every ID. The inner catch means a failure here leaves a
                // partial list and the request still goes ahead.
                for (mediaId in musicIds) {
                    val uri =
                        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId)
                    pathFromIds.add(uri)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            //设置删除完成后的回调事件
            confirmCallback = object : DeleteConfirmListener {
                // The assignment above replaces any earlier pending callback, so only the latest
                // request can be confirmed. On Main, each ID's record is removed and its progress
                // is reported in order, then onSuccess gets the full list.
                override fun onConfirmed() {
                    GlobalScope.launch(Dispatchers.Main) {
                        for (i in musicIds.indices) {
                            //从音乐库记录中移除音乐
                            removeMusicFromLibrary(context, musicIds[i])
                            listener.onProgress(i, musicIds.size, musicIds[i])
                        }
                        listener.onSuccess(musicIds)
                    }
                }
            }

            //删除操作
            when (context) {
                is Activity -> {
                    // The PendingIntent shows the system dialog. The user's choice returns to this
                    // Activity's onActivityResult with request code 1026.
                    val pi = MediaStore.createDeleteRequest(context.contentResolver, pathFromIds)
                    context.startIntentSenderForResult(
                        pi.intentSender, 1026,
                        null, 0, 0, 0,
                    )
                }

                is Fragment -> {
                    // If the fragment has no context, no dialog is shown and neither listener
                    // method fires.
                    val ctx = context.context
                    ctx?.let {
                        val pi = MediaStore.createDeleteRequest(it.contentResolver, pathFromIds)
                        context.startIntentSenderForResult(
                            pi.intentSender, 1026,
                            null, 0, 0, 0, null,
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure to create or start the request reports onFailed, but confirmCallback
            // stays set from above.
            e.printStackTrace()
            GlobalScope.launch(Dispatchers.Main) {
                listener.onFailed()
            }
        }
    }

    /**
     * 获取删除确认回调（Android 11+ 权限请求回调）
     */
    fun getConfirmCallback(): DeleteConfirmListener? {
        // Returns the callback from the most recent API 30+ request, or null. Nothing here clears
        // it after it runs.
        return confirmCallback
    }

    /**
     * 设置删除确认回调（Android 11+ 权限请求回调）
     */
    fun setConfirmCallback(listener: DeleteConfirmListener?) {
        // Passing null discards any pending confirmation.
        this.confirmCallback = listener
    }
}
