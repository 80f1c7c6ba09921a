/*
 * Pairs one FolderEntity with the list of VideoEntity objects that belong to it, so both can cross
 * a Parcel together. The folder is written as a nested Parcelable and the videos as a typed list,
 * and they are read back in the same order. Two wrappers are equal when their folders share an id
 * or a path, which is why hashCode returns a constant.
 */
package com.fenvaro.video.mediadiscoverer.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FolderWithVideoEntity implements Parcelable {

    private FolderEntity folderEntity;

    private List<VideoEntity> videoEntities;

    public FolderWithVideoEntity() {
    }

    /**
     * Must mirror writeToParcel: the folder comes first, then the video list, which is rebuilt
     * through VideoEntity.CREATOR.
     */
    protected FolderWithVideoEntity(Parcel in) {
        folderEntity = in.readParcelable(FolderEntity.class.getClassLoader());
        videoEntities = in.createTypedArrayList(VideoEntity.CREATOR);
    }

    public FolderEntity getFolderEntity() {
        return folderEntity;
    }

    public void setFolderEntity(FolderEntity folderEntity) {
        this.folderEntity = folderEntity;
    }

    public List<VideoEntity> getVideoEntities() {
        return videoEntities;
    }

    public void setVideoEntities(List<VideoEntity> videoEntities) {
        this.videoEntities = videoEntities;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(folderEntity, i);
        parcel.writeTypedList(videoEntities);
    }

    @Override
    public int hashCode() {
        // equals matches on id or on folder path, so no single field yields a consistent hash.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        else if (obj instanceof FolderWithVideoEntity) {
            // Requires both wrappers to hold a non-null folder and this folder to have a non-null
            // path. Folders that were never given an id both have id 0, so they compare equal even
            // when their paths differ.
            return folderEntity.getId() == ((FolderWithVideoEntity) obj).getFolderEntity().getId()
                    || folderEntity.getFolderPath().equals(((FolderWithVideoEntity) obj).getFolderEntity().getFolderPath());
        }
        else {
            return false;
        }
    }

    public static final Creator<FolderWithVideoEntity> CREATOR = new Creator<FolderWithVideoEntity>() {
        @Override
        public FolderWithVideoEntity createFromParcel(Parcel in) {
            return new FolderWithVideoEntity(in);
        }

        @Override
        public FolderWithVideoEntity[] newArray(int size) {
            return new FolderWithVideoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
