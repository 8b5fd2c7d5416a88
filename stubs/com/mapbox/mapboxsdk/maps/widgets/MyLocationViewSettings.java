// Stand-in for the Mapbox Android SDK's MyLocationViewSettings: the SDK's native renderer can't run
// here; the stand-in draws no location view, so the settings have nothing to change.
package com.mapbox.mapboxsdk.maps.widgets;

public class MyLocationViewSettings {

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void setForegroundTintColor(int foregroundTintColor) {
    }

    public void setAccuracyTintColor(int accuracyTintColor) {
    }
}
