// Stand-in for the Mapbox Android SDK's Marker: the SDK's native renderer can't run here.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker {

    private static long nextId;

    private final long id;
    private final String title;
    private final LatLng position;
    private final Icon icon;

    Marker(String title, LatLng position, Icon icon) {
        synchronized (Marker.class) {
            // Ids count from zero when a marker is created, whereas the SDK sets them when the
            // marker is added.
            this.id = nextId++;
        }
        this.title = title;
        this.position = position;
        this.icon = icon;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public Icon getIcon() {
        return icon;
    }
}
