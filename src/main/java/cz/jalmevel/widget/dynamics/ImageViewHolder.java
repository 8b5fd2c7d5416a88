/*
 * Row holder with one ImageView field for widgets to fill.
 */
package cz.jalmevel.widget.dynamics;

import android.widget.ImageView;

public class ImageViewHolder extends ViewHolder {
    public ImageView imageView;
}
