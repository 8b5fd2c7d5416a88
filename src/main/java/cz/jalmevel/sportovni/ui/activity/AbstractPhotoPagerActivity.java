/*
 * Full-screen, swipeable photo gallery base. onCreate lets the subclass run loadData first, then
 * builds a PhotoPagerAdapter whose page count and page contents come from getPhotoCount and
 * loadPhoto, so both must already see the loaded data. Each page is a PhotoView created in
 * instantiatePhoto and removed again in destroyItem. The pager's lock state is carried across
 * activity recreation through the saved-instance Bundle when the pager is a HackyViewPager.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.viewpagerindicator.CirclePageIndicator;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.view.pager.HackyViewPager;

public abstract class AbstractPhotoPagerActivity extends FragmentActivity {
	
	private static final String ISLOCKED_ARG = "isLocked";
	protected ViewPager mViewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_pager);
		
		// Must run before the adapter is built, because setAdapter and the count check below call
		// getPhotoCount straight away.
		loadData();
		
		PhotoPagerAdapter adapter = new PhotoPagerAdapter();
		
		//ViewPager
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(adapter);
		
        CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// The dot indicator is attached only for three or more photos; with two, one or none it is
		// hidden.
		if (adapter.getCount() > 2) {
			mIndicator.setViewPager(mViewPager);
		} else {
			mIndicator.setVisibility(View.GONE);
		}

		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
			((HackyViewPager) mViewPager).setLocked(isLocked);
		}
	}
	
	private boolean isViewPagerActive() {
		return (mViewPager != null && mViewPager instanceof HackyViewPager);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (isViewPagerActive()) {
			outState.putBoolean(ISLOCKED_ARG, ((HackyViewPager) mViewPager).isLocked());
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The view is added to the container at full size before loadPhoto fills it. It is then
	 * returned as the page key, which isViewFromObject compares by identity.
	 */
	protected View instantiatePhoto(ViewGroup container, final int i) {
		PhotoView photoView = new PhotoView(container.getContext());
		photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		photoView.setBackgroundColor(getResources().getColor(R.color.black));

		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		loadPhoto(photoView, i);
		return photoView;
	}
	
	protected abstract int getPhotoCount();

	protected abstract void loadPhoto(PhotoView photoView, int i);

	protected abstract void loadData();
	
	class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public int getCount() {
			return getPhotoCount();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int i) {
			return instantiatePhoto(container, i);
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// object is the PhotoView returned by instantiateItem, so removing it undoes the
			// addView done there.
			container.removeView((View)object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return String.valueOf(position);
		}
	}
}
