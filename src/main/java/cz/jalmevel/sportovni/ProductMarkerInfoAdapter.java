/*
 * Gives Mapbox a custom info window for markers by inflating the marker_info_bubble layout and
 * showing the marker's title in its bubbleText view.
 */
package cz.jalmevel.sportovni;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Custom Info Window for markers
 */
public class ProductMarkerInfoAdapter implements MapboxMap.InfoWindowAdapter {

    private LayoutInflater inflater;

    public ProductMarkerInfoAdapter(@NonNull Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getInfoWindow(@NonNull Marker marker) {
        // A new view is inflated with no parent on every call, so no view is reused between
        // markers.
        View view = inflater.inflate(R.layout.marker_info_bubble, null);
        TextView bubbleText = (TextView) view.findViewById(R.id.bubbleText);
        bubbleText.setText(marker.getTitle());
        return view;
    }

}
