// Stand-in for the Mapbox Android SDK's LocationSource: the SDK isn't served; the served platform engine does the work.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.services.android.telemetry.location.AndroidLocationEngine;

public class LocationSource extends AndroidLocationEngine {

    public LocationSource(Context context) {
        super(context);
    }
}
