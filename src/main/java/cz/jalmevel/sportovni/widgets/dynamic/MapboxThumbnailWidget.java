/*
 * Shows a GPX track on a small Mapbox map. map waits for the holder's MapView to deliver its
 * MapboxMap, then turns off the compass, logo, attribution, rotation and tilt. It reads the GPX
 * file that trackPath resolves to, clears old annotations and draws the track in a fixed section
 * colour. createViewHolder prepares the MapView once per holder, and loadBitmapFromView is a
 * separate helper that renders a view into a bitmap.
 */
package cz.jalmevel.sportovni.widgets.dynamic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.gpx.Gpx;
import cz.jalmevel.sportovni.utils.SectionUtils;
import cz.jalmevel.util.ResourceUtils;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MapboxThumbnailWidget extends NoIdDynamicWidget<MapboxThumbnailWidget.MapboxThumbnailViewHolder> {
    /**
     * Path passed to ResourceUtils.pathFile to locate the local GPX file.
     */
    public final String trackPath;

    public MapboxThumbnailWidget(String trackPath) {
        this.trackPath = trackPath;
    }

    @Override
    public void map(Context context, MapperContext ctx, MapboxThumbnailViewHolder holder) {
        super.map(context, ctx, holder);

        holder.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final MapboxMap map) {
                map.getUiSettings().setCompassEnabled(false);
                map.getUiSettings().setLogoEnabled(false);
                map.getUiSettings().setAttributionEnabled(false);
                map.getUiSettings().setRotateGesturesEnabled(false);
                map.getUiSettings().setTiltGesturesEnabled(false);

                // The file is located and parsed inside the callback, so every bind rereads the
                // track.
                String localPath = ResourceUtils.pathFile(Application.App.getContext(), trackPath);
                Gpx gpx = Gpx.parseGpx(localPath);

                // A recycled holder's map is cleared of the track of its earlier bind.
                map.removeAnnotations();
                drawGpx(gpx, SectionUtils.getColorResForSection(2131034265L), map);
            }
        });
    }

    /**
     * Draws nothing when gpx is null. Each segment of each trek becomes its own polyline, so
     * separate segments are not joined. Width and colour are read from resources for every
     * segment.
     */
    public void drawGpx(Gpx gpx, int colorRes, MapboxMap mapboxMap) {
        Resources resources = Application.App.getContext().getResources();

        if (gpx != null) {
            for (Gpx.GpxTrek gpxTrek : gpx.getTreks()) {
                for (Gpx.GpxTrekSegment segment : gpxTrek.getTrekSegments()) {
                    List<LatLng> latLngList=new ArrayList<>();
                    for (Gpx.GpxTrekPoint point : segment.getTrekPoints()) {
                        LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                        latLngList.add(latLng);
                    }

                    mapboxMap.addPolyline(new PolylineOptions()
                                    .addAll(latLngList)
                                    .width(resources.getDimensionPixelSize(R.dimen.trackLineWidth))
                                    .color(ContextCompat.getColor(Application.App.getContext(), colorRes))
                    );
                }
            }
        }
    }

    @Override
    public MapboxThumbnailViewHolder createViewHolder(View view) {
        MapboxThumbnailViewHolder ic = new MapboxThumbnailViewHolder();
        ic.mapView = (MapView) view.findViewById(R.id.mapView);
        // MapView needs onCreate before getMapAsync can deliver a map. Passing null restores no
        // saved state; it runs once per holder, not on every bind.
        ic.mapView.onCreate(null);
        return ic;
    }

    public static Bitmap loadBitmapFromView(View v) {
        // The size comes from the layout params, so the view needs explicit positive width and
        // height there. MATCH_PARENT and WRAP_CONTENT are negative, and Bitmap.createBitmap
        // rejects sizes of zero or less.
        Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Lays the view out again at its current bounds before drawing it onto the bitmap's
        // canvas.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_mapbox_thumbnail;
    }

    public static class MapboxThumbnailViewHolder extends ViewHolder {

        public MapView mapView;
    }
}
