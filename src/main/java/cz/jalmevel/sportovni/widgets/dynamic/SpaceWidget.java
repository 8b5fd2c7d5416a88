/*
 * Renders a spacer block in a dynamic widget list. map sizes the container view of the
 * widget_space layout to fixed dimensions and paints it with a colour resource or the app
 * background colour. createViewHolder disables the inflated view and clears its click listener, so
 * the spacer does not react to taps.
 */
package cz.jalmevel.sportovni.widgets.dynamic;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.FrameLayout;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

public class SpaceWidget extends NoIdDynamicWidget<SpaceWidget.SpaceViewHolder> {

	public final int spaceHeight;
	public final int spaceWidthPx;
	public int bgColorRes;

	/**
	 * Both sizes go straight into FrameLayout.LayoutParams, so they are pixel values or one of the
	 * LayoutParams constants such as MATCH_PARENT.
	 */
	public SpaceWidget(int spaceHeightPx, int spaceWidth, int bgColorRes) {
		this.spaceHeight = spaceHeightPx;
		this.spaceWidthPx = spaceWidth;
		this.bgColorRes = bgColorRes;
	}

	public void map(Context ctx, MapperContext mCtx, SpaceViewHolder holder) {
		super.map(ctx, mCtx, holder);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(spaceWidthPx, spaceHeight);
		holder.root.setLayoutParams(params);
		// Only a positive id counts as a colour resource; 0 or a negative value falls back to
		// R.color.background. In both cases only the default colour of the colour state list is
		// used.
		if (bgColorRes > 0) {
			holder.root.setBackgroundColor(AppCompatResources.getColorStateList(ctx, bgColorRes).getDefaultColor());
		} else {
			holder.root.setBackgroundColor(AppCompatResources.getColorStateList(ctx, R.color.background).getDefaultColor());
		}
	}

	public SpaceViewHolder createViewHolder(View v) {
		SpaceViewHolder rv = new SpaceViewHolder();
		rv.root = v.findViewById(R.id.container);
		v.setEnabled(false);
		v.setOnClickListener(null);
		return rv;
	}

	public int getViewLayoutId() {
		return R.layout.widget_space;
	}

	public static class SpaceViewHolder extends ViewHolder {
		public View root;
	}

}
