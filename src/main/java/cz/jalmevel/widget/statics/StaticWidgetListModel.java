/*
 * Widget list that sets itself as each widget's model. Once a list view is bound, it shows each
 * newly added widget at once.
 */
package cz.jalmevel.widget.statics;

import java.util.ArrayList;
import java.util.List;

public class StaticWidgetListModel {
    private final List<StaticWidget> widgets = new ArrayList<>();
    /**
     * Set by StaticWidgetListView.setAdapter. Until then it is null, and add only stores widgets.
     */
    StaticWidgetListView listView;

    public void add(StaticWidget widget) {
        widget.model = this;
        widgets.add(widget);
        if (listView != null) {
            listView.showWidget(widget);
        }
    }

    public int size() {
        return widgets.size();
    }

    public StaticWidget get(int index) {
        return widgets.get(index);
    }
}
