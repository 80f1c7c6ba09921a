/*
 * Holds a playlist row: id, name, song count, check state and the member ids. The song count is
 * stored separately, and nothing here keeps it equal to the length of musicIds. musicIds is never
 * null: it starts as an empty array, and both the constructor and setMusicIds turn a null into an
 * empty one.
 */
package com.fenvaro.music.base.data.entity;

/**
 * A MediaStore playlist: id, name, song count and the ids of its songs in play order. selected
 * is the check state on the playlist-selection screen.
 */
public class Playlist extends ListItem {
    private long id;
    private String name;
    private int songCount;
    private boolean selected;
    private long[] musicIds = new long[0];

    public Playlist() {
    }

    public Playlist(long id, String name, int songCount, boolean selected, long[] musicIds) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
        this.selected = selected;
        this.musicIds = musicIds == null ? new long[0] : musicIds;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long[] getMusicIds() {
        // Returns the stored array itself, so writing to it changes this playlist.
        return musicIds;
    }

    public void setMusicIds(long[] musicIds) {
        this.musicIds = musicIds == null ? new long[0] : musicIds;
    }
}
