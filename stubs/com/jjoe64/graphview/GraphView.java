// Stand-in for GraphView's GraphView: the GraphView library isn't served; a View that keeps and draws its series.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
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
    private int labelWidth;

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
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

    public int getGraphContentLeft() {
        return getPaddingLeft() + labelWidth;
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
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff808080);
        String top = gridLabelRenderer.format(data.bottom, false);
        String bottom = gridLabelRenderer.format(data.top, false);
        float textSize = paint.getTextSize();
        labelWidth = gridLabelRenderer.verticalLabelsVisible
                ? (int) (Math.max(paint.measureText(top), paint.measureText(bottom)) + textSize / 2) : 0;
        float labelHeight = gridLabelRenderer.horizontalLabelsVisible ? textSize * 1.5f : 0;
        RectF content = new RectF(getGraphContentLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - labelHeight);
        if (gridLabelRenderer.verticalLabelsVisible) {
            canvas.drawText(top, getPaddingLeft(), content.top + textSize, paint);
            canvas.drawText(bottom, getPaddingLeft(), content.bottom, paint);
        }
        if (gridLabelRenderer.horizontalLabelsVisible) {
            String right = gridLabelRenderer.format(data.right, true);
            canvas.drawText(gridLabelRenderer.format(data.left, true), content.left, content.bottom + textSize * 1.2f, paint);
            canvas.drawText(right, content.right - paint.measureText(right), content.bottom + textSize * 1.2f, paint);
        }
        GridLabelRenderer.GridStyle grid = gridLabelRenderer.gridStyle;
        for (int i = 0; i <= 4; i++) {
            if (grid == GridLabelRenderer.GridStyle.BOTH || grid == GridLabelRenderer.GridStyle.HORIZONTAL) {
                float y = content.top + content.height() * i / 4;
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (grid == GridLabelRenderer.GridStyle.BOTH || grid == GridLabelRenderer.GridStyle.VERTICAL) {
                float x = content.left + content.width() * i / 4;
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        for (Series<?> s : series) {
            s.draw(canvas, paint, content, data, gridLabelRenderer.getLabelFormatter());
        }
    }
}
