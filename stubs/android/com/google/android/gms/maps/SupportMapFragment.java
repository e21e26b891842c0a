/*
 * Stand-in for the Google Maps Android API, a map renderer behind a keyed service that this
 * machine cannot have: it keeps what the app sets on the map (type, camera, markers, listeners)
 * and draws nothing. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A support-v4 Fragment whose map exists once its view does. */
public class SupportMapFragment extends Fragment {
    private GoogleMapOptions options;
    private GoogleMap map;

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.options = options;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap();
        return new FrameLayout(getActivity());
    }

    public GoogleMap getMap() {
        return map;
    }
}
