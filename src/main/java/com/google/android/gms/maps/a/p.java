/*
 * Sends map-view calls to a remote object over the Binder given to the constructor, each method
 * using its own transaction code (2, 3, 4, 6, 7, 8 or 9). Only b(Bundle) and d() use a reply
 * Parcel, and both recycle it before returning.
 */
package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class p extends com.google.android.gms.d.f.a_2 implements c {
    p(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IMapViewDelegate");
    }

    @Override
    public final void a() throws RemoteException {
        b(3, d_());
    }

    @Override
    public final void a(Bundle bundle) throws RemoteException {
        Parcel data = d_();
        com.google.android.gms.d.f.c.a(data, bundle);
        b(2, data);
    }

    @Override
    public final void a(g mapEventListener) throws RemoteException {
        Parcel parcel = d_();
        com.google.android.gms.d.f.c.a(parcel, mapEventListener);
        b(9, parcel);
    }

    @Override
    public final void b() throws RemoteException {
        b(4, d_());
    }

    @Override
    public final void b(Bundle bundle) throws RemoteException {
        Parcel data = d_();
        com.google.android.gms.d.f.c.a(data, bundle);
        // Code 7 fills the caller's Bundle in place: a leading nonzero int in the reply means
        // Bundle contents follow, and zero leaves the Bundle untouched.
        Parcel reply = a(7, data);
        if (reply.readInt() != 0) {
            bundle.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override
    public final void c() throws RemoteException {
        b(6, d_());
    }

    @Override
    public final com.google.android.gms.b.b_2 d() throws RemoteException {
        Parcel reply = a(8, d_());
        // The returned object wraps the strong binder read from the reply.
        com.google.android.gms.b.b_2 view = com.google.android.gms.b.b_2.a_2.a(reply.readStrongBinder());
        reply.recycle();
        return view;
    }
}
