/*
 * Holds one track's id, title and path together with mutable trim and playback state, and can be
 * passed in a Parcel. Equality, hashing and parceling use only id, title and path. As a result,
 * two entries that differ only in trim are equal, and an unparceled copy comes back with every
 * other field at its default.
 */
package com.fenvaro.basslib.cutter

import android.os.Parcel
import android.os.Parcelable

class MergerMusic(
    /** music db id */
    val id: Long,
    /** music title */
    val title: String,
    /** music path */
    val path: String
) : Parcelable {
    /** music duration */
    var duration = 0

    /** music trim start position */
    var startPosition = -1

    /** music trim end position*/
    var endPosition = -1

    /** bass play handle */
    var playHandle = 0

    /** is global start position */
    var startPositionInList = 0

    /** is global end position */
    var endPositionInList = 0

    override fun toString(): String {
        return "MergerMusic(id=$id, title='$title', path='$path', duration=$duration, startPosition=$startPosition, endPosition=$endPosition, playHandle=$playHandle, startPositionInList=$startPositionInList, endPositionInList=$endPositionInList)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MergerMusic)
            return false
        if (id != other.id)
            return false
        if (title != other.title)
            return false
        return path == other.path
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + path.hashCode()
        return result
    }

    /**
     * Only the three constructor values are written; createFromParcel must read them back in this
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(path)
    }

    companion object CREATOR : Parcelable.Creator<MergerMusic> {
        override fun createFromParcel(parcel: Parcel): MergerMusic {
            // A null title or path in the parcel throws here through the non-null assertion.
            return MergerMusic(parcel.readLong(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MergerMusic?> {
            return arrayOfNulls(size)
        }
    }
}
