/*
 * Stand-in for the Google Maps Android API, a map renderer behind a keyed service that this
 * machine cannot have: it keeps what the app sets on the map (type, camera, markers, listeners)
 * and draws nothing. Only the members the app calls.
 */
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    private boolean zOrderOnTop;

    public GoogleMapOptions zOrderOnTop(boolean zOrderOnTop) {
        this.zOrderOnTop = zOrderOnTop;
        return this;
    }
}
