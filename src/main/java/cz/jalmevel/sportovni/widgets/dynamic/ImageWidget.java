/*
 * Shows one image in an AppCompatImageView. The image is either a drawable resource with an
 * optional colour tint, or an image loaded from a URI through Picasso with an optional click
 * intent. map picks the source, applies the tint and wires the click, and onClick starts the
 * stored intent from the clicked view's context.
 */
package cz.jalmevel.sportovni.widgets.dynamic;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import cz.jalmevel.BaseApp;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.util.Intents;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

public class ImageWidget extends NoIdDynamicWidget<ImageWidget.AppCompatImageViewHolder> implements View.OnClickListener {
    private final String imageUri;
    @DrawableRes
    private final int imageRes;
    @ColorRes
    private final int tint;
    private final Intent intent;

    public ImageWidget(@DrawableRes  int imageRes, @ColorRes int tint) {
        this.imageRes = imageRes;
        this.tint = tint;
        this.imageUri = null;
        this.intent = null;
    }

    /**
     * The -1 values fail the greater-than-zero checks in map, so in this mode map sets no resource
     * and no tint.
     */
    public ImageWidget(String imageUri, Intent intent) {
        this.imageUri = imageUri;
        this.intent = intent;
        this.tint = -1;
        this.imageRes = -1;
    }

    @Override
    public void map(Context context, MapperContext ctx, AppCompatImageViewHolder holder) {
        super.map(context, ctx, holder);

        // A non-empty URI takes precedence over the resource, and Picasso loads it into the view
        // asynchronously.
        if (StringUtils.isNotEmpty(imageUri)){
            BaseApp.getPicasso().load(imageUri).into(holder.imageView);
        } else if (imageRes > 0) {
            holder.imageView.setImageResource(imageRes);
        }


        if (tint > 0) {
            holder.imageView.setColorFilter(ContextCompat.getColor(context, tint));
        }

        // When the intent is null, this method sets no click listener.
        if (intent != null) {
            holder.imageView.setOnClickListener(this);
        }
    }

    @Override
    public AppCompatImageViewHolder createViewHolder(View view) {
        AppCompatImageViewHolder avh = new AppCompatImageViewHolder();
        avh.imageView = (AppCompatImageView) view.findViewById(R.id.image);
        return avh;
    }

    @Override
    public void onClick(View v) {
        Intents.startSafe(v.getContext(), intent);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_image;
    }


    public static class AppCompatImageViewHolder extends ViewHolder {

        public AppCompatImageView imageView;
    }
}
