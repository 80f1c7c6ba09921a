/*
 * A VideoEntity subtype for private videos. It adds no fields of its own and differs from its
 * parent only in what its copy constructor carries over.
 */
package com.fenvaro.video.mediadiscoverer.data.entity;

public class PrivateVideoEntity extends VideoEntity {

    public PrivateVideoEntity() {
    }

    /**
     * Copies every field of the source except id, privatePath and isPrivate. The copy therefore
     * starts with id 0, isPrivate false and privatePath null, while recycleBinPath is kept.
     */
    public PrivateVideoEntity(VideoEntity videoEntity) {
        folderId = videoEntity.getFolderId();
        size = videoEntity.getSize();
        dateModified = videoEntity.getDateModified();
        duration = videoEntity.getDuration();
        lastWatchTime = videoEntity.getLastWatchTime();
        lastWatchProgress = videoEntity.getLastWatchProgress();
        width = videoEntity.getWidth();
        height = videoEntity.getHeight();
        audioTrack = videoEntity.getAudioTrack();
        audioTrackIndex = videoEntity.getAudioTrackIndex();
        thumbnailErrorCount = videoEntity.getThumbnailErrorCount();
        playCount = videoEntity.getPlayCount();
        title = videoEntity.getTitle();
        ext = videoEntity.getExt();
        thumbnail = videoEntity.getThumbnail();
        path = videoEntity.getPath();
        folderPath = videoEntity.getFolderPath();
        recycleBinPath = videoEntity.getRecycleBinPath();
    }
}
