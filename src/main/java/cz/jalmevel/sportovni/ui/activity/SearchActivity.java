/*
 * Lists items returned by DB.loadItemsSearch for the text typed into a search field placed in the
 * toolbar, limited to the city parts and sports chosen in settings. Each edit stores the text and
 * calls loadData, and the query itself runs in onLoadAsyncData. onAsyncDataLoaded then replaces
 * the list model with one ListItemWidget per found item.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import cz.jalmevel.sportovni.DB;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.utils.AppUtils;
import cz.jalmevel.sportovni.utils.AsyncResult;
import cz.jalmevel.sportovni.utils.SectionUtils;
import cz.jalmevel.sportovni.utils.SettingsUtils;
import cz.jalmevel.sportovni.widgets.dynamic.ListItemWidget;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;
import cz.jalmevel.widget.dynamics.MapperContext;

import java.util.List;

/**
 * Finds items by title, narrowed by the preferred city parts and sports.
 */
public class SearchActivity extends AsyncListingActivity implements TextWatcher {

    /**
     * Starts empty, so any load before the first keystroke searches with an empty string.
     */
    private String searchText = "";

    public static Intent getIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppUtils.prepareToolbar(this, toolbar, SectionUtils.getColorResForSection(SectionUtils.SECTION_SEARCH), null);

        EditText searchField = new EditText(this);
        searchField.setSingleLine(true);
        searchField.addTextChangedListener(this);
        // The field fills the toolbar's full width.
        toolbar.addView(searchField, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected MapperContext createMapper() {
        MapperContext result = super.createMapper();
        // Registers the widget type that onAsyncDataLoaded puts into the model.
        result.register(ListItemWidget.class);
        return result;
    }

    @Override
    protected int getListLayoutId() {
        return R.layout.activity_general_list_detail_new;
    }

    @Override
    public AsyncResult onLoadAsyncData(Object... params) {
        AsyncResult result = new AsyncResult();
        // The key "listables" must match the one read back in onAsyncDataLoaded.
        result.put("listables", DB.loadItemsSearch(searchText,
                SettingsUtils.getPreferedCityParts(), SettingsUtils.getPreferedSports()));
        return result;
    }

    @Override
    public void onAsyncDataLoaded(AsyncResult result) {
        DynamicWidgetListModel model = adapter.getModel();
        // Clearing first means the list shows only the latest result, never one appended to the
        // previous search.
        model.clear();
        for (Item item : (List<Item>) result.get("listables")) {
            model.add(new ListItemWidget(item));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, so each keystroke starts a new load.
        searchText = s.toString();
        loadData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
