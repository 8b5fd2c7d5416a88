/*
 * Pre-renders map marker icons on a background thread and stores them in the shared IconCache.
 * Each icon is the vector drawable for an icon code, tinted with a color and drawn into a marker
 * bubble. The result is converted to a Mapbox Icon and keyed by resource id and color.
 */
package cz.jalmevel.sportovni;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.mapbox.mapboxsdk.annotations.IconFactory;

import cz.jalmevel.BaseApp;
import cz.jalmevel.sportovni.graphics.PrahaSportovniStyleKit;
import cz.jalmevel.sportovni.utils.AppUtils;
import cz.jalmevel.sportovni.utils.Icon;
import cz.jalmevel.sportovni.utils.IconCache;
import cz.jalmevel.sportovni.utils.SectionUtils;

public class CacheHolder {

    public static IconCache iconMemoryCache = IconCache.iconMemoryCache;

    /**
     * Created when the class is first loaded, so BaseApp's context must already be available by
     * then.
     */
    private static IconFactory iconFactory = IconFactory.getInstance(BaseApp.getContext());

    public static void fillCacheOnBackground() {
        Log.i(CacheHolder.class.getSimpleName(), "Generating icons to cache started.");
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Covers codes 2000 through 2041 (i runs 0 to 41), all in purple.
                for (int i = 0; i < 42; i++) {
                    generateIconAndPut(2000 + i, R.color.purple);
                }
                // These three codes were already cached in purple. Because the color is part of
                // the key, each gets a second entry here in its route section color.
                generateIconAndPut(2023, SectionUtils.getColorResForSection(SectionUtils.SECTION_PESITRASY));
                generateIconAndPut(2009, SectionUtils.getColorResForSection(SectionUtils.SECTION_CYKLOTRASY));
                generateIconAndPut(2006, SectionUtils.getColorResForSection(SectionUtils.SECTION_BEZECKETRASY));
                Log.i(CacheHolder.class.getSimpleName(), "Generating icons to cache finished for ");
            }
        });
    }

    private static void generateIconAndPut(int code, int colorId) {
        int resId = Icon.iconId2ResourceId(code);
        Bitmap icon = AppUtils.getBitmapFromVectorDrawable(BaseApp.getContext(), resId, colorId);
        Bitmap bubbleImg = PrahaSportovniStyleKit.imageOfMarker(BaseApp.getContext(),
                ContextCompat.getColor(BaseApp.getContext(), colorId), icon);
        com.mapbox.mapboxsdk.annotations.Icon mapboxIcon = iconFactory.fromBitmap(bubbleImg);
        // Lookups must build the key from the same pair.
        iconMemoryCache.putBitmap(IconCache.key(resId, colorId), mapboxIcon);
    }

}
