// Stand-in for the Mapbox Android SDK's CameraUpdate: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {

    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
