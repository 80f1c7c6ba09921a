/*
 * Holds a genre row that has only the id, name and song count it inherits from MusicGroup.
 */
package com.fenvaro.music.base.data.entity;

/** A genre of the library: the MediaStore genre id, its name (title) and song count. */
public class Genres extends MusicGroup {

    public Genres() {
    }

    public Genres(long id, String title, int songCount) {
        super(id, title, songCount);
    }
}
