/*
 * Image slider built from a list of SliderImage entries, where tapping a slide opens
 * DetailActivity for that slide's item.
 */
package cz.jalmevel.sportovni.widgets.statics;

import android.content.Context;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import cz.jalmevel.sportovni.ui.activity.DetailActivity;
import cz.jalmevel.widget.statics.ImageSliderWidget;

import java.util.List;

public class ImageSliderStaticWidget extends ImageSliderWidget {

    public ImageSliderStaticWidget(Context context, List<SliderImage> keys) {
        super(context, keys, false);
    }

    @Override
    public void onSliderClick (BaseSliderView slider) {
        // The guid is stored as a string in the slide's bundle, so "42" becomes 42L. A missing or
        // non-numeric value throws NumberFormatException.
        long itemGuid = Long.valueOf(slider.getBundle().getString("imageGuid"));
        // Uses the context field inherited from ImageSliderWidget to launch the detail screen.
        context.startActivity(DetailActivity.getIntent(context, itemGuid));
    }
}
