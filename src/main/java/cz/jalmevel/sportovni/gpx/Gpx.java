/*
 * Holds a GPX track as nested lists (treks of segments of points) and offers static helpers that
 * walk that tree in document order to derive route figures: distance, elapsed time, climb and
 * descent, elevations, map coordinates and the distance still left from a given location. parseGpx
 * passes the text to GpxXmlHandler, which builds the tree through the add methods in the order the
 * elements appear. writeGpx serializes the tree back to a GPX 1.1 file.
 */
package cz.jalmevel.sportovni.gpx;

import android.location.Location;
import android.util.Log;
import android.util.Xml;

import com.mapbox.mapboxsdk.geometry.LatLng;

import cz.jalmevel.location.Locator;
import cz.jalmevel.util.EmptinessChecker;
import cz.jalmevel.util.IOUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.importer.StorageHelper;
import org.xmlpull.v1.XmlSerializer;

public class Gpx implements Serializable {

	private static final long serialVersionUID = -4331806304702131642L;

	private static final String TAG = "Gpx";

	/**
	 * Threshold compared with Locator.distance results: a track point counts as on the path near
	 * the user only within this distance.
	 */
	private static final int DISTANCE_TO_PATH = 50;
	/**
	 * Upper bound on a track point Location's getAccuracy for that point to be used by
	 * countDistanceLeftToFinish.
	 */
	private static final int LOCATION_ACCURACY_LIMIT = 20;

	private String name;

	private Long duration;

	private Long distance;

	/** Description */
	private String description;

	/**
	 * Tracks in document order; getTreks hands out this same list, so callers change it directly.
	 */
	private final LinkedList<GpxTrek> treks = new LinkedList<GpxTrek>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public Long getDistance() {
		return distance;
	}

