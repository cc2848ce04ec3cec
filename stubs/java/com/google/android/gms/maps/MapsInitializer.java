// Stand-in for Google Maps' MapsInitializer (Play services, a host these machines lack): there is
// nothing to load, so it always reports success (ConnectionResult.SUCCESS, 0).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /**
     * The context is never read here.
     */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
