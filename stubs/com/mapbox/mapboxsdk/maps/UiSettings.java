// Stand-in for the Mapbox Android SDK's UiSettings: the SDK's native renderer can't run here; the
// stand-in draws no map, so the settings have nothing to change.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean compassEnabled) {
    }

    public void setLogoEnabled(boolean logoEnabled) {
    }

    public void setAttributionEnabled(boolean attributionEnabled) {
    }

    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
    }

    public void setTiltGesturesEnabled(boolean tiltGesturesEnabled) {
    }
}