	public void setDistance(Long distance) {
		this.distance = distance;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void addTrek(GpxTrek nextTrek) {
		treks.add(nextTrek);
	}

	/**
	 * Appends to the most recent trek, so a trek must be added first, because LinkedList.getLast
	 * throws NoSuchElementException on an empty list. The same holds at the segment and point
	 * levels in the methods below.
	 */
	public void addTrekSegment(GpxTrekSegment nextTrekSegment) {
		treks.getLast().trekSegments.add(nextTrekSegment);
	}

	public void addTrekPoint(GpxTrekPoint nextTrekPoint) {
		treks.getLast().trekSegments.getLast().trekPoints.add(nextTrekPoint);
	}

	/**
	 * Sets the elevation on the point added last; the XML handler calls this when an ele element
	 * closes, after its trkpt was added.
	 */
	public void addEle(double nextEle) {
		treks.getLast().trekSegments.getLast().trekPoints.getLast().setEle(nextEle);
	}

	public void addTime(long nextTimestamp) {
		treks.getLast().trekSegments.getLast().trekPoints.getLast().setTimestamp(nextTimestamp);
	}

	public LinkedList<GpxTrek> getTreks() {
		return treks;
	}

	/**
	 * Looks only at the first segment of the first trek: if that segment is empty the result is
	 * null even when later segments hold points.
	 */
	public static GpxTrekPoint loadInitialTrekPoint(final Gpx gpx) {
		GpxTrekPoint trekPoint = null;
		if (gpx != null && EmptinessChecker.isNotEmpty(gpx.getTreks())
				&& EmptinessChecker.isNotEmpty(gpx.getTreks().get(0).getTrekSegments())
				&& EmptinessChecker.isNotEmpty(gpx.getTreks().get(0).getTrekSegments().get(0).getTrekPoints())) {
			trekPoint = gpx.getTreks().get(0).getTrekSegments().get(0).getTrekPoints().get(0);
		}
		return trekPoint;
	}

	/**
	 * Mirrors loadInitialTrekPoint using the last trek and its last segment; null when either of
	 * them is empty or gpx is null.
	 */
	public static GpxTrekPoint loadLastTrekPoint(final Gpx gpx) {
		GpxTrekPoint lastTrekPoint = null;
		if (gpx != null && EmptinessChecker.isNotEmpty(gpx.getTreks())) {
			final GpxTrek lastTrek = gpx.getTreks().get(gpx.getTreks().size() - 1);
			if (EmptinessChecker.isNotEmpty(lastTrek.getTrekSegments())) {
				final GpxTrekSegment lastTrekSegment = lastTrek.getTrekSegments().get(lastTrek.getTrekSegments().size() - 1);
				if (EmptinessChecker.isNotEmpty(lastTrekSegment.getTrekPoints())) {
					lastTrekPoint = lastTrekSegment.getTrekPoints().get(lastTrekSegment.getTrekPoints().size() - 1);
				}
			}
		}
		return lastTrekPoint;
	}

	/**
	 * Returns null for null input or when reading or parsing throws, and only logs the error. A
	 * SAX warning also aborts the parse, because GpxXmlHandler rethrows warnings.
	 */
	public static Gpx parseGpx(InputStream is) {
		Gpx gpx = null;
		try {
			if (is != null) {
				gpx = GpxXmlHandler.parseGpxXml(IOUtils.readInputStreamAsString(is));
			}
		} catch (Exception ex) {
			Log.e(TAG, "Error while parsing GPX inputstream " + is, ex);
		}
		return gpx;
	}

	public static Gpx parseGpx(File file) {
		Gpx gpx = null;
		try {
			if (file != null) {
				// The file is decoded as UTF-8 whatever its XML declaration says.
				gpx = GpxXmlHandler.parseGpxXml(IOUtils.readFileAsString(file, "utf-8"));
			}
		} catch (Exception ex) {
			Log.e(TAG, "Error while parsing GPX file " + file, ex);
		}
		return gpx;
	}

	public static Gpx parseGpx(String path) {
		return parseGpx(path != null ? new File(path) : null);
	}

	public static List<Double> readElevations(final Gpx gpx) {
		final List<Double> result = new ArrayList<Double>();
		if (gpx != null && EmptinessChecker.isNotEmpty(gpx.getTreks())) {
			for (final GpxTrek nextTrek : gpx.getTreks()) {
				if (EmptinessChecker.isNotEmpty(nextTrek.getTrekSegments())) {
					for (final GpxTrekSegment nextTrekSegment : nextTrek.getTrekSegments()) {
						if (EmptinessChecker.isNotEmpty(nextTrekSegment.getTrekPoints())) {
							for (final GpxTrekPoint nextTrekPoint : nextTrekSegment.getTrekPoints()) {
								// The max/abs test keeps elevations whose magnitude is above 0.01,
								// so 0.0 (max gives 0.005) is dropped while 312.4 or -5 is kept; a
								// zero elevation never enters the list.
								if (nextTrekPoint.getEle() != null
										&& Math.max(Math.abs(nextTrekPoint.getEle()), 0.005) > 0.01) {
									result.add(nextTrekPoint.getEle());
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns null when no point lies within DISTANCE_TO_PATH of loc; otherwise the summed leg
	 * lengths from the nearest such point (the later one on ties) to the end of the track.
	 * Example: points A, B, C, D at 80, 30, 70, 120 from loc, with legs B–C 100 and C–D 50: A adds
	 * nothing, B sets the result to 0, C and D add 100 and 50, giving 150.
	 */
	public static Float countDistanceLeftToFinish(final Gpx gpx, final Location loc) {
		Float result = null;
		if (gpx != null && loc != null && EmptinessChecker.isNotEmpty(gpx.getTreks())) {
			Float minDistance = null;
			Location lastTrekPointLoc = null;
			for (final GpxTrek nextTrek : gpx.getTreks()) {
				if (EmptinessChecker.isNotEmpty(nextTrek.getTrekSegments())) {
					for (final GpxTrekSegment nextTrekSegment : nextTrek.getTrekSegments()) {
						if (EmptinessChecker.isNotEmpty(nextTrekSegment.getTrekPoints())) {
							for (final GpxTrekPoint nextTrekPoint : nextTrekSegment.getTrekPoints()) {
								// Locator.location takes longitude first, then latitude.
								final Location nextTrekPointLoc = Locator.location(nextTrekPoint.getLongitude(),
										nextTrekPoint.getLatitude());
								// A point failing this check is skipped entirely and does not
								// become the previous point, so the next leg is measured from the
								// last accepted point.
								if (nextTrekPointLoc != null && nextTrekPointLoc.getAccuracy() <= LOCATION_ACCURACY_LIMIT) {
									// loc is rebuilt through Locator.location for each point, so
									// only its coordinates take part in the distance.
									final float distance = Locator.distance(
											Locator.location(loc.getLongitude(), loc.getLatitude()), nextTrekPointLoc);
									if (distance <= DISTANCE_TO_PATH
											&& (minDistance == null || distance <= minDistance)) {
										minDistance = distance;
										// Each nearer point restarts the sum, so only legs after
										// the final nearest point remain.
										result = 0f;
									} else if (minDistance != null && lastTrekPointLoc != null) {
										result += Locator.distance(lastTrekPointLoc, nextTrekPointLoc);
									}
									lastTrekPointLoc = nextTrekPointLoc;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Sums straight legs between consecutive points that have both coordinates. lastLocation
	 * carries across segment and trek boundaries, so the gap between one segment's end and the
	 * next one's start is counted too. Returns 0 for null or empty input or a single point.
	 */
	public static float countDistance(final Gpx gpx) {
		float result = 0f;
		if (gpx != null && EmptinessChecker.isNotEmpty(gpx.getTreks())) {
			Location lastLocation = null;
			for (final GpxTrek nextTrek : gpx.getTreks()) {
				if (EmptinessChecker.isNotEmpty(nextTrek.getTrekSegments())) {
					for (final GpxTrekSegment nextTrekSegment : nextTrek.getTrekSegments()) {
						if (EmptinessChecker.isNotEmpty(nextTrekSegment.getTrekPoints())) {
							for (final GpxTrekPoint nextTrekPoint : nextTrekSegment.getTrekPoints()) {
								if (nextTrekPoint.getLatitude() != null && nextTrekPoint.getLongitude() != null) {
									if (lastLocation == null) {
										lastLocation = Locator.location(nextTrekPoint.getLongitude(),
												nextTrekPoint.getLatitude());
									} else {
										final Location nextLocation = Locator.location(nextTrekPoint.getLongitude(),
												nextTrekPoint.getLatitude());
										result += Locator.distance(lastLocation, nextLocation);
										lastLocation = nextLocation;
									}
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Takes the first and last timestamps met in document order, not the min and max, and returns
	 * their difference in whole seconds, clamped at 0. Example: 1,000,000 and 1,600,000 ms give
	 * 600. Null when no point has a timestamp.
	 */
	public static Long countTime(final Gpx gpx) {
		Long start = null;
		Long end = null;
		if (gpx != null && EmptinessChecker.isNotEmpty(gpx.getTreks())) {
			for (final GpxTrek nextTrek : gpx.getTreks()) {
				if (EmptinessChecker.isNotEmpty(nextTrek.getTrekSegments())) {
					for (final GpxTrekSegment nextTrekSegment : nextTrek.getTrekSegments()) {
						if (EmptinessChecker.isNotEmpty(nextTrekSegment.getTrekPoints())) {
							for (final GpxTrekPoint nextTrekPoint : nextTrekSegment.getTrekPoints()) {
								if (nextTrekPoint.getTimestamp() != null) {
									if (start == null) {
										start = nextTrekPoint.getTimestamp();
									}
									end = nextTrekPoint.getTimestamp();
								}
							}
						}
					}
				}
			}
		}
		return start != null && end != null ? Math.max(end - start, 0) / 1000 : null;
	}

	/**
	 * Returns {climb, descent}: the summed rising and falling steps between consecutive kept
	 * elevations. It uses the same zero filter as readElevations and carries lastEle across
	 * segments. Example: 100, 120, 110 gives {20, 10}.
	 */
	public static double[] countGoUpGoDown(final Gpx gpx) {
		double goUp = 0;
		double goDown = 0;
		if (gpx != null && EmptinessChecker.isNotEmpty(gpx.getTreks())) {
			Double lastEle = null;
			for (final GpxTrek nextTrek : gpx.getTreks()) {
				if (EmptinessChecker.isNotEmpty(nextTrek.getTrekSegments())) {
					for (final GpxTrekSegment nextTrekSegment : nextTrek.getTrekSegments()) {
						if (EmptinessChecker.isNotEmpty(nextTrekSegment.getTrekPoints())) {
							for (final GpxTrekPoint nextTrekPoint : nextTrekSegment.getTrekPoints()) {
								if (nextTrekPoint.getEle() != null
										&& Math.max(Math.abs(nextTrekPoint.getEle()), 0.005) > 0.01) {
									if (lastEle != null) {
										goUp += Math.max(0, (nextTrekPoint.getEle() - lastEle));
										goDown += Math.max(0, (lastEle - nextTrekPoint.getEle()));
									}
									lastEle = nextTrekPoint.getEle();
								}
							}
						}
					}
				}
			}
		}
		return new double[] { goUp, goDown };
	}

	/**
	 * Flattens every segment into one list in document order and skips points without both
	 * coordinates; segment breaks are not kept.
	 */
	public static List<LatLng> createLantLongs(final Gpx gpx) {
		final List<LatLng> latLngs = new ArrayList<LatLng>();
		if (gpx != null && EmptinessChecker.isNotEmpty(gpx.getTreks())) {
			for (final GpxTrek nextTrek : gpx.getTreks()) {
				if (EmptinessChecker.isNotEmpty(nextTrek.getTrekSegments())) {
					for (final GpxTrekSegment nextTrekSegment : nextTrek.getTrekSegments()) {
						if (EmptinessChecker.isNotEmpty(nextTrekSegment.getTrekPoints())) {
							for (final GpxTrekPoint nextTrekPoint : nextTrekSegment.getTrekPoints()) {
								if (nextTrekPoint.getLatitude() != null && nextTrekPoint.getLongitude() != null) {
									latLngs.add(new LatLng(nextTrekPoint.getLatitude(), nextTrekPoint.getLongitude()));
								}
							}
						}
					}
				}
			}
		}
		return latLngs;
	}

	/**
	 * gpx must be non-null. Returns the target file, or null if storage gives none or the write
	 * fails; a failed write leaves no file behind.
	 */
	public static File writeGpx(final Gpx gpx) {
		// On a name clash the loop tries Caches/copy1-name, copy2-name and so on, until saveFile
		// returns null or a file that does not exist yet.
		File result = StorageHelper.getInstance().saveFile("Caches/" + gpx.getName(), 100000);
		int counter = 1;
		while (result != null && result.exists()) {
			result = StorageHelper.getInstance().saveFile("Caches/copy" + counter + "-" + gpx.getName(), 100000);
			counter++;
		}
		if (result != null) {
			BufferedWriter bw = null;
			try {
				// The UTF-8 named here must match the encoding declared in startDocument below.
				bw = new BufferedWriter(new OutputStreamWriter(
						new BufferedOutputStream(new FileOutputStream(result)), "utf-8"));
				// Locale.ENGLISH forces '.' as the decimal separator on any device locale, and the
				// pattern gives six fixed decimals, so 50.0875 becomes 50.087500.
				final DecimalFormat df6 = new DecimalFormat("###0.000000", new DecimalFormatSymbols(Locale.ENGLISH));
				final DecimalFormat df = new DecimalFormat("###0.000000", new DecimalFormatSymbols(Locale.ENGLISH));
				// Timestamps are epoch milliseconds written as UTC with a literal Z suffix, the
				// same pattern GpxXmlHandler parses.
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				final XmlSerializer serializer = Xml.newSerializer();
				serializer.setOutput(bw);
				serializer.startDocument("utf-8", true);
				serializer.startTag(null, "gpx").attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1")
						.attribute(null, "creator", "trailapp - http://www.trailapp.example");
				for (final GpxTrek nextTrek : gpx.getTreks()) {
					serializer.startTag(null, "trk");
					// Every trk gets the Gpx-level name and description, since treks carry none of
					// their own.
					serializer.startTag(null, "name").text(gpx.getName()).endTag(null, "name");
					serializer.startTag(null, "desc").text(gpx.getDescription()).endTag(null, "desc");
					for (final GpxTrekSegment nextTrekSegment : nextTrek.getTrekSegments()) {
						serializer.startTag(null, "trkseg");
						for (final GpxTrekPoint nextTrekPoint : nextTrekSegment.getTrekPoints()) {
							serializer.startTag(null, "trkpt");
							serializer.attribute(null, "lat", df6.format(nextTrekPoint.getLatitude()));
							serializer.attribute(null, "lon", df6.format(nextTrekPoint.getLongitude()));
							if (nextTrekPoint.getEle() != null) {
								serializer.startTag(null, "ele").text(df.format(nextTrekPoint.getEle()))
										.endTag(null, "ele");
							}
							if (nextTrekPoint.getTimestamp() != null) {
								final Date date = new Date(nextTrekPoint.getTimestamp());
								serializer.startTag(null, "time").text(sdf.format(date)).endTag(null, "time");
							}
							serializer.endTag(null, "trkpt");
						}
						serializer.endTag(null, "trkseg");
					}
					serializer.endTag(null, "trk");
				}
				serializer.endTag(null, "gpx");
				serializer.endDocument();
			} catch (Exception ex) {
				// Setting result to null lets callers see the failure; the writer is still closed
				// in finally.
				result.delete();
				result = null;
			} finally {
				IOUtils.closeSilently(bw);
			}
		}
		return result;
	}

	/**
	 * One trk element: an ordered list of segments, filled by Gpx.addTrekSegment during parsing.
	 */
	public static class GpxTrek implements Serializable {
		private static final long serialVersionUID = 3273846085708145194L;
		private final LinkedList<GpxTrekSegment> trekSegments = new LinkedList<GpxTrekSegment>();

		public LinkedList<GpxTrekSegment> getTrekSegments() {
			return trekSegments;
		}
	}

	public static class GpxTrekSegment implements Serializable {
		private static final long serialVersionUID = 7942235272665577048L;
		private final LinkedList<GpxTrekPoint> trekPoints = new LinkedList<GpxTrekPoint>();

		public LinkedList<GpxTrekPoint> getTrekPoints() {
			return trekPoints;
		}

		public void addPoint(GpxTrekPoint newPoint) {
			trekPoints.add(newPoint);
		}
	}

	/**
	 * One trkpt, with every field nullable. timestamp holds epoch milliseconds, as produced by
	 * Date.getTime in the handler and read back by new Date in writeGpx.
	 */
	public static class GpxTrekPoint implements Serializable {
		private static final long serialVersionUID = 4553487461653447035L;
		private Double latitude;
		private Double longitude;
		/** Elevation */
		private Double ele;
		private Long timestamp;

		public Double getLatitude() {
			return latitude;
		}

		public void setLatitude(Double latitude) {
			this.latitude = latitude;
		}

		public Double getLongitude() {
			return longitude;
		}

		public void setLongitude(Double longitude) {
			this.longitude = longitude;
		}

		public Double getEle() {
			return ele;
		}

		public void setEle(Double ele) {
			this.ele = ele;
		}

		public Long getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(Long timestamp) {
			this.timestamp = timestamp;
		}
	}
}
