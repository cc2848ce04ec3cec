// Stand-in for a Play-services internal (not served): the base of a binder proxy. It writes the
// interface token and sends each call as one transaction to the remote binder.
package com.google.android.gms.d.f;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected a_2(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    protected final Parcel d_() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends a call and returns the reply, which the caller recycles. */
    protected final Parcel a(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Sends a call that has no result. */
    protected final void b(int code, Parcel data) throws RemoteException {
        a(code, data).recycle();
    }
}
