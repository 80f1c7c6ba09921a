/*
 * Carries one track's tag and file data as a list row, filled either by the six-argument
 * constructor or by setters. Album id, artist id, display name, size, date added and MIME type can
 * be set only through setters. The display getters fall back to other values when tags are empty,
 * and getUri builds the player's URI from the id alone. equals and hashCode both use only the id,
 * so copies of the same row match in sets and lists whatever their other fields hold.
 */
package com.fenvaro.music.base.data.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * One track of the library, read from a MediaStore audio row. Duration is in milliseconds. The
 * type is the media type: 0 for a local audio file (its tags can be edited), 7 for a music video.
 */
public class Music extends ListItem {
    /**
     * Values for the type field inherited from ListItem; neither constructor sets type, so a new
     * Music starts as TYPE_AUDIO.
     */
    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_MV = 7;

    private long id;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private long artistId;
    private String path;
    private String displayName;
    /**
     * Held as an int of milliseconds, which covers up to about 24 days.
     */
    private int duration;
    private long size;
    private long dateAdded;
    private String mimeType;
    private boolean selected;

    public Music() {
    }

    public Music(long id, String title, String artist, String album, String path, int duration) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The content uri the player opens: the MediaStore audio row of this id. */
    public Uri getUri() {
        // Appends the id as the last path segment; the path field plays no part.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** The title, or the file name without its extension when the tag is empty. */
    public String getDisplayTitle() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        // With no title, a display name of "song.mp3" gives "song"; with no display name either,
        // the path "/music/a.b.flac" gives "a.b", and a null path gives an empty name.
        String name = !TextUtils.isEmpty(displayName) ? displayName
                : path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        // The dot > 0 test keeps a name that starts with its only dot, such as ".hidden", whole; a
        // name with no dot (index -1) is returned unchanged.
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The artist, or MediaStore's "<unknown>" when the tag is empty. */
    public String getDisplayArtist() {
        return TextUtils.isEmpty(artist) ? MediaStore.UNKNOWN_STRING : artist;
    }

    /** Two tracks are the same when they are the same MediaStore row (the same id). */
    @Override
    public boolean equals(Object other) {
        // The instanceof check also accepts a Song, so a Song and a Music with the same id are
        // equal even if their titles or paths differ.
        return other instanceof Music && ((Music) other).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals, so editing the tags of an element in a HashSet
        // does not lose it.
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "Music{id=" + id + ", title=" + title + ", artist=" + artist + ", path=" + path + "}";
    }
}
