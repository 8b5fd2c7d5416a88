/*
 * Shows sport items on a Mapbox map. onCreate picks a single item from the item guid extra, or
 * else a section from the section guid extra, or else all items. When the map is ready, it turns
 * each item with positive coordinates into a GeoJSON feature kept in featureHashMap. Those
 * features feed one clustered source, drawn by an icon layer, three cluster circle layers, a count
 * layer and a callout layer. Visibility per section is a boolean feature property checked against
 * activeSections, and it is rebuilt from the saved checkbox states when the bottom sheet
 * collapses. Tapping an icon selects it, renders a title callout and animates the camera; tapping
 * the callout opens the detail screen.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationSource;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.style.functions.Function;
import com.mapbox.mapboxsdk.style.functions.stops.Stop;
import com.mapbox.mapboxsdk.style.functions.stops.Stops;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Filter;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.services.android.telemetry.location.AndroidLocationEngine;
import com.mapbox.services.android.telemetry.location.LocationEngine;
import com.mapbox.services.commons.geojson.Feature;
import com.mapbox.services.commons.geojson.FeatureCollection;
import com.mapbox.services.commons.geojson.Point;
import com.mapbox.services.commons.models.Position;

import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.DB;
import cz.jalmevel.sportovni.MarkerManager;
import cz.jalmevel.sportovni.ProductMarkerInfoAdapter;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.entity.Section;
import cz.jalmevel.sportovni.gpx.Gpx;
import cz.jalmevel.sportovni.graphics.PrahaSportovniStyleKit;
import cz.jalmevel.sportovni.utils.AppUtils;
import cz.jalmevel.sportovni.utils.IconCache;
import cz.jalmevel.sportovni.utils.SectionUtils;
import cz.jalmevel.sportovni.utils.SettingsUtils;
import cz.jalmevel.util.EmptinessChecker;
import cz.jalmevel.util.ResourceUtils;
import cz.jalmevel.util.ScreenUtils;
import cz.jalmevel.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MapActivity extends BaseActivity {

    /**
     * Defaults to -1 when the intent has no item extra; only a value above zero switches onCreate
     * and the options menu into single-item mode.
     */
    private long itemGuid;
    private long sectionGuid;
    /**
     * Used as the toolbar title and passed on when the list button opens the section list, so both
     * screens show the same heading.
     */
    private String loadedSectionTitle;

    private Item loadedItem;
    private Section loadedSection;

    private IconCache iconMemoryCache = IconCache.iconMemoryCache;
    private LocationEngine locationEngine;

    private MapboxMap mapboxMap;
    MarkerManager  markerManager;
    /**
     * Created lazily by addBubble and keyed by callout title, so two features with the same title
     * share one entry and the later view replaces the earlier one.
     */
    private HashMap<String, View> viewMap;

    /**
     * Holds the running camera animation so that a new selection can cancel it before starting its
     * own.
     */
    private AnimatorSet animatorSet;
    private MapView mapView;

    /**
     * Replaced by refreshSource with only the visible features, and pushed into the source each
     * time.
     */
    FeatureCollection featureCollection; //kolekce markerů
    private GeoJsonSource source;

    /**
     * Master copy of every feature, keyed by the item guid as text and including hidden ones.
     * Selection and filter flags are written here, and refreshSource rebuilds the source from
     * these values.
     */
    private HashMap<String, Feature> featureHashMap = new HashMap<>();
    private static final String SOURCE_ID = "source_id";
    private static final String LAYER_ID = "unclustered-points";
    private static final String CALLOUT_LAYER_ID = "callout";
    /**
     * Duration in milliseconds shared by the position and zoom animators, so both finish together.
     */
    private static final long CAMERA_ANIMATION_TIME = 1950;

    /**
     * Seznam sekcí, jejichž markery jsou na mapě zobrazeny.
     */
    List<Integer> activeSections = new ArrayList<>();


    /**
     * Property konstanty pro naplnění markerů.
     */
    private static final String PROPERTY_SELECTED = "selected";
    private static final String PROPERTY_FILTERED = "filtered";
    private static final String PROPERTY_TITLE = "title";
    private static final String PROPERTY_GUID = "guid";
    private static final String PROPERTY_IMAGE_ID = "image_id";
    private static final String PROPERTY_SECTION = "section";

    /**
     * Vykreslí view do bitmapy (použito pro kalout nad markerem).
     */
    private static class SymbolGenerator {
        @NonNull
        static Bitmap generate(@NonNull View view) {
            // An UNSPECIFIED spec lets the view take its natural wrap size instead of being
            // limited by a parent.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(measureSpec, measureSpec);

            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();

            // The view must be laid out before draw, otherwise it has no bounds and draws nothing.
            view.layout(0, 0, measuredWidth, measuredHeight);
            Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            // Starts from fully transparent pixels so only the callout shape shows on the map.
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }
    }

    /**
     * Scales only the alpha channel and rounds the result. For example, an opaque colour (alpha
     * 255) with factor 0.5 gives 127.5, which rounds to 128, while red, green and blue stay
     * unchanged.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // activeSections is filled with all five sections before any feature is built, because
        // isFiltred reads it when the map becomes ready.
        setupSectionsList();
        // Saves every checkbox as checked, so the saved states match the full activeSections list
        // and the first refreshMarkers call sees no change.
        resetMapFilters();
        super.onCreate(savedInstanceState, R.layout.activity_map);

        locationEngine = new LocationSource(this);

        itemGuid = getIntent().getLongExtra("KEY_BUNDLE_ITEM_GUID", -1);

        // Zero or a missing extra (-1) falls through to section mode; a section guid of -1 leads
        // to a null loadedSection and the show-everything branch below.
        if(itemGuid > 0 ){
            loadedItem = DB.loadItem(itemGuid);
            sectionGuid = loadedItem.getItemSection();
        } else{
            sectionGuid = getIntent().getLongExtra("KEY_BUNDLE_GUID", -1);
            loadedSection = DB.loadSection(sectionGuid);
        }

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Prefers the item title, then the section title, then a fixed fallback when neither could
        // be loaded.
        loadedSectionTitle = loadedItem != null ? loadedItem.getTitle() :  (loadedSection != null ? loadedSection.getTitle() : "Offline Mapa");

        AppUtils.prepareToolbar(this, toolbar, R.color.purple, loadedSectionTitle);

        mapView = (MapView) findViewById(R.id.mapview);
        // The map view needs the saved state on creation; the lifecycle overrides below forward
        // the remaining callbacks.
        mapView.onCreate(savedInstanceState);

        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final MapboxMap map) {

                map.setMyLocationEnabled(false);
                map.setInfoWindowAdapter(new ProductMarkerInfoAdapter(MapActivity.this));

                map.getUiSettings().setCompassEnabled(false);
                map.getUiSettings().setAttributionEnabled(false);
                map.getUiSettings().setRotateGesturesEnabled(false);
                map.getUiSettings().setTiltGesturesEnabled(false);
                // Pushes the location marker down by 200 pixels from the top.
                map.getMyLocationViewSettings().setPadding(0, 200, 0, 0);

                SectionUtils.getColorResForSection(sectionGuid > 0 ? sectionGuid : SectionUtils.SECTION_MAP);
                int purple = ContextCompat.getColor(MapActivity.this, R.color.purple);
                map.getMyLocationViewSettings().setForegroundTintColor(purple);
                // The accuracy circle uses the same purple at half its alpha.
                map.getMyLocationViewSettings().setAccuracyTintColor(adjustAlpha(purple, 0.5f));
                // Only the route branch below fills this list, and it is later used to frame the
                // camera.
                List<LatLng> pathPoints = new ArrayList<>();

                final List<Item> items;

                IconFactory iconFactory = IconFactory.getInstance(MapActivity.this);

                // An item with a route file gets its GPX track drawn and start and end markers,
                // but no symbol feature of its own, because items stays empty in this branch.
                if(loadedItem != null && StringUtils.isNotEmpty(loadedItem.getRouteFilePath())){
                    Gpx gpxObject = Gpx.parseGpx(ResourceUtils.pathFile(MapActivity.this, loadedItem.getRouteFilePath()));
                    AppUtils.drawGpx(gpxObject, R.color.sportovni_pink, map);
                    pathPoints.addAll(Gpx.createLantLongs(gpxObject));
                    items = new ArrayList<>();

                    // markery začátku a konce trasy
                    LinkedList<Gpx.GpxTrekPoint> trekPoints = gpxObject.getTreks().getFirst().getTrekSegments().getFirst().getTrekPoints();
                    // Marker icons are cached by drawable id, so repeat visits skip decoding the
                    // resource.
                    Icon icon = iconMemoryCache.getBitmap(R.drawable.ic_map_start);
                    if (icon == null) {
                        icon = iconFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_start));
                        iconMemoryCache.putBitmap(R.drawable.ic_map_start, icon);
                    }
                    LatLng pointA = new LatLng(
                            trekPoints.getFirst().getLatitude(),
                            trekPoints.getFirst().getLongitude()
                    );
                    map.addMarker(new MarkerOptions().title("Začátek trasy").position(pointA).icon(icon));

                    LatLng pointB = new LatLng(
                            trekPoints.getLast().getLatitude(),
                            trekPoints.getLast().getLongitude()
                    );
                    Icon endIcon = iconMemoryCache.getBitmap(R.drawable.ic_map_end);
                    if (endIcon == null) {
                        endIcon = iconFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_end));
                        iconMemoryCache.putBitmap(R.drawable.ic_map_end, endIcon);
                    }
                    map.addMarker(new MarkerOptions().title("Konec trasy").position(pointB).icon(endIcon));
                } else if (loadedItem != null) {
                    items = new ArrayList<>();
                    items.add(loadedItem);
                } else if(loadedSection != null){
                    // Section mode shows only the items of that section, as loaded by
                    // loadItemsWithGpx.
                    items = DB.loadItemsWithGpx(sectionGuid);
                    AppUtils.showSnackIfNeeded(MapActivity.this, purple);
                } else {    //když nemám co zobrazit zobrazuj všechno...
                    items = DB.loadItemsWithGpx();
                    AppUtils.showSnackIfNeeded(MapActivity.this, purple);
                }

                List<Feature> symbolLayerIconFeatureList = new ArrayList<>();

                for (Item next : items) {
                    // Items with zero or negative latitude or longitude are skipped, so unset
                    // positions never become features.
                    if ((next.getLatitude() > 0) && (next.getLongitude() > 0)) {

                        // The icon id is offset by 1000, or 2000 is used when the item has none,
                        // before being mapped to a drawable resource.
                        int icon = cz.jalmevel.sportovni.utils.Icon.iconId2ResourceId(next.getIconId() != null ?
                                next.getIconId() + 1000 :
                                2000);

                        int colorRes = SectionUtils.getColorResForSection(next.getItemSection());
                        // The cache key is made from the drawable and the colour, as in CacheHolder.
                        int iconCacheKey = IconCache.key(icon, colorRes);

                        // A cache miss builds the marker by tinting the vector icon with the
                        // section colour and wrapping it in the style kit marker shape, then
                        // stores it for later items with the same pair.
                        Icon customMarkerBitmap = iconMemoryCache.getBitmap(iconCacheKey);
                        if (customMarkerBitmap == null) {
                            Bitmap markerPlain = AppUtils.getBitmapFromVectorDrawable(MapActivity.this, icon, colorRes);
                            customMarkerBitmap = iconFactory.fromBitmap(

                                    PrahaSportovniStyleKit.imageOfMarker(
                                            MapActivity.this,
                                            ContextCompat.getColor(MapActivity.this, colorRes),
                                            markerPlain
                                    )

                            );
                            iconMemoryCache.putBitmap(iconCacheKey, customMarkerBitmap);
                        }

                        // The image is registered under the cache key as text, which must equal the
                        // PROPERTY_IMAGE_ID value so the symbol layer can find it.
                        map.addImage(String.valueOf(iconCacheKey), customMarkerBitmap.getBitmap());
                        // GeoJSON positions are longitude first, so the arguments are swapped
                        // compared with LatLng.
                        Feature feature = Feature.fromGeometry(Point.fromCoordinates(Position.fromCoordinates(
                                next.getLongitude(), next.getLatitude())));
                        feature.addStringProperty(PROPERTY_TITLE, next.getTitle());
                        feature.addStringProperty(PROPERTY_GUID, next.getGuid().toString());
                        feature.addStringProperty(PROPERTY_IMAGE_ID, String.valueOf(iconCacheKey));
                        // The section is stored as a number so that refreshMarkers can recompute
                        // visibility later without going back to the items.
                        feature.addNumberProperty(PROPERTY_SECTION, next.getItemSection().intValue());
                        // True means the item's section is in activeSections; the icon layer draws
                        // only features where this is true.
                        feature.addBooleanProperty(PROPERTY_FILTERED, isFiltred(next.getItemSection().intValue()));
                        symbolLayerIconFeatureList.add(feature);


                        // The same feature object sits in the list and in the map, so later
                        // property writes through the map are picked up when the source is
                        // rebuilt.
                        featureHashMap.put(next.getGuid().toString(), feature);

                    }
                }

                featureCollection = FeatureCollection.fromFeatures(symbolLayerIconFeatureList);

                // Stored only here, so the methods that check mapboxMap for null do nothing until
                // the map is ready.
                mapboxMap = map;
                // The source has to be added before the layers, since every layer refers to
                // SOURCE_ID.
                setupSource();
                setupLayer();
                // Added after the icon and cluster layers, so callouts draw above them.
                setupCalloutLayer();
                setupClickListeners();

                setMyLocationEnabled();

                // For a route this fits all track points; otherwise the list is empty and the
                // camera stays where it is.
                moveCameraTo(pathPoints, null);

            }
        });


        BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Collapsing the sheet is the point where changed filter checkboxes are applied to
                // the markers.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    refreshMarkers();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) { }

        });
    }



    /**
     * Returns true when the section is currently shown, by a linear scan of activeSections
     * comparing int values.
     */
    boolean isFiltred(int section) {
        for (Integer i : activeSections) {
            if (section == i) {
                return true;
            }
        }
        return false;
    }

    private void setupSource() {
        // Points are merged into clusters up to zoom 14 within a radius of 50; above that zoom
        // every point is drawn on its own.
        GeoJsonOptions geoJsonOptions = new GeoJsonOptions()
                .withCluster(true)
                .withClusterMaxZoom(14)
                .withClusterRadius(50);

       source = new GeoJsonSource(SOURCE_ID, featureCollection, geoJsonOptions);
       mapboxMap.addSource(source);
    }

    /**
     * Rebuilds the source from featureHashMap and keeps only the features flagged visible, so
     * hidden sections drop out of the clusters as well. Property changes such as selection reach
     * the map only through this call.
     */
    private void refreshSource() {
        List<Feature> markers = new ArrayList<>();
        for (Feature feature : featureHashMap.values()) {
            if (feature.getBooleanProperty(PROPERTY_FILTERED)) {
                markers.add(feature);
            }
        }
        featureCollection = FeatureCollection.fromFeatures(markers);
        if (source != null && featureCollection != null) {
            source.setGeoJson(featureCollection);
        }
    }

    private void setupLayer() {
        // The icon image name is read from each feature's image id property, which matches the
        // name used when the bitmap was added with addImage.
        SymbolLayer unclustered = new SymbolLayer(LAYER_ID, SOURCE_ID)
                .withProperties(
                        PropertyFactory.iconImage("{" + PROPERTY_IMAGE_ID + "}"),
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconAnchor("bottom"),
                        PropertyFactory.iconOffset(new Float[] {0f, ScreenUtils.convertDpToPixel(4)}),
                        PropertyFactory.iconSize(Function.property(PROPERTY_SELECTED, Stops.categorical(
                                        Stop.stop(true, PropertyFactory.iconSize(1.2f)),
                                        Stop.stop(false, PropertyFactory.iconSize(1f))
                                ))
                        )
                )
                .withFilter(Filter.eq(PROPERTY_FILTERED, true));

        mapboxMap.addLayer(unclustered);

        // Each row holds a lower point-count bound and a colour, in descending order of the bound,
        // because each layer's upper bound is taken from the row before it.
        int[][] layers = new int[][] {
                new int[] {150, ContextCompat.getColor(this, R.color.red)},

                new int[] {20, ContextCompat.getColor(this, R.color.sportovni_green)},

                new int[] {0, ContextCompat.getColor(this, R.color.blue)}
        };

        for (int i = 0; i < layers.length; i++) {
            CircleLayer circles = new CircleLayer("cluster-" + i, SOURCE_ID);
            circles.setProperties(
                    PropertyFactory.circleColor(layers[i][1]),
                    PropertyFactory.circleRadius(18f)
            );

            // The first layer takes counts of 150 or more; each later one takes counts from its
            // own bound up to the previous bound. For example, a cluster of 35 points fails the
            // test for 150 or more, passes the test for 20 up to 150, and is drawn green.
            Filter.Statement pointCount = i == 0 ? Filter.gte("point_count", layers[i][0]) :
                    Filter.all(Filter.gte("point_count", layers[i][0]), Filter.lt("point_count", layers[i - 1][0]));
            circles.setFilter(pointCount);
            mapboxMap.addLayer(circles);
        }

        // Writes each cluster's point count over the circles; plain points have no point_count, so
        // they get no text.
        SymbolLayer count = new SymbolLayer("count", SOURCE_ID);
        count.setProperties(
                PropertyFactory.textField("{point_count}"),
                PropertyFactory.textSize(12f),
                PropertyFactory.textColor(Color.WHITE)
        );
        mapboxMap.addLayer(count);




    }

    private void setupCalloutLayer() {


        // The icon name is the feature title, so a callout appears only after addBubble has
        // registered an image under that title; only selected features pass the filter.
        SymbolLayer callout = new SymbolLayer(CALLOUT_LAYER_ID, SOURCE_ID)
                .withProperties(
                        PropertyFactory.iconImage("{" + PROPERTY_TITLE + "}"),
                        PropertyFactory.iconAnchor("bottom-left"),
                        PropertyFactory.iconOffset(new Float[] {-ScreenUtils.convertDpToPixel(7), -ScreenUtils.convertDpToPixel(20)})
                )
                .withFilter(Filter.eq(PROPERTY_SELECTED, true));
        mapboxMap.addLayer(callout);
    }

    private void setupClickListeners() {
        mapboxMap.addOnMapClickListener(new MapboxMap.OnMapClickListener() {
            @Override
            public void onMapClick(@NonNull LatLng point) {
                // The callout layer is checked first, so a tap on a bubble opens the detail screen
                // instead of selecting the marker under it.
                PointF pointf = mapboxMap.getProjection().toScreenLocation(point);
                List<Feature> features = mapboxMap.queryRenderedFeatures(pointf, CALLOUT_LAYER_ID);
                if (!features.isEmpty()) {
                    Feature feature = features.get(0);
                    handleClickBubble(feature);
                } else {
                    handleClickIcon(pointf);
                }
            }
        });
    }

    public void addBubble(Feature feature) {
        // Inflated without a parent, so SymbolGenerator measures it at its natural size.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_callout, null);

        String calloutTitle = feature.getStringProperty(PROPERTY_TITLE);
        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setText(calloutTitle);

        Bitmap bitmap = SymbolGenerator.generate(view);
        // The bitmap is registered under the title text, which the callout layer resolves through
        // its title property.
        mapboxMap.addImage(calloutTitle, bitmap);
        if (viewMap == null) {
            viewMap = new HashMap<>();
        }
        viewMap.put(calloutTitle, view);
    }

    //kalout listenr
    private void handleClickBubble(Feature feature) {
        // The guid was stored as a string property, so it is parsed back to a long for the detail
        // intent.
        Intent i = DetailActivity.getIntent(this, Long.valueOf(feature.getStringProperty(PROPERTY_GUID)));
        startActivity(i);

    }

    private void handleClickIcon(PointF screenPoint) {
        // Taps that hit no icon in the unclustered layer, including taps on cluster circles or
        // empty map, change nothing.
        List<Feature> features = mapboxMap.queryRenderedFeatures(screenPoint, LAYER_ID);
        if (!features.isEmpty()) {
            Feature feature = features.get(0);
            setSelected(feature);
        }
    }

    private void setSelected(Feature feature) {
        // Clearing all flags first ensures only one feature is selected at a time; the bubble
        // image must exist before refreshSource pushes the selected flag to the map.
        deselectAll();
        addBubble(feature);
        selectFeature(feature);

        // The current zoom is passed as the target, so the zoom animator holds the zoom steady
        // while the map pans to the feature.
        animateCameraToSelection(feature, mapboxMap.getCameraPosition().zoom);
        refreshSource();
    }

    private LatLng convertToLatLng(Feature feature) {
        // Features here are always built from points, which makes the cast hold for any feature
        // that came from this screen.
        Position coordinate = ((Point) feature.getGeometry()).getCoordinates();
        return new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
    }

    private Animator createLatLngAnimator(LatLng currentPosition, LatLng targetPosition) {
        ValueAnimator latLngAnimator = ValueAnimator.ofObject(
                new LatLngEvaluator(), currentPosition, targetPosition);
        latLngAnimator.setDuration(CAMERA_ANIMATION_TIME);
        latLngAnimator.setInterpolator(new FastOutSlowInInterpolator());
        latLngAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Moves the camera centre directly on every frame instead of using the map's own
                // camera animation.
                mapboxMap.setLatLng((LatLng) animation.getAnimatedValue());
            }
        });
        return latLngAnimator;
    }

    /**
     * Animates zoom: it runs from the current value to the target value
     * and calls setZoom on each frame, over the same duration and interpolator as the position
     * animator.
     */
    private Animator createZoomAnimator(double currentZoom, double targetZoom) {
        // ValueAnimator works in float, so the double zoom values are narrowed here and read back
        // as Float in the listener.
        ValueAnimator zoomAnimator = ValueAnimator.ofFloat((float) currentZoom, (float) targetZoom);
        zoomAnimator.setDuration(CAMERA_ANIMATION_TIME);
        zoomAnimator.setInterpolator(new FastOutSlowInInterpolator());
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mapboxMap.setZoom((Float) animation.getAnimatedValue());
            }
        });
        return zoomAnimator;
    }

    private void animateCameraToSelection(Feature feature, double targetZoom) {
        CameraPosition position = mapboxMap.getCameraPosition();

        // Cancelling the previous set stops two animations from writing the camera position on the
        // same frames.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                createLatLngAnimator(position.target, convertToLatLng(feature)),
                createZoomAnimator(position.zoom, targetZoom)
        );
        animatorSet.start();
    }

    private void selectFeature(Feature feature) {
        String guid = feature.getStringProperty(PROPERTY_GUID);
        // The map copy is changed instead of the rendered feature passed in, because only the map
        // copy is used when the source is rebuilt.
        Feature featureUpdate = featureHashMap.get(guid);
        featureUpdate.getProperties().addProperty(PROPERTY_SELECTED, true);

    }

    private void deselectAll() {
        // Features of hidden sections are cleared too, so none comes back selected.
        for (Feature feature : featureHashMap.values()) {
            feature.getProperties().addProperty(PROPERTY_SELECTED, false);
        }
    }

    /* Reset filtru mapy: po otevření je vždy všechno zaškrtnuté */
    private void resetMapFilters(){

        SettingsUtils.saveCheckedState("sportoviste", true);
        SettingsUtils.saveCheckedState("cyklotrasy", true);
        SettingsUtils.saveCheckedState("bezecketrasy", true);
        SettingsUtils.saveCheckedState("pesitrasy", true);
        SettingsUtils.saveCheckedState("kalendar", true); //kalendár

    }

    private void setupSectionsList(){
        activeSections.add(SectionUtils.SECTION_SPORTOVISTE);
        activeSections.add(SectionUtils.SECTION_CYKLOTRASY);
        activeSections.add(SectionUtils.SECTION_BEZECKETRASY);
        activeSections.add(SectionUtils.SECTION_PESITRASY);
        activeSections.add(SectionUtils.SECTION_CALENDAR);
    }

    /**
     * Returns true when the two lists differ in size or when some active section is missing from
     * the checked ones. For example, active [1,2,3] and checked [1,2] differ in size, so the
     * result is true; equal sizes with the same members give false.
     */
    private boolean sectionsChanged(List<Integer> checkedSections){

        if (activeSections.size() == checkedSections.size()) {
            for (Integer i : activeSections) {
                boolean contains = false;
                for (Integer j : checkedSections) {
                    if (i.intValue() == j.intValue()) {
                        contains = true;
                    }
                }
                if(!contains) return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public void refreshMarkers() {
        // Filter changes made before the map is ready are skipped here, because there are no
        // features or source yet.
        if(mapboxMap == null) return; //prevent crash
        List<Integer> checkedSections = new ArrayList<>();

        if (SettingsUtils.getCheckedState("sportoviste"))
            checkedSections.add(SectionUtils.SECTION_SPORTOVISTE);
        if (SettingsUtils.getCheckedState("cyklotrasy"))
            checkedSections.add(SectionUtils.SECTION_CYKLOTRASY);
        if (SettingsUtils.getCheckedState("bezecketrasy"))           //id běh
            checkedSections.add(SectionUtils.SECTION_BEZECKETRASY);
        if (SettingsUtils.getCheckedState("pesitrasy"))            //Pěší trasy //id = 10
            checkedSections.add(SectionUtils.SECTION_PESITRASY);
        if (SettingsUtils.getCheckedState("kalendar"))            //Kalendář = 11
            checkedSections.add(SectionUtils.SECTION_CALENDAR);

        // Skipping unchanged filters avoids rebuilding the source every time the sheet collapses.
        if (!sectionsChanged(checkedSections)) {
            return;
        }

        // Replacing the list before the loop lets isFiltred test each feature against the new
        // selection.
        activeSections = checkedSections;
        for (Feature feature : featureHashMap.values()) {
            boolean filtered = isFiltred(feature.getNumberProperty(PROPERTY_SECTION).intValue());
            feature.addBooleanProperty(PROPERTY_FILTERED, filtered);
        }

        refreshSource();

    }

   public void moveCameraTo(List<LatLng> latLngs, final MapboxMap.CancelableCallback callback) {
        // Nothing happens for an empty list or before the map is ready.
        if(EmptinessChecker.isNotEmpty(latLngs) && mapboxMap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Several points are framed by a bounds box; a single point is centred at zoom 16
            // instead, because bounds around one point would have no area.
            if(latLngs.size() > 1) {
                for(LatLng latLng : latLngs){
                    builder.include(latLng);
                }
                moveCameraTo(builder.build(), callback);
            } else if (latLngs.size() == 1) {
                mapboxMap.easeCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(0), 16), 1000, callback);
            }
        }


    }

    public void moveCameraTo(LatLngBounds latLngBounds, final MapboxMap.CancelableCallback callback) {
        if(mapboxMap != null) {
            // Keeps 50 pixels of padding around the bounds and eases the camera over 1000 ms.
            mapboxMap.easeCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds , 50), 1000, callback);
        }

    }

    public static Intent getIntentForItem(final Context context, final long itemGuid) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("KEY_BUNDLE_ITEM_GUID", itemGuid);
        return intent;
    }

    public static Intent getIntentForSection(final Context context, final long sectionGuid) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("KEY_BUNDLE_GUID", sectionGuid);
        return intent;
    }

    public void closeBottomSheet() {
        BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * The request code matches the one passed to requestPermissions, so EasyPermissions calls this
     * method again once the user grants access.
     */
    @AfterPermissionGranted(8)
    private void setMyLocationEnabled() {
        // Check for permissions
        String[] perms = {"android.permission.ACCESS_FINE_LOCATION"};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.location_rationale), 8, perms);
        } else {
            // The button is shown and wired only after the permission is granted, so it stays as
            // the layout defines it until then.
            if (mapboxMap != null) {
                FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.location_toggle_fab);
                mapboxMap.setMyLocationEnabled(true);
                floatingActionButton.setColorFilter(ContextCompat.getColor(Application.App.getContext(),
                        R.color.purple), PorterDuff.Mode.SRC_IN);
                floatingActionButton.setVisibility(View.VISIBLE);
                floatingActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh location engine is fetched on every tap; when no last fix is
                        // known the camera does not move.
                        locationEngine = AndroidLocationEngine.getLocationEngine(MapActivity.this);
                        Location lastLocation = locationEngine.getLastLocation();
                        if (lastLocation != null) {
                            // Jumps to zoom 15 without animation.
                            mapboxMap.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                            new LatLng(lastLocation), 15));
                        }
                    }
                });

            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // Without a section, the map section's menu is used; the last argument tells it whether
        // the screen shows a single item.
        SectionUtils.onCreateOptionsMenuForSection(MapActivity.this, menu, sectionGuid > 0 ? sectionGuid : SectionUtils.SECTION_MAP,
                true, itemGuid > 0);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case R.id.listitems:
                // NO_HISTORY keeps the list screen off the back stack once the user leaves it.
                startActivity(SectionUtils.getIntentForSection(this, sectionGuid, loadedSectionTitle)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                overridePendingTransition(R.anim.anim_flip_in, R.anim.anim_flip_out);

                return true;

            case R.id.hamburger:

                BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));

                // The menu button toggles the sheet: expanded goes to collapsed, and any other
                // state goes to expanded.
                if(sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /*
    Mapbox live cycle
     */
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before recreate, so the rebuilt screen does not recreate again;
        // recreate runs onCreate anew, which builds every feature from scratch.
        if(SettingsUtils.getMapFilterChanged()){
            SettingsUtils.setMapFilterChanged(false);
            recreate();
        }

        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private static class LatLngEvaluator implements TypeEvaluator<LatLng> {

        /**
         * One LatLng instance is reused and returned by every call, so a returned value holds only
         * until the next evaluate.
         */
        private final LatLng latLng = new LatLng();

        @Override
        public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
            // Linear interpolation of each axis: at fraction 0.5 from latitude 50.0 to 50.2 this
            // gives 50.1.
            latLng.setLatitude(startValue.getLatitude()
                    + ((endValue.getLatitude() - startValue.getLatitude()) * fraction));
            latLng.setLongitude(startValue.getLongitude()
                    + ((endValue.getLongitude() - startValue.getLongitude()) * fraction));
            return latLng;
        }
    }
}
