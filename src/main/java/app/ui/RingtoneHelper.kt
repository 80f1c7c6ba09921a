/*
 * Sets an audio item or any URI as the default ringtone, notification sound or alarm. Every public
 * entry point ends in setSystemSound with the matching RingtoneManager type; the ID-based ones
 * first build a content URI on the external audio collection. Writing the default needs the
 * write-settings grant, so without it a dialog offers to open the screen where the user grants it,
 * and the call must be repeated afterwards.
 */
package app.ui

import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.fenvaro.basscutter.BassCutterStrings

object RingtoneHelper {
    /**
     * Without the grant, it returns after showing the dialog and sets nothing. With it, it writes
     * the default and shows a success toast for the three known types; any other type is written
     * with no toast, and failures are only logged.
     */
    private fun setSystemSound(context: Context, ringtoneType: Int, uri: Uri) {
        if (!Settings.System.canWrite(context)) {
            AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(BassCutterStrings.ringtone_permission_msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { dialog: DialogInterface?, which: Int ->
                    openWriteSettings(
                        context,
                        dialog,
                        which
                    )
                }
                .show()
            return
        }
        try {
            RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType, uri)
            when (ringtoneType) {
                RingtoneManager.TYPE_RINGTONE -> {
                    Toast.makeText(context, BassCutterStrings.set_ringtone_success, Toast.LENGTH_SHORT)
                        .show()
                }
                RingtoneManager.TYPE_NOTIFICATION -> {
                    Toast.makeText(context, BassCutterStrings.set_notification_success, Toast.LENGTH_SHORT)
                        .show()
                }
                RingtoneManager.TYPE_ALARM -> {
                    Toast.makeText(context, BassCutterStrings.set_alarm_success, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens this app's own entry on the write-settings screen via a package: URI; NEW_TASK lets it
     * start from a non-activity context. The dialog and which arguments are not used.
     */
    private fun openWriteSettings(context: Context, dialog: DialogInterface?, which: Int) {
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        intent.data = Uri.parse("package:" + context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun setAsAlarm(context: Context, audioId: Long) {
        val uri = ContentUris.withAppendedId(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            audioId
        )
        setAsAlarmUri(context, uri)
    }

    fun setAsAlarmUri(context: Context, uri: Uri) {
        setSystemSound(context, RingtoneManager.TYPE_ALARM, uri)
    }

    fun setAsNotification(context: Context, audioId: Long) {
        val uri = ContentUris.withAppendedId(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            audioId
        )
        setAsNotificationUri(context, uri)
    }

    fun setAsNotificationUri(context: Context, uri: Uri) {
        setSystemSound(context, RingtoneManager.TYPE_NOTIFICATION, uri)
    }

    fun setAsRingtone(context: Context, audioId: Long) {
        val uri = ContentUris.withAppendedId(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            audioId
        )
        setAsRingtoneUri(context, uri)
    }

    fun setAsRingtoneUri(context: Context, uri: Uri) {
        setSystemSound(context, RingtoneManager.TYPE_RINGTONE, uri)
    }
}
