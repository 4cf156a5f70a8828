/*
 * Stand-in for the Google Maps API of Google Play services, which can't be had here: a marker on
 * a GoogleMap. remove() takes it off the map's list of markers.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {

    private final String title;
    private final LatLng position;
    private final Collection<Marker> owner;

    /**
     * Made by GoogleMap.addMarker; owner is the map's list of markers.
     */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.title = options.getTitle();
        this.position = options.getPosition();
        this.owner = owner;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        owner.remove(this);
    }
}
