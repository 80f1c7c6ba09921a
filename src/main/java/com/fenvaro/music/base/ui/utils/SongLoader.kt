/*
 * Every read goes through querySongs. It queries MediaStore's audio table for rows flagged as
 * music, sorted by title, and turns each row into a Song with a folder path and bucket id.
 * librarySongs puts the stored scan filter on top of that, and albums, artists, folders and genres
 * are then grouped or counted in memory from its list. Playlists are MediaStore playlist rows with
 * member lists; they are ordered first by a stored column, then by an id order kept in
 * SharedPreferences. Tag edits and deletions that need the user's consent go out as system
 * requests, and handleActivityResult finishes them; the calling activity must forward its results
 * there.
 */
package com.fenvaro.music.base.ui.utils

import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import app.callback.MediaCallback
import app.callback.SwitchCallback
import com.fenvaro.music.base.data.entity.Album
import com.fenvaro.music.base.data.entity.Artist
import com.fenvaro.music.base.data.entity.Folder
import com.fenvaro.music.base.data.entity.Genres
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.music.base.data.entity.Playlist
import com.fenvaro.music.base.data.entity.Song
import com.fenvaro.music.base.data.kit.MusicDeleter
import musicplayer.bass.equalizer.R
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The music library, read from MediaStore: songs, albums, artists, genres, folders and
 * playlists, and the changes made to them (playlist members, tags, deletion).
 *
 * The library is every audio row marked as music, less what the scan filter leaves out: songs
 * shorter than the scan duration (seconds) and songs in the folders the user unchecked. The scan
 * screens read past that filter with an explicit minimum duration.
 */
object SongLoader {
    /**
     * One private preferences file holds the excluded folders (a string set), the scan duration
     * (an int), the playlist sort column and the playlist id order (ids joined by commas).
     */
    private const val PREFS = "song_loader"
    private const val KEY_SCAN_FOLDERS = "scan_excluded_folders"
    private const val KEY_SCAN_DURATION = "scan_duration"
    private const val KEY_PLAYLIST_SORT = "playlist_sort_order"
    private const val KEY_PLAYLIST_ORDER = "playlist_order"

    /** Songs shorter than this many seconds stay out of the library until the user sets otherwise. */
    const val DEFAULT_SCAN_DURATION = 30

    /** Request code of the system's delete confirmation (MusicDeleter starts it). */
    const val REQUEST_DELETE = 1026

    /** Request code of the system's write confirmation for a tag edit. */
    const val REQUEST_WRITE = 1027

    private val AUDIO_URI: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    /**
     * Every song query is limited to rows with IS_MUSIC set; querySongs adds this condition to any
     * caller's selection.
     */
    private const val MUSIC_SELECTION = "${MediaStore.Audio.Media.IS_MUSIC} != 0"
    /**
     * NOCASE makes title order ignore case.
     */
    private const val SONG_ORDER = "${MediaStore.Audio.Media.TITLE} COLLATE NOCASE"

