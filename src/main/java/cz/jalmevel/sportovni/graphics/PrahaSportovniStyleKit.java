/*
 * Draws a map marker laid out on a 40 by 62 design grid that is scaled to a target frame: a
 * flipped shadow image, a white pin shape outlined in a caller-given colour, and an icon bitmap
 * inside the pin head. imageOfMarker first centres an icon on a larger bitmap, then renders the
 * marker into a new bitmap of W by H pixels. All draws share the static Paint, Path and RectF
 * objects in CacheForMarker and the cached bitmaps in GlobalCache, resetting each before use, so
 * concurrent draws touch the same objects. resizingBehaviorApply maps the design frame onto the
 * target rectangle.
 */
package cz.jalmevel.sportovni.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.util.ScreenUtils;

import java.util.Stack;

public class PrahaSportovniStyleKit {

    /**
     * Marker size in pixels: H is 62dp tall and W is 40dp wide, matching the design grid that
     * drawMarker divides by.
     */
    private static float H(){ return ScreenUtils.convertDpToPixel(62); }
    private static float W(){ return ScreenUtils.convertDpToPixel(40); }

    public static void drawMarker(Canvas canvas, Context context, int color, Bitmap icon){
        // Uses the default pixel frame, so the marker fills the whole W by H area at the current
        // density.
        drawMarker(canvas, context, new RectF(0,0,W(),H()), ResizingBehavior.AspectFit, color, icon);
    }
    // custom marker
    public static void drawMarker(Canvas canvas, Context context, RectF frame, ResizingBehavior resizing, int color, Bitmap icon)
    {
        //// General Declarations
        Paint paint;
        Stack<Matrix> matrixStack = new Stack<>();
        matrixStack.push(new Matrix());
        // Used below to cancel the outer scale before bitmaps are painted, so bitmap pixels are
        // not enlarged a second time.
        float density = context.getResources().getDisplayMetrics().density;

        //// Color Declarations
        int registrationColor = Color.argb(255, 255, 255, 255);

        //// Pattern Declarations
        PaintCodeBitmap icon2 = GlobalCache.icon.get(icon);
        // The shadow is decoded from the drawable only when the context or resource changes, while
        // the icon entry is keyed by bitmap reference.
        PaintCodeBitmap markerShadow = GlobalCache.markerShadow.get(context, R.drawable.marker_shadow);

        //// Resize to Target Frame
        canvas.save();
        {
            RectF resizedFrame = CacheForMarker.resizedFrame;
            resizingBehaviorApply(resizing, CacheForMarker.originalFrame, frame, resizedFrame);
            canvas.translate(resizedFrame.left, resizedFrame.top);
            // Maps design units to pixels. With density 2 the default frame is 80 by 124 px,
            // AspectFit leaves it unchanged, and both factors come out as 2.
            canvas.scale(resizedFrame.width() / 40f, resizedFrame.height() / 62f);

            //// shadow Drawing
            canvas.save();
            {
                // Moves the origin to the bottom edge and, with the negative y scale below, flips
                // the shadow so it draws upward from y 62. Its 63 by 40 rectangle then covers
                // about 49.8 by 31.2 design units.
                canvas.translate(0,62);
                matrixStack.peek().postTranslate(0,62);
                canvas.scale(0.79f, -0.78f);
                matrixStack.peek().postScale(0.79f, -0.78f);

                RectF shadowImageRect = CacheForMarker.shadowImageRect;
                shadowImageRect.set( 0, 0, 63, 40);
                Path shadowImagePath = CacheForMarker.shadowImagePath;
                shadowImagePath.reset();
                shadowImagePath.addRect( shadowImageRect, Path.Direction.CW );
                // This is the first assignment of paint, and the later sections reset and reuse
                // it, so the shadow section must run before them.
                paint = CacheForMarker.paint;
                paint.reset();
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                paint.setShader( markerShadow.getShader() );
                canvas.save();
                {
                    canvas.clipPath( shadowImagePath );
                    canvas.translate( shadowImageRect.left, shadowImageRect.top );
                    // Cancels the density factor of the outer scale, so with the default frame one
                    // bitmap pixel lands on one canvas pixel.
                    canvas.scale( 1/density, 1/density );
                    canvas.clipRect( markerShadow.getBounds() );
                    // drawPaint fills the whole clip with the repeating shader, so the image shows
                    // only where the shadow rectangle and the bitmap bounds overlap, with no
                    // stretching.
                    canvas.drawPaint( paint );
                }
                canvas.restore();
            }
            canvas.restore();
            //// Bezier Drawing
            RectF bezierRect = CacheForMarker.bezierRect;
            bezierRect.set( 3, 2, 37, 48 );
            Path bezierPath = CacheForMarker.bezierPath;
            bezierPath.reset();
            // A closed teardrop pin outline with its tip at (20, 48). It is filled white here, and
            // the identical outline is stroked below in the caller's colour.
            bezierPath.moveTo( 19.75f, 2.0f );
            bezierPath.cubicTo( 19.67f, 2.0f, 19.6f, 2.01f, 19.53f, 2.02f );
            bezierPath.cubicTo( 10.4f, 2.14f, 3.0f, 9.55f, 3.0f, 18.68f );
            bezierPath.cubicTo( 3.0f, 20.98f, 3.46f, 23.18f, 4.32f, 25.18f );
            bezierPath.cubicTo( 4.84f, 26.39f, 5.99f, 28.28f, 7.47f, 30.57f );
            bezierPath.cubicTo( 8.95f, 32.87f, 10.74f, 35.52f, 12.47f, 38.04f );
            bezierPath.cubicTo( 15.95f, 43.08f, 19.19f, 47.58f, 19.19f, 47.58f );
            bezierPath.cubicTo( 19.38f, 47.85f, 19.68f, 48.0f, 20.0f, 48.0f );
            bezierPath.cubicTo( 20.32f, 48.0f, 20.62f, 47.85f, 20.81f, 47.58f );
            bezierPath.cubicTo( 20.81f, 47.58f, 24.05f, 43.08f, 27.53f, 38.04f );
            bezierPath.cubicTo( 29.26f, 35.52f, 31.05f, 32.87f, 32.53f, 30.57f );
            bezierPath.cubicTo( 34.01f, 28.28f, 35.16f, 26.39f, 35.68f, 25.18f );
            bezierPath.cubicTo( 36.54f, 23.18f, 37.0f, 20.98f, 37.0f, 18.68f );
            bezierPath.cubicTo( 37.0f, 9.51f, 29.1f, 2.14f, 19.96f, 2.02f );
            bezierPath.cubicTo( 19.89f, 2.01f, 19.82f, 2.0f, 19.75f, 2.0f );
            bezierPath.close();
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(registrationColor);
            canvas.drawPath( bezierPath, paint);

            //// Bezier 2 Drawing
            RectF bezier2Rect = CacheForMarker.bezier2Rect;
            bezier2Rect.set( 3, 2, 37, 48 );
            Path bezier2Path = CacheForMarker.bezier2Path;
            bezier2Path.reset();
            bezier2Path.moveTo( 19.75f, 2.0f );
            bezier2Path.cubicTo( 19.67f, 2.0f, 19.6f, 2.01f, 19.53f, 2.02f );
            bezier2Path.cubicTo( 10.4f, 2.14f, 3.0f, 9.55f, 3.0f, 18.68f );
            bezier2Path.cubicTo( 3.0f, 20.98f, 3.46f, 23.18f, 4.32f, 25.18f );
            bezier2Path.cubicTo( 4.84f, 26.39f, 5.99f, 28.28f, 7.47f, 30.57f );
            bezier2Path.cubicTo( 8.95f, 32.87f, 10.74f, 35.52f, 12.47f, 38.04f );
            bezier2Path.cubicTo( 15.95f, 43.08f, 19.19f, 47.58f, 19.19f, 47.58f );
            bezier2Path.cubicTo( 19.38f, 47.85f, 19.68f, 48.0f, 20.0f, 48.0f );
            bezier2Path.cubicTo( 20.32f, 48.0f, 20.62f, 47.85f, 20.81f, 47.58f );
            bezier2Path.cubicTo( 20.81f, 47.58f, 24.05f, 43.08f, 27.53f, 38.04f );
            bezier2Path.cubicTo( 29.26f, 35.52f, 31.05f, 32.87f, 32.53f, 30.57f );
            bezier2Path.cubicTo( 34.01f, 28.28f, 35.16f, 26.39f, 35.68f, 25.18f );
            bezier2Path.cubicTo( 36.54f, 23.18f, 37.0f, 20.98f, 37.0f, 18.68f );
            bezier2Path.cubicTo( 37.0f, 9.51f, 29.1f, 2.14f, 19.96f, 2.02f );
            bezier2Path.cubicTo( 19.89f, 2.01f, 19.82f, 2.0f, 19.75f, 2.0f );
            bezier2Path.close();
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // A 3-unit stroke is centred on the path, so it reaches 1.5 units to each side and
            // covers the edge of the white fill.
            paint.setStrokeWidth(3.0f);
            paint.setStrokeMiter(10);
            canvas.save();
            {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(color);
                canvas.drawPath( bezier2Path, paint);
            }
            canvas.restore();

            //// icon Drawing
            canvas.save();
            {
                // Places the icon in the pin head. Scaled by 0.20 and 0.21, the 138 by 104
                // rectangle covers about 27.6 by 21.8 design units starting at (6, 8).
                canvas.translate(6, 8);
                matrixStack.peek().postTranslate(6, 8);
                float s = 0.20f;
                canvas.scale(s,0.21f);
                matrixStack.peek().postScale(s,0.21f);

                RectF iconImageRect = CacheForMarker.iconImageRect;
                iconImageRect.set(0.0f, 0.0f, 138, 104);
                Path iconImagePath = CacheForMarker.iconImagePath;
                iconImagePath.reset();
                iconImagePath.addRect(iconImageRect, Path.Direction.CW );
                paint = CacheForMarker.paint;
                paint.reset();
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                paint.setShader( icon2.getShader());
                canvas.save();
                {
                    canvas.clipPath( iconImagePath );
                    canvas.translate( iconImageRect.left, iconImageRect.top );
                    canvas.scale( 1/density, 1/density );
                    canvas.clipRect( icon2.getBounds() );
                    canvas.drawPaint( paint );
                }
                canvas.restore();
            }
            canvas.restore();
        }
        canvas.restore();
    }

