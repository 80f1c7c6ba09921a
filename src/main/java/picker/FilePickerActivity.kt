/*
 * Lists one folder at a time in a plain ListView and keeps the shown entries, so a click position
 * maps back to a file. Opening a folder re-lists it in place. The trail of folders therefore lives
 * only in current and its parents, never in separate activities.
 */
package picker

import android.os.Bundle
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import java.io.File

/**
 * Browses the device storage, folders first; picking a file returns its path
 * ([FilePicker.RESULT_FILE_PATH]), back leaves a folder or the picker.
 */
class FilePickerActivity : AppCompatActivity() {

    private lateinit var listView: ListView
    private var lrcOnly = false
    private lateinit var root: File
    private lateinit var current: File
    private var entries: List<File> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lrcOnly = intent.getBooleanExtra(EXTRA_LRC_ONLY, false)
        listView = ListView(this)
        setContentView(listView)
        root = Environment.getExternalStorageDirectory()
        listView.setOnItemClickListener { _, _, position, _ ->
            val file = entries[position]
            if (file.isDirectory) {
                show(file)
            } else {
                // The path goes back on the intent that started the picker, together with
                // RESULT_OK.
                setResult(RESULT_OK, intent.putExtra(FilePicker.RESULT_FILE_PATH, file.absolutePath))
                finish()
            }
        }
        show(root)
    }

    private fun show(dir: File) {
        current = dir
        title = dir.absolutePath
        // listFiles gives null for an unreadable folder, which then shows as empty. Hidden entries
        // are dropped, folders are always kept, and with lrcOnly a file needs a case-insensitive
        // .lrc ending. Sorting false before true puts folders first, then orders by lowercase
        // name: "b.lrc", folder "A" and "a.lrc" show as "A/", "a.lrc", "b.lrc".
        entries = (dir.listFiles() ?: emptyArray())
            .filter { !it.isHidden && (it.isDirectory || !lrcOnly || it.name.endsWith(".lrc", true)) }
            .sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() }))
        // Folders get a trailing slash. The labels keep the order of entries, so click positions
        // still match.
        listView.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            entries.map { if (it.isDirectory) it.name + "/" else it.name }
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back climbs one folder at a time up to the storage root, then closes the picker without
        // setting a result.
        val parent = current.parentFile
        if (current != root && parent != null) {
            show(parent)
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_LRC_ONLY = "lrc_only"
    }
}
