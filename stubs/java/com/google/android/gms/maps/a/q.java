// Stand-in for a Play-services internal (not served): the camera change listener interface.
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public interface q extends IInterface {
    void a(CameraPosition position) throws RemoteException;
}
