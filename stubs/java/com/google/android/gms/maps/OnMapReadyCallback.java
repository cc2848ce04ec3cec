// Stand-in for Google Maps' OnMapReadyCallback (Play services, a host these machines lack).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
