/*
 * Shows the songs of one folder in a list. start packs the folder and a duration into the intent,
 * and onCreate reads them back, sets the title and back button, and asks FolderSongsViewModel to
 * load that folder's songs with that duration. Each list the view model's LiveData emits replaces
 * the contents of songs, which the adapter reads directly, and then the whole list is redrawn.
 */
package com.fenvaro.music.base.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.resources.ResourceIds
import com.fenvaro.music.base.data.entity.Folder
import com.fenvaro.music.base.data.entity.Song
import com.fenvaro.music.base.ui.viewmodel.FolderSongsViewModel

/** The songs of one folder of the scan filter, those at least the chosen length. */
class ScanFilterFolderDetailActivity : AppCompatActivity() {

    private val songs = ArrayList<Song>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_scan_filter_folder_detail)
        // The cast throws if the intent carries no Folder under this key; start always puts one
        // there.
        val folder = intent.getSerializableExtra(EXTRA_FOLDER) as Folder
        findViewById<TextView>(ResourceIds.title).text = folder.name
        findViewById<View>(ResourceIds.back).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(ResourceIds.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = SongRows()
        val viewModel = ViewModelProvider(this)[FolderSongsViewModel::class.java]
        // Bound to the activity's lifecycle, so updates arrive only while it is at least started,
        // and they arrive on the main thread where the adapter reads songs.
        viewModel.songs.observe(this) {
            songs.clear()
            songs.addAll(it)
            // Every row is rebound, because the list is replaced as a whole.
            list.adapter!!.notifyDataSetChanged()
        }
        // The duration is 0 when the extra is missing.
        viewModel.loadFolderSongs(this, folder, intent.getIntExtra(EXTRA_DURATION, 0))
    }

    private inner class SongRows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = songs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.item_scan_filter_folder_detail, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val song = songs[position]
            holder.itemView.findViewById<TextView>(ResourceIds.title).text = song.title
            // Milliseconds are cut down to whole seconds for formatElapsedTime; both 185400 and
            // 185900 ms give 185 s, which is shown as minutes and seconds.
            holder.itemView.findViewById<TextView>(ResourceIds.duration).text =
                DateUtils.formatElapsedTime(song.duration / 1000L)
        }
    }

    companion object {
        /**
         * These keys are shared by start, which writes the extras, and onCreate, which reads them.
         */
        private const val EXTRA_FOLDER = "folder"
        private const val EXTRA_DURATION = "duration"

        fun start(context: Context, folder: Folder, duration: Int) {
            context.startActivity(
                Intent(context, ScanFilterFolderDetailActivity::class.java)
                    .putExtra(EXTRA_FOLDER, folder)
                    .putExtra(EXTRA_DURATION, duration)
            )
        }
    }
}
