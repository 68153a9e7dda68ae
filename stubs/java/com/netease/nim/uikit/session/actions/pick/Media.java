// Stand-in for the media-picker library the album action talks to: one picked item (1 = image, 3 = video).
package com.netease.nim.uikit.session.actions.pick;

import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {
    public int mediaType;
    public String path;

    public Media(String path, int mediaType) {
        this.path = path;
        this.mediaType = mediaType;
    }

    protected Media(Parcel in) {
        mediaType = in.readInt();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaType);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