    /**
     * readSong reads these columns by position, so their order here is fixed.
     */
    private val SONG_PROJECTION = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.ALBUM_ID,
        MediaStore.Audio.Media.ARTIST_ID,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.DATE_ADDED,
        MediaStore.Audio.Media.MIME_TYPE
    )

    /**
     * Entries are weak so that a registered screen can still be collected; every access is guarded
     * by synchronized(listeners).
     */
    private val listeners = ArrayList<WeakReference<SwitchCallback>>()
    /**
     * Registered on the first addListener and shared by every listener after that.
     */
    private var observer: ContentObserver? = null

    /** A tag edit waiting for the user's write permission. */
    private class PendingEdit(
        val id: Long, val oldTitle: String?, val title: String?, val album: String?,
        val artist: String?, val callback: MediaCallback?
    )

    /**
     * The one edit waiting for write consent: updateSongInfo sets it and handleActivityResult
     * clears it.
     */
    private var pendingEdit: PendingEdit? = null

    // ---------------------------------------------------------------- songs

    /** Every music row of at least minDuration seconds, by title; the folder filter is not applied. */
    @JvmStatic
    fun loadSongs(context: Context, minDuration: Int): List<Song> {
        // Seconds become milliseconds as a Long, so large values cannot overflow, and a negative
        // minimum becomes 0; for example 30 gives 30000.
        val minMillis = minDuration.coerceAtLeast(0) * 1000L
        // Only a number built here goes into the SQL text.
        return querySongs(context, "${MediaStore.Audio.Media.DURATION} >= $minMillis", null)
    }

    /** The library: every song the scan filter (duration and folders) lets through, by title. */
    @JvmStatic
    fun getAllSongs(context: Context): List<Music> = librarySongs(context)

    /** The songs of one folder (its bucket id) of at least minDuration seconds. */
    @JvmStatic
    fun loadSongsInFolder(context: Context, folderId: Long, minDuration: Int): List<Song> {
        // Filters in memory, by the bucket id readSong derives from each path, after the duration
        // query.
        return loadSongs(context, minDuration).filter { it.folderId == folderId }
    }

    @JvmStatic
    fun getArtistTracks(context: Context, artistId: Long): List<Music> {
        // The scan filter applies here, unlike in loadSongs; artists are matched by ARTIST_ID.
        return librarySongs(context).filter { it.artistId == artistId }
    }

    /** The library songs of a genre, by title. */
    @JvmStatic
    fun getGenreSongs(context: Context, genreId: Long): List<Music> {
        // Membership comes from the genre's members table; a set makes each library check
        // constant-time.
        val members = queryMemberIds(
            context,
            MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
            MediaStore.Audio.Genres.Members.AUDIO_ID,
            null
        ).toHashSet()
        // Songs the scan filter removed drop out even if the genre lists them.
        return librarySongs(context).filter { members.contains(it.id) }
    }

    /** The songs of a playlist in play order (no scan filter: the user put them there). */
    @JvmStatic
    fun getPlaylistSongs(context: Context, playlistId: Long): List<Song> {
        // Member ids come in PLAY_ORDER, repeats included.
        val ids = playlistMemberIds(context, playlistId)
        // An empty id list would give "IN ()", so the method returns early instead.
        if (ids.isEmpty()) return ArrayList()
        // Each id is queried once; rows that are gone or not flagged as music drop out.
        val byId = querySongs(
            context,
            "${MediaStore.Audio.Media._ID} IN (${ids.distinct().joinToString(",")})",
            null
        ).associateBy { it.id }
        // Mapping back over the ordered ids restores play order and repeats: ids [5,3,5] give
        // songs 5, 3, 5.
        return ids.mapNotNullTo(ArrayList()) { byId[it] }
    }

    // ---------------------------------------------------------------- groups

    /** The library's albums, by title. */
    @JvmStatic
    fun getAlbums(context: Context): List<Album> = groupAlbums(librarySongs(context))

    @JvmStatic
    fun loadAlbumsByArtist(context: Context, artistId: Long): List<Album> {
        // Filtered before grouping, so each album's song count covers this artist's songs only.
        return groupAlbums(librarySongs(context).filter { it.artistId == artistId })
    }

    /** The library's artists, by name. */
    @JvmStatic
    fun getArtists(context: Context): List<Artist> {
        // Songs are grouped by artist id. Each artist takes its name from its first song by title,
        // and counts its songs and its distinct album ids. A null name sorts as an empty string,
        // so it comes first.
        return librarySongs(context).groupBy { it.artistId }.map { (id, songs) ->
            Artist(id, songs[0].artist, songs.size, songs.map { it.albumId }.distinct().size)
        }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.title ?: "" }).toMutableList()
    }

    /** The album with the most library songs, or null for an empty library. */
    @JvmStatic
    fun getTopAlbum(context: Context): Album? = getAlbums(context).maxByOrNull { it.songCount }

    /** The artist with the most library songs, or null for an empty library. */
    @JvmStatic
    fun getTopArtist(context: Context): Artist? = getArtists(context).maxByOrNull { it.songCount }

    /** The genres that hold library songs, by name, each with its library song count. */
    @JvmStatic
    fun loadGenres(context: Context): List<Genres> {
        // Ids of the filtered library, so that only songs the library shows are counted.
        val library = librarySongs(context).mapTo(HashSet()) { it.id }
        val genres = ArrayList<Genres>()
        try {
            context.contentResolver.query(
                MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME),
                null, null, "${MediaStore.Audio.Genres.NAME} COLLATE NOCASE"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    // One member query per genre. Only members found in the library set are
                    // counted, so a genre whose songs are all filtered out gets 0.
                    val count = queryMemberIds(
                        context,
                        MediaStore.Audio.Genres.Members.getContentUri("external", id),
                        MediaStore.Audio.Genres.Members.AUDIO_ID,
                        null
                    ).count { library.contains(it) }
                    // Genres with no library songs are skipped.
                    if (count > 0) genres.add(Genres(id, cursor.getString(1), count))
                }
            }
        } catch (e: Exception) {
            // A failure partway through keeps the genres read so far.
            e.printStackTrace()
        }
        return genres
    }

    /** The folders of the library, by name. */
    @JvmStatic
    fun getFolders(context: Context): List<Folder> = groupFolders(librarySongs(context))

    /** Every folder holding music of at least minDuration seconds, the unchecked ones included. */
    @JvmStatic
    fun loadFolders(context: Context, minDuration: Int): List<Folder> {
        // Unlike getFolders, this keeps the unchecked folders, so a scan screen can list them.
        return groupFolders(loadSongs(context, minDuration))
    }

    // ---------------------------------------------------------------- scan filter

    /** Stores the folders (paths) the library leaves out. */
    @JvmStatic
    fun setScanFolders(context: Context, excludedFolders: Set<String>) {
        prefs(context).edit().putStringSet(KEY_SCAN_FOLDERS, HashSet(excludedFolders)).apply()
    }

    @JvmStatic
    fun getScanFolders(context: Context): Set<String> {
        // toSet gives the caller a copy rather than the set the preferences hold; with no stored
        // key the result is an empty set.
        return prefs(context).getStringSet(KEY_SCAN_FOLDERS, null)?.toSet() ?: emptySet()
    }

    /** Stores the scan duration: songs shorter than this many seconds stay out of the library. */
    @JvmStatic
    fun setScanDuration(context: Context, seconds: Int) {
        // A negative value is stored as 0, which lets every song of zero length or more through.
        prefs(context).edit().putInt(KEY_SCAN_DURATION, seconds.coerceAtLeast(0)).apply()
    }

    /** The scan duration in seconds, DEFAULT_SCAN_DURATION until the user picks one. */
    @JvmStatic
    fun getDefaultDuration(context: Context): Int {
        return prefs(context).getInt(KEY_SCAN_DURATION, DEFAULT_SCAN_DURATION)
    }

    /**
     * Tells callback (onSwitch(false): the music library, not the video one) whenever MediaStore's
     * audio rows change. The callback is held weakly, so a screen that goes away is dropped.
     */
    @JvmStatic
    fun addListener(context: Context, callback: SwitchCallback) {
        synchronized(listeners) {
            // Dead references and any earlier registration of the same callback are removed first,
            // so each callback is held once and called once per change.
            listeners.removeAll { it.get() == null || it.get() === callback }
            listeners.add(WeakReference(callback))
            // Only the first listener registers the observer.
            if (observer == null) {
                // Posting to the main looper makes onChange, and so every onSwitch, run on the
                // main thread.
                val handler = Handler(Looper.getMainLooper())
                val newObserver = object : ContentObserver(handler) {
                    override fun onChange(selfChange: Boolean) {
                        // The listeners are copied under the lock and called outside it, so a
                        // callback may add or remove listeners while being notified.
                        val alive = synchronized(listeners) { listeners.mapNotNull { it.get() } }
                        alive.forEach { it.onSwitch(false) }
                    }
                }
                // The application context registers the observer, so no activity is held; true
                // also reports changes to single rows below the audio uri.
                context.applicationContext.contentResolver
                    .registerContentObserver(AUDIO_URI, true, newObserver)
                observer = newObserver
            }
        }
    }

    @JvmStatic
    fun removeListener(callback: SwitchCallback) {
        synchronized(listeners) {
            // Dead references are pruned on the way.
            listeners.removeAll { it.get() == null || it.get() === callback }
        }
    }

    // ---------------------------------------------------------------- playlists

    /**
     * The favourites playlist (named by R.string.favorites), created on first use. Null when
     * MediaStore cannot be read or written.
     */
    @JvmStatic
    fun getFavoritePlaylist(context: Context): Playlist? {
        val name = context.getString(R.string.favorites)
        // Matched by exact name against the string in the current resources; when several match,
        // the first in queryPlaylists order wins.
        val existing = queryPlaylists(context).firstOrNull { it.name == name }
        if (existing != null) return existing
        // createPlaylist returns -1 on failure, which becomes null below.
        val id = createPlaylist(context, name)
        // A new playlist is returned empty, without reading it back from MediaStore.
        return if (id < 0) null else Playlist(id, name, 0, false, LongArray(0))
    }

    /** Every playlist: favourites first, then the others in the user's order. */
    @JvmStatic
    fun getPlaylists(context: Context): List<Playlist> {
        // Can create the favourites playlist as a side effect.
        val favorite = getFavoritePlaylist(context)
        val list = ArrayList<Playlist>()
        if (favorite != null) list.add(favorite)
        // With no favourite, favorite?.id is null and every playlist is kept; otherwise the
        // favourite is not listed twice.
        queryPlaylists(context).filterTo(list) { it.id != favorite?.id }
        return list
    }

    /** The playlists the user made (favourites left out). */
    @JvmStatic
    fun getUserPlaylists(context: Context): List<Playlist> {
        val favoriteName = context.getString(R.string.favorites)
        // Matched by name, so a user playlist with the favourites name is left out too.
        return queryPlaylists(context).filter { it.name != favoriteName }
    }

    /** Creates a playlist and returns its id; an existing one of the same name is returned as is. -1 on failure. */
    @JvmStatic
    fun createPlaylist(context: Context, name: String): Long {
        // A name already in use returns that playlist's id, so two calls with the same name make
        // one playlist.
        queryPlaylists(context).firstOrNull { it.name == name }?.let { return it.id }
        return try {
            val values = ContentValues().apply {
                put(MediaStore.Audio.Playlists.NAME, name)
            }
            val uri = context.contentResolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values)
            // parseId reads the new row's id from the last segment of the returned uri.
            if (uri == null) -1 else ContentUris.parseId(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Appends the songs that the playlist does not hold yet. Returns how many were added, -1 when
     * all were there already, or -2 when the playlist cannot be written.
     */
    @JvmStatic
    fun addSongsToPlaylist(context: Context, musicIds: LongArray, playlistId: Long): Int {
        // A negative id, such as the -1 createPlaylist returns on failure, is rejected before any
        // query.
        if (playlistId < 0) return -2
        return try {
            val existing = playlistMemberIds(context, playlistId)
            val present = existing.toHashSet()
            // Existing ids and repeats within musicIds are dropped, because add returns false for
            // both. Example: existing [7,9] with musicIds [9,4,4,2] gives toAdd [4,2].
            val toAdd = musicIds.filter { present.add(it) }
            if (toAdd.isEmpty()) return -1
            // New play orders follow the member count: with 2 members, the additions get 3 and 4.
            val base = existing.size
            val rows = toAdd.mapIndexed { i, id ->
                ContentValues().apply {
                    put(MediaStore.Audio.Playlists.Members.AUDIO_ID, id)
                    put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, base + i + 1)
                }
            }.toTypedArray()
            // The result is bulkInsert's count of inserted rows.
            context.contentResolver.bulkInsert(membersUri(playlistId), rows)
        } catch (e: Exception) {
            e.printStackTrace()
            -2
        }
    }

    /** Gives the playlist a new name; false when MediaStore refused. */
    @JvmStatic
    fun renamePlaylist(context: Context, playlistId: Long, name: String): Boolean {
        return try {
            val values = ContentValues().apply { put(MediaStore.Audio.Playlists.NAME, name) }
            // True only when at least one row was updated.
            context.contentResolver.update(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values,
                "${MediaStore.Audio.Playlists._ID}=?", arrayOf(playlistId.toString())
            ) > 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Takes the songs out of the playlist: how many rows went, -4 on failure. */
    @JvmStatic
    fun removeSongsFromPlaylist(context: Context, playlistId: Long, musicIds: LongArray): Int {
        return try {
            // One delete per id, each removing every row of that song in the playlist. Rows
            // deleted before an exception stay deleted while -4 is returned.
            musicIds.sumOf { id ->
                context.contentResolver.delete(
                    membersUri(playlistId), "${MediaStore.Audio.Playlists.Members.AUDIO_ID}=?",
                    arrayOf(id.toString())
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            -4
        }
    }

    /** Deletes a playlist: the number of rows removed (1), 0 when it did not exist, -4 on failure. */
    @JvmStatic
    fun deletePlaylist(context: Context, playlistId: Long): Int {
        return try {
            context.contentResolver.delete(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                "${MediaStore.Audio.Playlists._ID}=?",
                arrayOf(playlistId.toString())
            )
        } catch (e: Exception) {
            e.printStackTrace()
            -4
        }
    }

    /** Deletes the playlists (with their songs lists); false when MediaStore refused. */
    @JvmStatic
    fun deleteSongsInPlaylists(context: Context, playlistIds: LongArray): Boolean {
        // An empty array would give "IN ()", so it returns true without a query.
        if (playlistIds.isEmpty()) return true
        return try {
            // The deleted-row count is ignored, so true means only that no exception was thrown,
            // even when no id matched.
            context.contentResolver.delete(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                "${MediaStore.Audio.Playlists._ID} IN (${playlistIds.joinToString(",")})",
                null
            )
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Stores the order the user arranged the playlists in; getPlaylists follows it. */
    @JvmStatic
    fun updatePlaylistOrder(context: Context, playlists: List<Playlist>) {
        // Stored as ids joined by commas, such as "8,3,5"; queryPlaylists parses the string back
        // and ranks playlists by position.
        prefs(context).edit()
            .putString(KEY_PLAYLIST_ORDER, playlists.joinToString(",") { it.id.toString() })
            .apply()
    }

    /** The column playlists are sorted by before the user's own order applies, e.g. "_ID" or "name". */
    @JvmStatic
    fun setPlaylistSortOrder(context: Context, sortOrder: String) {
        // Passed unchanged as the sort order of the playlist query; with nothing stored,
        // MediaStore's default playlist order applies.
        prefs(context).edit().putString(KEY_PLAYLIST_SORT, sortOrder).apply()
    }

    // ---------------------------------------------------------------- artwork

    /**
     * Where the song's artwork is: the picture cached from its tags by ArtworkLoader when there is
     * one, else MediaStore's album art of its album, else "". coverMode and type name the cover
     * style and the artwork slot of the caller; the song's own picture serves all of them.
     */
    @JvmStatic
    fun getArtworkPath(context: Context, musicId: Long, coverMode: Int, type: Int): String {
        // Only reads the file ArtworkLoader caches; it never extracts a picture itself.
        val cached = ArtworkLoader.cachedArtwork(context, musicId)
        if (cached.exists()) return cached.absolutePath
        // One query by id; a song that is missing or not flagged as music yields "".
        val albumId = querySongs(context, "${MediaStore.Audio.Media._ID}=$musicId", null)
            .firstOrNull()?.albumId ?: return ""
        return albumArtUri(albumId)
    }

    @JvmStatic
    fun albumArtUri(albumId: Long): String {
        // A non-positive album id yields "" instead of a uri.
        return if (albumId <= 0) "" else
            ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId).toString()
    }

    // ---------------------------------------------------------------- edits and deletion

    /**
     * Writes new tags to the song's MediaStore row and reports the outcome to callback with
     * onMediaInfo(updated, id, title, album, artist). Where the system asks the user first (another
     * app's file), the activity shows its confirmation and handleActivityResult finishes the edit.
     */
    @JvmStatic
    fun updateSongInfo(
        activity: Activity, id: Long, oldTitle: String?, title: String?, album: String?,
        artist: String?, callback: MediaCallback?
    ) {
        val edit = PendingEdit(id, oldTitle, title, album, artist, callback)
        try {
            // On success applyEdit calls back itself. The SecurityException clause comes before
            // the generic one, so a row needing the user's consent takes the request path instead
            // of failing.
            applyEdit(activity, edit)
        } catch (e: SecurityException) {
            // A null sender means no consent dialog is offered, so the edit fails at once.
            val sender = writeRequest(activity, id, e)
            if (sender != null) {
                // Saved before launching so handleActivityResult can finish it. Only one edit
                // waits at a time, so a second one replaces the first.
                pendingEdit = edit
                try {
                    // The result reaches the activity's onActivityResult, which has to hand it to
                    // handleActivityResult.
                    activity.startIntentSenderForResult(sender, REQUEST_WRITE, null, 0, 0, 0)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    // The launch failed, so nothing is left waiting.
                    pendingEdit = null
                    callback?.onMediaInfo(false, id, title, album, artist)
                }
            } else {
                callback?.onMediaInfo(false, id, title, album, artist)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other error is reported as a failure.
            callback?.onMediaInfo(false, id, title, album, artist)
        }
    }

    /** Deletes the songs' files and rows (see MusicDeleter), asking the user first where the system requires it. */
    @JvmStatic
    fun deleteSongs(activity: Activity, musicIds: LongArray, listener: MusicDeleter.DeleteListener) {
        MusicDeleter.deleteMusicIds(activity, musicIds.toList(), listener)
    }

    /**
     * Finishes what waited for a system confirmation: a delete (REQUEST_DELETE) or a tag edit
     * (REQUEST_WRITE). Other request codes are ignored, so screens pass every result here.
     */
    @JvmStatic
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_DELETE -> {
                // The callback is taken and cleared before it runs, so it fires at most once and
                // does not outlive this result.
                val confirm = MusicDeleter.getConfirmCallback()
                MusicDeleter.setConfirmCallback(null)
                // When the user cancels, no callback is called.
                if (resultCode == Activity.RESULT_OK) confirm?.onConfirmed()
            }

            REQUEST_WRITE -> {
                // With no waiting edit, the result is ignored.
                val edit = pendingEdit ?: return
                // Cleared first, so a repeated result finds nothing to finish.
                pendingEdit = null
                var updated = false
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // report = false stops applyEdit from calling back, so the single report
                        // below covers success, refusal and cancel alike.
                        updated = applyEdit(activity, edit, report = false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                edit.callback?.onMediaInfo(updated, edit.id, edit.title, edit.album, edit.artist)
            }
        }
    }

    // ---------------------------------------------------------------- internals

    private fun applyEdit(context: Context, edit: PendingEdit, report: Boolean = true): Boolean {
        val values = ContentValues().apply {
            // The title is written only when it differs from oldTitle; null fields keep their
            // current values.
            if (edit.title != null && edit.title != edit.oldTitle) put(MediaStore.Audio.Media.TITLE, edit.title)
            if (edit.album != null) put(MediaStore.Audio.Media.ALBUM, edit.album)
            if (edit.artist != null) put(MediaStore.Audio.Media.ARTIST, edit.artist)
        }
        // An edit that changes nothing counts as done and skips the update. For example, an
        // unchanged title with null album and artist gives true.
        val updated = values.size() == 0 ||
            context.contentResolver.update(ContentUris.withAppendedId(AUDIO_URI, edit.id), values, null, null) > 0
        if (report) edit.callback?.onMediaInfo(updated, edit.id, edit.title, edit.album, edit.artist)
        return updated
    }

    private fun writeRequest(context: Context, id: Long, e: SecurityException): IntentSender? {
        return when {
            // From API level R a write request can be built for the row directly.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                MediaStore.createWriteRequest(
                    context.contentResolver, listOf(ContentUris.withAppendedId(AUDIO_URI, id))
                ).intentSender

            // On Q only a RecoverableSecurityException carries a consent action; any other
            // exception gets null.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException ->
                e.userAction.actionIntent.intentSender

            else -> null
        }
    }

    /**
     * The application context is used, so every caller reads the same file without it holding an
     * activity.
     */
    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun librarySongs(context: Context): List<Song> {
        val excluded = getScanFolders(context)
        val songs = loadSongs(context, getDefaultDuration(context))
        // Folders are matched as exact strings against each song's parent path. A subfolder of an
        // excluded folder stays in unless it is excluded too, and songs with no path always stay
        // in.
        return if (excluded.isEmpty()) songs else songs.filter { it.folderPath !in excluded }
    }

    private fun querySongs(context: Context, selection: String?, args: Array<String>?): List<Song> {
        val songs = ArrayList<Song>()
        // The music condition always applies. The caller's selection is wrapped in brackets, so an
        // OR inside it cannot widen the query beyond music rows.
        val where = if (selection == null) MUSIC_SELECTION else "$MUSIC_SELECTION AND ($selection)"
        try {
            // A null cursor leaves the list empty.
            context.contentResolver.query(AUDIO_URI, SONG_PROJECTION, where, args, SONG_ORDER)
                ?.use { cursor -> while (cursor.moveToNext()) songs.add(readSong(cursor)) }
        } catch (e: Exception) {
            // Without the audio permission the query throws; the library is then empty.
            e.printStackTrace()
        }
        return songs
    }

    /**
     * Columns are read by position, so these indexes must follow SONG_PROJECTION.
     */
    private fun readSong(cursor: Cursor): Song {
        return Song().apply {
            id = cursor.getLong(0)
            title = cursor.getString(1)
            artist = cursor.getString(2)
            album = cursor.getString(3)
            albumId = cursor.getLong(4)
            artistId = cursor.getLong(5)
            path = cursor.getString(6)
            displayName = cursor.getString(7)
            // DURATION is in milliseconds, the unit loadSongs compares against.
            duration = cursor.getInt(8)
            size = cursor.getLong(9)
            dateAdded = cursor.getLong(10)
            mimeType = cursor.getString(11)
            type = Music.TYPE_AUDIO
            // A null path leaves folderPath null, and bucketId turns that into a folderId of 0.
            val parent = path?.let { File(it).parent }
            folderPath = parent
            folderId = bucketId(parent)
        }
    }

    /** MediaStore's bucket id of a folder: the hash of its lower-cased path. */
    private fun bucketId(folderPath: String?): Long =
        folderPath?.lowercase(Locale.ROOT)?.hashCode()?.toLong() ?: 0L

    private fun groupAlbums(songs: List<Song>): List<Album> {
        // Albums are keyed by album id; the title, artist and artist id come from the first song
        // by title, and a null title sorts first.
        return songs.groupBy { it.albumId }.map { (id, list) ->
            Album(id, list[0].album, list[0].artist, list[0].artistId, list.size)
        }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.title ?: "" }).toMutableList()
    }

    private fun groupFolders(songs: List<Song>): List<Folder> {
        // Songs without a folder are skipped. The folder's name is the last segment of its path,
        // and its id comes from its first song; every song in the group shares that path and so
        // that id.
        return songs.filter { it.folderPath != null }.groupBy { it.folderPath!! }.map { (path, list) ->
            Folder(list[0].folderId, File(path).name, path, list.size)
        }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name ?: "" }).toMutableList()
    }

    private fun membersUri(playlistId: Long): Uri =
        MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId)

    /**
     * Audio ids in PLAY_ORDER, with duplicates kept.
     */
    private fun playlistMemberIds(context: Context, playlistId: Long): List<Long> =
        queryMemberIds(
            context, membersUri(playlistId), MediaStore.Audio.Playlists.Members.AUDIO_ID,
            MediaStore.Audio.Playlists.Members.PLAY_ORDER
        )

    private fun queryMemberIds(context: Context, uri: Uri, column: String, order: String?): List<Long> {
        val ids = ArrayList<Long>()
        try {
            // On failure the ids read so far are returned, possibly none.
            context.contentResolver.query(uri, arrayOf(column), null, null, order)?.use { cursor ->
                while (cursor.moveToNext()) ids.add(cursor.getLong(0))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ids
    }

    /** The playlists in the stored sort order, then in the user's arranged order. */
    private fun queryPlaylists(context: Context): List<Playlist> {
        val playlists = ArrayList<Playlist>()
        // With no stored column, MediaStore's default playlist order applies.
        val sortOrder = prefs(context).getString(KEY_PLAYLIST_SORT, null)
            ?: MediaStore.Audio.Playlists.DEFAULT_SORT_ORDER
        try {
            context.contentResolver.query(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME),
                null, null, sortOrder
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    // One member query per playlist, so counts and ids are read fresh on each
                    // call.
                    val members = playlistMemberIds(context, id).toLongArray()
                    playlists.add(Playlist(id, cursor.getString(1), members.size, false, members))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val order = prefs(context).getString(KEY_PLAYLIST_ORDER, null)
            ?.split(',')?.mapNotNull { it.toLongOrNull() } ?: return playlists
        // If an id appears more than once, associate keeps its last position.
        val rank = order.withIndex().associate { it.value to it.index }
        // Playlists missing from the stored order go last, and sortedBy is stable, so they keep
        // their query order. Stored "8,3" with [3,5,8] gives [8,3,5].
        return playlists.sortedBy { rank[it.id] ?: Int.MAX_VALUE }
    }
}
