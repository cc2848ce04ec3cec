// Stand-in for Google Maps' CameraUpdate (Play services, a host these machines lack): where a camera
// move goes. A NaN zoom keeps the camera's zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * A real camera move also keeps the camera's tilt and bearing.
     */
    CameraPosition applyTo(CameraPosition from) {
        return new CameraPosition(target, Float.isNaN(zoom) ? from.zoom : zoom);
    }
}
