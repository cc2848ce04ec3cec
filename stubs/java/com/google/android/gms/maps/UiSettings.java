// Stand-in for Google Maps' UiSettings (Play services, a host these machines lack). The methods
// the app calls, a(boolean) and b(boolean), are two of its on/off map controls; the stand-in map
// draws no controls and only keeps the settings.
package com.google.android.gms.maps;

/**
 * Nothing reads either setting back, so neither changes what the map shows.
 */
public final class UiSettings {
    private boolean firstControlEnabled = true;
    private boolean secondControlEnabled = true;

    public void a(boolean enabled) {
        firstControlEnabled = enabled;
    }

    public void b(boolean enabled) {
        secondControlEnabled = enabled;
    }
}
