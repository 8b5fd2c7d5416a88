/*
 * Shows the photos of one item in a pager, loading the list from the database by the item guid
 * passed in the intent and opening at the photo whose guid was passed alongside it. Each page
 * image comes from a local resource if one resolves, else from the photo's URL, and is loaded with
 * Picasso.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;

import cz.jalmevel.BaseApp;
import cz.jalmevel.sportovni.DB;
import cz.jalmevel.sportovni.entity.Photo;
import cz.jalmevel.util.ResourceUtils;
import cz.jalmevel.util.StringUtils;

import java.util.List;

/**
 * Pages through the photos of one item, opening at the tapped one.
 */
public class PhotoPagerActivity extends AbstractPhotoPagerActivity {

    private List<Photo> photos;

    public static Intent intentForItem(Context context, long itemGuid, long imageGuid) {
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        intent.putExtra("itemGuid", itemGuid);
        intent.putExtra("imageGuid", imageGuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // on recreation the pager restores its own position
        if (savedInstanceState == null) {
            long imageGuid = getIntent().getLongExtra("imageGuid", -1);
            // photos must already be filled when super.onCreate returns. If no guid matches,
            // including the default -1, the pager keeps its initial page; the loop does not stop
            // at a match, so with several matches the last one is shown, without a scroll
            // animation.
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).getGuid() == imageGuid) {
                    mViewPager.setCurrentItem(i, false);
                }
            }
        }
    }

    @Override
    protected void loadData() {
        // -1 is the fallback when the extra is missing.
        photos = DB.loadPhotos(getIntent().getLongExtra("itemGuid", -1));
    }

    @Override
    protected int getPhotoCount() {
        return photos.size();
    }

    @Override
    protected void loadPhoto(PhotoView photoView, int i) {
        // a local copy wins over the remote URL, as in the detail slider
        Photo photo = photos.get(i);
        String uri = ResourceUtils.resourceURI(this, photo.getPath());
        if (StringUtils.isEmpty(uri)) {
            uri = photo.getUrl();
        }
        if (StringUtils.isNotEmpty(uri)) {
            BaseApp.getPicasso().load(uri).into(photoView);
        }
    }
}
