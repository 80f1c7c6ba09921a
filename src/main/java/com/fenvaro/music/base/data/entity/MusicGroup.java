/*
 * Holds the id, title and song count shared by Album, Artist and Genres. The constructors are
 * protected, so only subclasses build one, and the no-argument constructor leaves the title null
 * and the numbers at zero.
 */
package com.fenvaro.music.base.data.entity;

/** A group of library songs shown as one row (an album, an artist, a genre): id, title, song count. */
public abstract class MusicGroup extends ListItem {
    private long id;
    private String title;
    private int songCount;

    protected MusicGroup() {
    }

    protected MusicGroup(long id, String title, int songCount) {
        this.id = id;
        this.title = title;
        this.songCount = songCount;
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

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }
}
