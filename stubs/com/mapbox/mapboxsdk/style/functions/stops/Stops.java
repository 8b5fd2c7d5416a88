// Stand-in for the Mapbox Android SDK's style function Stops: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.style.functions.stops;

import java.util.Arrays;
import java.util.List;

public class Stops<I, O> {

    private final String type;
    private final List<Stop<I, O>> stops;

    private Stops(String type, List<Stop<I, O>> stops) {
        this.type = type;
        this.stops = stops;
    }

    @SafeVarargs
    public static <I, O> Stops<I, O> categorical(Stop<I, O>... stops) {
        return new Stops<>("categorical", Arrays.asList(stops));
    }
}
