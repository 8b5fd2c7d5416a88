/*
 * Dashboard item that starts a stored Intent when tapped, using the context of the tapped view.
 * The Intent is saved as a Parcelable under the key intent, next to the fields saved by
 * DashboardIitemStaticWidget.
 */
package cz.jalmevel.sportovni.widgets.statics;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;

public class DashboardIitemIntentStaticWidgetV2 extends DashboardIitemStaticWidget {

	protected Intent intent;

	public DashboardIitemIntentStaticWidgetV2() {
	}

	public DashboardIitemIntentStaticWidgetV2(String title, String subtitle, @DrawableRes int iconLeft, @DrawableRes int iconRight, @ColorRes int iconColorRes, @ColorRes int backgroundColor, Intent intent) {
		// Arguments pass through to the parent constructor, which turns the icon colour resource
		// into a colour int at once.
		super(title, subtitle, iconLeft, iconRight, iconColorRes, backgroundColor);
		this.intent = intent;
	}

	@Override public void onClick(View v) {
		v.getContext().startActivity(intent);
	}

	@Override protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putParcelable("intent", intent);
	}

	@Override protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		this.intent = bundle.getParcelable("intent");
	}

}
