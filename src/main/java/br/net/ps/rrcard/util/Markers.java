/*
 * Adds a titled, draggable marker to a Google Map and returns it, so the caller can move it or
 * remove it later. Like any GoogleMap call, it must run on the main thread.
 */
package br.net.ps.rrcard.util;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class Markers {
    public static Marker customAddMarker(LatLng position,String title, String snnipet,GoogleMap map){
        MarkerOptions options = new MarkerOptions();
        options.position(position)
               .title(title)
               .snippet(snnipet)
               .draggable(true);
        Marker m = map.addMarker(options);
        return  m;
    }
}
