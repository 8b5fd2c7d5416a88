package cz.jalmevel.sportovni.ui.activity;

import android.os.Bundle;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.widget.statics.StaticWidgetListAdapter;
import cz.jalmevel.widget.statics.StaticWidgetListView;

/**
 * A scrolling list of static widgets (ScrollView R.id.scrollView). Subclasses fill adapter's model
 * on the first start; the widgets are saved and recreated across activity recreation.
 */
public class BaseStaticActivity extends BaseActivity {
    protected StaticWidgetListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.fragment_static_base);
        adapter = new StaticWidgetListAdapter(this);
        ((StaticWidgetListView) findViewById(R.id.fragment_static_base_widgetList)).setAdapter(adapter);
        if (savedInstanceState != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        adapter.onSaveInstanceState(outState);
    }
}
