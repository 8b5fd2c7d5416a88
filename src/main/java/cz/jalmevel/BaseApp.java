package cz.jalmevel;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.daimajia.slider.library.ImageSliderPicassoFactory;
import com.squareup.picasso.Picasso;

import cz.jalmevel.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * App-wide instance: the constructor registers it as the singleton that the static getters read.
 */
public class BaseApp {

    /** Asset folder of the content files shipped with the bundled database. */
    private static final String CACHED_IMAGES_ASSETS = "images";

    private static BaseApp instance;

    protected final Context context;

    public BaseApp(Context context) {
        this.context = context.getApplicationContext();
        instance = this;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.context;
    }

    public static Picasso getPicasso() {
        return ImageSliderPicassoFactory.getPicasso(getContext());
    }

    /**
     * Copies the shipped content files (assets/images/...) into the files dir under the same
     * relative path, where ResourceUtils finds the files the import stores. Existing files stay.
     */
    protected void copyCachedImages(Context ctx) {
        copyAssets(ctx.getAssets(), CACHED_IMAGES_ASSETS, ctx.getFilesDir());
    }

    private static void copyAssets(AssetManager assets, String path, File filesDir) {
        try {
            String[] children = assets.list(path);
            if (children != null && children.length > 0) {
                for (String child : children) {
                    copyAssets(assets, path + "/" + child, filesDir);
                }
                return;
            }
            File target = new File(filesDir, path);
            if (!target.exists()) {
                // a missing folder cannot be opened and ends here with nothing copied
                InputStream in = assets.open(path);
                target.getParentFile().mkdirs();
                IOUtils.copy(in, new FileOutputStream(target));
            }
        } catch (IOException e) {
            Log.w("BaseApp", "Nothing copied from " + path + ": " + e);
        }
    }
}
