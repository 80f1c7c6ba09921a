/*
 * A small builder for launching the file browser. Each setter returns this for chaining, and start
 * launches the browser with the stored request code. The chosen path then arrives in the caller's
 * onActivityResult.
 */
package picker

import android.app.Activity
import android.content.Intent

/**
 * Starts [FilePickerActivity] for a result: the chosen file's path comes back in the extra
 * [RESULT_FILE_PATH].
 */
class FilePicker {

    private var activity: Activity? = null
    private var requestCode = 0
    private var single = true
    private var lrcOnly = false

    fun withActivity(activity: Activity): FilePicker = apply { this.activity = activity }

    fun requestCode(requestCode: Int): FilePicker = apply { this.requestCode = requestCode }

    fun selectSingle(single: Boolean): FilePicker = apply { this.single = single }

    /** Lists only folders and .lrc files. */
    fun showLrcFilter(lrcOnly: Boolean): FilePicker = apply { this.lrcOnly = lrcOnly }

    fun start() {
        // Without withActivity nothing is launched, so no result ever comes.
        val host = activity ?: return
        val intent = Intent(host, FilePickerActivity::class.java)
            .putExtra(FilePickerActivity.EXTRA_LRC_ONLY, lrcOnly)
        // The request code is 0 when requestCode was never called.
        host.startActivityForResult(intent, requestCode)
    }

    companion object {
        const val RESULT_FILE_PATH = "result_file_path"
    }
}
