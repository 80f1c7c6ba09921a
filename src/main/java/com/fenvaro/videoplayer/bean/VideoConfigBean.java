/*
 * Carries a video play list, a start index and a private flag from a caller to the player.
 * Instances come either from Builder, which copies the list, or from a Parcel through CREATOR.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.fenvaro.videoplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.fenvaro.videostore.po.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * What the video player is opened with: the play list, the entry to start with, and whether the
 * list comes from the private vault. Parcelable, so it travels in the player's Intent.
 */
public class VideoConfigBean implements Parcelable {
    private final List<Video> videoList;
    private final int position;
    private final boolean isPrivate;

    /**
     * Takes the builder's list as it is; the builder has already made it a fresh, non-null copy.
     */
    private VideoConfigBean(Builder builder) {
        this.videoList = builder.videoList;
        this.position = builder.position;
        this.isPrivate = builder.isPrivate;
    }

    /**
     * Reads the list, then the position, then the flag, in the order writeToParcel writes them;
     * changing either side alone misreads every later field.
     */
    protected VideoConfigBean(Parcel in) {
        videoList = new ArrayList<>();
        in.readTypedList(videoList, Video.CREATOR);
        position = in.readInt();
        // The boolean travels as one byte: 1 for true and 0 for false.
        isPrivate = in.readByte() != 0;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    public int getPosition() {
        return position;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeTypedList(videoList);
        dest.writeInt(position);
        dest.writeByte((byte) (isPrivate ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoConfigBean> CREATOR = new Creator<VideoConfigBean>() {
        @Override
        public VideoConfigBean createFromParcel(Parcel in) {
            return new VideoConfigBean(in);
        }

        @Override
        public VideoConfigBean[] newArray(int size) {
            return new VideoConfigBean[size];
        }
    };

    public static class Builder {
        /**
         * Starts empty, so build() without setVideoList yields an empty list rather than null.
         */
        private List<Video> videoList = new ArrayList<>();
        private int position;
        private boolean isPrivate;

        /** The list is copied, so the caller may change its own list afterwards. */
        public Builder setVideoList(List<Video> videoList) {
            this.videoList = videoList == null ? new ArrayList<>() : new ArrayList<>(videoList);
            return this;
        }

        /**
         * The position is not checked against the list size; position 7 on a three-entry list is
         * kept as given.
         */
        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setPrivate(boolean isPrivate) {
            this.isPrivate = isPrivate;
            return this;
        }

        public VideoConfigBean build() {
            return new VideoConfigBean(this);
        }
    }
}
