/*
 * Parcelable record of one file: its id, path, optional Uri, title, thumbnail, display name and
 * two flags.
 */
package com.fenvaro.video.videoutils.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class FileBean(
    var id: Long = 0,
    var path: String = "",
    var uri: Uri? = null,
    var title: String = "", var thumbnail: String = "", var displayName: String = "",
    var isSdCardPath: Boolean = false, var isSelfFile: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order of writes here must match the order of reads in createFromParcel. The two Booleans
     * are written as 1 or 0 ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(path)
        dest.writeParcelable(uri, flags)
        dest.writeString(title)
        dest.writeString(thumbnail)
        dest.writeString(displayName)
        dest.writeInt(if (isSdCardPath) 1 else 0)
        dest.writeInt(if (isSelfFile) 1 else 0)
    }


    companion object CREATOR : Parcelable.Creator<FileBean> {
        /**
         * Null strings read back as empty strings, so every field except uri is non-null in the
         * rebuilt bean. uri stays nullable and is read with this class's class loader.
         */
        override fun createFromParcel(parcel: Parcel): FileBean =
            FileBean(
                parcel.readLong(),
                parcel.readString() ?: "",
                parcel.readParcelable(FileBean::class.java.classLoader),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<FileBean?> = arrayOfNulls(size)
    }

}
