/*
 * Raw Parcelable.Creator that rebuilds a Book through its protected Parcel constructor and
 * allocates Book arrays.
 */
package com.garrorex.yueya.entity.book;

import android.os.Parcel;
import android.os.Parcelable;

final class BookCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Book(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Book[size];
    }
}
