/*
 * Static widget showing a labelled button with a left icon from widget_btn. A click closes the
 * bottom sheet of the hosting MapActivity when the fragment given at construction belongs to one,
 * and otherwise does nothing. Label and icon id go through the instance bundle, but the activity
 * reference does not. A widget made with the no-argument constructor and then restored therefore
 * has mapActivity null.
 */
package cz.jalmevel.sportovni.widgets.statics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.ui.activity.MapActivity;
import cz.jalmevel.widget.statics.StaticWidget;

public class ButtonStaticWidget extends StaticWidget implements View.OnClickListener {

	public int leftIconResourceId;
	public String label;
	public MapActivity mapActivity;

	public ButtonStaticWidget() {
	}

	public ButtonStaticWidget(Fragment fragment, String label, int leftIconResourceId) {
		this.label = label;
		this.leftIconResourceId = leftIconResourceId;
		// The activity is looked up once, here. A fragment that is not attached, or is hosted by
		// another activity, leaves mapActivity null, so clicks do nothing.
		if (fragment.getActivity() != null && fragment.getActivity() instanceof MapActivity) {
			this.mapActivity = (MapActivity) fragment.getActivity();
		}
	}

	@Override
	public void onViewCreated() {
		super.onViewCreated();
	}

	@Override public void redraw() {
		super.redraw();
		Button btn = (Button) this.view.findViewById(R.id.btnButton);
		btn.setText(label);
		// The icon goes on the left only; an id of 0 shows no icon.
		btn.setCompoundDrawablesWithIntrinsicBounds(leftIconResourceId, 0, 0, 0);
		// Set in dip units on every redraw, so it replaces any text size from the layout.
		btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		btn.setOnClickListener(this);
	}

	@Override public void onClick(View v) {
		if (mapActivity != null) {
			mapActivity.closeBottomSheet();
		}
	}

	@Override protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putString("label", label);
		bundle.putInt("leftIconResourceId", leftIconResourceId);
	}

	@Override protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		this.leftIconResourceId = bundle.getInt("leftIconResourceId");
		this.label = bundle.getString("label");
	}

	@Override public int getViewLayoutId() {
		return R.layout.widget_btn;
	}

}
