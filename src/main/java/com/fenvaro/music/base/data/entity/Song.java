/*
 * Extends Music with the id and path of the folder the track lies in; both can be set only through
 * setters. It inherits equality by id, so a Song equals a Music with the same id.
 */
package com.fenvaro.music.base.data.entity;

/**
 * A track as the library scan reads it (the scan-filter screens and the folder and playlist
 * lists): a Music that also knows the folder it lies in.
 */
public class Song extends Music {
    private long folderId;
    private String folderPath;

    public Song() {
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }
}
