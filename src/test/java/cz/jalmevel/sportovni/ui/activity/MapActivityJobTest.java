/*
 * Drives MapActivity in three modes: a single item, a section, and all items opened through the
 * section intent with tile 2. It inspects the Mapbox map each mode builds. Items are inserted into
 * the database before the activity starts, because the map reads them when it sets up. The helpers
 * chain in a fixed order: start builds and idles the activity, map fetches its MapboxMap, and
 * shown lists the guids drawn by the marker layer. The tests cover clustered markers and their
 * images, route lines with start and end markers, callout taps that open the detail screen, the
 * filter sheet, the location button, and the one-time copy of the offline map database.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.storage.FileSource;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.services.commons.geojson.Feature;

import org.importer.StorageHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cz.jalmevel.sportovni.DB;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.utils.AppUtils;
import cz.jalmevel.sportovni.utils.SectionUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the map screen for an item, a section and all items (tile 2). */
@RunWith(RobolectricTestRunner.class)
public class MapActivityJobTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Inserts the item immediately, so each test must call this before starting the activity.
     * Every item gets icon 1015 unless a test changes it and writes it back.
     */
    private static Item item(long guid, long section, double lat, double lon, String route) {
        Item item = new Item(guid);
        item.setTitle("Item " + guid);
        item.setItemSection(section);
        item.setIconId(1015);
        item.setLatitude(lat);
        item.setLongitude(lon);
        item.setRouteFilePath(route);
        DB.createSession().getItemDao().insert(item);
        return item;
    }

    /**
     * setup() runs the activity through create, start and resume. Idling the main looper then runs
     * whatever those steps posted, so the map content exists before the test inspects it.
     */
    private static MapActivity start(Intent intent) {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * A one-element array carries the map out of the anonymous callback. The callback may arrive
     * through a posted task, so the looper is idled first; if it never runs, null is returned.
     */
    private static MapboxMap map(MapActivity activity) {
        final MapboxMap[] map = new MapboxMap[1];
        ((MapView) activity.findViewById(R.id.mapview)).getMapAsync(new OnMapReadyCallback() {
            @Override public void onMapReady(MapboxMap m) { map[0] = m; }
        });
        ShadowLooper.idleMainLooper();
        return map[0];
    }

    /** Guids of the source's features that the marker layer draws. */
    private static List<String> shown(MapboxMap map) {
        List<String> guids = new ArrayList<>();
        for (Feature f : ((GeoJsonSource) map.getSource("source_id"))
                .querySourceFeatures(map.getLayer("unclustered-points").getFilter())) {
            guids.add(f.getStringProperty("guid"));
        }
        return guids;
    }

    /**
     * Projects the position to screen pixels and sends a down and an up event 10 ms apart at the
     * same point, which the map treats as a tap. Idling afterwards lets the tap's effects run.
     */
    private static void tap(MapActivity activity, MapboxMap map, LatLng at) {
        PointF p = map.getProjection().toScreenLocation(at);
        View view = activity.findViewById(R.id.mapview);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p.x, p.y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void itemSectionAndAllItemsMapsShowTheirMarkersInTheClusteredSource() {
        item(1, 3, 50.08, 14.42, null);
        item(2, 5, 50.05, 14.30, null);
        // Item 3 sits at 0,0 in section 5. The asserts below expect it to appear on no map, so a
        // zero position counts as having no place.
        item(3, 5, 0, 0, null);
        assertEquals(Arrays.asList("1"), shown(map(start(MapActivity.getIntentForItem(ctx, 1)))));
        assertEquals(Arrays.asList("2"), shown(map(start(MapActivity.getIntentForSection(ctx, 5)))));

        // With three items inserted, the all-items map must show exactly guids 1 and 2; item 3 is
        // left out because of its 0,0 position.
        MapboxMap map = map(start(SectionUtils.getIntentForSection(ctx, 2, "Mapa")));
        List<String> all = shown(map);
        assertEquals(2, all.size());
        assertTrue(all.containsAll(Arrays.asList("1", "2")));
        // The three cluster layers, the count labels and the callouts must all draw from the same
        // clustered source as the markers.
        for (String layer : new String[] {"cluster-0", "cluster-1", "cluster-2", "count", "callout"}) {
            assertEquals("source_id", map.getLayer(layer).getSourceId());
        }
        // the same sport in two sections is drawn in each section's colour
        List<Feature> features = ((GeoJsonSource) map.getSource("source_id")).querySourceFeatures(null);
        // Both items carry icon 1015 but belong to sections 3 and 5, so their images must differ.
        assertNotEquals(map.getImage(features.get(0).getStringProperty("image_id")),
                map.getImage(features.get(1).getStringProperty("image_id")));
    }

    @Test
    public void neighbouringIconsInNeighbouringColoursGetTheirOwnImages() {
        // The icon ids 1010 and 1011 differ by one, as do the sections. The two features must
        // still get different image ids, so the id cannot collide for these pairs.
        Item purple = item(1, 3, 50.08, 14.42, null);
        purple.setIconId(1010);
        Item pink = item(2, 5, 50.05, 14.30, null);
        pink.setIconId(1011);
        // The items were already inserted by the helper, so the changed icon ids must be written
        // back before the map reads them.
        DB.createSession().getItemDao().updateInTx(purple, pink);

        MapboxMap map = map(start(SectionUtils.getIntentForSection(ctx, 2, "Mapa")));
        List<Feature> features = ((GeoJsonSource) map.getSource("source_id")).querySourceFeatures(null);
        assertNotEquals(features.get(0).getStringProperty("image_id"), features.get(1).getStringProperty("image_id"));
    }

    @Test
    public void routeItemDrawsItsLineWithStartAndEndMarkersAndFitsTheCamera() throws Exception {
        // The route file is created where StorageHelper places routes/r1.gpx. That is the same
        // relative path the item stores, so the activity resolves it to this file.
        File gpx = StorageHelper.getInstance().saveFile("routes/r1.gpx", 0);
        try (FileOutputStream out = new FileOutputStream(gpx)) {
            out.write(("<?xml version=\"1.0\"?><gpx xmlns=\"http://www.topografix.com/GPX/1/1\" version=\"1.1\">"
                    + "<trk><trkseg><trkpt lat=\"50.08\" lon=\"14.40\"><ele>200</ele></trkpt>"
                    + "<trkpt lat=\"50.09\" lon=\"14.42\"><ele>210</ele></trkpt>"
                    + "<trkpt lat=\"50.10\" lon=\"14.44\"><ele>220</ele></trkpt></trkseg></trk></gpx>").getBytes("UTF-8"));
        }
        item(4, 5, 50.08, 14.40, "routes/r1.gpx");
        MapActivity activity = start(MapActivity.getIntentForItem(ctx, 4));
        MapboxMap map = map(activity);

        assertEquals(1, map.getPolylines().size());
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        List<Marker> markers = map.getMarkers();
        assertEquals("Začátek trasy", markers.get(0).getTitle());
        assertEquals(50.08, markers.get(0).getPosition().getLatitude(), 1e-9);
        assertEquals("Konec trasy", markers.get(1).getTitle());
        assertEquals(14.44, markers.get(1).getPosition().getLongitude(), 1e-9);
        // The camera centres on the middle of the route bounds: (50.08 + 50.10) / 2 = 50.09 and
        // (14.40 + 14.44) / 2 = 14.42.
        assertEquals(50.09, map.getCameraPosition().target.getLatitude(), 1e-3);
        assertEquals(14.42, map.getCameraPosition().target.getLongitude(), 1e-3);
        assertTrue(map.getCameraPosition().zoom > 10);

        // Tapping the start marker must add a view carrying its title inside the map view.
        tap(activity, map, markers.get(0).getPosition());
        assertNotNull(find(activity.findViewById(R.id.mapview), "Začátek trasy"));
    }

    @Test
    public void tapOnMarkerShowsItsCalloutAndTapOnCalloutOpensDetail() {
        item(1, 3, 50.08, 14.42, null);
        item(2, 5, 50.05, 14.30, null);
        MapActivity activity = start(SectionUtils.getIntentForSection(ctx, 2, "Mapa"));
        MapboxMap map = map(activity);
        LatLng at = new LatLng(50.05, 14.30);
        // Clears intents recorded during setup, so the later checks see only intents started by
        // the taps.
        shadowOf(activity).clearNextStartedActivities();

        tap(activity, map, at);
        // Three seconds of looper time let the camera move to the tapped marker finish before its
        // target is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(50.05, map.getCameraPosition().target.getLatitude(), 1e-6);
        // The first tap registers an image named after the item's title and shows a callout
        // feature for guid 2, without leaving the map.
        assertNotNull(map.getImage("Item 2"));
        PointF p = map.getProjection().toScreenLocation(at);
        List<Feature> callouts = map.queryRenderedFeatures(p, "callout");
        assertEquals(1, callouts.size());
        assertEquals("2", callouts.get(0).getStringProperty("guid"));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // A second tap on the same spot hits the open callout and starts the detail screen. The -1
        // default tells a missing guid extra apart from guid 2.
        tap(activity, map, at);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getLongExtra("KEY_BUNDLE_GUID", -1));
    }

    @Test
    public void filterSheetHidesSectionOnCollapseAndListItemsOpensTheList() {
        item(1, 3, 50.08, 14.42, null);
        item(2, 5, 50.05, 14.30, null);
        MapActivity activity = start(SectionUtils.getIntentForSection(ctx, 2, "Mapa"));
        MapboxMap map = map(activity);

        shadowOf(activity).clickMenuItem(R.id.hamburger);
        // Two seconds let the bottom sheet open before its entry is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        find(activity.findViewById(R.id.bottom_sheet), "Sportoviště").performClick();
        // Clicking the entry alone changes nothing on the map; the markers are filtered only after
        // btnDone, when the sheet collapses.
        assertEquals(2, shown(map).size());
        activity.findViewById(R.id.btnDone).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Only the section 5 item survives, so the clicked entry filtered out item 1 in section 3.
        assertEquals(Arrays.asList("2"), shown(map));

        shadowOf(activity).clickMenuItem(R.id.listitems);
        assertEquals(ListItemActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationButtonAppearsOncePermittedAndMovesToLastLocation() {
        MapActivity activity = start(SectionUtils.getIntentForSection(ctx, 2, "Mapa"));
        MapboxMap map = map(activity);
        View fab = activity.findViewById(R.id.location_toggle_fab);
        assertEquals(View.GONE, fab.getVisibility());

        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // The result is delivered under request code 8 after the permission is granted in the
        // shadow application. The button must then show and the map's my-location layer must be
        // on.
        activity.onRequestPermissionsResult(8, perms, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertTrue(map.isMyLocationEnabled());

        Location here = new Location(LocationManager.PASSIVE_PROVIDER);
        here.setLatitude(50.07);
        here.setLongitude(14.41);
        // The button reads the passive provider's last known fix, so the camera must move to
        // 50.07, 14.41 at zoom 15.
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);
        fab.performClick();
        assertEquals(50.07, map.getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(15, map.getCameraPosition().zoom, 1e-9);
    }

    @Test
    public void offlineMapFileIsCopiedOnceAtAppStart() {
        // The offline database must already exist once the application has started under
        // Robolectric.
        File file = new File(FileSource.getCachePath(ctx) + "/mbgl-offline.db");
        assertTrue(file.isFile());
        assertTrue(file.delete());
        // Calling the copy again after deleting the file must not bring it back, so the copy
        // happens only once.
        AppUtils.copyInitialDBAndSetInitFilters(ctx);
        assertFalse(file.exists());
    }
}
