/*
 * Holds one media file's name, artist, path, duration, size, album id, cover URL and key so it can
 * be compared, logged and passed between Android components in a Parcel. Equality and hashing use
 * all eight properties. writeToParcel writes them in the order that CREATOR.createFromParcel reads
 * them back, so the two must change together.
 */
package com.fenvaro.ui.cast.data.bean

import android.os.Parcel
import android.os.Parcelable

class MediaBean(

    val fileName: String,

    val artistName: String? = null,

    val filePath: String,

    var duration: Long = 0,

    val fileSize: Long = 0,

    val audioAlbumId: Long = 0,

    val fileCoverUrl: String? = null,

    val uniqueKey: String? = null,
) : Parcelable {

    /**
     * Compares every property, including the mutable duration, so changing duration changes
     * equality and hashCode; a bean changed while held in a hash-based set or map can no longer be
     * found there.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaBean) return false

        if (fileName != other.fileName) return false
        if (artistName != other.artistName) return false
        if (filePath != other.filePath) return false
        if (duration != other.duration) return false
        if (fileSize != other.fileSize) return false
        if (audioAlbumId != other.audioAlbumId) return false
        if (fileCoverUrl != other.fileCoverUrl) return false
        if (uniqueKey != other.uniqueKey) return false
        return true
    }

    /**
     * Folds the properties in the same order as equals with the usual multiply-by-31 step, and
     * uses 0 for each null string.
     */
    override fun hashCode(): Int {
        var result = fileName.hashCode()
        result = 31 * result + (artistName?.hashCode() ?: 0)
        result = 31 * result + filePath.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + audioAlbumId.hashCode()
        result = 31 * result + (fileCoverUrl?.hashCode() ?: 0)
        result = 31 * result + (uniqueKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MediaBean(fileName=$fileName, artistName=$artistName, filePath=$filePath, duration=$duration, fileSize=$fileSize, audioAlbumId=$audioAlbumId, fileCoverUrl=$fileCoverUrl, uniqueKey=$uniqueKey)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The eight values are written in constructor order, and the nullable strings may be written
     * as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(artistName)
        parcel.writeString(filePath)
        parcel.writeLong(duration)
        parcel.writeLong(fileSize)
        parcel.writeLong(audioAlbumId)
        parcel.writeString(fileCoverUrl)
        parcel.writeString(uniqueKey)
    }

    companion object CREATOR : Parcelable.Creator<MediaBean> {
        /**
         * The !! on fileName and filePath throws NullPointerException if those slots hold null,
         * which a parcel written by writeToParcel does not, since both properties are non-null.
         */
        override fun createFromParcel(parcel: Parcel): MediaBean {
            return MediaBean(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot set to null.
         */
        override fun newArray(size: Int): Array<MediaBean?> {
            return arrayOfNulls(size)
        }
    }

}
