/*
 * Image widget built from a URL and a click intent that also keeps a ratio value. Its map does
 * nothing beyond ImageWidget's mapping.
 */
package cz.jalmevel.sportovni.widgets.dynamic;

import android.content.Context;
import android.content.Intent;

import cz.jalmevel.widget.dynamics.MapperContext;

public class ImageThumbnailRatioWidget extends ImageWidget {
    float ratio;

    public ImageThumbnailRatioWidget(float ratio, String imageUrl, Intent intent) {
        super(imageUrl, intent);
        this.ratio = ratio;
    }

    @Override
    public void map(Context context, MapperContext ctx, AppCompatImageViewHolder holder) {
        super.map(context, ctx, holder);
    }
}
