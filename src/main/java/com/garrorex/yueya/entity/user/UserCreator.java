/*
 * Rebuilds a User through its Parcel constructor and allocates User arrays; User.CREATOR holds an
 * instance.
 */
package com.garrorex.yueya.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new User(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new User[size];
    }
}
