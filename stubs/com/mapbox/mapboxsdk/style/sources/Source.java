// Stand-in for the Mapbox Android SDK's style Source: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {

    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
