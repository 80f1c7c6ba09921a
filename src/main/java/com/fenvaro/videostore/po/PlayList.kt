/*
 * Carries one playlist's id, title, optional icon path, video count, total size and update time,
 * and flattens it into an Android Parcel for passing between components.
 */
package com.fenvaro.videostore.po

import android.os.Parcel
import android.os.Parcelable

data class PlayList(
    val pId: Long = 0,
    val title: String,
    var iconPath: String? = null,
    var videoCount: Int = 0,
    var videoSize: Long = 0,
    val updateTime: Long = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in the exact order createFromParcel reads them back, because a Parcel
     * stores values by position only.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(pId)
        dest.writeString(title)
        dest.writeString(iconPath)
        dest.writeInt(videoCount)
        dest.writeLong(videoSize)
        dest.writeLong(updateTime)
    }

    companion object CREATOR : Parcelable.Creator<PlayList> {
        override fun createFromParcel(parcel: Parcel): PlayList {
            // The !! throws if title was written as null, while iconPath may come back null.
            return PlayList(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PlayList?> {
            return arrayOfNulls(size)
        }
    }
}
