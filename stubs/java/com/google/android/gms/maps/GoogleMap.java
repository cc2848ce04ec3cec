// Stand-in for Google Maps' GoogleMap (Play services renders the map, a host these machines lack).
// The stand-in map draws nothing; it keeps its camera, and each camera move (a = moveCamera,
// b = animateCamera, which jumps at once here) reports the new position to the camera-change
// listener, as the real map does when a move ends. a(boolean) is setMyLocationEnabled.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private OnCameraChangeListener cameraChangeListener;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        // Always true here and the style is never parsed, while the real map returns false for a
        // style it cannot parse.
        return true;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void a(CameraUpdate update) {
        camera = update.applyTo(camera);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    public void b(CameraUpdate update) {
        a(update);
    }

    public void a(boolean enabled) {
        // There is no location-permission check here, while the real setMyLocationEnabled throws
        // SecurityException without that permission.
        myLocationEnabled = enabled;
    }
}
