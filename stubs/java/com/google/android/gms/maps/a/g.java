// Stand-in for a Play-services internal (not served): the map event listener interface.
package com.google.android.gms.maps.a;

import android.os.IInterface;

public interface g extends IInterface {
}
