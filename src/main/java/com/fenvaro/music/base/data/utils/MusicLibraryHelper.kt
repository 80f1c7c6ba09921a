/*
 * Looks up and clears library records through the ContentResolver, with every query and delete
 * running on the calling thread. getMusicIds checks that one audio row exists, getRelatedMusicIds
 * widens an id to every audio row sharing its title and artist, and deleteMusicRecords removes ids
 * from the members of every playlist. All of them catch any exception, print it and return what
 * they had gathered, so a failure shows up as an empty or short list or a zero count.
 */
package com.fenvaro.music.base.data.utils

import android.content.Context
import android.provider.MediaStore

/**
 * The library's records of a song beyond its own MediaStore row: which rows a delete request
 * stands for, and the playlist entries that must go when a song is deleted.
 */
object MusicLibraryHelper {

    /** The id itself when the audio row exists, else an empty list. */
    @JvmStatic
    fun getMusicIds(context: Context, musicId: Long): List<Long> {
        val ids = ArrayList<Long>()
        try {
            // The selection matches on the primary key, so the cursor holds at most one row; a
            // null cursor leaves the list empty.
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Media._ID),
                "${MediaStore.Audio.Media._ID}=?",
                arrayOf(musicId.toString()),
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) ids.add(cursor.getLong(0))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ids
    }

    /**
     * The song and its copies: every audio row with the same title and artist as musicId (the
     * song itself first). Empty when the row does not exist.
     */
    @JvmStatic
    fun getRelatedMusicIds(context: Context, musicId: Long): List<Long> {
        val ids = ArrayList<Long>()
        try {
            val resolver = context.contentResolver
            val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            var title: String? = null
            var artist: String? = null
            resolver.query(
                uri,
                arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST),
                "${MediaStore.Audio.Media._ID}=?",
                arrayOf(musicId.toString()),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // A null tag becomes an empty string so that the !! below cannot throw; title
                    // stays null only when no row was found.
                    title = cursor.getString(0) ?: ""
                    artist = cursor.getString(1) ?: ""
                }
            }
            if (title == null) return ids
            // The song itself goes first, and the loop below skips its id so it is not listed
            // twice. For example, id 7 with copies 3 and 9 gives [7, 3, 9], with the copies in the
            // order the query returns them.
            ids.add(musicId)
            resolver.query(
                uri,
                arrayOf(MediaStore.Audio.Media._ID),
                "${MediaStore.Audio.Media.TITLE}=? AND ${MediaStore.Audio.Media.ARTIST}=?",
                arrayOf(title!!, artist!!),
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    if (id != musicId) ids.add(id)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ids
    }

    /** Removes the song from every playlist. */
    @JvmStatic
    fun deleteMusicRecord(context: Context, musicId: Long) {
        deleteMusicRecords(context, longArrayOf(musicId))
    }

    /** Removes the songs from every playlist; returns how many playlist entries went. */
    @JvmStatic
    fun deleteMusicRecords(context: Context, musicIds: LongArray): Int {
        // Returning early here avoids building an empty "IN ()" list.
        if (musicIds.isEmpty()) return 0
        var removed = 0
        try {
            val resolver = context.contentResolver
            // One selection serves every playlist; for example, ids 4 and 11 give "audio_id IN
            // (4,11)".
            val where = "${MediaStore.Audio.Playlists.Members.AUDIO_ID} IN (${musicIds.joinToString(",")})"
            resolver.query(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Playlists._ID),
                null, null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Each playlist's members live under their own URI, so the delete runs once
                    // per playlist and the counts add up. A playlist that holds none of these
                    // songs adds 0.
                    val members = MediaStore.Audio.Playlists.Members.getContentUri("external", cursor.getLong(0))
                    removed += resolver.delete(members, where, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return removed
    }
}
