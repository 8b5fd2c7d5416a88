/*
 * Turns GPX XML into a Gpx tree as a SAX handler. Each element's local name is pushed on a stack,
 * and the stack joined with dots is compared case-insensitively with fixed paths. Opening trk,
 * trkseg and trkpt creates the matching node through Gpx's add methods, which extend the last
 * node, so elements must nest as in GPX. The text of ele and time is buffered while they are open
 * and parsed when they close; any other path, such as a track's name, is ignored. A handler holds
 * per-parse state, so parseGpxXml makes a fresh one on each call.
 */
package cz.jalmevel.sportovni.gpx;

import android.util.Log;
import android.util.Xml;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class GpxXmlHandler extends DefaultHandler {

	private static final String TAG = "GpxXmlHandler";

	private static final String GPX_ELEMENT = "gpx";
	/**
	 * Full dotted paths from the root, e.g. gpx.trk.trkseg.trkpt.ele; points under rte or wpt
	 * never match.
	 */
	private static final String TRK_ELEMENT = GPX_ELEMENT + ".trk";
	private static final String TRKSEG_ELEMENT = TRK_ELEMENT + ".trkseg";
	private static final String TRKPT_ELEMENT = TRKSEG_ELEMENT + ".trkpt";
	private static final String ELE_ELEMENT = TRKPT_ELEMENT + ".ele";
	private static final String TIME_ELEMENT = TRKPT_ELEMENT + ".time";

	/**
	 * True only between the start and end of ele or time, so whitespace and other text is not
	 * buffered.
	 */
	private boolean trackCurrentTextNode;
	private SimpleDateFormat sdf;
	private Gpx gpx;
	private StringBuilder currentTextNode;
	private Stack<String> elementStack;

	//
	// Initialization
	//

	public GpxXmlHandler() {
		super();
		sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		this.gpx = new Gpx();
		this.currentTextNode = new StringBuilder();
		this.elementStack = new Stack<String>();
	}

	//
	// Event handling
	//

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// start of document
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// end of document
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		super.startElement(uri, localName, qName, atts);

		currentTextNode.setLength(0);
		elementStack.push(localName);

		final String currentStack = getCurrentStack();
		if (currentStack.equalsIgnoreCase(TRK_ELEMENT)) {
			gpx.addTrek(new Gpx.GpxTrek());
		} else if (currentStack.equalsIgnoreCase(TRKSEG_ELEMENT)) {
			gpx.addTrekSegment(new Gpx.GpxTrekSegment());
		} else if (currentStack.equalsIgnoreCase(TRKPT_ELEMENT)) {
			final Gpx.GpxTrekPoint trekPoint = new Gpx.GpxTrekPoint();
			// lat and lon must be present and numeric; otherwise Double.valueOf throws out of
			// startElement and the parse ends.
			trekPoint.setLatitude(Double.valueOf(getStr(atts, "lat")));
			trekPoint.setLongitude(Double.valueOf(getStr(atts, "lon")));
			gpx.addTrekPoint(trekPoint);
		} else if (currentStack.equalsIgnoreCase(ELE_ELEMENT)) {
			trackCurrentTextNode = true;
		} else if (currentStack.equalsIgnoreCase(TIME_ELEMENT)) {
			trackCurrentTextNode = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		// The path is taken before the pop below, so it still ends with the closing element's
		// name.
		final String currentStack = getCurrentStack();
		if (currentStack.equalsIgnoreCase(ELE_ELEMENT)) {
			try {
				// Unparsable text is logged, the point keeps a null elevation, and parsing goes
				// on.
				gpx.addEle(Double.parseDouble(currentTextNode.toString()));
			} catch (Exception ex) {
				Log.w(TAG, "Error while parsing gpx", ex);
			}
			trackCurrentTextNode = false;
		} else if (currentStack.equalsIgnoreCase(TIME_ELEMENT)) {
			try {
				// Text that does not match the UTC pattern is logged and skipped the same way,
				// which leaves a null timestamp.
				final Date date = sdf.parse(currentTextNode.toString());
				if (date != null) {
					gpx.addTime(date.getTime());
				}
			} catch (Exception ex) {
				Log.w(TAG, "Error while parsing gpx", ex);
			}
			trackCurrentTextNode = false;
		}

		currentTextNode.setLength(0);
		elementStack.pop();
	}

	//
	// Element handling
	//

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		if (trackCurrentTextNode) {
			// SAX may deliver one text node in several chunks, so they are appended rather than
			// assigned.
			currentTextNode.append(new String(ch, start, length));
		}
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		super.error(e);
		Log.e(TAG, "error", e);
	}

	/**
	 * "If this method raises an exception, further parsing should be stopped."
	 **/
	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		super.fatalError(e);
		Log.e(TAG, "SAXParseException error registered", e);
		throw new SAXException(e);
	}

	@Override
	public void warning(SAXParseException e) throws SAXException {
		// Unlike error, a warning is rethrown, which stops the parse and makes Gpx.parseGpx return
		// null.
		super.warning(e);
		Log.e(TAG, "SAXParseException warning registered", e);
		throw new SAXException(e);
	}

	//
	// Getters and setters
	//

	public Gpx getGpx() {
		return gpx;
	}

	/**
	 * Stack iterates from bottom to top, so the root comes first: inside a point this yields
	 * gpx.trk.trkseg.trkpt.
	 */
	private String getCurrentStack() {
		final StringBuilder currentStack = new StringBuilder();
		boolean first = true;
		for (final String next : elementStack) {
			if (first) {
				first = false;
			} else {
				currentStack.append(".");
			}
			currentStack.append(next);
		}
		return currentStack.toString();
	}

	//
	// Static methods
	//

	private static String getStr(final Attributes attrs, final String name) {
		return attrs.getValue(name);
	}

	public static Gpx parseGpxXml(final String xml) throws Exception {
		final GpxXmlHandler gpxHandler = new GpxXmlHandler();
		Xml.parse(xml, gpxHandler);
		return gpxHandler.getGpx();
	}
}
