/*
 * Stand-in for the Google Maps API of Google Play services, which can't be had here: the callback
 * that receives the map of a SupportMapFragment.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
