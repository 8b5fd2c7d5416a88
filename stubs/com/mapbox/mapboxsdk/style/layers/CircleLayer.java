// Stand-in for the Mapbox Android SDK's CircleLayer: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.style.layers;

public class CircleLayer extends Layer {

    public CircleLayer(String id, String sourceId) {
        super(id, sourceId);
    }
}
