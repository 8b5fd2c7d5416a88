/*
 * Image slider whose clicks open the photo pager for the stored item, starting at the clicked
 * image.
 */
package cz.jalmevel.sportovni.widgets.dynamic;

import android.content.Context;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import cz.jalmevel.sportovni.ui.activity.PhotoPagerActivity;

import java.util.List;

public class ImageSliderWidget extends cz.jalmevel.widget.dynamics.ImageSliderWidget {
    long itemGuid;

    public ImageSliderWidget(long id, Context base, List<SliderImage> imagesList, long guid) {
        super(id, base, imagesList, false);
        this.itemGuid = guid;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The image guid travels as a string in the slider's bundle. Long.valueOf throws
        // NumberFormatException if it is absent or not a number.
        long imageGuid = Long.valueOf(slider.getBundle().getString("imageGuid"));
        context.startActivity(PhotoPagerActivity.intentForItem(context, itemGuid, imageGuid));
    }
}
