// Stand-in for Google Maps' MapView (Play services renders the map, a host these machines lack): a
// plain area of land colour holding a stand-in GoogleMap. The lifecycle methods, under the names
// the app calls, are a(Bundle) = onCreate, b(Bundle) = onSaveInstanceState, a() = onResume,
// b() = onPause and c() = onLowMemory (onDestroy keeps its name); with nothing rendered they have
// nothing to do but make the map. The map is ready at once: getMapAsync hands it over on the main
// looper, as the real view does.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(0xFFE8EFD8);
    }

    public void a(Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap();
        }
    }

    public void b(Bundle outState) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void onDestroy() {
    }

    /**
     * Unlike the library's view, this calls a(Bundle) itself, so the callback gets a map even when
     * the host never forwarded its create step.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        a((Bundle) null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
