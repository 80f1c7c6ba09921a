/*
 * Holds an album row: the id, title and song count kept by MusicGroup, plus the artist's name and
 * id. The no-argument constructor leaves every field null or zero so setters can fill them.
 */
package com.fenvaro.music.base.data.entity;

/** An album of the library: the MediaStore album id, its title and artist, and its song count. */
public class Album extends MusicGroup {
    private String artist;
    private long artistId;

    public Album() {
    }

    public Album(long id, String title, String artist, long artistId, int songCount) {
        super(id, title, songCount);
        this.artist = artist;
        this.artistId = artistId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }
}
