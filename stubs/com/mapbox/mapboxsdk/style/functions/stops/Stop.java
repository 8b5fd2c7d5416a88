// Stand-in for the Mapbox Android SDK's style function Stop: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.style.functions.stops;

import com.mapbox.mapboxsdk.style.layers.PropertyValue;

public class Stop<I, O> {

    public final I in;
    public final O out;

    private Stop(I in, O out) {
        this.in = in;
        this.out = out;
    }

    @SafeVarargs
    public static <I, O> Stop<I, O> stop(I in, PropertyValue<O>... properties) {
        return new Stop<>(in, properties[0].value);
    }
}
