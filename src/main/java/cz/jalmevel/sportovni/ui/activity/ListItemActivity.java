/*
 * Lists the items of one section as ListItemWidget rows. onCreate reads the section guid and title
 * from the intent before the superclass runs, then sets up a purple toolbar. onLoadAsyncData
 * queries the database and stores the items under ASYNC_RESULT_LISTABLES; onAsyncDataLoaded reads
 * that key, rebuilds the model and may show a snackbar. For sections where SectionUtils.useFilter
 * is true, the query is narrowed to the preferred city parts and sports from settings. The options
 * menu comes from SectionUtils, and its map item opens MapActivity for the section.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cz.jalmevel.sportovni.DB;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.utils.AppUtils;
import cz.jalmevel.sportovni.utils.AsyncResult;
import cz.jalmevel.sportovni.utils.SectionUtils;
import cz.jalmevel.sportovni.utils.SettingsUtils;
import cz.jalmevel.sportovni.widgets.dynamic.ListItemWidget;
import cz.jalmevel.util.Toasts;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;
import cz.jalmevel.widget.dynamics.MapperContext;

import java.util.ArrayList;
import java.util.List;

public class ListItemActivity extends AsyncListingActivity
{
    /**
     * Key shared by the producer, onLoadAsyncData, and the consumer, onAsyncDataLoaded; both must
     * use the same string.
     */
    protected static final String ASYNC_RESULT_LISTABLES = "listables";
    
    protected long sectionGuid;
    protected String sectionTitle;
    /**
     * Resolved color value, passed to the snackbar, whereas the toolbar gets the resource id
     * R.color.purple directly.
     */
    protected int color;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // receive intent infos
        this.sectionGuid = this.getIntent().getLongExtra("KEY_BUNDLE_GUID", -1);
        this.sectionTitle = this.getIntent().getStringExtra("KEY_BUNDLE_TITLE");

        this.color = ContextCompat.getColor(this, R.color.purple);

        // super call
        super.onCreate(savedInstanceState);

        // custom toolbar setup
        AppUtils.prepareToolbar(this, (Toolbar) this.findViewById(R.id.toolbar), R.color.purple, sectionTitle);
    }

    public static Intent getIntent(Context activityContext, long sectionGuid, String sectionTitle)
    {
        Intent intent = new Intent(activityContext, ListItemActivity.class);
        intent.putExtra("KEY_BUNDLE_GUID", sectionGuid);
        intent.putExtra("KEY_BUNDLE_TITLE", sectionTitle);

        return intent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        Toasts.showLongToast("HNUS HERE");
    }

    @Override
    protected MapperContext createMapper()
    {
        MapperContext result = super.createMapper();
        // Adds the row widget class used in onAsyncDataLoaded to the base registrations.
        result.register(ListItemWidget.class);

        return result;
    }

    @Override
    protected int getListLayoutId()
    {
        return  R.layout.activity_general_list_detail_new;
    }

    @Override
    public AsyncResult onLoadAsyncData(Object... params)
    {
        AsyncResult result = new AsyncResult();

        List<Item> listables = new ArrayList<Item>();
        // The same useFilter test decides both which query runs here and whether onAsyncDataLoaded
        // shows the snackbar.
        List<Item> items = SectionUtils.useFilter(this.sectionGuid) ?
                DB.loadItemsForSection(this.sectionGuid, SettingsUtils.getPreferedCityParts(), SettingsUtils.getPreferedSports()) :
                DB.loadItemsForSection(this.sectionGuid);
        // Copies the query result into a fresh list, which is what gets stored in the result.
        for (Item listable : items)
        {
            listables.add(listable);
        }

        result.put(ASYNC_RESULT_LISTABLES, listables);

        return result;
    }

    @Override
    public void onAsyncDataLoaded(AsyncResult result)
    {
        // pull data
        List<Item> listables = (List<Item>) result.get(ASYNC_RESULT_LISTABLES);

        DynamicWidgetListModel model = this.adapter.getModel();
        // Cleared before refilling so a reload replaces the rows instead of adding to them.
        model.clear();

        // process items
        for (Item item : listables)
        {
            model.add(new ListItemWidget(item));
        }

        // notify
        this.adapter.notifyDataSetChanged();

        // The snackbar check runs after the adapter is notified, and only for filtered sections.
        if (SectionUtils.useFilter(this.sectionGuid))
        {
            // show snackbar
            AppUtils.showSnackIfNeeded(ListItemActivity.this, this.color);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // The custom styling is applied after the superclass has prepared the menu.
        boolean ret = super.onPrepareOptionsMenu(menu);

        // style custom menu button
        this.styleMenuButton();

        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Menu content depends on the section; returning true makes the menu show.
        SectionUtils.onCreateOptionsMenuForSection(this, menu, this.sectionGuid);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            // FLAG_ACTIVITY_NO_HISTORY keeps the map screen out of the back stack once it is left,
            // and the flip animation is set straight after startActivity so it applies to this
            // transition.
            case R.id.map:
                Intent intent = MapActivity.getIntentForSection(ListItemActivity.this, ListItemActivity.this.sectionGuid)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                ListItemActivity.this.overridePendingTransition(R.anim.anim_flip_in, R.anim.anim_flip_out);
                return true;
            // The toolbar home button acts like the back button.
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the map menu item's view and, only if it is a TextView, colors it blue at 24 sp;
     * without such a view nothing changes.
     */
    private void styleMenuButton()
    {
        View view = this.findViewById(R.id.map);
        if (view != null && view instanceof TextView)
        {
            TextView menuFilter = (TextView) view;

            menuFilter.setTextColor(Color.BLUE);
            menuFilter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
    }
}
