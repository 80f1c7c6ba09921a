/*
 * Pairs a video id vId with a playlist id pId, plus its own id lId and an update time, and
 * flattens all four as longs into an Android Parcel.
 */
package com.fenvaro.videostore.po

import android.os.Parcel
import android.os.Parcelable

data class VideoPlayList(
    val lId: Long = 0,
    val vId: Long,
    val pId: Long,
    val updateTime: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this order equal to the read order in createFromParcel; swapping vId and pId would
     * silently cross the pairing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(lId)
        dest.writeLong(vId)
        dest.writeLong(pId)
        dest.writeLong(updateTime)
    }

    companion object CREATOR : Parcelable.Creator<VideoPlayList> {
        override fun createFromParcel(parcel: Parcel): VideoPlayList {
            return VideoPlayList(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<VideoPlayList?> {
            return arrayOfNulls(size)
        }
    }
}
