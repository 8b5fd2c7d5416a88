package cz.jalmevel.location;

import android.location.Location;

public class Locator {

    /** Longitude first. A made-up location keeps accuracy 0; null when a coordinate is missing. */
    public static Location location(Double lon, Double lat) {
        if (lon == null || lat == null)
            return null;
        Location location = new Location("gpx");
        location.setLongitude(lon);
        location.setLatitude(lat);
        return location;
    }

    /** Distance in metres. */
    public static float distance(Location from, Location to) {
        return from.distanceTo(to);
    }
}
