/*
 * A Parcelable holder for a play request. writeToParcel and the Parcel constructor must keep the
 * same field order (data, uri, title, startPosition), or fields are read into the wrong slots.
 * startPosition is 0 unless set.
 */
package com.fenvaro.coplayer.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the player plays: a uri (or a path in data), a title and the position to start at.
 */
public class DataSource implements Parcelable {
    private String data;
    private Uri uri;
    private String title;
    private int startPosition;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    protected DataSource(Parcel in) {
        data = in.readString();
        // readParcelable returns null for a null uri written by writeParcelable, so an unset uri
        // survives the round trip.
        uri = in.readParcelable(Uri.class.getClassLoader());
        title = in.readString();
        startPosition = in.readInt();
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        // writeParcelable accepts null and passes the flags on to the Uri.
        dest.writeParcelable(uri, flags);
        dest.writeString(title);
        dest.writeInt(startPosition);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds a DataSource from a Parcel through this CREATOR, which calls the protected
     * constructor.
     */
    public static final Creator<DataSource> CREATOR = new Creator<DataSource>() {
        @Override
        public DataSource createFromParcel(Parcel in) {
            return new DataSource(in);
        }

        @Override
        public DataSource[] newArray(int size) {
            return new DataSource[size];
        }
    };
}
