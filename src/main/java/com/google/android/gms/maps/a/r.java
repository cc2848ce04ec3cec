package com.google.android.gms.maps.a;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class r extends com.google.android.gms.d.f.b_2 implements q {
    public r() {
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener");
    }

    @Override
    protected final boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                a(com.google.android.gms.d.f.c.a(data, CameraPosition.CREATOR));
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
