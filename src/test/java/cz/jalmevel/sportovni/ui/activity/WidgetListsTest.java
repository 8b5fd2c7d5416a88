/*
 * Hosts widget-list fragments in a bare FragmentActivity and checks the rows they render, laid out
 * on a fixed 480 by 800 screen. The nested fragments subclass the app's dynamic and static base
 * fragments and fill their models in onLoadData, after the base has set the model up. Other tests
 * cover the library's recycler-based fragment, a recycled map thumbnail row, a switch whose state
 * is stored in settings, and the dashboard's widget list across activity recreation.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cz.jalmevel.et_kutils.widgets.BaseWidgetFragment;
import cz.jalmevel.et_kutils.widgets.MyDynamicWidget;
import cz.jalmevel.et_kutils.widgets.MyDynamicWidgetRecyclerAdapter;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.ui.fragment.BaseDynamicWidgetFragment;
import cz.jalmevel.sportovni.ui.fragment.BaseStaticWidgetFragment;
import cz.jalmevel.sportovni.utils.SettingsUtils;
import cz.jalmevel.sportovni.widgets.dynamic.ListItemWidgetRW;
import cz.jalmevel.sportovni.widgets.dynamic.MapboxThumbnailWidget;
import cz.jalmevel.sportovni.widgets.dynamic.TextWidget;
import cz.jalmevel.sportovni.widgets.statics.ButtonStaticWidget;
import cz.jalmevel.sportovni.widgets.statics.SwitchStaticWidget;
import cz.jalmevel.widget.dynamics.DynamicWidgetListAdapter;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel;
import cz.jalmevel.widget.dynamics.MyNoIdDynamicWidget;
import cz.jalmevel.widget.statics.StaticWidget;
import cz.jalmevel.widget.statics.StaticWidgetListModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 15 (the widget-list parts shown when hosted) and job 2's widgets across recreation. */
@RunWith(RobolectricTestRunner.class)
public class WidgetListsTest {

    /**
     * Registers TextWidget with the mapper, so the adapter can turn TextWidget entries into row
     * views.
     */
    public static class DynamicFragment extends BaseDynamicWidgetFragment {
        @Override protected DynamicWidgetListAdapter createAdapter() {
            MapperContext mapper = new MapperContext();
            mapper.register(TextWidget.class);
            return new DynamicWidgetListAdapter(getActivity(), mapper);
        }

        @Override public void onLoadData() {
            super.onLoadData();
            // The row is added after super.onLoadData(), which the test expects to leave the model
            // ready for additions.
            adapter.getModel().add(new TextWidget("row", 1));
        }

        @Override public void initAdditional() {
        }
    }

    /**
     * widget is a plain field, so a test can swap in another static widget before hosting;
     * onLoadData adds whichever widget is set at that point.
     */
    public static class StaticFragment extends BaseStaticWidgetFragment {
        StaticWidget widget = new cz.jalmevel.widget.statics.TextWidget(0, "line");

        @Override public void onLoadData() {
            super.onLoadData();
            model.add(widget);
        }

        @Override public void initAdditional() {
        }

        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }

    /**
     * Two thumbnails point at different route files, so one row view can be rebound from track a
     * to track b.
     */
    public static class ThumbnailFragment extends BaseDynamicWidgetFragment {
        @Override protected DynamicWidgetListAdapter createAdapter() {
            MapperContext mapper = new MapperContext();
            mapper.register(MapboxThumbnailWidget.class);
            return new DynamicWidgetListAdapter(getActivity(), mapper);
        }

        @Override public void onLoadData() {
            super.onLoadData();
            adapter.getModel().add(new MapboxThumbnailWidget("Routes/a.gpx"));
            adapter.getModel().add(new MapboxThumbnailWidget("Routes/b.gpx"));
        }

        @Override public void initAdditional() {
        }
    }

    /**
     * A widget without an id that inflates the text layout and sets fixed text. The recycler test
     * uses it to check that layouts differ per widget class.
     */
    static class TextRow extends MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        @Override public int getViewLayoutId() {
            return R.layout.widget_text;
        }

