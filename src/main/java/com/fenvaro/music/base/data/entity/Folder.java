/*
 * Holds one folder of songs as a list row: its id, display name, path and song count, plus a
 * selection flag. Being Serializable lets it travel as an Intent extra:
 * ScanFilterFolderDetailActivity.start puts it in, and onCreate reads it back by casting
 * getSerializableExtra.
 */
package com.fenvaro.music.base.data.entity;

import java.io.Serializable;

/**
 * A folder that holds songs. The id is MediaStore's bucket id of the folder (the hash of its
 * lower-cased path); selected marks it for the scan filter, where unselected folders are left
 * out of the library.
 */
public class Folder extends ListItem implements Serializable {
    private long id;
    private String name;
    private String path;
    private int songCount;
    /**
     * Starts false for every new Folder, since neither constructor sets it; only setSelected
     * changes it.
     */
    private boolean selected;

    public Folder() {
    }

    public Folder(long id, String name, String path, int songCount) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.songCount = songCount;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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
}
