package cz.jalmevel.sportovni.utils;

import android.support.v4.util.LruCache;
import android.util.Log;

import com.mapbox.mapboxsdk.annotations.Icon;

/**
 * LRU cache of map icons keyed by Integer. It is bounded by the total bitmap bytes, not by the
 * number of entries.
 */
public class IconCache extends LruCache<Integer, Icon> {
    private static final String TAG = "IconCache";

    /**
     * This is the one shared instance all callers use.
     */
    public static IconCache iconMemoryCache = new IconCache();

    public IconCache() {
        // The limit is 5 * 1,000,000 = 5,000,000 bytes, counted in decimal megabytes.
        super(5 * 1000000); //MegaByte

        Log.i(TAG, "Initialized cache max bytes " + maxSize() + " Bytes");
    }

    @Override
    protected int sizeOf(Integer key, Icon bitmap) {
        // The cache size will be measured in bytes rather than number of items.
        return bitmap.getBitmap().getByteCount();
    }

    /**
     * One key per (icon, colour) pair: the drawable's entry index in the high half, the colour's in
     * the low half.
     */
    public static int key(int drawableRes, int colorRes) {
        return (drawableRes << 16) | (colorRes & 0xFFFF);
    }

    public Icon getBitmap(Integer key){
        Icon icon = get(key);
        Log.d(TAG, "IconCache " + key + " hit = " + (icon != null));
        return icon;
    }

    public void putBitmap(Integer key, Icon icon) {
        put(key, icon);
        // The log runs after put, so size() already includes the new icon and any evictions it
        // caused.
        Log.d(TAG, "Puting bitmap " + key + " size = " + icon.getBitmap().getByteCount() + ". Cache size " + size() +
                "/" + maxSize());
    }
}
