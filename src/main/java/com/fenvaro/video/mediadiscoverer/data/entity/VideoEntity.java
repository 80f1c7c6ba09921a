/*
 * A Parcelable record of one video file: its size, duration, dimensions, audio-track choice, watch
 * progress, play count, paths, and the private and recycle-bin state. The private and recycle-bin
 * subclasses reuse its fields through their copy constructors. A Parcel carries it through
 * writeToParcel and the Parcel constructor, which must stay in the same field order. Two videos
 * are equal when they share an id or a path, and hashCode is constant so that rule holds in hash
 * collections.
 */
package com.fenvaro.video.mediadiscoverer.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoEntity implements Parcelable {
    /**
     * String keys for the video fields; this class never reads them.
     */
    public static final String VIDEO_ID = "video_id";
    public static final String FOLDER_ID = "folder_id";
    public static final String VIDEO_SIZE = "video_size";
    public static final String DATE_MODIFIED = "date_modified";
    public static final String VIDEO_DURATION = "video_duration";
    public static final String VIDEO_LAST_WATCH_TIME = "video_last_watch_time";
    public static final String VIDEO_WIDTH = "video_width";
    public static final String VIDEO_HEIGHT = "video_height";
    public static final String VIDEO_AUDIO_TRACK_INDEX = "video_audio_track_index";
    public static final String VIDEO_TITLE = "video_title";
    public static final String VIDEO_EXT = "video_ext";
    public static final String VIDEO_THUMBNAIL = "video_thumbnail";
    public static final String VIDEO_PATH = "video_path";
    public static final String FOLDER_PATH = "folder_path";

    // 视频ID
    protected long id;
    // 所属文件夹ID
    protected long folderId;
    // 文件的存储的大小
    protected long size;
    // 文件的最后修改时间
    protected long dateModified;
    // 文件的播放时长
    protected long duration;
    // 最后一次观看播放位置
    protected long lastWatchTime;
    // 最后一次观看进度
    protected int lastWatchProgress;
    // 文件的宽
    protected int width;
    // 文件的高
    protected int height;
    // 音轨索引
    protected int audioTrackIndex;
    // 音轨
    protected int audioTrack;
    // 文件缩略图生成失败的次数
    protected int thumbnailErrorCount;
    // 文件播放次数, 统计观看重复观看次数
    protected int playCount;
    // 文件的名称
    protected String title;
    // 文件名后缀
    protected String ext;

    // 缩略图路径
    protected String thumbnail;
    // 文件的路径
    protected String path;
    // 文件夹路径
    protected String folderPath;
    //私有路径
    protected String privatePath;
    //是否为私有
    protected boolean isPrivate;
    //回收时的路径地址
    protected String recycleBinPath;

    public VideoEntity() {
    }

    /**
     * Covers the fields a media scan can supply. id, folderId, watch data, counts and ext stay 0
     * or null, and isPrivate stays false.
     */
    public VideoEntity(long size, long dateModified, long duration, int width, int height, String title,
                       String thumbnail, String path, String folderPath) {
        this.size = size;
        this.dateModified = dateModified;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.title = title;
        this.thumbnail = thumbnail;
        this.path = path;
        this.folderPath = folderPath;
    }

    /**
     * A full copy that includes id, privatePath, isPrivate and recycleBinPath, unlike the subclass
     * copy constructors, which each leave some of these out. Strings are shared references, which
     * is harmless because String is immutable.
     */
    public VideoEntity(VideoEntity videoEntity) {
        this.id = videoEntity.getId();
        this.folderId = videoEntity.getFolderId();
        this.size = videoEntity.getSize();
        this.dateModified = videoEntity.getDateModified();
        this.duration = videoEntity.getDuration();
        this.lastWatchTime = videoEntity.getLastWatchTime();
        this.lastWatchProgress = videoEntity.getLastWatchProgress();
        this.width = videoEntity.getWidth();
        this.height = videoEntity.getHeight();
        this.audioTrack = videoEntity.getAudioTrack();
        this.audioTrackIndex = videoEntity.getAudioTrackIndex();
        this.thumbnailErrorCount = videoEntity.getThumbnailErrorCount();
        this.playCount = videoEntity.getPlayCount();
        this.title = videoEntity.getTitle();
        this.ext = videoEntity.getExt();
        this.thumbnail = videoEntity.getThumbnail();
        this.path = videoEntity.getPath();
        this.folderPath = videoEntity.getFolderPath();
        this.privatePath = videoEntity.getPrivatePath();
        this.isPrivate = videoEntity.isPrivate();
        this.recycleBinPath = videoEntity.getRecycleBinPath();
    }

    /**
     * Field order matches writeToParcel: six longs, seven ints, five strings, a byte, then one
     * string.
     */
    protected VideoEntity(Parcel in) {
        id = in.readLong();
        folderId = in.readLong();
        size = in.readLong();
        dateModified = in.readLong();
        duration = in.readLong();
        lastWatchTime = in.readLong();
        lastWatchProgress = in.readInt();
        width = in.readInt();
        height = in.readInt();
        // audioTrack is read before audioTrackIndex, which is the reverse of the declaration
        // order, so it has to line up with writeToParcel rather than with the field list.
        audioTrack = in.readInt();
        audioTrackIndex = in.readInt();
        thumbnailErrorCount = in.readInt();
        playCount = in.readInt();
        title = in.readString();
        ext = in.readString();
        thumbnail = in.readString();
        path = in.readString();
        folderPath = in.readString();
        privatePath = in.readString();
        // Parcel has no boolean read here, so the flag travels as a byte and any nonzero value
        // reads back as true.
        isPrivate = in.readByte() != 0;
        recycleBinPath = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getLastWatchTime() {
        return lastWatchTime;
    }

    public void setLastWatchTime(long lastWatchTime) {
        this.lastWatchTime = lastWatchTime;
    }

    public int getLastWatchProgress() {
        return lastWatchProgress;
    }

    public void setLastWatchProgress(int lastWatchProgress) {
        this.lastWatchProgress = lastWatchProgress;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAudioTrackIndex() {
        return audioTrackIndex;
    }

    public void setAudioTrackIndex(int audioTrackIndex) {
        this.audioTrackIndex = audioTrackIndex;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public void setAudioTrack(int audioTrack) {
        this.audioTrack = audioTrack;
    }

    public int getThumbnailErrorCount() {
        return thumbnailErrorCount;
    }

    public void setThumbnailErrorCount(int thumbnailErrorCount) {
        this.thumbnailErrorCount = thumbnailErrorCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getPrivatePath() {
        return privatePath;
    }

    public void setPrivatePath(String privatePath) {
        this.privatePath = privatePath;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public String getRecycleBinPath() {
        return recycleBinPath;
    }

    public void setRecycleBinPath(String recycleBinPath) {
        this.recycleBinPath = recycleBinPath;
    }

    @Override
    public int hashCode() {
        // equals matches on id or on path, so no field alone is shared by all equal videos; a
        // constant hash keeps equal videos hashing the same.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        else if (obj instanceof VideoEntity) {
            // Matches on id first, then on path, and requires this object's path to be non-null.
            // Because instanceof accepts subclasses, a RecycleBinEntity copied from a video with
            // path "/a.mp4" equals that video, even though the copy's id is reset to 0.
            return id == ((VideoEntity) obj).getId() || path.equals(((VideoEntity) obj).getPath());
        }
        else {
            return false;
        }
    }

    /**
     * Always builds a base VideoEntity, so a subclass instance that is read back through this
     * CREATOR comes back as a plain VideoEntity.
     */
    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel in) {
            return new VideoEntity(in);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are unused. isPrivate is written as the byte 1 or 0 at the same position where the
     * Parcel constructor reads it back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeLong(folderId);
        parcel.writeLong(size);
        parcel.writeLong(dateModified);
        parcel.writeLong(duration);
        parcel.writeLong(lastWatchTime);
        parcel.writeInt(lastWatchProgress);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(audioTrack);
        parcel.writeInt(audioTrackIndex);
        parcel.writeInt(thumbnailErrorCount);
        parcel.writeInt(playCount);
        parcel.writeString(title);
        parcel.writeString(ext);
        parcel.writeString(thumbnail);
        parcel.writeString(path);
        parcel.writeString(folderPath);
        parcel.writeString(privatePath);
        parcel.writeByte((byte) (isPrivate ? 1 : 0));
        parcel.writeString(recycleBinPath);
    }
}
