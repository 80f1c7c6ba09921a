/*
 * Artwork lookups run one at a time on one background thread, and their results go to a LiveData
 * that screens observe. loadArtwork wraps findArtwork. findArtwork first tries the file cached
 * from a song's embedded picture, then extracts and caches that picture, then falls back to
 * SongLoader's album-art uri. SongLoader.getArtworkPath reads the same cache file but never writes
 * it.
 */
package com.fenvaro.music.base.ui.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvaro.music.base.data.entity.Music
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Finds the artwork of the playing song off the main thread and publishes it as
 * Pair(music id, artwork path): the picture in the song's tags (cached as a file), else its
 * album's MediaStore artwork, else "" (the screens then show their placeholder).
 */
object ArtworkLoader {
    private val artworkData = MutableLiveData<Pair<Long, String>>()
    /**
     * One thread, so lookups finish in request order; if several results are posted before the
     * main thread delivers, postValue hands over only the latest.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** The latest artwork found: Pair(music id, path or uri string). */
    @JvmStatic
    fun getArtworkData(): LiveData<Pair<Long, String>> = artworkData

    /** Looks the artwork of music up in the background and posts it to getArtworkData(). */
    @JvmStatic
    fun loadArtwork(context: Context, music: Music) {
        // Only the application context reaches the background task, so no activity is held while
        // the task waits.
        val appContext = context.applicationContext
        executor.execute {
            artworkData.postValue(Pair(music.id, findArtwork(appContext, music)))
        }
    }

    /** The artwork path of music, found the same way as loadArtwork; "" when it has none. */
    @JvmStatic
    fun findArtwork(context: Context, music: Music): String {
        val cached = cachedArtwork(context, music.id)
        // A cached file wins without opening the media. Otherwise a successful extraction writes
        // it, so the next call hits the cache.
        if (cached.exists() || extractEmbedded(context, music, cached)) return cached.absolutePath
        // albumArtUri gives "" when albumId is 0 or less.
        return SongLoader.albumArtUri(music.albumId)
    }

    /** Where the picture from a song's tags is cached. */
    @JvmStatic
    fun cachedArtwork(context: Context, musicId: Long): File =
        File(File(context.cacheDir, "artwork"), "$musicId.jpg")

    private fun extractEmbedded(context: Context, music: Music, target: File): Boolean {
        val retriever = MediaMetadataRetriever()
        return try {
            // A path that exists on disk is opened directly; otherwise the content uri is opened
            // through the context.
            if (music.path != null && File(music.path).exists()) {
                retriever.setDataSource(music.path)
            } else {
                retriever.setDataSource(context, music.uri)
            }
            // No embedded picture means no file is written, so every later call tries extraction
            // again.
            val picture = retriever.embeddedPicture ?: return false
            target.parentFile?.mkdirs()
            target.writeBytes(picture)
            true
        } catch (e: Exception) {
            // Any failure, such as an unreadable source, counts as no picture.
            false
        } finally {
            try {
                // Runs on every path, the early return for a missing picture included.
                retriever.release()
            } catch (e: Exception) {
                // nothing to release
            }
        }
    }
}
