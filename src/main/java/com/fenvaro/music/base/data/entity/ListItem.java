/*
 * Gives every list row one mutable int type. The field is protected so subclasses can set it
 * directly, and it starts at 0, which for a Music is the audio type.
 */
package com.fenvaro.music.base.data.entity;

/**
 * Base of every row the library lists and grids show (songs, albums, artists, genres, folders,
 * playlists). The type tells the grid how to lay a row out: type 6 takes a whole row of the
 * two-column grid (BaseGridFragment); a song's type is its media type (0 a local audio file,
 * 7 a music video).
 */
public class ListItem {
    protected int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
