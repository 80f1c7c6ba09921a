/*
 * Holds an artist row: the id, name and song count in MusicGroup, plus an album count. The name is
 * stored as the group title.
 */
package com.fenvaro.music.base.data.entity;

/** An artist of the library: the MediaStore artist id, the name (title) and its counts. */
public class Artist extends MusicGroup {
    private int albumCount;

    public Artist() {
    }

    public Artist(long id, String title, int songCount, int albumCount) {
        super(id, title, songCount);
        this.albumCount = albumCount;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }
}
