/*
 * Stand-in for the Google Maps API of Google Play services, which can't be had here: the map's UI
 * settings, taken and dropped as nothing is drawn.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
