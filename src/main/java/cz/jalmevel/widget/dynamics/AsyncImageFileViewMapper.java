/*
 * Binds an image file to a reused ImageViewHolder: it shows a cached bitmap at once, or it decodes
 * the file off the main thread and shows the result when done. The bitmap cache and the target
 * width and height come from the MapperContext under BITMAP_CACHE, IMAGE_WIDTH and IMAGE_HEIGHT,
 * and decoded bitmaps are cached under the widget id.
 */
package cz.jalmevel.widget.dynamics;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import cz.jalmevel.util.AsyncTasks;
import cz.jalmevel.util.Images;

/**
 * Widget which load image asynchronously and adds it to ImageView
 */
@Deprecated
public abstract class AsyncImageFileViewMapper extends DynamicWidget<ImageViewHolder> {
    public final String imagePath;

    public AsyncImageFileViewMapper(long id, String imagePath) {
        super(id);
        this.imagePath = imagePath;
    }

    @Override
    public void map(Context context, MapperContext infoContext, final ImageViewHolder holder) {
        // A holder last used for another id is hidden, so its old bitmap is not seen while the new
        // one loads.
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
                    // IMAGE_WIDTH and IMAGE_HEIGHT must be Integer values, because they are
                    // unboxed here on the background thread.
                    final int reqWidth = (int) params[0];
                    final int reqHeight = (int) params[1];
                    return Images.decodeBitmap(reqWidth, reqHeight, (String) params[2]);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    if (bitmapCache != null && bitmap != null) bitmapCache.put(id, bitmap);
                    if (bitmap != null){
                        // The holder may have been rebound to another id while decoding, and then
                        // the bitmap is only cached, not shown. A null result leaves the view as
                        // it was.
                        if (holder.id == id){
                            showThumbnail(holder.imageView, bitmap);
                        }
                    }
                }
            }, new Object[] {infoContext.getParameter("IMAGE_WIDTH"), infoContext.getParameter("IMAGE_HEIGHT"), imagePath});
        }
    }

    protected void showThumbnail(ImageView imageView, Bitmap loadedBitmap){
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(loadedBitmap);
    }
}
