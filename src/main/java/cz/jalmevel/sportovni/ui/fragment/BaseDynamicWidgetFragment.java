/*
 * Base for fragments whose list is filled through an adapter supplied by a subclass. onCreateView
 * inflates the layout and runs init, which finds the list, calls initAdditional and then
 * reloadData. reloadData builds a new adapter with createAdapter, calls loadData, and only then
 * attaches the adapter to the list. The static databaseChanged flag is shared by every instance:
 * the first fragment resumed after it is set reloads and clears it, so fragments resumed later do
 * not reload.
 */
package cz.jalmevel.sportovni.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.widget.dynamics.DynamicWidgetListAdapter;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;

public abstract class BaseDynamicWidgetFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * This instance's view. init reads it from here.
     */
    public View rootView;
    protected DynamicWidgetListAdapter adapter;
    protected boolean dataLoaded;
    private final int listViewID;
    protected ListView listView;

    private static boolean databaseChanged;

    private void init() {
        listView = (ListView) rootView.findViewById(getFragmentMainListId());
        // initAdditional runs before the first reloadData, so on first creation adapter is still
        // null there.
        initAdditional();
        reloadData();
    }

    protected abstract DynamicWidgetListAdapter createAdapter();

    public void reloadData() {
        adapter = createAdapter();
        // Loading runs before setAdapter, so whatever the subclass's onLoadData adds is already in
        // place when the list binds.
        loadData();
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isDatabaseChanged()) {
            reloadData();
            setDatabaseChanged(false);
        }
    }

    public static boolean isDatabaseChanged() {
        return databaseChanged;
    }

    public static void setDatabaseChanged(boolean databaseChanged) {
        BaseDynamicWidgetFragment.databaseChanged = databaseChanged;
    }

    public BaseDynamicWidgetFragment() {
        this.listViewID = 0;
    }

    public BaseDynamicWidgetFragment(int listViewID) {
        this.listViewID = listViewID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragmentLayoutId(), container, false);
        init();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is given an empty model so it holds no widgets from the destroyed view; the
        // next onCreateView builds a new adapter anyway.
        adapter.setModel(new DynamicWidgetListModel());
        dataLoaded = false;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        dataLoaded = true;
    }

    public int getFragmentLayoutId() {
        return R.layout.fragment_dynamic_base;
    }

    public int getFragmentMainListId() {
        return R.id.fragment_dynamic_base_listview;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public abstract void initAdditional();
}
