/*
 * Base for fragments showing a static widget list. onCreateView inflates the layout, attaches a
 * new StaticWidgetListAdapter and keeps its model in model for subclasses to fill. It then calls
 * loadData and, after that, initAdditional. Unlike the dynamic base there is no reload path: each
 * new view gets a new adapter and model.
 */
package cz.jalmevel.sportovni.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.widget.statics.StaticWidgetListAdapter;
import cz.jalmevel.widget.statics.StaticWidgetListModel;
import cz.jalmevel.widget.statics.StaticWidgetListView;

public abstract class BaseStaticWidgetFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    protected View rootView;
    protected boolean dataLoaded;
    private final int listViewID;
    protected StaticWidgetListModel model;

    public BaseStaticWidgetFragment() {
        this.listViewID = 0;
    }

    public BaseStaticWidgetFragment(int listViewID) {
        this.listViewID = listViewID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragmentLayoutId(), container, false);
        // The view with this id must be a StaticWidgetListView, or the cast throws
        // ClassCastException.
        StaticWidgetListView listView = (StaticWidgetListView) rootView.findViewById(getFragmentMainListId());
        StaticWidgetListAdapter adapter = new StaticWidgetListAdapter(getActivity());
        listView.setAdapter(adapter);
        model = adapter.getModel();
        // loadData runs before initAdditional, the reverse of the dynamic base, so initAdditional
        // sees whatever onLoadData added.
        loadData();
        initAdditional();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here and set again by onLoadData when the next view loads.
        dataLoaded = false;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        dataLoaded = true;
    }

    public int getFragmentLayoutId() {
        return R.layout.fragment_static_base;
    }

    public int getFragmentMainListId() {
        return R.id.fragment_static_base_widgetList;
    }

    public abstract void initAdditional();
}
