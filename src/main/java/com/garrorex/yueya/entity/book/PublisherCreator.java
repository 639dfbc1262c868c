/*
 * Raw Parcelable.Creator that builds Publisher objects from a Parcel and allocates Publisher
 * arrays of the requested size.
 */
package com.garrorex.yueya.entity.book;

import android.os.Parcel;
import android.os.Parcelable;

final class PublisherCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Publisher(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Publisher[size];
    }
}
