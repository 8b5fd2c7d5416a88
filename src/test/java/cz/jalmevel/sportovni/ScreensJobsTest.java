/*
 * Checks the app's screens under Robolectric, one test per behaviour, each starting from the
 * launcher or from the intent the app's own helper builds for that screen. Entities are inserted
 * straight through a DAO session, start checks that the intent names the expected activity, builds
 * it and idles the main looper, and the tests then read widget lists through rows, find views
 * through views and inspect the intents that clicks start. AsyncTasks are set to run inline before
 * each test, so background loads started by a screen finish while it is built and idled. The tests
 * rely on the ten sections seeded at app start, using guids 2 to 11.
 */
package cz.jalmevel.sportovni;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.jjoe64.graphview.GraphView;
import com.mapbox.mapboxsdk.storage.FileSource;
import com.onesignal.OneSignal;

import cz.jalmevel.action.ActionResult;
import cz.jalmevel.sportovni.entity.DaoSession;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.entity.Photo;
import cz.jalmevel.sportovni.entity.Section;
import cz.jalmevel.sportovni.ui.activity.ActionActivity;
import cz.jalmevel.sportovni.ui.activity.BaseRecyclerActivity;
import cz.jalmevel.sportovni.ui.activity.CalendarActivity;
import cz.jalmevel.sportovni.ui.activity.DetailActivity;
import cz.jalmevel.sportovni.ui.activity.ListItemActivity;
import cz.jalmevel.sportovni.ui.activity.ListItemActivity2;
import cz.jalmevel.sportovni.ui.activity.MainActivity;
import cz.jalmevel.sportovni.ui.activity.PhotoPagerActivity;
import cz.jalmevel.sportovni.ui.activity.SearchActivity;
import cz.jalmevel.sportovni.ui.activity.SettingsActivity;
import cz.jalmevel.sportovni.ui.activity.TrackActivity;
import cz.jalmevel.sportovni.utils.IconCache;
import cz.jalmevel.sportovni.utils.ResourceUtils;
import cz.jalmevel.sportovni.utils.SectionUtils;
import cz.jalmevel.sportovni.utils.SettingsUtils;
import cz.jalmevel.sportovni.widgets.dynamic.CaptionWidget;
import cz.jalmevel.sportovni.widgets.dynamic.GpxWidget;
import cz.jalmevel.sportovni.widgets.dynamic.IntentButtonWidget;
import cz.jalmevel.sportovni.widgets.dynamic.ListItemWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1, 2, 5-10, 12 and 13 of JOBS.md, each from the launcher or the screen's own intent,
 * and the action screen showing a failure its caller does not handle.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    /**
     * The application Robolectric creates for each test; prefs, files and the database all live
     * under it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void runAsyncTasksInline() {
        // Runnable::run executes AsyncTask work on the calling thread at once, so the screens'
        // loads complete within setup and idle instead of waiting on a background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void launcherStartsTheAppAndOpensTheDashboard() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The launcher finishes itself once it has started MainActivity.
        assertTrue(splash.isFinishing());
        // The first start seeds ten sections, and the other tests depend on their guids.
        assertEquals(10, Application.App.getDB().loadSections().size());
        assertTrue(new File(FileSource.getCachePath(app), "mbgl-offline.db").exists());
        // The default of true is returned only when the key is absent, so false proves the first
        // start wrote the flag.
        assertFalse(app.getSharedPreferences(SettingsUtils.SETTINGS_PREFS, 0).getBoolean(SettingsUtils.PREF_FIRST_START, true));
        assertEquals("1", OneSignal.tags.get("Běh"));
        // The icon cache fills asynchronously, so this polls up to 100 times at 100 ms, about 10
        // s.
        for (int i = 0; i < 100 && IconCache.iconMemoryCache.size() == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(IconCache.iconMemoryCache.size() > 0);
        // Both names must refer to the very same map instance, not to two caches with equal
        // content.
        assertSame(IconCache.iconMemoryCache, CacheHolder.iconMemoryCache);
    }

    @Test
    public void dashboardTilesFollowSortIndexAndOpenTheirScreens() throws Exception {
        // Maps each section guid to the simple class name of the screen its tile opens; guids 3,
        // 5, 6 and 10 all open TrackActivity.
        Map<Long, String> screens = new HashMap<>();
        for (long s : new long[]{3, 5, 6, 10}) screens.put(s, "TrackActivity");
        screens.put(7L, "ListItemActivity");
        screens.put(11L, "CalendarActivity");
        screens.put(4L, "ListItemActivity2");
        screens.put(2L, "MapActivity");
        screens.put(8L, "SearchActivity");
        screens.put(9L, "SettingsActivity");
        // Item 50 has two photos pointing at one file; the file is created next, empty, so that
        // the path can be found when the dashboard loads it.
        save(item(50, 5, "Hala", null), new Photo(51L, 1, "photos/a.jpg", null, 50L), new Photo(52L, 2, "photos/a.jpg", null, 50L));
        new File(app.getFilesDir(), "photos").mkdirs();
        new FileOutputStream(new File(app.getFilesDir(), "photos/a.jpg")).close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getIntent(app)).setup().get();
        // The empty loop after idling drains every intent started during setup, so each
        // getNextStartedActivity in the tile loop returns the intent of that one click.
        idle();
        while (shadowOf(main).getNextStartedActivity() != null) ;

        List<Section> sections = Application.App.getDB().loadSections();
        List<String> titles = new ArrayList<>();
        for (Section section : sections) titles.add(section.getTitle());
        // Tiles are found in view-tree order and compared with loadSections order, so the
        // dashboard must lay tiles out in the same order the database returns the sections.
        List<TextView> tiles = views(main.getWindow().getDecorView(), TextView.class, R.id.tv_title);
        for (int i = 0; i < tiles.size(); i++) {
            assertEquals(titles.get(i), tiles.get(i).getText().toString());
            // no subtitle: the title may take two lines
            assertEquals(2, tiles.get(i).getMaxLines());
            // The click listener may sit on an ancestor of the title, so the nearest view that has
            // one is clicked.
            clickableParent(tiles.get(i)).performClick();
            String started = shadowOf(main).getNextStartedActivity().getComponent().getShortClassName();
            // A short class name can be either relative (starting with a dot) or fully qualified,
            // so only the text after the last dot is compared.
            assertEquals(screens.get(sections.get(i).getGuid()), started.substring(started.lastIndexOf('.') + 1));
        }
        // Checked after the loop because the loop only visits tiles that exist; a dashboard
        // missing a tile fails here.
        assertEquals(titles.size(), tiles.size());

        // the item with two photos is one slide
        assertEquals(1, Application.App.getDB().loadXRandomItemsForSection(4, 5).size());
        SliderLayout slider = views(main.getWindow().getDecorView(), SliderLayout.class, View.NO_ID).get(0);
        slider.getCurrentSlider().getView().performClick();
        // The slide starts its activity through the application context, so the intent is read
        // from the application's shadow; the default of -1 shows up if the KEY_BUNDLE_GUID extra
        // is absent.
        assertEquals(50, shadowOf(main.getApplication()).getNextStartedActivity().getLongExtra("KEY_BUNDLE_GUID", -1));
    }

    @Test
    public void sectionListShowsCurrentItemsOfItsSectionWithFiltersNewestFirst() {
        // Takes the first two city parts in the map's iteration order: the first is switched off,
        // and items placed in the second should still be listed.
        Iterator<Map.Entry<String, String>> parts = ResourceUtils.getHashMapResource(app, R.xml.cityparts).entrySet().iterator();
        Map.Entry<String, String> off = parts.next();
        String on = parts.next().getValue();
        SettingsUtils.saveCheckedState(off.getKey(), false);
        Item older = item(1, 7, "Starší", on), newer = item(2, 7, "Novější", on);
        older.setReleaseDate(new Date(1000));
        newer.setReleaseDate(new Date(2000));
        Item ended = item(3, 7, "Skončená", on);
        ended.setEndDate(new Date(0));
        // Ended's end date is the epoch, item 4 is in the switched-off part and item 5 is in
        // section 3, so only Older and Newer qualify for section 7.
        save(older, newer, ended, item(4, 7, "Jinde", off.getValue()), item(5, 3, "Sportoviště", on));

        Activity list = start(SectionUtils.getIntentForSection(app, 7, "Novinky"), ListItemActivity.class);
        // Newer, released at 2000 ms, must come before Older at 1000 ms.
        assertEquals(Arrays.asList("Novější", "Starší"), rows(list(list)));
    }

    @Test
    public void clubsListShowsTheSectionInARecyclerWithTheAlphabetScroller() {
        // Adds 26 clubs A to Z in section 4, each using the character's code (65 to 90) as guid
        // and sort index; the section 7 item must not be counted.
        for (char c = 'A'; c <= 'Z'; c++) {
            Item club = item(c, 4, c + " klub", null);
            club.setSortIndex((int) c);
            save(club);
        }
        save(item(100, 7, "Novinka", null));
        Activity clubs = start(SectionUtils.getIntentForSection(app, 4, "Sportovní kluby"), ListItemActivity2.class);
        RecyclerView list = (RecyclerView) clubs.findViewById(R.id.recyclerView);
        layOut(list);
        list.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(26, list.getAdapter().getItemCount());
        // A height of 800 px cannot show all 26 rows, so the last visible position is below 25.
        assertTrue(layout.findLastVisibleItemPosition() < 25);

        // The press lands at (475, 799), the bottom of the list's right edge, where the alphabet
        // scroller is expected; it should scroll to the end, so after a new layout Z at position
        // 25 is the last visible row.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 475, 799, 0));
        layOut(list);
        assertEquals(25, layout.findLastVisibleItemPosition());
        layout.findViewByPosition(25).findViewById(R.id.itemWrapper).performClick();
        assertEquals(DetailActivity.class.getName(), shadowOf(clubs).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A minimal list screen whose load hands null to loadAsyncData, to show what the base class
     * does when nothing is loaded; it is public and static so Robolectric can instantiate it by
     * reflection.
     */
    public static class NothingLoadedActivity extends BaseRecyclerActivity {
        @Override public void onLoadData() {
            loadAsyncData(null);
        }
    }

    @Test
    public void recyclerListThatLoadsNothingShowsTheEmptyText() {
        Activity list = Robolectric.buildActivity(NothingLoadedActivity.class).setup().get();
        idle();
        // With nothing loaded, the empty view must show the standard no-records text.
        assertEquals(app.getString(R.string.empty_list_no_records), ((TextView) list.findViewById(R.id.empty)).getText().toString());
    }

    @Test
    public void calendarGroupsEventsUnderDayCaptions() {
        long now = System.currentTimeMillis();
        Item today = item(1, 11, "Dnes", null), tomorrow = item(2, 11, "Zítra", null), later = item(3, 11, "Později", null);
        today.setStartDate(new Date(now));
        // 86400000 ms is one day, so the three items start now, one day later and 30 days later.
        tomorrow.setStartDate(new Date(now + 86400000L));
        later.setStartDate(new Date(now + 30 * 86400000L));
        // Saved in reverse order, so the grouping has to come from sorting by start date, not from
        // insertion order.
        save(later, tomorrow, today);

        Activity calendar = start(SectionUtils.getIntentForSection(app, 11, "Kalendář akcí"), CalendarActivity.class);
        // Each group is a caption row, taken from the today, tomorrow and later strings, followed
        // by the title of its single event.
        assertEquals(Arrays.asList(app.getString(R.string.today), "Dnes", app.getString(R.string.tomorrow), "Zítra",
                app.getString(R.string.later), "Později"), rows(list(calendar)));
    }

    @Test
    public void placesComeInDistanceOrderWithKm() {
        // From here at (50.08, 14.42), near is 0.01° of latitude away, about 1.1 km, and far is
        // about 16 km away; the item without coordinates should come last.
        Item far = item(1, 3, "Daleko", null), near = item(2, 3, "Blízko", null);
        far.setLatitude(50.0);
        far.setLongitude(14.6);
        near.setLatitude(50.09);
        near.setLongitude(14.42);
        save(item(3, 3, "Bez polohy", null), far, near);
        // The permission is granted so the screen is allowed to read the last known GPS fix set
        // just below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.08);
        here.setLongitude(14.42);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ListView list = list(start(SectionUtils.getIntentForSection(app, 3, "Sportoviště"), TrackActivity.class));
        assertEquals(Arrays.asList("Blízko", "Daleko", "Bez polohy"), rows(list));
        TextView distance = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtDistance);
        // The pattern accepts either a dot or a comma as decimal separator, since the formatted
        // distance follows the locale.
        assertTrue(distance.getText().toString().matches("1[.,]1 km"));
    }

    @Test
    public void detailShowsItsBlocksAndItsButtonsFireIntents() throws Exception {
        // Every field is filled so that each detail block appears; the route file holds two track
        // points at elevations 200 and 230, which gives the graph a series.
        Item item = item(1, 3, "Stadion", null);
        item.setDesc("Popis");
        item.setSports("fotbal");
        item.setAddress("Praha 1");
        item.setLatitude(50.08);
        item.setLongitude(14.42);
        item.setPhone("123456789");
        item.setEmail("a@b.cz");
        item.setUrl("http://b.cz");
        item.setLength("2 km");
        item.setRouteFilePath("routes/r.gpx");
        File route = new File(app.getFilesDir(), "routes/r.gpx");
        route.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(route)) {
            out.write(("<gpx><trk><trkseg><trkpt lat=\"50.08\" lon=\"14.42\"><ele>200</ele></trkpt>"
                    + "<trkpt lat=\"50.09\" lon=\"14.42\"><ele>230</ele></trkpt></trkseg></trk></gpx>").getBytes("UTF-8"));
        }
        save(item);

        Activity detail = start(DetailActivity.getIntent(app, 1), DetailActivity.class);
        ListView list = list(detail);
        // rows picks up the block captions here, so this is the order of the blocks on the detail
        // screen.
        assertEquals(Arrays.asList("POPIS", "SPORT", "MÍSTO", "TRASA", "KONTAKTY"), rows(list));
        List<String> fired = new ArrayList<>();
        boolean graph = false;
        // The graph check reads the GpxWidget row; each IntentButtonWidget is clicked once and
        // recorded by its component's short class name if the intent is explicit, otherwise by its
        // action.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof GpxWidget) {
                graph = ((GraphView) list.getAdapter().getView(i, null, list).findViewById(R.id.graph)).getSeries().size() > 0;
            }
            if (list.getAdapter().getItem(i) instanceof IntentButtonWidget) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.btnButton).performClick();
                Intent intent = shadowOf(detail).getNextStartedActivity();
                fired.add(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction());
            }
        }
        assertTrue(graph);
        // Two buttons open the map screen, then the phone, email and web buttons fire dial, sendto
        // and view intents, in that order.
        assertEquals(Arrays.asList(".ui.activity.MapActivity", ".ui.activity.MapActivity", Intent.ACTION_DIAL,
                Intent.ACTION_SENDTO, Intent.ACTION_VIEW), fired);
    }

    @Test
    public void detailOfAMissingItemClosesItself() {
        // No item with guid 404 was stored, so the detail screen closes itself.
        assertTrue(start(DetailActivity.getIntent(app, 404), DetailActivity.class).isFinishing());
    }

    @Test
    public void galleryOpensAtTheTappedPhoto() {
        // Three photos on item 1 with sort indexes 1 to 3 and no local path, only file URIs.
        save(item(1, 3, "Stadion", null), new Photo(11L, 1, null, "file:///a.jpg", 1L),
                new Photo(12L, 2, null, "file:///b.jpg", 1L), new Photo(13L, 3, null, "file:///c.jpg", 1L));
        Activity detail = start(DetailActivity.getIntent(app, 1), DetailActivity.class);
        ListView list = list(detail);
        SliderLayout slider = views(list.getAdapter().getView(0, null, list), SliderLayout.class, View.NO_ID).get(0);
        // Moves the slider one slide on, so the tap below lands on the photo at index 1.
        slider.moveNextPosition(false);
        slider.getCurrentSlider().getView().performClick();

        Activity gallery = start(shadowOf(detail).getNextStartedActivity(), PhotoPagerActivity.class);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The gallery shows all three photos and opens at index 1, the photo that was tapped.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void settingsMasterSwitchSetsItsChildrenAndStatePersists() {
        Map<String, String> parts = ResourceUtils.getHashMapResource(app, R.xml.cityparts);
        String sport = ResourceUtils.getHashMapResource(app, R.xml.sports).keySet().iterator().next();
        // The master switch is clicked once; this should turn every city part off and leave sport
        // choices alone.
        switchNamed(start(SectionUtils.getIntentForSection(app, 9, "Co mě zajímá"), SettingsActivity.class), "Celá Praha").performClick();

        for (String key : parts.keySet()) {
            assertFalse(SettingsUtils.getCheckedState(key));
            // Each city part key must also reach the push service with the tag value "0".
            assertEquals("0", OneSignal.tags.get(key));
        }
        assertTrue(SettingsUtils.getCheckedState(sport));
        // A fresh screen reads the saved state, so the first part's switch and the master switch
        // must both come up unchecked.
        Activity again = start(SettingsActivity.getIntent(app), SettingsActivity.class);
        assertFalse(switchNamed(again, parts.values().iterator().next()).isChecked());
        assertFalse(switchNamed(again, "Celá Praha").isChecked());
    }

    @Test
    public void searchFindsByTitleAndShowsTheEmptyText() {
        save(item(1, 3, "Fotbalový stadion", null), item(2, 7, "Běh Prahou", null));
        Activity search = start(SectionUtils.getIntentForSection(app, 8, "Hledat"), SearchActivity.class);
        EditText field = views(search.getWindow().getDecorView(), EditText.class, View.NO_ID).get(0);
        ListView list = list(search);

        // Setting the text starts the search; idling runs the posted work, and only the first
        // title begins with "Fotbal".
        field.setText("Fotbal");
        idle();
        assertEquals(Arrays.asList("Fotbalový stadion"), rows(list));
        list.getAdapter().getView(0, null, list).findViewById(R.id.itemWrapper).performClick();
        assertEquals(DetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        field.setText("nic takového");
        idle();
        // With no match the adapter is empty and the empty view shows the no-records text.
        assertEquals(0, list.getAdapter().getCount());
        TextView empty = (TextView) search.findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.empty_list_no_records), empty.getText().toString());
    }

    @Test
    public void actionScreenShowsTheFailuresItsCallerDoesNotHandle() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once yields a port number on which nothing
        // listens, so the action's connection attempt fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The caller handles only RESOURCE_DOES_NOT_EXIST, so a CONNECTION_FAILED result is one
        // the action screen must show by itself.
        Intent intent = new Intent(app, ActionActivity.class).putExtra("url", "http://localhost:" + closedPort + "/feed.json")
                .putExtra("resultHandler", ActionResult.createHandler().letMeHandle("RESOURCE_DOES_NOT_EXIST"));
        ActivityController<ActionActivity> controller = Robolectric.buildActivity(ActionActivity.class, intent).setup();
        // Waits up to 200 rounds of 50 ms, about 10 s, idling between checks, for the screen to
        // finish.
        for (int i = 0; i < 200 && !controller.get().isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        controller.destroy();

        Intent result = shadowOf(controller.get()).getResultIntent();
        // onActionResult turns the result intent back into an ActionResult, which must report
        // CONNECTION_FAILED; exactly one toast must have been shown for it.
        assertTrue(ActionActivity.onActionResult(55446, Activity.RESULT_OK, result).is("CONNECTION_FAILED"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * A null citypart leaves the item without a city part.
     */
    private static Item item(long guid, long section, String title, String citypart) {
        Item item = new Item(guid);
        item.setItemSection(section);
        item.setTitle(title);
        item.setCitypart(citypart);
        return item;
    }

    /**
     * Opens a new session on each call; insert chooses the DAO from each entity's class, and no
     * transaction is used.
     */
    private static void save(Object... entities) {
        DaoSession session = DB.createSession();
        for (Object entity : entities) session.insert(entity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails the test if the intent's explicit component is not the expected class, so a helper
     * routing to a different screen is caught; idling afterwards lets loads posted during setup
     * finish.
     */
    private static Activity start(Intent intent, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Gives the view a fixed 480 by 800 px size, the same size as the bitmap it is drawn into.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listView);
    }

    /** Row titles and captions of a widget list, in order. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object widget = list.getAdapter().getItem(i);
            if (widget instanceof ListItemWidget) rows.add(((ListItemWidget) widget).title);
            if (widget instanceof CaptionWidget) rows.add(((CaptionWidget) widget).textLeft);
        }
        return rows;
    }

    /**
     * Collects matches in pre-order, a parent before its children and children in index order;
     * passing NO_ID matches any id.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, int id) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view) && (id == View.NO_ID || view.getId() == id)) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type, id));
        }
        return found;
    }

    /**
     * Climbs parent by parent until it reaches a view that has a click listener.
     */
    private static View clickableParent(View view) {
        return view.hasOnClickListeners() ? view : clickableParent((View) view.getParent());
    }

    /**
     * Returns the first SwitchCompat in tree order whose own text equals the given text, or throws
     * AssertionError if there is none.
     */
    private static SwitchCompat switchNamed(Activity activity, String text) {
        for (SwitchCompat view : views(activity.getWindow().getDecorView(), SwitchCompat.class, View.NO_ID)) {
            if (text.equals(view.getText().toString())) return view;
        }
        throw new AssertionError("no switch " + text);
    }
}
