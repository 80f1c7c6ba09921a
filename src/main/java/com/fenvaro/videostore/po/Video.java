/*
 * A Room entity row and Parcelable value for one video, plus the fields that a folder listing
 * borrows. Room builds rows through the no-argument constructor and the setters, because the full
 * constructor is marked @Ignore. Screens pass a Video around by writing it to a Parcel and reading
 * it back through CREATOR, and those two sides must stay in step field by field. Identity rests on
 * the id alone, so lists, sets and maps treat two copies with the same id as one video, whatever
 * their other fields hold.
 */
package com.fenvaro.videostore.po;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One video of the library, keyed by its MediaStore id. Rows of the folder query reuse this class:
 * they fill the folder columns and the three folder totals (video count, recent count, size), which
 * are not columns of the table.
 */
@Entity(tableName = "video")
public class Video implements Parcelable {

    /**
     * Room stores the id exactly as set, with no autoGenerate, so each row must be given its id
     * before insert; equals and hashCode rely on it too.
     */
    @PrimaryKey
    @ColumnInfo(name = "video_id")
    private long id;

    /** The MediaStore content uri as a string; private videos hold their file uri. */
    @ColumnInfo(name = "uri")
    private String uri;

    @ColumnInfo(name = "path")
    private String path;

    @ColumnInfo(name = "display_name")
    private String displayName;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "extension")
    private String extension;

    @ColumnInfo(name = "size")
    private long size;

    @ColumnInfo(name = "duration")
    private long duration;

    @ColumnInfo(name = "width")
    private int width;

    @ColumnInfo(name = "height")
    private int height;

    @ColumnInfo(name = "mime_type")
    private String mimeType;

    /** Milliseconds; falls back to date_added * 1000 when MediaStore has no date taken. */
    @ColumnInfo(name = "date_taken")
    private long dateTaken;

    @ColumnInfo(name = "date_modified")
    private long dateModified;

    @ColumnInfo(name = "folder_name")
    private String folderName;

    @ColumnInfo(name = "folder_path")
    private String folderPath;

    /** Taken within the last 7 days and never watched: the list shows a "new" badge. */
    @ColumnInfo(name = "recent_added")
    private boolean recentAdded;

    /** When the video was last played, in milliseconds; 0 when never. */
    @ColumnInfo(name = "last_playback_time")
    private long lastPlaybackTime;

    /** Position reached in the video, in milliseconds; Long.MIN_VALUE means never played. */
    @ColumnInfo(name = "last_watch_time")
    private long watchProgress = Long.MIN_VALUE;

    @ColumnInfo(name = "thumbnail")
    private String thumbnailPath;

    /** True once the video was moved into the private vault; null on rows stored before the flag. */
    @ColumnInfo(name = "is_private_video")
    private Boolean isPrivateVideo = false;

    /**
     * Filled only for rows of the folder query; on a plain video row it stays 0, and the Parcel
     * carries it along with the other two totals.
     */
    @Ignore
    private int videoCount;

    @Ignore
    private int recentAddedCount;

    @Ignore
    private long folderSize;

    /** The last row of the recent strip, which carries the "more videos" button; not stored. */
    @Ignore
    private boolean lastItem;

    public Video() {
    }

    /**
     * Fields absent from the parameters keep their initial values: watchProgress Long.MIN_VALUE,
     * isPrivateVideo false, thumbnailPath null and the folder totals 0.
     */
    @Ignore
    public Video(long id, String uri, String path, String displayName, String title, String extension,
                 long size, long duration, int width, int height, String mimeType, long dateTaken,
                 long dateModified, String folderName, String folderPath, boolean recentAdded,
                 long lastPlaybackTime) {
        this.id = id;
        this.uri = uri;
        this.path = path;
        this.displayName = displayName;
        this.title = title;
        this.extension = extension;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.dateTaken = dateTaken;
        this.dateModified = dateModified;
        this.folderName = folderName;
        this.folderPath = folderPath;
        this.recentAdded = recentAdded;
        this.lastPlaybackTime = lastPlaybackTime;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reading one out of turn
     * would hand every later field the wrong bytes.
     */
    protected Video(Parcel in) {
        id = in.readLong();
        uri = in.readString();
        path = in.readString();
        displayName = in.readString();
        title = in.readString();
        extension = in.readString();
        size = in.readLong();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        mimeType = in.readString();
        dateTaken = in.readLong();
        dateModified = in.readLong();
        folderName = in.readString();
        folderPath = in.readString();
        // The flag travels as an int: writeToParcel sends 1 or 0, and any nonzero value reads back
        // as true.
        recentAdded = in.readInt() != 0;
        lastPlaybackTime = in.readLong();
        watchProgress = in.readLong();
        thumbnailPath = in.readString();
        // -1 stands for a null flag, so the three states survive the parcel.
        int isPrivate = in.readInt();
        // For example, 1 gives true, 0 gives false and -1 gives null, so a row stored before the
        // flag existed is still null after the trip.
        isPrivateVideo = isPrivate == -1 ? null : isPrivate != 0;
        videoCount = in.readInt();
        recentAddedCount = in.readInt();
        folderSize = in.readLong();
    }

    /** Fields are written in the order the Parcel constructor reads them back. */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(uri);
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeString(title);
        dest.writeString(extension);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mimeType);
        dest.writeLong(dateTaken);
        dest.writeLong(dateModified);
        dest.writeString(folderName);
        dest.writeString(folderPath);
        dest.writeInt(recentAdded ? 1 : 0);
        dest.writeLong(lastPlaybackTime);
        dest.writeLong(watchProgress);
        dest.writeString(thumbnailPath);
        // Encodes with the same three codes the constructor decodes; changing only one side would
        // turn null flags into true or false.
        dest.writeInt(isPrivateVideo == null ? -1 : (isPrivateVideo ? 1 : 0));
        dest.writeInt(videoCount);
        dest.writeInt(recentAddedCount);
        dest.writeLong(folderSize);
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Android reads this public static field to rebuild a Video from a Parcel, and to make arrays
     * when a Parcel holds several.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }

    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }

    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }

    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    public long getDateTaken() { return dateTaken; }
    public void setDateTaken(long dateTaken) { this.dateTaken = dateTaken; }

    public long getDateModified() { return dateModified; }
    public void setDateModified(long dateModified) { this.dateModified = dateModified; }

    public String getFolderName() { return folderName; }
    public void setFolderName(String folderName) { this.folderName = folderName; }

    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }

    public boolean isRecentAdded() { return recentAdded; }
    public void setRecentAdded(boolean recentAdded) { this.recentAdded = recentAdded; }

    public long getLastPlaybackTime() { return lastPlaybackTime; }
    public void setLastPlaybackTime(long lastPlaybackTime) { this.lastPlaybackTime = lastPlaybackTime; }

    public long getWatchProgress() { return watchProgress; }
    public void setWatchProgress(long watchProgress) { this.watchProgress = watchProgress; }

    public String getThumbnailPath() { return thumbnailPath; }
    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }

    /**
     * May return null for rows stored before the flag existed; unboxing that null into a boolean
     * throws NullPointerException.
     */
    public Boolean getIsPrivateVideo() { return isPrivateVideo; }
    public void setIsPrivateVideo(Boolean isPrivateVideo) { this.isPrivateVideo = isPrivateVideo; }

    public int getVideoCount() { return videoCount; }
    public void setVideoCount(int videoCount) { this.videoCount = videoCount; }

    public int getRecentAddedCount() { return recentAddedCount; }
    public void setRecentAddedCount(int recentAddedCount) { this.recentAddedCount = recentAddedCount; }

    public long getFolderSize() { return folderSize; }
    public void setFolderSize(long folderSize) { this.folderSize = folderSize; }

    public boolean isLastItem() { return lastItem; }
    public void setLastItem(boolean lastItem) { this.lastItem = lastItem; }

    /** Two rows are the same video when they carry the same MediaStore id. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) is false.
        if (!(o instanceof Video)) return false;
        return id == ((Video) o).id;
    }

    @Override
    public int hashCode() {
        // Built from the id alone to agree with equals, so two copies of one video with different
        // titles count once in a HashSet.
        return Long.hashCode(id);
    }

    @NonNull
    @Override
    public String toString() {
        // Shows six fields only; uri, size, dates and the folder totals are left out.
        return "Video{id=" + id + ", title=" + title + ", path=" + path + ", folderPath=" + folderPath
                + ", duration=" + duration + ", isPrivateVideo=" + isPrivateVideo + "}";
    }
}
