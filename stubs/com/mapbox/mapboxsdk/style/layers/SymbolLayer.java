// Stand-in for the Mapbox Android SDK's SymbolLayer: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.style.layers;

public class SymbolLayer extends Layer {

    public SymbolLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public SymbolLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public SymbolLayer withFilter(Filter.Statement filter) {
        setFilter(filter);
        return this;
    }
}
