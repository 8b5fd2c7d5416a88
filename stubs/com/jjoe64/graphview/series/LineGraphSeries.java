// Stand-in for GraphView's LineGraphSeries: the GraphView library isn't served; draws a polyline.
package com.jjoe64.graphview.series;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.jjoe64.graphview.LabelFormatter;

public class LineGraphSeries<E extends DataPoint> extends Series<E> {

    private int backgroundColor;
    private boolean drawBackground;

    public LineGraphSeries(E[] values) {
        super(values);
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF content, RectF data, LabelFormatter formatter) {
        if (values.length == 0) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < values.length; i++) {
            float x = screenX(values[i].getX(), content, data);
            float y = screenY(values[i].getY(), content, data);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (drawBackground) {
            Path area = new Path(line);
            area.lineTo(screenX(values[values.length - 1].getX(), content, data), content.bottom);
            area.lineTo(screenX(values[0].getX(), content, data), content.bottom);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawPath(area, paint);
        }
        // The stroke keeps the shared paint's default hairline width, unlike the library's thicker
        // default line, and this stub has no setThickness.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
