/*
 * Stand-in for the Google Maps Android API, a map renderer behind a keyed service that this
 * machine cannot have: it keeps what the app sets on the map (type, camera, markers, listeners)
 * and draws nothing. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public String getTitle() {
        return title;
    }
}
