// Stand-in for the Mapbox Android SDK's OnMapReadyCallback: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {

    void onMapReady(MapboxMap mapboxMap);
}
