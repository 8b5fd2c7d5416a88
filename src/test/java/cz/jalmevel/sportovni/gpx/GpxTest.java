/*
 * Writes a two-segment GPX track into app storage, parses it back through Gpx and checks the
 * totals Gpx derives from it: distance, time, climb and descent, and distance left from a
 * position. It then writes the track out twice and reads a copy back. A second test parses the
 * same text from a stream to check the distance left from points on the track. A third checks that
 * missing files give a null track.
 */
package cz.jalmevel.sportovni.gpx;

import android.location.Location;

import cz.jalmevel.util.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 14: a track of two segments, parsed from a stored file, measured and written back. */
@RunWith(RobolectricTestRunner.class)
public class GpxTest {

    /**
     * Latitude steps by 0.001 degree at a fixed longitude, about 111.2 m per step. Times run from
     * 10:00:00 to 10:03:30, and the second segment opens at elevation 0.
     */
    private static final String TRACK = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" version=\"1.1\"><trk><name>r</name>"
            + "<trkseg><trkpt lat=\"50.0000\" lon=\"14.4\"><ele>200</ele><time>2020-05-01T10:00:00Z</time></trkpt>"
            + "<trkpt lat=\"50.0010\" lon=\"14.4\"><ele>210</ele><time>2020-05-01T10:01:00Z</time></trkpt></trkseg>"
            + "<trkseg><trkpt lat=\"50.0020\" lon=\"14.4\"><ele>0</ele><time>2020-05-01T10:02:00Z</time></trkpt>"
            + "<trkpt lat=\"50.0030\" lon=\"14.4\"><ele>205</ele><time>2020-05-01T10:03:30Z</time></trkpt></trkseg>"
            + "</trk></gpx>";

    @Test
    public void parsesMeasuresAndWritesTrack() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Routes/r.gpx");
        // The Routes folder does not exist in fresh app storage, so it is created before the
        // stream opens the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(TRACK.getBytes("utf-8"));
        }
        // the callers' way: the entity's relative path resolved to the stored file
        Gpx gpx = Gpx.parseGpx(ResourceUtils.pathFile(RuntimeEnvironment.getApplication(), "Routes/r.gpx"));

        assertEquals(2, gpx.getTreks().getFirst().getTrekSegments().size());
        // three legs of 0.001 deg of latitude, the jump between the segments included
        assertEquals(333.7f, Gpx.countDistance(gpx), 2f);
        // 10:03:30 minus 10:00:00 gives 210 seconds, measured across both segments.
        assertEquals(Long.valueOf(210), Gpx.countTime(gpx));
        // the 0 elevation counts as "no elevation"
        assertArrayEquals(new double[]{10, 5}, Gpx.countGoUpGoDown(gpx), 0.001);

        Location start = new Location("test");
        start.setLatitude(50.0);
        start.setLongitude(14.4);
        // At the first point the whole track is still ahead, so the distance left matches the
        // total within half a metre. At 50.01, roughly 780 m past the last point, the test expects
        // null.
        assertEquals(Gpx.countDistance(gpx), Gpx.countDistanceLeftToFinish(gpx, start), 0.5f);
        start.setLatitude(50.01);
        assertNull(Gpx.countDistanceLeftToFinish(gpx, start));

        gpx.setName("r.gpx");
        gpx.setDescription("route");
        File written = Gpx.writeGpx(gpx);
        File copy = Gpx.writeGpx(gpx);
        // The first write must land under Caches with the track's name, and the second must go to
        // another file rather than overwrite the first.
        assertTrue(written.getPath().endsWith("Caches/r.gpx"));
        assertNotEquals(written, copy);
        Gpx back = Gpx.parseGpx(copy);
        assertEquals(Gpx.countDistance(gpx), Gpx.countDistance(back), 0.5f);
        assertEquals(Gpx.countTime(gpx), Gpx.countTime(back));

        // a write that fails partway (no description to write) gives no file
        gpx.setDescription(null);
        assertNull(Gpx.writeGpx(gpx));
        // The test looks for the name copy2-r.gpx, so the failed write must leave no partial file
        // under that name.
        assertFalse(new File(written.getParentFile(), "copy2-r.gpx").exists());
    }

    @Test
    public void distanceLeftSumsOnlyTheLegsAfterTheNearestPoint() throws Exception {
        Gpx gpx = Gpx.parseGpx(new java.io.ByteArrayInputStream(TRACK.getBytes("utf-8")));
        Location here = new Location("test");
        here.setLongitude(14.4);
        here.setLatitude(50.0020);
        // From 50.0020 the nearest point is the third one, so only the last leg of 0.001 degree,
        // about 111.2 m, is left. From the last point nothing is left.
        assertEquals(111.2f, Gpx.countDistanceLeftToFinish(gpx, here), 0.5f);
        here.setLatitude(50.0030);
        assertEquals(0f, Gpx.countDistanceLeftToFinish(gpx, here), 0.01f);
    }

    @Test
    public void missingRouteFileGivesNoTrack() {
        Gpx gpx = Gpx.parseGpx(ResourceUtils.pathFile(RuntimeEnvironment.getApplication(), "Routes/none.gpx"));
        assertNull(gpx);
        // readElevations is handed the null track and must give an empty result rather than throw.
        assertTrue(Gpx.readElevations(gpx).isEmpty());
        assertNull(Gpx.parseGpx(new File("/nonexistent/route.gpx").getPath()));
    }
}
