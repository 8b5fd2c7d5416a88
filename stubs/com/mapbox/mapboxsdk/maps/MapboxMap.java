// Stand-in for the Mapbox Android SDK's MapboxMap: the SDK's native renderer can't run here; the map keeps what it is given.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.widgets.MyLocationViewSettings;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.mapbox.services.commons.geojson.Feature;
import com.mapbox.services.commons.geojson.Point;
import com.mapbox.services.commons.models.Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapboxMap {

    private static final double MAX_ZOOM = 20;
    private static final float HIT_RADIUS_DP = 24;

    private final MapView mapView;
    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private final MyLocationViewSettings myLocationViewSettings = new MyLocationViewSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Layer> layers = new LinkedHashMap<>();
    private final List<OnMapClickListener> onMapClickListeners = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private boolean myLocationEnabled;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(mapView, this);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MyLocationViewSettings getMyLocationViewSettings() {
        return myLocationViewSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    /**
     * The flag is only stored here; the SDK also starts location tracking and draws the location
     * view, which this stub never does.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        onMapClickListeners.add(listener);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = options.getPolyline();
        polylines.add(polyline);
        return polyline;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public void removeAnnotations() {
        markers.clear();
        polylines.clear();
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    public void addSource(Source source) {
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public void addLayer(Layer layer) {
        layers.put(layer.getId(), layer);
    }

    public Layer getLayer(String id) {
        return layers.get(id);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
    }

    /**
     * The duration is ignored: unlike the SDK, which animates the camera over durationMs, this
     * stub moves the camera at once and calls onFinish before returning, so onCancel is never
     * called.
     */
    public void easeCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setLatLng(LatLng latLng) {
        cameraPosition = new CameraPosition(new LatLng(latLng.getLatitude(), latLng.getLongitude()), cameraPosition.zoom);
    }

    public void setZoom(double zoom) {
        cameraPosition = new CameraPosition(cameraPosition.target, zoom);
    }

    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double west = Projection.x(bounds.getLonWest());
        double east = Projection.x(bounds.getLonEast());
        double north = Projection.y(bounds.getLatNorth());
        double south = Projection.y(bounds.getLatSouth());
        double unit = projection.worldSize(0);
        double zoom = Math.min(
                log2((mapView.getWidth() - padding[0] - padding[2]) / ((east - west) * unit)),
                log2((mapView.getHeight() - padding[1] - padding[3]) / ((south - north) * unit)));
        zoom = Double.isNaN(zoom) ? 0 : Math.max(0, Math.min(MAX_ZOOM, zoom));
        return new CameraPosition(new LatLng(Projection.lat((north + south) / 2), Projection.lon((west + east) / 2)), zoom);
    }

    /**
     * The SDK asks its renderer for what it drew at the point, but this stub only looks at point
     * features of GeoJSON sources. It keeps those whose screen position lies within HIT_RADIUS_DP
     * density-scaled pixels of the tap and sorts them nearest first. With density 2, a feature 40
     * px away counts and one 50 px away does not.
     */
    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        final Map<Feature, Double> distances = new IdentityHashMap<>();
        List<Feature> result = new ArrayList<>();
        for (String layerId : layerIds) {
            Layer layer = layers.get(layerId);
            Source source = layer == null ? null : sources.get(layer.getSourceId());
            if (!(source instanceof GeoJsonSource)) {
                continue;
            }
            for (Feature feature : ((GeoJsonSource) source).querySourceFeatures(layer.getFilter())) {
                if (!(feature.getGeometry() instanceof Point) || distances.containsKey(feature)) {
                    continue;
                }
                Position position = ((Point) feature.getGeometry()).getCoordinates();
                double distance = distance(new LatLng(position.getLatitude(), position.getLongitude()), point);
                if (distance <= hitRadius()) {
                    distances.put(feature, distance);
                    result.add(feature);
                }
            }
        }
        Collections.sort(result, new Comparator<Feature>() {
            @Override
            public int compare(Feature a, Feature b) {
                return Double.compare(distances.get(a), distances.get(b));
            }
        });
        return result;
    }

    void onTap(PointF point) {
        for (Marker marker : markers) {
            if (distance(marker.getPosition(), point) <= hitRadius()) {
                if (infoWindowAdapter != null) {
                    PointF at = projection.toScreenLocation(marker.getPosition());
                    float iconHeight = marker.getIcon() != null ? marker.getIcon().getBitmap().getHeight() : 0;
                    mapView.showInfoWindow(infoWindowAdapter.getInfoWindow(marker), at.x, at.y - iconHeight);
                }
                return;
            }
        }
        mapView.showInfoWindow(null, 0, 0);
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(onMapClickListeners)) {
            listener.onMapClick(latLng);
        }
    }

    private double distance(LatLng latLng, PointF point) {
        PointF screen = projection.toScreenLocation(latLng);
        return Math.hypot(screen.x - point.x, screen.y - point.y);
    }

    private float hitRadius() {
        return HIT_RADIUS_DP * mapView.getResources().getDisplayMetrics().density;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
