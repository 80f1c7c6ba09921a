/*
 * Holds one visual theme's resource ids plus its custom background settings (flag, image uri,
 * alpha and blur), and lets it travel between Android components as a Parcelable. The main
 * constructor fills any field left unspecified with default drawables and colors. The second
 * constructor builds a custom-background theme with those same defaults. writeToParcel and the
 * Parcel constructor must handle fields in the same order. equals and hashCode cover every field,
 * so two themes match only when all fields match.
 */
package fenvaro.music.player.theme

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import musicplayer.bass.equalizer.R

class Theme : Parcelable {
    val id: Int
    val bgDrawableId: Int
    val colorAccept: Int
    /**
     * This field and playBarDrawableId are private; inside this class only parceling, equality,
     * hashing and toString read them.
     */
    private val addDrawableId: Int
    private val playBarDrawableId: Int
    /**
     * The custom-background fields are mutable, so changing them also changes the results of
     * equals and hashCode for this instance.
     */
    var isCustomBg: Boolean
    var uri: Uri?
    val layoutDrawableId: Int
    var alpha: Float
    var blur: Int
    val thumbnailId: Int

    constructor(
        id: Int,
        bgDrawableId: Int = R.drawable.new_bg_shape,
        colorAccept: Int = R.color.colorAccent,
        addDrawableId: Int = R.drawable.home_list_ic_playlist_create,
        playBarDrawableId: Int = R.drawable.new_bg_shape,
        isCustomBg: Boolean = false,
        uri: Uri? = null,
        layoutDrawableId: Int = R.drawable.img_pic_custom_content,
        alpha: Float = 0.6f,
        blur: Int = 0,
        thumbnailId: Int = R.drawable.thumbnail_shape
    ) {
        this.id = id
        this.bgDrawableId = bgDrawableId
        this.colorAccept = colorAccept
        this.addDrawableId = addDrawableId
        this.playBarDrawableId = playBarDrawableId
        this.isCustomBg = isCustomBg
        this.uri = uri
        this.layoutDrawableId = layoutDrawableId
        this.alpha = alpha
        this.blur = blur
        this.thumbnailId = thumbnailId
    }

    /**
     * Builds a custom-background theme with a non-null uri. All other fields take the same
     * defaults as the main constructor.
     */
    constructor(id: Int, isCustomBg: Boolean, uri: Uri, alpha: Float, blur: Int) {
        this.id = id
        this.isCustomBg = isCustomBg
        this.uri = uri
        this.alpha = alpha
        this.blur = blur

        bgDrawableId = R.drawable.new_bg_shape
        colorAccept = R.color.colorAccent
        addDrawableId = R.drawable.home_list_ic_playlist_create
        playBarDrawableId = R.drawable.new_bg_shape
        layoutDrawableId = R.drawable.img_pic_custom_content
        thumbnailId = R.drawable.thumbnail_shape
    }

    /**
     * The companion is named CREATOR so it compiles to the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<Theme> {
        override fun createFromParcel(parcel: Parcel): Theme {
            return Theme(parcel)
        }

        override fun newArray(size: Int): Array<Theme?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(bgDrawableId)
        parcel.writeInt(colorAccept)
        parcel.writeInt(addDrawableId)
        parcel.writeInt(playBarDrawableId)
        // The Boolean travels as a byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        parcel.writeByte(if (isCustomBg) 1.toByte() else 0.toByte())
        // A null uri is written as well and is read back as null.
        parcel.writeParcelable(uri, flags)
        parcel.writeInt(layoutDrawableId)
        parcel.writeFloat(alpha)
        parcel.writeInt(blur)
        parcel.writeInt(thumbnailId)
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on
     * only one side would shift every later value.
     */
    constructor(parcel: Parcel) {
        id = parcel.readInt()
        bgDrawableId = parcel.readInt()
        colorAccept = parcel.readInt()
        addDrawableId = parcel.readInt()
        playBarDrawableId = parcel.readInt()
        isCustomBg = parcel.readByte() != 0.toByte()
        // Passes Uri's class loader so the Uri subclass that was written can be recreated.
        uri = parcel.readParcelable(Uri::class.java.classLoader)
        layoutDrawableId = parcel.readInt()
        alpha = parcel.readFloat()
        blur = parcel.readInt()
        thumbnailId = parcel.readInt()
    }

    override fun toString(): String {
        return "Theme(id=$id, bgDrawableId=$bgDrawableId, colorAccept=$colorAccept, addDrawableId=$addDrawableId, playBarDrawableId=$playBarDrawableId, isCustomBg=$isCustomBg, uri=$uri, layoutDrawableId=$layoutDrawableId, alpha=$alpha, blur=$blur, thumbnailId=$thumbnailId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Theme) return false

        if (id != other.id) return false
        if (bgDrawableId != other.bgDrawableId) return false
        if (colorAccept != other.colorAccept) return false
        if (addDrawableId != other.addDrawableId) return false
        if (playBarDrawableId != other.playBarDrawableId) return false
        if (isCustomBg != other.isCustomBg) return false
        if (uri != other.uri) return false
        if (layoutDrawableId != other.layoutDrawableId) return false
        // Compares alpha with compareTo, so NaN equals NaN while 0.0f and -0.0f differ. This
        // matches the Float.hashCode used below.
        if (alpha.compareTo(other.alpha) != 0) return false
        if (blur != other.blur) return false
        if (thumbnailId != other.thumbnailId) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier accumulation over the same fields that equals checks, so
        // equal themes hash the same. Integer overflow simply wraps.
        var result = id
        result = 31 * result + bgDrawableId
        result = 31 * result + colorAccept
        result = 31 * result + addDrawableId
        result = 31 * result + playBarDrawableId
        result = 31 * result + isCustomBg.hashCode()
        // A null uri contributes 0 to the hash.
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + layoutDrawableId
        result = 31 * result + alpha.hashCode()
        result = 31 * result + blur
        result = 31 * result + thumbnailId
        return result
    }
}
