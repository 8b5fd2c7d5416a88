package cz.jalmevel.sportovni.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cz.jalmevel.et_kutils.widgets.BaseWidgetFragment;
import cz.jalmevel.et_kutils.widgets.MyDynamicWidget;
import cz.jalmevel.et_kutils.widgets.MyDynamicWidgetRecyclerAdapter;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.ui.fragment.BaseDynamicWidgetFragment;
import cz.jalmevel.sportovni.ui.fragment.BaseStaticWidgetFragment;
import cz.jalmevel.sportovni.widgets.dynamic.ListItemWidgetRW;
import cz.jalmevel.sportovni.widgets.dynamic.TextWidget;
import cz.jalmevel.widget.dynamics.DynamicWidgetListAdapter;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel;
import cz.jalmevel.widget.dynamics.MyNoIdDynamicWidget;
import cz.jalmevel.widget.statics.StaticWidgetListModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 15 (the widget-list parts shown when hosted) and job 2's widgets across recreation. */
@RunWith(RobolectricTestRunner.class)
public class WidgetListsTest {

    public static class DynamicFragment extends BaseDynamicWidgetFragment {
        @Override protected DynamicWidgetListAdapter createAdapter() {
            MapperContext mapper = new MapperContext();
            mapper.register(TextWidget.class);
            return new DynamicWidgetListAdapter(getActivity(), mapper);
        }

        @Override public void onLoadData() {
            super.onLoadData();
            adapter.getModel().add(new TextWidget("row", 1));
        }

        @Override public void initAdditional() {
        }
    }

    public static class StaticFragment extends BaseStaticWidgetFragment {
        @Override public void onLoadData() {
            super.onLoadData();
            model.add(new cz.jalmevel.widget.statics.TextWidget(0, "line"));
        }

        @Override public void initAdditional() {
        }

        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }

    static class TextRow extends MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        @Override public int getViewLayoutId() {
            return R.layout.widget_text;
        }

        @Override public void bind(MyDynamicWidget.DynamicViewHolder holder) {
            ((TextView) holder.itemView.findViewById(R.id.textView)).setText("text row");
        }
    }

    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return layout(fragment.getView());
    }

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
        ListView list = (ListView) host(new DynamicFragment()).findViewById(R.id.fragment_dynamic_base_listview);
        assertEquals(1, list.getChildCount());
        assertEquals("row", text(list.getChildAt(0)));
    }

    @Test
    public void staticFragmentShowsItsWidgets() {
        ViewGroup list = (ViewGroup) host(new StaticFragment()).findViewById(R.id.fragment_static_base_widgetList);
        assertEquals(1, list.getChildCount());
        assertEquals("line", text(list.getChildAt(0)));
    }

    @Test
    public void kutilsFragmentShowsItsRecycler() {
        RecyclerView list = (RecyclerView) host(new BaseWidgetFragment())
                .findViewById(cz.jalmevel.et_kutils.R.id.fragmentDynamicBaseRecyclerView);
        assertTrue(list.getAdapter() instanceof MyDynamicWidgetRecyclerAdapter);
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
        fragment.getAdapter().setModel(model);

        RecyclerView list = (RecyclerView) layout(root)
                .findViewById(cz.jalmevel.et_kutils.R.id.fragmentDynamicBaseRecyclerView);
        assertEquals("club", ((TextView) list.getChildAt(0).findViewById(R.id.txtLine1)).getText().toString());
        assertEquals("text row", text(list.getChildAt(1)));
    }

    @Test
    public void peopleAndMapTestActivitiesShow() {
        PeopleActivity people = Robolectric.buildActivity(PeopleActivity.class).setup().get();
        ListView list = (ListView) people.findViewById(R.id.listView);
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
        assertTrue(before.size() > 4);

        controller.recreate();
        ShadowLooper.idleMainLooper();
        MainActivity recreated = controller.get();
        assertEquals(before, widgetClasses(recreated));
        ViewGroup scroll = (ViewGroup) recreated.findViewById(R.id.scrollView);
        assertEquals(before.size(), ((ViewGroup) scroll.getChildAt(0)).getChildCount());
    }

    private static List<String> widgetClasses(MainActivity activity) {
        StaticWidgetListModel model = activity.adapter.getModel();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < model.size(); i++) {
            names.add(model.get(i).getClass().getName());
        }
        return names;
    }
}
