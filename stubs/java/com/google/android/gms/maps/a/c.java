// Stand-in for a Play-services internal (not served): the map view delegate interface.
package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface c extends IInterface {
    void a() throws RemoteException;

    void a(Bundle bundle) throws RemoteException;

    void a(g mapEventListener) throws RemoteException;

    void b() throws RemoteException;

    void b(Bundle bundle) throws RemoteException;

    void c() throws RemoteException;

    com.google.android.gms.b.b_2 d() throws RemoteException;
}
