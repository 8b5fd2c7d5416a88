/*
 * Tests the content import against a JDK HttpServer on a free loopback port, to which Content row
 * 1's update URL is pointed before each test. The served map decides what each request path
 * returns: the files the feed names are registered under /data/ up front, and each test adds the
 * feed body itself. An import is started from the dashboard and its action screen, directly
 * through ActionService, or through the alarm the app planned for UpdateService, and the test then
 * checks stored items, photos, downloaded files and the update log. Results arrive asynchronously,
 * so waitFor polls while idling the main looper.
 */
package cz.jalmevel.sportovni;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import cz.jalmevel.action.ActionEvent;
import cz.jalmevel.action.ActionListener;
import cz.jalmevel.action.ActionResult;
import cz.jalmevel.action.ActionService;
import cz.jalmevel.apptemplate.AppUpgradeDialogFragment;
import cz.jalmevel.apptemplate.StandardImportAction;
import cz.jalmevel.sportovni.entity.Content;
import cz.jalmevel.sportovni.entity.DaoSession;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.services.UpdateService;
import cz.jalmevel.sportovni.ui.activity.ActionActivity;
import cz.jalmevel.sportovni.ui.activity.DebugBgUpdateActivity;
import cz.jalmevel.sportovni.ui.activity.MainActivity;
import cz.jalmevel.util.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Content update (jobs 3 and 4): the import of the feed that Content row 1 names, served here on
 * a free local port.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest {

    private static final String FEED1 = "{'insert': ["
            + "{'class': 'Item', 'guid': 1, 'properties': {'itemSection': 7, 'title': 'Older', 'releaseDate': '@-3'}},"
            + "{'class': 'Item', 'guid': 2, 'properties': {'itemSection': 7, 'title': 'Newer', 'releaseDate': '@-1'}},"
            + "{'class': 'Item', 'guid': 3, 'properties': {'itemSection': 7, 'title': 'Ended', 'endDate': '@-2'}},"
            + "{'class': 'Item', 'guid': 4, 'properties': {'itemSection': 5, 'title': 'Route', 'latitude': 50.1,"
            + " 'longitude': 14.4, 'routeFilePath': 'routes/r.gpx', 'mapThumbnailPath': 'thumbs/4.png'}},"
            + "{'class': 'Photo', 'guid': 10, 'properties': {'photoItem': 2, 'sortIndex': 1, 'path': 'photos/10.png'}}]}";
    /**
     * Inserts item 5 dated today, renames item 1 and deletes item 2; the test expects photo 10,
     * which hangs off item 2, to go with it.
     */
    private static final String FEED2 = "{'insert': ["
            + "{'class': 'Item', 'guid': 5, 'properties': {'itemSection': 7, 'title': 'Newest', 'releaseDate': '@0'}}],"
            + "'update': [{'class': 'Item', 'guid': 1, 'properties': {'title': 'Older, edited'}}],"
            + "'delete': [{'class': 'Item', 'guid': 2}]}";

    /**
     * Request path to response body, read by the server's handler on every request, so a test must
     * put the feed here before it triggers the import.
     */
    private final Map<String, String> served = new HashMap<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private MainActivity dashboard;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = served.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // An unknown path answers 404 with length -1, meaning no response body; the empty
            // array written next then sends nothing.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The URL is written to the database before any screen or import runs, so every import in
        // these tests reads the local server's address.
        DaoSession session = DB.createSession();
        Content content = session.getContentDao().load(1L);
        content.setUpdateContentUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/data/feed.json");
        session.getContentDao().update(content);
        // These paths are the feed's relative file paths placed under /data/, the directory of
        // feed.json, where the test expects the importer to fetch them.
        served.put("/data/routes/r.gpx", "<gpx/>");
        served.put("/data/thumbs/4.png", "thumb");
        served.put("/data/photos/10.png", "photo");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void dashboardCheckImportsTheFeedAndStoresItsFiles() throws Exception {
        served.put("/data/feed.json", feed(FEED1));

        assertTrue(runUpdateFromDashboard().isSuccess());

        // Newer (released a day ago) sorts before Older (three days ago), and Ended is left out
        // because its end date is two days back.
        assertEquals(Arrays.asList("Newer", "Older"), titles(DB.loadItemsForSection(7)));
        Item route = DB.loadItemsForSection(5).get(0);
        assertEquals(50.1, route.getLatitude(), 0);
        assertEquals(1, DB.loadPhotos(2).size());
        // The stored relative path must point at a local file holding exactly the served body,
        // which shows the route file was downloaded during the import.
        assertEquals("<gpx/>", new String(Files.readAllBytes(
                new File(ResourceUtils.pathFile(context, route.getRouteFilePath())).toPath()), "UTF-8"));
        // A file: URI means the path resolved to a local copy rather than to anything remote.
        assertTrue(ResourceUtils.resourceURI(context, route.getMapThumbnailPath()).startsWith("file:"));
        assertTrue(ResourceUtils.resourceURI(context, DB.loadPhotos(2).get(0).getPath()).startsWith("file:"));
    }

    @Test
    public void secondFeedUpdatesInsertsAndDeletes() throws Exception {
        served.put("/data/feed.json", feed(FEED1));
        // The result of this first import is not checked here; it only brings the database to
        // FEED1's state.
        importNow();
        served.put("/data/feed.json", feed(FEED2));

        assertEquals(ActionEvent.SUCCESS, importNow().type);

        // Newest, dated today, sorts before item 1, which keeps its three-days-old release date
        // but now carries the updated title.
        assertEquals(Arrays.asList("Newest", "Older, edited"), titles(DB.loadItemsForSection(7)));
        assertNull(DB.loadItem(2));
        assertEquals(0, DB.loadPhotos(2).size());
    }

    @Test
    public void missingFeedIsResourceDoesNotExistAndTheDashboardOffersTheUpgrade() throws Exception {
        // No feed body was registered, so /data/feed.json answers 404.
        ActionResult result = runUpdateFromDashboard();

        assertTrue(result.is("RESOURCE_DOES_NOT_EXIST"));
        // The dashboard reacts to that result by showing the upgrade dialog under the tag
        // appUpgrade.
        assertTrue(dashboard.getSupportFragmentManager().findFragmentByTag("appUpgrade") instanceof AppUpgradeDialogFragment);
    }

    @Test
    public void plannedJobImportsAndTheDebugScreenShowsItsLog() throws Exception {
        served.put("/data/feed.json", feed(FEED1));

        // the app's start planned the job for update_hour:update_minute; its alarm starts the service
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Both sides are minutes after midnight: with update_hour 3 and update_minute 30 the
        // expected value is 3 * 60 + 30 = 210, and an alarm at 03:30 gives the same 210.
        assertEquals(Integer.parseInt(context.getString(R.string.update_hour)) * 60
                + Integer.parseInt(context.getString(R.string.update_minute)),
                at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // The intent stored in the alarm's PendingIntent starts the service just as the alarm
        // would, with start id 1.
        Robolectric.buildService(UpdateService.class, shadowOf(alarm.operation).getSavedIntent())
                .create().startCommand(0, 1);

        // The text must match the service's log line character for character.
        waitFor(() -> UpdateService.readLogFile(context).contains("Succesfully updated."));
        // Splitting on the marker gives one more part than it has occurrences, so a log that
        // contains the marker twice splits into 3 parts.
        assertEquals(2, UpdateService.readLogFile(context).split("Setting task to").length - 1);
        assertEquals(Arrays.asList("Newer", "Older"), titles(DB.loadItemsForSection(7)));
        // The debug screen displays the same log file the service writes, so both the job start
        // and the success line must show up in it.
        TextView log = Robolectric.setupActivity(DebugBgUpdateActivity.class).findViewById(R.id.tv_log);
        assertTrue(log.getText().toString().contains("onStartJob"));
        assertTrue(log.getText().toString().contains("Succesfully updated."));
    }

    /** Opens the dashboard, runs the update screen it starts and hands its result back. */
    private ActionResult runUpdateFromDashboard() throws Exception {
        // setup runs the dashboard's start, and that start requests the update screen for a
        // result.
        dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent request = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        ActivityController<ActionActivity> controller = Robolectric.buildActivity(ActionActivity.class, request).setup();
        Activity screen = controller.get();
        waitFor(screen::isFinishing);
        // Handing the screen's result back is what lets the dashboard react to it, for example by
        // opening the upgrade dialog.
        shadowOf(dashboard).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
        controller.pause().stop().destroy(); // a finished screen stops listening
        return ActionResult.from(shadowOf(screen).getResultIntent());
    }

    /** Runs the import the way ActionActivity does and returns the event the listeners get. */
    private ActionEvent importNow() throws Exception {
        // A one-element array lets the lambda record the event, because a captured local must be
        // effectively final; each event overwrites it, and the wait ends at the first one.
        final ActionEvent[] event = new ActionEvent[1];
        ActionListener listener = e -> event[0] = e;
        // The listener is registered before execute so that an event reported quickly is not
        // missed.
        ActionService.addListener(listener);
        DB db = Application.App.getDB();
        // Built from the app's own DB, so the URL is the local one set in serve().
        ActionService.execute(new StandardImportAction(db.newSession(), db.getObjectFactory(),
                db.getHttpInterceptor(), true, db.getUpdateContentUrl()));
        try {
            waitFor(() -> event[0] != null);
        } finally {
            // Removing the listener in finally keeps it from collecting events in later tests even
            // when the wait fails.
            ActionService.removeListener(listener);
        }
        return event[0];
    }

    /**
     * Checks the condition up to 1000 times with a 10 ms sleep and a main-looper idle between
     * checks, so callbacks posted from the import run; the final assertion fails the test if the
     * condition still does not hold.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    /** The feed with ' as " and each "@N" date the day N days from today at noon. */
    private static String feed(String template) {
        String feed = template.replace('\'', '"');
        // Only the date comes from the calendar; the quoted 'T'12:00:00 is literal text, so every
        // date lands on noon.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'12:00:00", Locale.US);
        // Offsets from -3 to 0 cover every marker in FEED1 and FEED2; any other offset would
        // remain as literal text.
        for (int days = -3; days <= 0; days++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, days);
            // Matching the marker together with its quotes means "@-1" cannot hit the start of a
            // longer marker; for days = -1 it becomes yesterday's date followed by T12:00:00.
            feed = feed.replace("\"@" + days + "\"", "\"" + format.format(day.getTime()) + "\"");
        }
        return feed;
    }

    /**
     * Keeps the list's order, so the assertions also check the order the DB query returns.
     */
    private static List<String> titles(List<Item> items) {
        List<String> titles = new ArrayList<>();
        for (Item item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
