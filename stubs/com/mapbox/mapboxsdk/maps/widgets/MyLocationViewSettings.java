// Stand-in for the Mapbox Android SDK's MyLocationViewSettings: the SDK's native renderer can't run here; the settings are only kept.
package com.mapbox.mapboxsdk.maps.widgets;

public class MyLocationViewSettings {

    private int[] padding = new int[4];
    private int foregroundTintColor;
    private int accuracyTintColor;

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[] {left, top, right, bottom};
    }

    public void setForegroundTintColor(int foregroundTintColor) {
        this.foregroundTintColor = foregroundTintColor;
    }

    public void setAccuracyTintColor(int accuracyTintColor) {
        this.accuracyTintColor = accuracyTintColor;
    }
}
