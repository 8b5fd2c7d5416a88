/*
 * Holds one process-wide Picasso instance: getPicasso builds it lazily with an OkHttp3 downloader
 * on the first call, and setPicasso replaces it, so later getPicasso calls return the supplied
 * instance.
 */
package com.daimajia.slider.library;

import android.content.Context;
import android.util.Log;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

public class ImageSliderPicassoFactory {

    private static transient Picasso picasso;

    public static Picasso getPicasso(Context context) {
        // A new instance is built only while the field is null, so setPicasso(null) makes the next
        // call build a fresh one.
        if (picasso == null) {
            Picasso.Builder builder = new Picasso.Builder(context);
            Log.i("getPicasso()", "OkHttp3Downloader used");
            builder.downloader(new OkHttp3Downloader(context));
            picasso = builder.build();
            return picasso;
        } else {
            return picasso;
        }
    }

    public static void setPicasso(Picasso picasso) {
        ImageSliderPicassoFactory.picasso = picasso;
    }



}
