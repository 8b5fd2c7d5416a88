// Stand-in for the Mapbox Android SDK's Projection: the SDK's native renderer can't run here; a Web-Mercator projection of the camera.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {

    private static final double TILE_SIZE = 512;

    private final MapView mapView;
    private final MapboxMap map;

    Projection(MapView mapView, MapboxMap map) {
        this.mapView = mapView;
        this.map = map;
    }

    /**
     * Only target and zoom shape the result: this stub applies no bearing or tilt, which the SDK's
     * projection takes into account.
     */
    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        return new PointF(
                (float) ((x(latLng.getLongitude()) - x(camera.target.getLongitude())) * size + mapView.getWidth() / 2.0),
                (float) ((y(latLng.getLatitude()) - y(camera.target.getLatitude())) * size + mapView.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        return new LatLng(
                lat(y(camera.target.getLatitude()) + (point.y - mapView.getHeight() / 2.0) / size),
                lon(x(camera.target.getLongitude()) + (point.x - mapView.getWidth() / 2.0) / size));
    }

    double worldSize(double zoom) {
        return TILE_SIZE * mapView.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    static double x(double lon) {
        return (lon + 180) / 360;
    }

    static double y(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double lon(double x) {
        return x * 360 - 180;
    }

    static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
