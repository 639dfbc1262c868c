/*
 * Raw Parcelable.Creator that rebuilds a Topic through its Parcel constructor and allocates Topic
 * arrays.
 */
package com.garrorex.yueya.entity.topic;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Topic(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Topic[size];
    }
}
