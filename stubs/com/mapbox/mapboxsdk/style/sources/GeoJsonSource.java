// Stand-in for the Mapbox Android SDK's GeoJsonSource: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.mapboxsdk.style.layers.Filter;
import com.mapbox.services.commons.geojson.Feature;
import com.mapbox.services.commons.geojson.FeatureCollection;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonSource extends Source {

    private final GeoJsonOptions options;
    private FeatureCollection features;

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        super(id);
        this.features = features;
        this.options = options;
    }

    public void setGeoJson(FeatureCollection features) {
        this.features = features;
    }

    /**
     * No tiles are used: this stub filters its stored collection, and the clustering options are
     * never applied.
     */
    public List<Feature> querySourceFeatures(Filter.Statement filter) {
        List<Feature> result = new ArrayList<>();
        if (features != null) {
            for (Feature feature : features.getFeatures()) {
                if (filter == null || filter.matches(feature.getProperties())) {
                    result.add(feature);
                }
            }
        }
        return result;
    }
}
