// Stand-in for the Mapbox Android SDK's PropertyValue: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.style.layers;

public class PropertyValue<T> {

    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
