/*
 * A VideoEntity subtype for videos in the recycle bin. It adds no fields and differs from its
 * parent only in what its copy constructor carries over.
 */
package com.fenvaro.video.mediadiscoverer.data.entity;

public class RecycleBinEntity extends VideoEntity {


    public RecycleBinEntity() {
    }

    /**
     * Copies every field except id and recycleBinPath. The copy starts with id 0 and a null
     * recycle-bin path, while the private flag and privatePath are kept from the source.
     */
    public RecycleBinEntity(VideoEntity videoEntity) {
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
        isPrivate = videoEntity.isPrivate();
        privatePath = videoEntity.getPrivatePath();
    }
}
