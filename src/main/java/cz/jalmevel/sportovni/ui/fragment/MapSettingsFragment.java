/*
 * Shows five section switches, each tinted with its section's color and separated by black spacer
 * rows, plus a Done button that asks a MapActivity host to close its bottom sheet. It does not
 * extend BaseStaticWidgetFragment but repeats its setup: inflate, attach a
 * StaticWidgetListAdapter, keep its model, then fill it in loadData. loadData runs only from
 * onCreateView, so each new view gets a fresh adapter that is filled once.
 */
package cz.jalmevel.sportovni.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.ui.activity.MapActivity;
import cz.jalmevel.sportovni.utils.SectionUtils;
import cz.jalmevel.sportovni.widgets.statics.SpaceStaticWidget;
import cz.jalmevel.sportovni.widgets.statics.SwitchStaticWidget;
import cz.jalmevel.widget.statics.StaticWidgetListAdapter;
import cz.jalmevel.widget.statics.StaticWidgetListModel;
import cz.jalmevel.widget.statics.StaticWidgetListView;

public class MapSettingsFragment extends Fragment {
    protected View rootView;
    protected StaticWidgetListModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mapsettings, container, false);
        // The list id is shared with the static base layout, so fragment_mapsettings must define a
        // StaticWidgetListView with that id.
        StaticWidgetListView listView = (StaticWidgetListView) rootView.findViewById(R.id.fragment_static_base_widgetList);
        StaticWidgetListAdapter adapter = new StaticWidgetListAdapter(getActivity());
        listView.setAdapter(adapter);
        model = adapter.getModel();
        loadData();
        return rootView;
    }

    private void loadData() {
        // Each color goes from section constant to color resource to resolved color. getActivity
        // is non-null here because loadData runs from onCreateView.
        model.add(new SwitchStaticWidget("Kalendář akcí", "kalendar", null, ContextCompat.getColor(getActivity(), SectionUtils.getColorResForSection(SectionUtils.SECTION_CALENDAR)), false, true, true));
        // Four spacers sit between the five switches, each built with the same arguments.
        model.add(new SpaceStaticWidget(2, -1, Color.parseColor("#000000")));
        model.add(new SwitchStaticWidget("Sportoviště", "sportoviste", null, ContextCompat.getColor(getActivity(), SectionUtils.getColorResForSection(SectionUtils.SECTION_SPORTOVISTE)), false, true, true));
        model.add(new SpaceStaticWidget(2, -1, Color.parseColor("#000000")));
        model.add(new SwitchStaticWidget("Cyklotrasy", "cyklotrasy", null, ContextCompat.getColor(getActivity(), SectionUtils.getColorResForSection(SectionUtils.SECTION_CYKLOTRASY)), false, true, true));
        model.add(new SpaceStaticWidget(2, -1, Color.parseColor("#000000")));
        model.add(new SwitchStaticWidget("Běžecké trasy", "bezecketrasy", null, ContextCompat.getColor(getActivity(), SectionUtils.getColorResForSection(SectionUtils.SECTION_BEZECKETRASY)), false, true, true));
        model.add(new SpaceStaticWidget(2, -1, Color.parseColor("#000000")));
        model.add(new SwitchStaticWidget("Pěší trasy", "pesitrasy", null, ContextCompat.getColor(getActivity(), SectionUtils.getColorResForSection(SectionUtils.SECTION_PESITRASY)), false, true, true));
        // The Done button is looked up in this fragment's own inflated view, so the layout must
        // contain btnDone.
        rootView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // A host that is not a MapActivity, or a detached fragment, makes the click do
                // nothing.
                if (activity != null && activity instanceof MapActivity) {
                    ((MapActivity) activity).closeBottomSheet();
                }
            }
        });
    }
}
