/*
 * Row holder with one TextView field, txtview, for widgets to fill.
 */
package cz.jalmevel.widget.dynamics;

import android.widget.TextView;

public class TextViewHolder extends ViewHolder {
    public TextView txtview;
}
