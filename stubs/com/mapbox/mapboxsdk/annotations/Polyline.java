// Stand-in for the Mapbox Android SDK's Polyline: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

public class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final int color;

    Polyline(List<LatLng> points, float width, int color) {
        this.points = points;
        this.width = width;
        this.color = color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
