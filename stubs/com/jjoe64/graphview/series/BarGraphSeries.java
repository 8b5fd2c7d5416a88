// Stand-in for GraphView's BarGraphSeries: the GraphView library isn't served; draws bars.
package com.jjoe64.graphview.series;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.jjoe64.graphview.LabelFormatter;

public class BarGraphSeries<E extends DataPoint> extends Series<E> {

    private boolean drawValuesOnTop;
    private int valuesOnTopColor;

    public BarGraphSeries(E[] values) {
        super(values);
    }

    public void setDrawValuesOnTop(boolean drawValuesOnTop) {
        this.drawValuesOnTop = drawValuesOnTop;
    }

    public void setValuesOnTopColor(int valuesOnTopColor) {
        this.valuesOnTopColor = valuesOnTopColor;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF content, RectF data, LabelFormatter formatter) {
        // Each bar fills an equal share of the content width per point, with no gap, because this
        // stub lacks the library's setSpacing.
        float halfWidth = content.width() / Math.max(1, values.length) / 2;
        paint.setStyle(Paint.Style.FILL);
        for (E value : values) {
            float x = screenX(value.getX(), content, data);
            float top = screenY(value.getY(), content, data);
            paint.setColor(color);
            canvas.drawRect(Math.max(content.left, x - halfWidth), top, Math.min(content.right, x + halfWidth), content.bottom, paint);
            if (drawValuesOnTop) {
                String text = formatter != null ? formatter.formatLabel(value.getY(), false) : String.valueOf(value.getY());
                paint.setColor(valuesOnTopColor);
                canvas.drawText(text, x - paint.measureText(text) / 2, Math.max(paint.getTextSize(), top - 4), paint);
            }
        }
    }
}