    public static Bitmap imageOfMarker(Context context, int color, Bitmap icon){
        // The output bitmap has the default frame size, so the short drawMarker overload fills it
        // exactly.
        Bitmap resultBitmap = Bitmap.createBitmap((int)W(), (int)H(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(resultBitmap);
        // The icon is first centred on a 140 by 115 dp canvas, and shifting right by one bit
        // halves the spare space. For example, a 280 px wide source and a 100 px wide icon give
        // left 90. An icon larger than the source gets a negative offset and is cropped.
        Bitmap source = Bitmap.createBitmap((int)ScreenUtils.convertDpToPixel(140), (int)ScreenUtils.convertDpToPixel(115), Bitmap.Config.ARGB_8888);
        int left = (source.getWidth() - icon.getWidth()) >> 1;
        int top  = (source.getHeight() - icon.getHeight()) >> 1;
        Canvas cc = new Canvas(source);
        cc.drawBitmap(icon,left, top, null);
        // Each call passes a new source bitmap, so the icon cache entry rebuilds its shader every
        // time.
        drawMarker(c, context, color, source);
        return resultBitmap;
    }

    public enum ResizingBehavior {
        AspectFit,
        AspectFill,
        Stretch,
        Center,
    }

    /**
     * Writes into result the rectangle, centred on target, that rect should occupy. Example: rect
     * 40 by 62 and target 80 by 80 give ratios 2 and about 1.29. AspectFit uses 1.29, giving 51.6
     * by 80 at left 14.2; AspectFill uses 2, giving 80 by 124 at top -22.
     */
    public static void resizingBehaviorApply(ResizingBehavior behavior, RectF rect, RectF target, RectF result)
    {
        // Identical frames short-circuit to a plain copy of rect, whatever the behavior.
        if (rect.equals(target) || target == null) {
            result.set(rect);
            return;
        }

        // Stretch alone ignores the aspect ratio and takes the target as is.
        if (behavior == ResizingBehavior.Stretch)
        {
            result.set(target);
            return;
        }

        float resizeRatio = 0;
        {
            float xRatio = Math.abs(target.width() / rect.width());
            float yRatio = Math.abs(target.height() / rect.height());
            switch (behavior)
            {
                case AspectFit:
                    resizeRatio = Math.min(xRatio, yRatio);
                    break;
                case AspectFill:
                    resizeRatio = Math.max(xRatio, yRatio);
                    break;
                case Center:
                    // Center keeps rect's own size and only recentres it on target.
                    resizeRatio = 1;
                    break;
            }
        }

        // abs keeps width and height positive even if a frame has inverted edges.
        float width = Math.abs(rect.width() * resizeRatio);
        float height = Math.abs(rect.height() * resizeRatio);

        result.set(target.centerX() - width / 2,
                target.centerY() - height / 2,
                target.centerX() + width / 2,
                target.centerY() + height / 2);
    }
    /**
     * Shared across all draws; each PaintCodeBitmap rebuilds only when its source changes.
     */
    private static class GlobalCache{
        static PaintCodeBitmap markerShadow = new PaintCodeBitmap();
        static PaintCodeBitmap icon = new PaintCodeBitmap();
    }
    private static class CacheForMarker{
        private static Paint paint = new Paint();

        /**
         * Evaluated once, when the class is first used, from the W and H pixel sizes at that
         * moment.
         */
        private static RectF originalFrame = new RectF(0,0, PrahaSportovniStyleKit.W(), PrahaSportovniStyleKit.H());
        private static RectF resizedFrame = new RectF();

        private static RectF shadowImageRect = new RectF();
        private static Path shadowImagePath = new Path();

        private static RectF bezierRect = new RectF();
        private static Path bezierPath = new Path();

        private static RectF bezier2Rect = new RectF();
        private static Path bezier2Path = new Path();

        private static RectF iconImageRect = new RectF();
        private static Path iconImagePath = new Path();
    }

}
