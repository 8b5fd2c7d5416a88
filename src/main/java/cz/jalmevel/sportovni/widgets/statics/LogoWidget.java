/*
 * Static widget that shows one drawable in the image view of widget_image_logo. The drawable id is
 * saved and restored under the key logoRes, and redraw applies it each time.
 */
package cz.jalmevel.sportovni.widgets.statics;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.widget.statics.StaticWidget;

public class LogoWidget extends StaticWidget {

	 @DrawableRes
	 private int logoRes;

	 /**
	  * Leaves logoRes at 0 until onRestoreInstanceState sets it. A redraw with 0 leaves the image
	  * view without a drawable.
	  */
	 public LogoWidget() {
	 }

	 public LogoWidget(@DrawableRes int logoRes) {
		 this.logoRes = logoRes;
	 }

	 @Override public void redraw() {
		 super.redraw();
		 AppCompatImageView image = (AppCompatImageView) view.findViewById(R.id.image);
		 image.setImageResource(logoRes);
	 }

	 @Override protected void onSaveInstanceState(Bundle bundle) {
		 super.onSaveInstanceState(bundle);
		 bundle.putInt("logoRes", this.logoRes);
	 }

	 @Override protected void onRestoreInstanceState(Bundle bundle) {
		 super.onRestoreInstanceState(bundle);
		 this.logoRes = bundle.getInt("logoRes");
	 }

	 @Override public int getViewLayoutId() {
		 return R.layout.widget_image_logo;
	 }

}
