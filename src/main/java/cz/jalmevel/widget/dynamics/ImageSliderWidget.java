/*
 * Shows a list of images as a slider row. Its static helpers, which the statics ImageSliderWidget
 * also calls, build and fill the slider. createView makes the SliderLayout itself and
 * createViewHolder only wraps it. Each map call refills the slider from this widget's images and
 * registers this widget as the click listener.
 */
package cz.jalmevel.widget.dynamics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.ImageSliderPicassoFactory;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.util.List;

/**
 * Image slider row: one slide per image, each slide's bundle holds the image guid as String
 * "imageGuid". Taps reach onSliderClick, which subclasses override.
 */
public class ImageSliderWidget extends DynamicWidget<ImageSliderWidget.SliderViewHolder> implements BaseSliderView.OnSliderClickListener {
    /**
     * Fixed slider height in dp, converted to pixels in createSliderLayout.
     */
    private static final int SLIDER_HEIGHT_DP = 200;

    protected Context context;
    private final List<SliderImage> images;
    private final boolean autoCycle;

    public ImageSliderWidget(long id, Context context, List<SliderImage> images, boolean autoCycle) {
        super(id);
        this.context = context;
        this.images = images;
        this.autoCycle = autoCycle;
    }

    @Override
    public void map(Context context, MapperContext mapperContext, SliderViewHolder holder) {
        super.map(context, mapperContext, holder);
        // A recycled row still holds another widget's slides, and showImages clears them before
        // adding this widget's slides.
        showImages(holder.slider, images, autoCycle, this);
    }

    @Override
    public SliderViewHolder createViewHolder(View view) {
        SliderViewHolder holder = new SliderViewHolder();
        // The row view is the SliderLayout that createView returns, so the cast holds for rows of
        // this class.
        holder.slider = (SliderLayout) view;
        return holder;
    }

    /** No layout resource: the slider is built in createView. */
    @Override
    public int getViewLayoutId() {
        return 0;
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        return createSliderLayout(context);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    public static SliderLayout createSliderLayout(Context context) {
        SliderLayout slider = new SliderLayout(context);
        // The cast truncates: 200 dp at density 2.625 gives exactly 525 px, and at density 1.0 it
        // gives 200 px.
        int height = (int) (SLIDER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        slider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return slider;
    }

    public static void showImages(SliderLayout slider, List<? extends SliderImage> images, boolean autoCycle,
                                  BaseSliderView.OnSliderClickListener listener) {
        // Clearing first means a repeated call with the same list leaves one slide per image
        // rather than duplicates.
        slider.removeAllSliders();
        for (SliderImage image : images) {
            Bundle bundle = new Bundle();
            // String.valueOf turns a null guid into the text "null" rather than throwing.
            bundle.putString("imageGuid", String.valueOf(image.guid));
            DefaultSliderView slide = new DefaultSliderView(slider.getContext());
            slide.image(image.uri).bundle(bundle).setOnSliderClickListener(listener);
            // Each slide loads through the Picasso instance that the factory returns for the
            // slider's context.
            slide.setPicasso(ImageSliderPicassoFactory.getPicasso(slider.getContext()));
            slider.addSlider(slide);
        }
        // Auto-cycling is only ever stopped here, never started, so with autoCycle true the slider
        // keeps the library's default.
        if (!autoCycle) {
            slider.stopAutoCycle();
        }
    }

    public static class SliderImage {
        public final Long guid;
        public final String uri;

        public SliderImage(Long guid, String uri, boolean unused) {
            this.guid = guid;
            this.uri = uri;
        }
    }

    /**
     * Holder whose only view is the slider row itself.
     */
    public static class SliderViewHolder extends ViewHolder {
        public SliderLayout slider;
    }
}
