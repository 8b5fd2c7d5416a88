/*
 * Renders a blank block of fixed size and background color in a static widget list, and keeps its
 * three settings across a saved instance state. redraw sizes and colors the inflated container, so
 * the fields must be set by the constructor or by restore before it runs.
 */
package cz.jalmevel.sportovni.widgets.statics;

import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.FrameLayout;

import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.widget.statics.StaticWidget;

public class SpaceStaticWidget extends StaticWidget {
    int bgColorRes;
    int spaceWidthPx;
    int spaceHeight;

    public SpaceStaticWidget() {
    }

    public SpaceStaticWidget(int spaceHeight, int spaceWidthPx, int bgColorRes) {
        this.spaceHeight = spaceHeight;
        this.spaceWidthPx = spaceWidthPx;
        this.bgColorRes = bgColorRes;
    }

    @Override
    public void redraw() {
        super.redraw();
        View container = view.findViewById(R.id.container);
        // Both values go straight into FrameLayout.LayoutParams as pixels, so spaceHeight is in
        // pixels too, and the layout constants MATCH_PARENT (-1) and WRAP_CONTENT (-2) also pass
        // through.
        container.setLayoutParams(new FrameLayout.LayoutParams(spaceWidthPx, spaceHeight));
        // Zero and negative values fall back to R.color.background; zero is what the no-arg
        // constructor leaves and what getInt returns for a missing key.
        if (bgColorRes > 0){
            container.setBackgroundColor(AppCompatResources.getColorStateList(Application.App.getContext(), bgColorRes).getDefaultColor());
        } else {
            container.setBackgroundColor(AppCompatResources.getColorStateList(Application.App.getContext(), R.color.background).getDefaultColor());
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("bgColorRes", bgColorRes);
        outState.putInt("spaceWidthPx", spaceWidthPx);
        outState.putInt("spaceHeight", spaceHeight);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        bgColorRes = savedInstanceState.getInt("bgColorRes");
        spaceWidthPx = savedInstanceState.getInt("spaceWidthPx");
        spaceHeight = savedInstanceState.getInt("spaceHeight");
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_space;
    }
}
