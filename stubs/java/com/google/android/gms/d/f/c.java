// Stand-in for a Play-services internal (not served): Parcel helpers. A Parcelable is written
// after a 1 (or a lone 0 for null); an interface is written as its binder.
package com.google.android.gms.d.f;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class c {
    private c() {
    }

    public static void a(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void a(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
