// Stand-in for the Mapbox Android SDK's PolylineOptions: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private float width = 10;
    private int color = 0xff000000;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /**
     * Makes a new Polyline per call; the Mapbox SDK returns the one it holds.
     */
    public Polyline getPolyline() {
        return new Polyline(new ArrayList<>(points), width, color);
    }
}
