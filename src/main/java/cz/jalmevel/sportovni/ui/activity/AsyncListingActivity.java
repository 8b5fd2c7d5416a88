/*
 * Each reload first empties the list model and redraws it, so old rows vanish while loading;
 * loadAsyncData then receives null parameters.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.os.Bundle;

public abstract class AsyncListingActivity extends BaseListActivity {

	public AsyncListingActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onLoadData() {
		adapter.getModel().clear();
		adapter.notifyDataSetChanged();
		loadAsyncData(null);
	}

}
