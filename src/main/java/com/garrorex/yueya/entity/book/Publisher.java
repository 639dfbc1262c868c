/*
 * CREATOR, which unparcelling needs, is a PublisherCreator; the write and read sides stay in step
 * because neither touches the Parcel.
 */
package com.garrorex.yueya.entity.book;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable built by PublisherCreator. It carries no fields, so nothing is written to or read
 * from the Parcel.
 */
public class Publisher implements Parcelable {

    protected Publisher(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0 because nothing written holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Publisher> CREATOR = new PublisherCreator();
}
