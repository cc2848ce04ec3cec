package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy for the IMapViewDelegate binder interface; each method sends one transaction identified by
 * the integer code.
 */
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
        Parcel p = d_();
        com.google.android.gms.d.f.c.a(p, bundle);
        b(2, p);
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
        Parcel p = d_();
        com.google.android.gms.d.f.c.a(p, bundle);
        Parcel q = a(7, p);
        // A leading nonzero int means a bundle follows; only then is it read into the caller's
        // bundle, otherwise the bundle is left unchanged.
        if (q.readInt() != 0) {
            bundle.readFromParcel(q);
        }
        q.recycle();
    }

    @Override
    public final void c() throws RemoteException {
        b(6, d_());
    }

    @Override
    public final com.google.android.gms.b.b_2 d() throws RemoteException {
        Parcel c = a(8, d_());
        com.google.android.gms.b.b_2 view = com.google.android.gms.b.b_2.a_2.a(c.readStrongBinder());
        // The binder is read before the parcel is recycled.
        c.recycle();
        return view;
    }
}
