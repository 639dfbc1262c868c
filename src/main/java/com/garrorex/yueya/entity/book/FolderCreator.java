/*
 * Raw Parcelable.Creator that rebuilds a Folder from a Parcel and allocates Folder arrays of the
 * requested size.
 */
package com.garrorex.yueya.entity.book;

import android.os.Parcel;
import android.os.Parcelable;

final class FolderCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new Folder(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Folder[size];
    }
}
