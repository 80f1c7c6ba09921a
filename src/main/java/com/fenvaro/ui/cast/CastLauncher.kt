/*
 * Starts casting a media file. It checks the path and stores the chosen media and type in the
 * shared AppContextHolder and MediaHolder state. After AdStartup.initThen runs its callback, it
 * opens a controller screen if a device is already set, or the device search screen otherwise. The
 * search result callback reads that same shared state, so castMedia must fill it before
 * openSearchDevice runs.
 */
package com.fenvaro.ui.cast

import app.media.ResultRequest
import android.app.Activity
import android.content.Intent
import musicplayer.bass.equalizer.R
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import com.fenvaro.ui.cast.manager.CastManager
import com.fenvaro.ui.cast.ui.activity.controller.ImageControllerActivity
import com.fenvaro.ui.cast.ui.activity.controller.MediaControllerActivity
import com.fenvaro.ui.cast.ui.activity.search.SearchDeviceActivity
import manager.AppContextHolder
import media.MediaHolder
import model.MediaType
import app.ui.util.AdStartup

object CastLauncher {

    fun castVideo(
        activity: AppCompatActivity,
        registerActivityForResult: ResultRequest<Intent, ActivityResult>,
        path: String?,
        isDarkTheme: Boolean? = null
    ) {
        // Video casting goes through the shared flow with MediaType.VIDEO.
        castMedia(activity, registerActivityForResult, MediaType.VIDEO, path, isDarkTheme)
    }

    private fun castMedia(
        activity: AppCompatActivity,
        registerActivityForResult: ResultRequest<Intent, ActivityResult>,
        type: MediaType,
        path: String?,
        isDarkTheme: Boolean?
    ) {
        // A null or empty path shows a toast and starts nothing.
        if (path.isNullOrEmpty()) {
            Toast.makeText(
                activity,
                "Cast: The selected media file path is empty!",
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        // Calls CastManager.release(false), then overwrites the shared media type and current
        // media so later screens read this selection.
        CastManager.release(false)
        AppContextHolder.mediaType = type

        val selectedMedia = MediaHolder.createMedia(activity, path)
        MediaHolder.currentMediaBean = selectedMedia

        AdStartup.initThen(activity) {
            // The holder is read when the callback runs, not when castMedia was called, so a
            // cleared media at that point opens nothing.
            if (MediaHolder.currentMediaBean != null) {

                if (AppContextHolder.currentDevice != null) {
                    // Images open ImageControllerActivity; every other type opens
                    // MediaControllerActivity with the theme choice.
                    if (AppContextHolder.mediaType == MediaType.IMAGE) {
                        ImageControllerActivity.start(activity)
                    } else {
                        MediaControllerActivity.start(activity, isDarkTheme)
                    }
                } else {
                    openSearchDevice(activity, registerActivityForResult, isDarkTheme)
                }
            }
        }
    }

    private fun openSearchDevice(
        activity: AppCompatActivity,
        registerActivityForResult: ResultRequest<Intent, ActivityResult>, isDarkTheme: Boolean?
    ) {
        val intent = Intent(activity, SearchDeviceActivity::class.java)
        intent.putExtra("clear_media_data", false)
        // theme_dark is only put when isDarkTheme is non-null.
        isDarkTheme?.let {
            intent.putExtra("theme_dark", it)
        }
        registerActivityForResult.launch(intent) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                AdStartup.initThen(activity) {
                    Toast.makeText(
                        activity,
                        R.string.cast2_screen_projection_connect_sucess,
                        Toast.LENGTH_SHORT
                    )
                        .show()

                    if (AppContextHolder.mediaType == MediaType.IMAGE) {
                        ImageControllerActivity.start(activity)
                    } else {
                        // 检查是否有选中的媒体数据
                        if (MediaHolder.currentMediaBean != null) {
                            MediaControllerActivity.start(activity, isDarkTheme)
                        }
                    }
                }
            }
        }
    }
}
