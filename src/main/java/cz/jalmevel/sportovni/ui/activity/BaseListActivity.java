/*
 * Base for list screens: it wires a ListView, an optional empty-state TextView and a
 * DynamicWidgetListAdapter, then calls loadData. Subclasses override hooks: createMapper to
 * register widget types, onLoadData to start loading, and onLoadAsyncData, which runs on a worker
 * thread. onAsyncDataLoaded and afterLoadAsyncData run on the UI thread. onDestroy and the
 * AsyncTask callback share isDestroyed, so results that arrive after the screen is gone are
 * dropped.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.utils.AsyncResult;
import cz.jalmevel.widget.dynamics.DynamicWidgetListAdapter;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;
import cz.jalmevel.widget.dynamics.MapperContext;

public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	protected ListView listView;
	protected TextView textView;
	protected DynamicWidgetListAdapter adapter;

	protected boolean isDestroyed;
	protected boolean dataLoaded;

	@Override
	@SuppressLint("MissingSuperCall")
	protected void onCreate(Bundle savedInstanceState) {
		// Calls the BaseActivity overload that takes a layout id instead of
		// super.onCreate(Bundle), which is why the MissingSuperCall lint check is suppressed.
		super.onCreate(savedInstanceState, getListLayoutId());

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		textView = (TextView) findViewById(R.id.empty);

		// The adapter exists before loadData runs, so onLoadData and the async callbacks can use
		// adapter.getModel().
		adapter = createAdapter();
		listView.setAdapter(adapter);

		if ( textView != null ) {
			listView.setEmptyView(textView);
		}

		adjustEmptyView();
		hideDelimiters();
		listView.setOnItemLongClickListener(null);

		loadData();
	}

	protected void hideDelimiters() {
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setSelector(R.drawable.list_background);
		listView.setBackgroundResource(R.drawable.list_background);
	}

	protected void adjustEmptyView() {
		if ( textView != null ) {
			textView.setText(getEmptyListText());
		}
	}

	protected CharSequence getEmptyListText() {
		return getString(R.string.empty_list_no_records);
	}

	public void beforeLoadAsyncData() {
		textView.setText(getString(R.string.empty_list_loading));
	}

	public void onAsyncDataLoaded(AsyncResult result) {
	}

	public void afterLoadAsyncData(AsyncResult result) {
		textView.setText(getEmptyListText());
	}

	public AsyncResult onLoadAsyncData(Object...params) {
		return null;
	}

	/**
	 * params reaches execute as a single varargs element, so loadAsyncData(null) gives
	 * onLoadAsyncData a one-element array holding null, not a null array.
	 */
	public void loadAsyncData(final Object params) {
		new AsyncTask<Object, Void, AsyncResult>() {

			@Override
			protected void onPreExecute() {
				beforeLoadAsyncData();
			}

			@Override
			protected AsyncResult doInBackground(Object...objects) {
				return onLoadAsyncData(objects);
			}

			@Override
			protected void onPostExecute(AsyncResult result) {
				// skip the results when the activity was destroyed in the meantime
				if ( !isDestroyed ) {
					onAsyncDataLoaded(result);
					afterLoadAsyncData(result);
				}
			}
		}.execute(params);
	}

	public void onLoadData() {}

	public void loadData() {
		onLoadData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy so that any AsyncTask finishing later sees it and skips both
		// result callbacks.
		isDestroyed = true;

		// be sure, that the data are disposed
		adapter.setModel(new DynamicWidgetListModel());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// override me
	}

	/**
	 * The adapter is built from createMapper, so overriding createMapper is how subclasses add
	 * widget types.
	 */
	protected DynamicWidgetListAdapter createAdapter() {
		MapperContext mapper = createMapper();

		return new DynamicWidgetListAdapter(this, mapper);
	}

	protected MapperContext createMapper() {
		return new MapperContext();
	}

	protected int getListLayoutId() {
		return R.layout.activity_general_list;
	}
}