        @Override public void bind(MyDynamicWidget.DynamicViewHolder holder) {
            ((TextView) holder.itemView.findViewById(R.id.textView)).setText("text row");
        }
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists before this returns. The
     * view is then measured and laid out so that lists create their child rows.
     */
    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return layout(fragment.getView());
    }

    /**
     * Lists create no child views until measured and laid out, so the root is forced to exactly
     * 480 by 800 pixels.
     */
    private static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void dynamicFragmentShowsItsRows() {
        DynamicFragment first = new DynamicFragment();
        View view = host(first);
        ListView list = (ListView) view.findViewById(R.id.fragment_dynamic_base_listview);
        assertEquals(1, list.getChildCount());
        assertEquals("row", text(list.getChildAt(0)));
        // a second fragment of the kind keeps its own view
        host(new DynamicFragment());
        // rootView is read directly: hosting a second fragment of the same class must not replace
        // the first fragment's view.
        assertSame(view, first.rootView);
    }

    @Test
    public void mapThumbnailRowRedrawnForAnotherTrackShowsOnlyThatTrack() throws Exception {
        for (String name : new String[]{"a", "b"}) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Routes/" + name + ".gpx");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The files carry no GPX namespace. The second point differs only in longitude,
                // 14.5 for a and 14.6 for b.
                out.write(("<gpx><trk><trkseg><trkpt lat=\"50.0\" lon=\"14.4\"/><trkpt lat=\"50.1\" lon=\""
                        + ("a".equals(name) ? "14.5" : "14.6") + "\"/></trkseg></trk></gpx>").getBytes("UTF-8"));
            }
        }
        ListView list = (ListView) host(new ThumbnailFragment()).findViewById(R.id.fragment_dynamic_base_listview);
        View row = list.getChildAt(0);
        ShadowLooper.idleMainLooper();
        // Passing row 0's view as the convert view rebinds that same view to position 1, track b,
        // as a list does when recycling rows.
        list.getAdapter().getView(1, row, list);
        ShadowLooper.idleMainLooper();

        final List<Polyline> lines = new ArrayList<>();
        ((MapView) row.findViewById(R.id.mapView)).getMapAsync(map -> lines.addAll(map.getPolylines()));
        ShadowLooper.idleMainLooper();
        // Only one polyline may remain, ending at 14.6, so rebinding removed track a's line before
        // drawing track b's.
        assertEquals(1, lines.size());
        assertEquals(14.6, lines.get(0).getPoints().get(1).getLongitude(), 1e-9);
    }

    @Test
    public void staticFragmentShowsItsWidgets() {
        ViewGroup list = (ViewGroup) host(new StaticFragment()).findViewById(R.id.fragment_static_base_widgetList);
        assertEquals(1, list.getChildCount());
        assertEquals("line", text(list.getChildAt(0)));
    }

    @Test
    public void switchKeepsItsToggledStateWhenRedrawn() {
        StaticFragment fragment = new StaticFragment();
        fragment.widget = new SwitchStaticWidget("Celá Praha", "wholePrague", null, Color.RED, false, true, false);
        SwitchCompat view = (SwitchCompat) host(fragment).findViewById(R.id.swicher);
        // The expected state is the opposite of whatever the switch starts with, so the test holds
        // for either initial value.
        boolean toggled = !view.isChecked();
        view.performClick();
        // After redraw the switch must show the clicked state, not the value it was created with,
        // and the same state must be stored under wholePrague.
        fragment.widget.redraw();
        assertEquals(toggled, view.isChecked());
        assertEquals(toggled, SettingsUtils.getCheckedState("wholePrague"));
    }

    @Test
    public void buttonShowsItsLeftIcon() {
        StaticFragment fragment = new StaticFragment();
        fragment.widget = new ButtonStaticWidget(fragment, "Zavřít", R.drawable.ic_button_map);
        Button button = (Button) host(fragment).findViewById(R.id.btnButton);
        assertEquals("Zavřít", button.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable.
        assertNotNull(button.getCompoundDrawables()[0]);
    }

    @Test
    public void kutilsFragmentShowsItsRecycler() {
        RecyclerView list = (RecyclerView) host(new BaseWidgetFragment())
                .findViewById(cz.jalmevel.et_kutils.R.id.fragmentDynamicBaseRecyclerView);
        assertTrue(list.getAdapter() instanceof MyDynamicWidgetRecyclerAdapter);
        // A RecyclerView lays out no rows without a layout manager, so the fragment must supply
        // one.
        assertNotNull(list.getLayoutManager());
    }

    @Test
    public void kutilsFragmentInflatesEachWidgetClassItsOwnLayout() {
        BaseWidgetFragment fragment = new BaseWidgetFragment();
        View root = host(fragment);
        Item item = new Item(1L);
        item.setTitle("club");
        ListItemWidgetRW club = new ListItemWidgetRW();
        club.setItem(item);
        MyDynamicWidgetListModel model = new MyDynamicWidgetListModel();
        model.add(club);
        model.add(new TextRow());
        // The model is set after hosting, so the root is laid out again below to make the recycler
        // create the two rows.
        fragment.getAdapter().setModel(model);

        RecyclerView list = (RecyclerView) layout(root)
                .findViewById(cz.jalmevel.et_kutils.R.id.fragmentDynamicBaseRecyclerView);
        // Each widget class inflates its own layout: the club row shows its title in txtLine1, and
        // the text row fills textView.
        assertEquals("club", ((TextView) list.getChildAt(0).findViewById(R.id.txtLine1)).getText().toString());
        assertEquals("text row", text(list.getChildAt(1)));
        // A widget without an id gets no id from the model, even for an instance that is not in
        // the model.
        assertNull(model.getIdOf(new TextRow()));
    }

    @Test
    public void peopleAndMapTestActivitiesShow() {
        PeopleActivity people = Robolectric.buildActivity(PeopleActivity.class).setup().get();
        ListView list = (ListView) people.findViewById(R.id.listView);
        // With no people the adapter is empty and the list's empty view is the empty layout.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(people.findViewById(R.id.empty), list.getEmptyView());

        MapActivityTest map = Robolectric.buildActivity(MapActivityTest.class).setup().get();
        assertFalse(map.isFinishing());
        assertNotNull(map.getWindow().getDecorView());
    }

    @Test
    public void dashboardWidgetsComeBackAfterRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> before = widgetClasses(controller.get());
        // The dashboard must start with more than four widgets, so the comparison after recreation
        // covers a real list.
        assertTrue(before.size() > 4);

        controller.recreate();
        ShadowLooper.idleMainLooper();
        MainActivity recreated = controller.get();
        // The recreated activity must rebuild the same widget classes in the same order. Its
        // scroll content must hold one child per widget, not one added on top of the old views.
        assertEquals(before, widgetClasses(recreated));
        ViewGroup scroll = (ViewGroup) recreated.findViewById(R.id.scrollView);
        assertEquals(before.size(), ((ViewGroup) scroll.getChildAt(0)).getChildCount());
    }

    /**
     * Collects the class name of each widget in the activity's static model, in model order.
     */
    private static List<String> widgetClasses(MainActivity activity) {
        StaticWidgetListModel model = activity.adapter.getModel();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < model.size(); i++) {
            names.add(model.get(i).getClass().getName());
        }
        return names;
    }
}
