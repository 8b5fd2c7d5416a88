// Stand-in for the Mapbox Android SDK's style Function: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.style.functions;

import com.mapbox.mapboxsdk.style.functions.stops.Stops;

public class Function<I, O> {

    private final String property;
    private final Stops<I, O> stops;

    private Function(String property, Stops<I, O> stops) {
        this.property = property;
        this.stops = stops;
    }

    public static <I, O> Function<I, O> property(String property, Stops<I, O> stops) {
        return new Function<>(property, stops);
    }
}
