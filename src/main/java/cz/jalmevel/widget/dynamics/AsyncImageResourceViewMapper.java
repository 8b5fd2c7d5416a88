/*
 * Binds a drawable resource to a reused ImageViewHolder, using the BITMAP_CACHE LruCache from the
 * MapperContext when it is present and otherwise decoding the resource on a background task.
 * Bitmaps are cached under the widget id, and showThumbnail makes the view visible with its image.
 */
package cz.jalmevel.widget.dynamics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import cz.jalmevel.util.AsyncTasks;

/**
 * Widget which load image asynchronously and adds it to ImageView
 */
@Deprecated
public abstract class AsyncImageResourceViewMapper extends DynamicWidget<ImageViewHolder> {
    public final int imageResourceId;

    public AsyncImageResourceViewMapper(long id, int imageResourceId) {
        super(id);
        this.imageResourceId = imageResourceId;
    }

    @Override
    public void map(final Context context, MapperContext infoContext, final ImageViewHolder holder) {
        // Hiding a holder that showed another id keeps a stale image off screen until this one is
        // ready. Without a cache, every map decodes again.
        if (holder.id != id) holder.imageView.setVisibility(View.INVISIBLE);
        super.map(context, infoContext, holder);

        final LruCache<Long, Bitmap> bitmapCache = (LruCache<Long, Bitmap>) infoContext.getParameter("BITMAP_CACHE");

        final Bitmap loadedBitmap = bitmapCache != null ? bitmapCache.get(id) : null;
        if (loadedBitmap != null){
            showThumbnail(holder.imageView, loadedBitmap);
        } else {
            AsyncTasks.executeAsyncTask(new AsyncTask<Object, Void, Bitmap>(){

                @Override
                protected Bitmap doInBackground(Object... params) {
                    // Decodes at full resource size with no target dimensions, unlike the file
                    // variant.
                    return BitmapFactory.decodeResource(context.getResources(), (Integer)params[0]);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    if (bitmapCache != null && bitmap != null) bitmapCache.put(id, bitmap);
                    if (bitmap != null){
                        // The bitmap is shown only if the holder still carries this id, so a
                        // result for a recycled holder is cached but not drawn.
                        if (holder.id == id){
                            showThumbnail(holder.imageView, bitmap);
                        }
                    }
                }
            }, new Object[] {imageResourceId});
        }
    }

    protected void showThumbnail(ImageView imageView, Bitmap loadedBitmap){
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(loadedBitmap);
    }
}
