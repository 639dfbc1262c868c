/*
 * Rebuilds a Voice through its Parcel constructor and allocates Voice arrays; Voice.CREATOR holds
 * an instance.
 */
package com.garrorex.yueya.entity.voice;

import android.os.Parcel;
import android.os.Parcelable;

final class VoiceCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Voice(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Voice[size];
    }
}
