/*
 * Deletes a batch of media entries and reports the outcome through an OnOperateListener, mostly on
 * the main dispatcher. Entries are sorted into three lists: self files, SD-card paths and all
 * others, and each of the others also becomes a Uri. On Android 11 and above, any such Uri turns
 * the call into a system delete request. Otherwise self files are removed directly and SD-card
 * paths go to SAFUtils.delete. On Android 10 and below, MediaStore rows are deleted by id first,
 * then the same steps run. Modes other than VIDEO return without any callback.
 */
package com.fenvaro.video.videoutils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.enum_.OperateModeEnum
import com.fenvaro.video.videoutils.listener.OnOperateListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteFiles(
    deleteFileBeans: List<FileBean>,
    mode: OperateModeEnum,
    context: Context,
    onOperateListener: OnOperateListener?
) {
    // An empty list is reported as a failure on the main thread, and nothing else runs.
    if (deleteFileBeans.size <= 0) {
        withContext(Dispatchers.Main) {
            notifyDeleteError(onOperateListener)
        }
        return
    }
    if (mode == OperateModeEnum.VIDEO) {
        val pendingList: java.util.ArrayList<Uri> = java.util.ArrayList()
        //应用默认文件类型，后期删除皆是直接删除
        val selfFileBeans: java.util.ArrayList<FileBean> = java.util.ArrayList()
        val sdCardFileBeans: java.util.ArrayList<FileBean> = java.util.ArrayList()
        val otherFileBeans: java.util.ArrayList<FileBean> = java.util.ArrayList()
        val deleteSuccessList: java.util.ArrayList<FileBean> = java.util.ArrayList()
        // The order of checks matters: an entry flagged both isSelfFile and isSdCardPath is
        // treated as a self file.
        for (fileBean in deleteFileBeans) {
            if (fileBean.isSelfFile) {
                selfFileBeans.add(fileBean)
            } else if (fileBean.isSdCardPath) {
                sdCardFileBeans.add(fileBean)
            } else {
                otherFileBeans.add(fileBean)
                // Only the third group is parsed as a Uri, so its path must hold a content URI
                // string for MediaStore.createDeleteRequest.
                val uri = Uri.parse(fileBean.path)
                pendingList.add(uri)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //android11以上
            if (pendingList.size > 0) {
                withContext(Dispatchers.Main) {
                    requestDeletePermission(
                        context,
                        pendingList,
                        onOperateListener
                    )
                }
            } else {
                // Each self entry is added to the success list whether or not the file or
                // thumbnail existed or File.delete returned true.
                for (fileBean in selfFileBeans) {
                    val file = File(fileBean.path)
                    if (file.exists()) {
                        file.delete()
                    }
                    val thumbnail = File(fileBean.thumbnail)
                    if (thumbnail.exists()) {
                        thumbnail.delete()
                    }
                    deleteSuccessList.add(fileBean)
                }
                if (sdCardFileBeans.isNotEmpty()) {
                    val sdDeleteSrcList = ArrayList<String>()
                    for (fileBean in sdCardFileBeans) {
                        // SD-card entries join the success list before SAFUtils answers. That list
                        // reaches the listener only when the callback gets true; false reports an
                        // empty list instead.
                        sdDeleteSrcList.add(fileBean.path)
                        deleteSuccessList.add(fileBean)
                    }
                    SAFUtils.delete(
                        context, sdDeleteSrcList
                    ) {
                        if (it) {
                            onOperateListener?.onOperateSuccess(
                                OperateEnum.DELETE, deleteSuccessList
                            )
                        } else {
                            onOperateListener?.onOperateError(
                                OperateEnum.DELETE, ArrayList<FileBean>()
                            )
                        }

                    }
                } else {
                    // With no SD-card work the result is final here, so two self files give a
                    // two-entry success list.
                    withContext(Dispatchers.Main) {
                        notifyDeleteSuccess(
                            onOperateListener,
                            deleteSuccessList
                        )
                    }
                }
            }
        } else {
            //android10及以下
            val resolver: ContentResolver = context.contentResolver
            for (fileBean in otherFileBeans) {
                val url = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                // Removes the MediaStore video row whose _ID matches. The file and thumbnail are
                // deleted, and the entry counted, only when at least one row was removed.
                val count = resolver.delete(
                    url,
                    MediaStore.Video.Media._ID + "=?",
                    arrayOf(fileBean.id.toString() + "")
                )
                if (count > 0) {
                    val file = File(fileBean.path)
                    if (file.exists()) {
                        file.delete()
                    }
                    val thumbnail = File(fileBean.thumbnail)
                    if (thumbnail.exists()) {
                        thumbnail.delete()
                    }
                    deleteSuccessList.add(fileBean)
                }
            }
            for (fileBean in selfFileBeans) {
                val file = File(fileBean.path)
                if (file.exists()) {
                    file.delete()
                }
                val thumbnail = File(fileBean.thumbnail)
                if (thumbnail.exists()) {
                    thumbnail.delete()
                }
                deleteSuccessList.add(fileBean)
            }
            if (sdCardFileBeans.isNotEmpty()) {
                val sdDeleteSrcList = ArrayList<String>()
                for (fileBean in sdCardFileBeans) {
                    sdDeleteSrcList.add(fileBean.path)
                    deleteSuccessList.add(fileBean)
                }
                SAFUtils.delete(
                    context, sdDeleteSrcList
                ) {
                    if (it) {
                        onOperateListener?.onOperateSuccess(
                            OperateEnum.DELETE, deleteSuccessList
                        )
                    } else {
                        onOperateListener?.onOperateError(
                            OperateEnum.DELETE, ArrayList<FileBean>()
                        )
                    }

                }
            } else {
                withContext(Dispatchers.Main) {
                    // Three other files with one unmatched id, plus one self file, give a
                    // three-entry success list.
                    notifyLegacyDeleteSuccess(onOperateListener, deleteSuccessList)
                }
            }
        }
    }

}
