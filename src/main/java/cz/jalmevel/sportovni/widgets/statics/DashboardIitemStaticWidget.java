/*
 * A dashboard row with title, subtitle, optional left and right icons and a background, drawn into
 * widget_dashboarditem. The constructor turns colour resources into colour ints through the
 * application context. redraw reads the fields each time and hides a text or icon whose value is
 * empty or 0. It registers the widget as click listener on the container, whose onClick is empty
 * here and overridden by subclasses. Save and restore use the same bundle keys, so they must
 * change together.
 */
package cz.jalmevel.sportovni.widgets.statics;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.statics.StaticWidget;

public class DashboardIitemStaticWidget extends StaticWidget implements View.OnClickListener {

	String title, subtitle;
	@DrawableRes int leftIconRes, rightIconRes;
	/**
	 * Integer so that iconColor can be null, meaning the left icon is not tinted. otherColor
	 * colours the title and the right icon.
	 */
	@ColorInt Integer iconColor, otherColor;
	@ColorRes int backgroundRes;
	/**
	 * Caps the title at two lines or one when there is no subtitle; it is saved and restored with
	 * the other fields.
	 */
	boolean allowTwoLineTitle = true;
	boolean colorAlsoText = false;

	public DashboardIitemStaticWidget() {
	}

	@SuppressLint("ResourceType")
	public DashboardIitemStaticWidget(String title, String subtitle, @DrawableRes int leftIconRes, @DrawableRes int rightIconRes, @ColorRes int iconColorRes, @ColorRes int backgroundRes) {
		this.title = title;
		this.subtitle = subtitle;
		this.leftIconRes = leftIconRes;
		this.rightIconRes = rightIconRes;
		// Colours are resolved once through the application context, so the widget holds colour
		// ints, not resource ids. An iconColorRes of 0 or below leaves iconColor null.
		if (iconColorRes > 0) {
			this.iconColor = ContextCompat.getColor(Application.App.getContext(), iconColorRes);
		}
		// Title and right icon always use R.color.purple, whatever colour resources were passed
		// in.
		this.otherColor = ContextCompat.getColor(Application.App.getContext(), R.color.purple);
		this.backgroundRes = backgroundRes;
	}

	@Override public void onViewCreated() {
		super.onViewCreated();
	}

	@Override public void redraw() {
		super.redraw();

		FrameLayout frame = (FrameLayout) view.findViewById(R.id.fl_widgetContainer);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		// The text and icon lookups are null-checked, so a layout without one of these views still
		// draws the rest.
		if (tvTitle != null) {
			if (StringUtils.isNotEmpty(this.title)) {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(this.title);
				tvTitle.setTextColor(otherColor);
			} else {
				tvTitle.setVisibility(View.GONE);
			}
		}
		TextView tvSubtitle = (TextView) view.findViewById(R.id.tv_subtitle);
		if (tvSubtitle != null) {
			if (StringUtils.isNotEmpty(this.subtitle)) {
				tvSubtitle.setVisibility(View.VISIBLE);
				tvSubtitle.setText(this.subtitle);
			} else {
				tvSubtitle.setVisibility(View.GONE);
				// With no subtitle the title may wrap to two lines, or one if allowTwoLineTitle is
				// false. With a subtitle, the line limit from the layout or an earlier redraw
				// stays.
				tvTitle.setMaxLines(allowTwoLineTitle ? 2 : 1);
			}
		}

		// icon left
		AppCompatImageView ivIconLeft = (AppCompatImageView) view.findViewById(R.id.iv_iconLeft);
		if (ivIconLeft != null) {
			// Only a positive id counts as an icon; 0 or below hides the view. A null iconColor
			// sets no tint here.
			if (leftIconRes > 0) {
				ivIconLeft.setImageResource(leftIconRes);
				ivIconLeft.setVisibility(View.VISIBLE);
				if (iconColor != null) {
					ivIconLeft.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
				}
			} else {
				ivIconLeft.setVisibility(View.GONE);
			}
		}
		// icon right
		AppCompatImageView ivIconRight = (AppCompatImageView) view.findViewById(R.id.iv_iconRight);
		if (ivIconRight != null) {
			if (rightIconRes > 0) {
				ivIconRight.setImageResource(rightIconRes);
				// SRC_IN keeps the icon's alpha shape and replaces its colour with otherColor.
				ivIconRight.setColorFilter(otherColor, PorterDuff.Mode.SRC_IN);
			} else {
				ivIconRight.setVisibility(View.GONE);
			}
		}
		// A backgroundRes of 0 keeps the background the layout gives the frame.
		if (backgroundRes > 0) {
			frame.setBackgroundResource(backgroundRes);
		}
		frame.setOnClickListener(this);
	}

	@Override protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putString("title", this.title);
		bundle.putString("subtitle", this.subtitle);
		bundle.putInt("rightIconRes", this.rightIconRes);
		bundle.putInt("leftIconRes", this.leftIconRes);
		// the icon color is optional
		if (this.iconColor != null) {
			bundle.putInt("iconColor", this.iconColor);
		}
		bundle.putInt("otherColor", this.otherColor);
		bundle.putInt("backgroundRes", this.backgroundRes);
		bundle.putBoolean("allowTwoLineTitle", this.allowTwoLineTitle);
	}

	@Override protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		this.title = bundle.getString("title");
		this.subtitle = bundle.getString("subtitle");
		this.rightIconRes = bundle.getInt("rightIconRes");
		this.leftIconRes = bundle.getInt("leftIconRes");
		// containsKey tells a missing tint from colour 0, which getInt returns for an absent key.
		// Save writes the key only when a tint is set, so null survives the round trip.
		this.iconColor = bundle.containsKey("iconColor") ? bundle.getInt("iconColor") : null;
		this.otherColor = bundle.getInt("otherColor");
		this.backgroundRes = bundle.getInt("backgroundRes");
		this.allowTwoLineTitle = bundle.getBoolean("allowTwoLineTitle");
	}

	@Override public int getViewLayoutId() {
		return R.layout.widget_dashboarditem;
	}

	/**
	 * Empty here; DashboardIitemIntentStaticWidgetV2 overrides it to launch its Intent.
	 */
	@Override public void onClick(View v) {

	}

}
