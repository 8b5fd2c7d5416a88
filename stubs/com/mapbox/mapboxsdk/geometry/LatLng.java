// Stand-in for the Mapbox Android SDK's LatLng: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.geometry;

import android.location.Location;

public class LatLng {

    private double latitude;
    private double longitude;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LatLng(Location location) {
        this(location.getLatitude(), location.getLongitude());
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * No range check here; the SDK rejects NaN and latitudes beyond 90 degrees.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
