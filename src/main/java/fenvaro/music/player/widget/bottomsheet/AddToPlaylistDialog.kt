/*
 * Shows a bottom sheet that lists the device's playlists under a leading "create playlist" entry,
 * and adds a given set of songs to the entry the user taps. Callers run initViews with a layout
 * first, because setData builds the adapter on the views found there. setData then loads the
 * playlists and wires the adapter and click listener. A tap either opens a create-playlist dialog
 * or adds the songs directly and reports the result in a toast. A delayed step then broadcasts
 * refresh intents inside the app's own package and dismisses the sheet.
 */
package fenvaro.music.player.widget.bottomsheet

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.media2.AppUtils
import badge.FavoriteBadge
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.music.base.data.entity.Playlist
import app.ui2.DisplayUtils
import com.fenvaro.music.base.ui.utils.SongLoader
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import theme.BackgroundHelper
import musicplayer.bass.equalizer.R
import dialog.CreatePlaylistCallback
import dialog.CreatePlaylistDialog
import resource.ResourceHelper

open class AddToPlaylistDialog(context: Activity) :
    BottomSheetDialog(context, R.style.BottomSheetDialog) {

    /**
     * Keeps the constructor argument typed as Activity, for toasts, the playlist loader and the
     * layout manager.
     */
    val activity: Activity = context

    private lateinit var recyclerView: RecyclerView
    private var playlists: MutableList<Playlist> = ArrayList()
    private var musicList: List<Music> = ArrayList()
    private lateinit var optionAdapter: AddPlaylistOptionAdapter
    private lateinit var ivPlayBackground: ImageView
    private lateinit var ivPlayBackgroundCover: ImageView
    /**
     * Set in onCreate from the favorites string; addMusicToPlaylist compares tapped playlist names
     * against it.
     */
    private var favoriteTitle: String = ""

    lateinit var optionTitle: TextView

    lateinit var optionSubTitle: TextView

    /**
     * Hook for subclasses, called from setData after the adapter is attached but before the click
     * listener is set, so the list is already populated when it runs.
     */
    open fun onSetupComplete() {
    }

    fun setData(musicList: List<Music>) {
        // The loaded list is treated as mutable so the placeholder can be inserted in place; the
        // adapter later holds this same list.
        playlists = SongLoader.getPlaylists(activity) as MutableList<Playlist>
        val name=AppUtils.getAppContext().resources.getString(R.string.create_playlist)
        val playlist = Playlist().apply {
            // The placeholder is marked by an id of -1. Its id never reaches addSongsToPlaylist,
            // because position 0 routes to the create dialog instead.
            id=-1
            this.name=name
        }
        // The "create playlist" entry always comes first
        playlists.add(0,playlist)
        this.musicList = musicList
        setupRecyclerView()
        onSetupComplete()
        setupAdapterListener()
    }

    private fun setupAdapterListener() {
        optionAdapter.setOnOptionClickListener(object :
            AddPlaylistOptionAdapter.OnOptionClickListener {
            override fun onOptionClick(
                adapter: AddPlaylistOptionAdapter?,
                bottomOption: Playlist,
                position: Int
            ) {
                when (position) {
                    0 -> showCreatePlaylistDialog()
                    else -> addMusicToPlaylist(bottomOption)
                }
                // Runs after both branches, so the create path also schedules the refresh
                // broadcasts and the dismissal for the tapped position.
                dispatchPlaylistAction(position)
            }
        })
    }

    private fun dispatchPlaylistAction(position: Int){
     val handler=Handler()
        // The 100 ms delay runs the broadcasts after the work above has finished. The no-argument
        // Handler posts to the looper of the thread that calls this method.
        handler.postDelayed({
            val intent =
                Intent("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action")
            // Favorites is recognized by its string-resource name, not by id; only then is the
            // badge updated and the extra added.
            if (playlists[position].name == AppUtils.getAppContext().resources.getString(R.string.favorites)) {
                FavoriteBadge.update(AppUtils.getAppContext())
                intent.putExtra("favorite_opption", true)
            }
            // setPackage limits delivery to receivers in this app's own package.
            AppUtils.getAppContext().sendBroadcast(intent.setPackage(AppUtils.getAppContext().packageName))
            broadcastAddToFavorite()
            dismiss()
        },100)
    }

    private fun showCreatePlaylistDialog() {
        dismiss()
        CreatePlaylistDialog.Builder(context)
            .setButtonColor(ResourceHelper.getColor(context, R.color.colorAccent))
            .setTextColor(ResourceHelper.getColor(context, R.color.white))
            .setBackgroundColor(ResourceHelper.getColor(context, R.color.black))
            .setAccentColor(ResourceHelper.getColor(context, R.color.colorAccent))
            .setCallback(object : CreatePlaylistCallback {
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onCreated(dialog: Dialog, id: Long, playlistName: String) {
                    val result =
                        SongLoader.addSongsToPlaylist(activity,
                            musicList.map { item1 -> item1.id }.toLongArray(), id)

                    // Zero or more means the songs were added, -1 shows the name-exists message,
                    // and any other value is reported as a failure.
                    when {
                        result >= 0 -> Toast.makeText(
                            activity,
                            R.string.music_eq_msg_add_songs_to_playlist_ok,
                            Toast.LENGTH_SHORT
                        ).show()
                        result == -1 -> Toast.makeText(
                            activity,
                            R.string.music_eq_msg_playlist_name_exist,
                            Toast.LENGTH_SHORT
                        ).show()
                        else -> Toast.makeText(
                            activity,
                            R.string.fenvaro_msgs_operation_failure,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    broadcastAddToFavorite()
                    // Passes index 1, so the delayed check compares the entry right after the
                    // placeholder with the favorites name.
                    var position=1
                    dispatchPlaylistAction(position)
                }

            }).build().show()
    }


    private fun addMusicToPlaylist(bottomOption: Playlist) {
        val result =
            SongLoader.addSongsToPlaylist(activity,
                musicList.map { item -> item.id }.toLongArray(), bottomOption.id)

        when {
            result >= 0 -> Toast.makeText(
                activity,
                R.string.music_eq_msg_add_songs_to_playlist_ok,
                Toast.LENGTH_SHORT
            ).show()
            result == -1 -> Toast.makeText(
                activity,
                R.string.music_eq_msg_playlist_name_exist,
                Toast.LENGTH_SHORT
            ).show()
            else -> Toast.makeText(
                activity,
                R.string.fenvaro_msgs_operation_failure,
                Toast.LENGTH_SHORT
            ).show()
        }
        // Only additions to the playlist whose name matches favoriteTitle send the extra
        // favorites-count broadcast.
        if (bottomOption.name == favoriteTitle) {
            activity.sendBroadcast(Intent("musicplayer.bass.equalizer.main_favorite_number").setPackage(AppUtils.getAppContext().packageName))
        }
    }

    private fun broadcastAddToFavorite(){
        AppUtils.getAppContext().sendBroadcast(Intent("musicplayer.bass.equalizer.add_to_favorite_notifiy").setPackage(AppUtils.getAppContext().packageName))
    }

    private fun setupRecyclerView() {
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManager(activity)
        optionAdapter = AddPlaylistOptionAdapter(playlists)
        optionAdapter.setHasStableIds(false)
        recyclerView.adapter = optionAdapter
    }

    /**
     * Open so subclasses can replace the heading; the default sets the add-to-playlist text and
     * hides the subtitle.
     */
    open fun setDefaultTitle(){
        optionTitle.text = activity.getText(R.string.music_eq_mi_add_to_playlist)
        optionSubTitle.visibility = View.GONE
    }

    /**
     * Must run before setData, since it sets the content view and binds the lateinit views; each
     * lookup is forced non-null.
     */
    fun initViews(layId: Int) {
        setContentView(layId)
        recyclerView = findViewById<RecyclerView>(R.id.sheet_options)!!
        optionTitle = findViewById<TextView>(R.id.sheet_title)!!
        optionSubTitle = findViewById<TextView>(R.id.sheet_subtitle)!!
        ivPlayBackground = findViewById<ImageView>(R.id.sheet_background)!!
        ivPlayBackgroundCover = findViewById<ImageView>(R.id.sheet_cover)!!
        setDefaultTitle()
        BackgroundHelper.setBackground(activity, ivPlayBackground)
        ivPlayBackgroundCover.visibility = View.VISIBLE
    }

    fun showDialog() {
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bottom sheet view is looked up in the show listener, once the dialog is showing.
        setOnShowListener {
            val dialogWindow = window
            if (dialogWindow != null) {
                val bottomSheet =
                    dialogWindow.decorView.findViewById<View>(R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(bottomSheet).apply {
                    // Peek height is 90% of the screen width, so a 1080 px wide screen gives 972;
                    // the sheet then opens fully expanded.
                    peekHeight = (DisplayUtils.getScreenWidth(dialogWindow.context) * 0.9).toInt()
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

        // Drawing system bar backgrounds and clearing translucent navigation lets the black
        // navigation bar color set below take effect.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window?.setNavigationBarColor(
            ResourcesCompat.getColor(
                activity.resources,
                R.color.black,
                null
            )
        )

        favoriteTitle = AppUtils.getString(R.string.favorites)
    }

}
