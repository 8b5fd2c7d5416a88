// Stand-in for GraphView's series base: the GraphView library isn't served.
package com.jjoe64.graphview.series;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.jjoe64.graphview.LabelFormatter;

public abstract class Series<E extends DataPoint> {

    protected final E[] values;
    protected int color = 0xff0077cc;

    protected Series(E[] values) {
        this.values = values;
    }

    /**
     * Returns the raw array with no range, unlike GraphView's getValues(from, until), which
     * returns an iterator.
     */
    public E[] getValues() {
        return values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public abstract void draw(Canvas canvas, Paint paint, RectF content, RectF data, LabelFormatter formatter);

    protected static float screenX(double x, RectF content, RectF data) {
        return data.width() == 0 ? content.centerX() : (float) (content.left + (x - data.left) / data.width() * content.width());
    }

    protected static float screenY(double y, RectF content, RectF data) {
        return data.height() == 0 ? content.centerY() : (float) (content.bottom - (y - data.top) / data.height() * content.height());
    }
}
