/*
 * Caches one decoded bitmap with a repeating BitmapShader and its pixel bounds, and rebuilds them
 * only when the requested source changes, so repeated draws reuse the same objects. Both get
 * methods return this, so a call can chain straight into getShader or getBounds.
 */
package cz.jalmevel.sportovni.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.RectF;
import android.graphics.Shader;

import java.lang.ref.WeakReference;

class PaintCodeBitmap {
	
	private WeakReference<Context> context;
	private int resource;

	private Bitmap bitmap;
	private BitmapShader shader;
	private RectF bounds;
	
	PaintCodeBitmap get(Context context, int resource){
		// A cleared weak reference yields null, which differs from any context passed in, so it
		// also forces a fresh decode.
		if (this.context == null || this.context.get() != context || this.resource != resource){
			this.context  = new WeakReference<Context>(context);
			this.resource = resource;
			
			bitmap = BitmapFactory.decodeResource( context.getResources(), resource);
			bounds = new RectF(0,0, bitmap.getWidth(), bitmap.getHeight());
			shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
		return this;
	}
	
	PaintCodeBitmap get(Bitmap bitmap){
		// Compared by reference; clearing context and resource makes the next resource-based call
		// decode again.
		if (this.bitmap != bitmap){
			this.context  = null;
			this.resource = 0;
			
			this.bitmap = bitmap;
			bounds = new RectF(0,0, bitmap.getWidth(), bitmap.getHeight());
			shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
		return this;
	}
	
	BitmapShader getShader(){ return shader; }
	RectF getBounds(){ return bounds; }


}
