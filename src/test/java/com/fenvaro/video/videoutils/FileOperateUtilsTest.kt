/*
 * Checks that FileOperateUtils.rename refuses a call in which one name argument is an empty
 * string. The test polls the main looper until the listener has reported something, and the only
 * result must be a RENAME error carrying RenameFailedException.
 */
package com.fenvaro.video.videoutils

import android.app.PendingIntent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.fenvaro.video.videoutils.bean.FileBean
import com.fenvaro.video.videoutils.enum_.OperateEnum
import com.fenvaro.video.videoutils.enum_.OperateModeEnum
import com.fenvaro.video.videoutils.exception.RenameFailedException
import com.fenvaro.video.videoutils.listener.OnOperateListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FileOperateUtilsTest {

    @Test
    fun renameToEmptyTitleIsRefused() {
        val results = mutableListOf<Any>()
        // Each callback records one entry: the success list, or an operation paired with either
        // the exception or the files.
        val listener = object : OnOperateListener {
            override fun onOperateSuccess(operateEnum: OperateEnum, fileBeans: List<FileBean>) {
                results.add(fileBeans)
            }
            override fun onOperateError(operateEnum: OperateEnum, e: Exception, intentSender: PendingIntent?, list: List<FileBean>?) {
                results.add(operateEnum to e)
            }
            override fun onOperateError(operateEnum: OperateEnum, fileBeans: List<FileBean>) {
                results.add(operateEnum to fileBeans)
            }
        }
        FileOperateUtils.rename(RuntimeEnvironment.getApplication(), OperateModeEnum.VIDEO, 7L,
            "/storage/emulated/0/Movies", "", "holiday", "mp4", listener)

        // Polls for up to 10 s, idling the main looper every 10 ms, so that a result posted from a
        // background thread is delivered.
        val deadline = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // single() fails if no callback or more than one fired; a success records a plain list, so
        // the cast to Pair fails in that case too.
        val (operation, error) = results.single() as Pair<*, *>
        assertEquals(OperateEnum.RENAME, operation)
        assertTrue(error is RenameFailedException)
    }
}
