/*
 * A Parcelable record of one video folder: its id, last-modified time, video count, name, path and
 * thumbnail path. It travels between Android components by writing its fields to a Parcel in a
 * fixed order and reading them back through CREATOR, which calls the Parcel constructor. Equality
 * and hashing look only at folderPath, so two objects with different ids or counts but the same
 * path count as one folder in sets and maps.
 */
package com.fenvaro.video.mediadiscoverer.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FolderEntity implements Parcelable {
    /**
     * String keys for the folder fields; nothing in this class reads them.
     */
    public static final String FOLDER_ID = "folder_id";
    public static final String DATE_MODIFIED = "date_modified";
    public static final String VIDEO_COUNT = "video_count";
    public static final String FOLDER_NAME = "folder_name";
    public static final String FOLDER_PATH = "folder_path";

    private long id;
    //文件的最后修改时间
    private long dateModified;
    //包含的视频数量
    private int videoCount;
    // 文件夹名称
    private String folderName;
    // 文件夹路径
    private String folderPath;


    /**
     * Thumbnail path; carried through the parcel, but neither public constructor sets it, so it
     * stays null until setThumbnail is called.
     */
    private String thumbnail;

    public FolderEntity() {
    }

    /**
     * Leaves id and videoCount at 0 and thumbnail at null, so the caller fills them in after
     * construction.
     */
    public FolderEntity(long dateModified, String folderName, String folderPath) {
        this.dateModified = dateModified;
        this.folderName = folderName;
        this.folderPath = folderPath;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two longs, one int, then three strings.
     * Changing one side without the other shifts every later field.
     */
    protected FolderEntity(Parcel in) {
        id = in.readLong();
        dateModified = in.readLong();
        videoCount = in.readInt();
        folderName = in.readString();
        folderPath = in.readString();
        thumbnail = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the path, matching equals.
        return folderPath == null ? 0 : folderPath.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        else if (obj instanceof FolderEntity) {
            // Two folders match when their paths are equal.
            String otherPath = ((FolderEntity) obj).getFolderPath();
            // A null path equals only another null path. For example, "/sdcard/Movies" equals
            // "/sdcard/Movies" whatever the ids and counts are.
            return folderPath == null ? otherPath == null : folderPath.equals(otherPath);
        }
        else {
            return false;
        }
    }

    public static final Creator<FolderEntity> CREATOR = new Creator<FolderEntity>() {
        @Override
        public FolderEntity createFromParcel(Parcel in) {
            return new FolderEntity(in);
        }

        @Override
        public FolderEntity[] newArray(int size) {
            return new FolderEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused because every field is a primitive or a String.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeLong(dateModified);
        parcel.writeInt(videoCount);
        parcel.writeString(folderName);
        parcel.writeString(folderPath);
        parcel.writeString(thumbnail);
    }

}
