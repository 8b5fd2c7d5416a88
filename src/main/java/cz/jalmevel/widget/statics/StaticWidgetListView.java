package cz.jalmevel.widget.statics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical list of all widgets of its adapter's model, without recycling. A widget added to the
 * model of a bound adapter gets its view at once.
 */
public class StaticWidgetListView extends LinearLayout {
    private StaticWidgetListAdapter adapter;

    public StaticWidgetListView(Context context) {
        this(context, null);
    }

    public StaticWidgetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(StaticWidgetListAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        StaticWidgetListModel model = adapter.getModel();
        model.listView = this;
        for (int i = 0; i < model.size(); i++) {
            showWidget(model.get(i));
        }
    }

    void showWidget(StaticWidget widget) {
        widget.show(adapter.context, this);
    }
}
