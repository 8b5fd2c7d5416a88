/*
 * Static widget that shows one string. redraw writes the text into the layout's TextView, and the
 * id and text go into the saved bundle so they return after recreation.
 */
package cz.jalmevel.widget.statics;

import android.os.Bundle;
import android.widget.TextView;

import cz.jalmevel.sportovni.R;

/**
 * A line of text, shown in the TextView R.id.textView of its layout.
 */
public class TextWidget extends StaticWidget {
    protected int id;
    protected String text;

    public TextWidget(int id, String text) {
        this.id = id;
        this.text = text;
    }

    @Override
    public void redraw() {
        // view is assigned in show before redraw runs, so this lookup depends on the widget having
        // been shown.
        super.redraw();
        ((TextView) view.findViewById(R.id.textView)).setText(text);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("id", id);
        bundle.putString("text", text);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // getInt gives 0 and getString gives null when the bundle lacks the key.
        id = bundle.getInt("id");
        text = bundle.getString("text");
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_text;
    }
}
