/*
 * Variant of ButtonStaticWidget whose redraw first lets the parent set label, icon, size and
 * listener, then centres the button text and resets its style to normal.
 */
package cz.jalmevel.sportovni.widgets.statics;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;

import cz.jalmevel.sportovni.R;

public class ButtonCenteredStaticWidget extends ButtonStaticWidget {
    @Override
    public void redraw() {
        super.redraw();
        Button btn = (Button) view.findViewById(R.id.btnButton);
        btn.setGravity(Gravity.CENTER);
        btn.setTypeface(null, Typeface.NORMAL);
    }
}
