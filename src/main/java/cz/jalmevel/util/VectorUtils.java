/*
 * Static helpers turn vector drawable resources into tinted drawables and put them on a view's
 * background or on a TextView's compound edges; a private helper also renders a drawable into a
 * map marker icon. The public setters report failure by returning false instead of throwing,
 * except for the array size check.
 */
package cz.jalmevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class VectorUtils {
    /**
     * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap, so the drawable needs a
     * positive intrinsic width and height, because createBitmap throws for zero or negative sizes.
     */
    private static BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Set tinted vector drawable as background of view
     * @return true on success, false if the drawable could not be set
     */
    public static boolean setBackground(Context context, View view, int drawableResourceId, int colorResourceId){
        try {
            Drawable drawable = DrawableCompat.wrap(VectorDrawableCompat.create(view.getResources(), drawableResourceId, view.getContext().getTheme()));
            // SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint, so
            // the icon takes one flat color.
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResourceId));
            // View.setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    public static boolean setCompoundDrawablesWithIntrinsicBoundsRight(Context context, TextView view, int drawableResourceId, int colorResourceId) {
        // Only the right slot is set, and with removeWhenZero true the left, top and bottom
        // drawables are cleared.
        return setCompoundDrawablesWithIntrinsicBounds(context, view, new int[]{0,0,drawableResourceId, 0}, new int[]{0,0,colorResourceId, 0}, true);
    }

    public static boolean setCompoundDrawablesWithIntrinsicBoundsLeft(Context context, TextView view, int drawableResourceId, int colorResourceId) {
        return setCompoundDrawablesWithIntrinsicBounds(context, view, new int[]{drawableResourceId,0,0, 0}, new int[]{colorResourceId,0,0, 0}, true);
    }

    public static boolean setCompoundDrawablesWithIntrinsicBounds(Context context, TextView view, int[] drawableResourceIds, int[] colorResourceIds) {
        return setCompoundDrawablesWithIntrinsicBounds(context, view, drawableResourceIds, colorResourceIds, true);
    }

    /**
     * Set icon on edge of TextView
     * @param drawableResourceIds [0] = left, [1] = top, [2] = right, [3] = bottom
     * @param colorResourceIds [0] = left, [1] = top, [2] = right, [3] = bottom
     * @param removeWhenZero if true and drawable[i] == 0 means drawable will be removed from place, otherwise the existing one is kept
     */
    public static boolean setCompoundDrawablesWithIntrinsicBounds(Context context, TextView view, int[] drawableResourceIds, int[] colorResourceIds, boolean removeWhenZero){
        // This check sits outside the try, so a wrong array length throws instead of returning
        // false.
        if (drawableResourceIds.length != 4 || colorResourceIds.length != 4) throw new RuntimeException("Invalid size of arrays drawableRes and colorTints. lenght != 4");
        try {
            Drawable drawables[] = new Drawable[4];
            Drawable existsDrawables[] = view.getCompoundDrawables();
            for (int i=0;i<4;i++){
                // Example: ids {0,0,icon,0} with removeWhenZero false keep the existing left, top
                // and bottom drawables from getCompoundDrawables and replace only the right one;
                // with true those three become null.
                if (drawableResourceIds[i] == 0){
                    if (removeWhenZero)
                        drawables[i] = null;
                    else
                        drawables[i] = existsDrawables[i];
                } else {
                    drawables[i] = VectorDrawableCompat.create(view.getResources(), drawableResourceIds[i], view.getContext().getTheme());
                    drawables[i] = DrawableCompat.wrap(drawables[i]);
                    DrawableCompat.setTintMode(drawables[i], PorterDuff.Mode.SRC_IN);
                    DrawableCompat.setTint(drawables[i], ContextCompat.getColor(context, colorResourceIds[i]));
                }
            }
            // All four edges are set in one call, in the order left, top, right, bottom, each
            // drawable sized to its intrinsic bounds.
            view.setCompoundDrawablesWithIntrinsicBounds(drawables[0],drawables[1],drawables[2],drawables[3]);
            return true;
        } catch (Exception e){
            return false;
        }
    }

}
