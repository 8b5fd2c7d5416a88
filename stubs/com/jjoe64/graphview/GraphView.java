// Stand-in for GraphView's GraphView: the GraphView library isn't served; a View that keeps and draws its series.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.Series;

import java.util.ArrayList;
import java.util.List;

public class GraphView extends View {

    private final List<Series<?>> series = new ArrayList<>();
    private final Viewport viewport = new Viewport();
    private final GridLabelRenderer gridLabelRenderer = new GridLabelRenderer(viewport);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Series<?>> getSeries() {
        return series;
    }

    public void addSeries(Series<?> s) {
        series.add(s);
        invalidate();
    }

    public void removeAllSeries() {
        series.clear();
        invalidate();
    }

    public GridLabelRenderer getGridLabelRenderer() {
        return gridLabelRenderer;
    }

    public Viewport getViewport() {
        return viewport;
    }

    /** No labels are drawn, so the content starts at the padding. */
    public int getGraphContentLeft() {
        return getPaddingLeft();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF data = null;
        for (Series<?> s : series) {
            for (DataPoint point : s.getValues()) {
                if (data == null) {
                    data = new RectF((float) point.getX(), (float) point.getY(), (float) point.getX(), (float) point.getY());
                } else {
                    data.union((float) point.getX(), (float) point.getY());
                }
            }
        }
        if (data == null) {
            return;
        }
        // Series draw straight into the padded area, with no room kept for axis labels as the
        // library keeps.
        RectF content = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        for (Series<?> s : series) {
            s.draw(canvas, paint, content, data, gridLabelRenderer.getLabelFormatter());
        }
    }
}
