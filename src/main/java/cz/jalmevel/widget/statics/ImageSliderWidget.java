package cz.jalmevel.widget.statics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.List;

/**
 * Image slider widget: one slide per image, each slide's bundle holds the guid as String
 * "imageGuid". Taps reach onSliderClick, which subclasses override.
 */
public class ImageSliderWidget extends StaticWidget implements BaseSliderView.OnSliderClickListener {
    protected Context context;
    private final List<SliderImage> images;
    private final boolean autoCycle;

    public ImageSliderWidget(Context context, List<SliderImage> images, boolean autoCycle) {
        this.context = context;
        this.images = images;
        this.autoCycle = autoCycle;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return cz.jalmevel.widget.dynamics.ImageSliderWidget.createSliderLayout(inflater.getContext());
    }

    @Override
    public void redraw() {
        super.redraw();
        cz.jalmevel.widget.dynamics.ImageSliderWidget.showImages((SliderLayout) view, images, autoCycle, this);
    }

    /** No layout resource: the slider is built in createView. */
    @Override
    public int getViewLayoutId() {
        return 0;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    public static class SliderImage extends cz.jalmevel.widget.dynamics.ImageSliderWidget.SliderImage {
        public SliderImage(Long guid, String uri) {
            super(guid, uri, false);
        }
    }
}
