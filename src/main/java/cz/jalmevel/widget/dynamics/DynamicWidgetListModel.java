/*
 * Ordered widget list behind DynamicWidgetListAdapter. It fires no change events, so the adapter
 * must be notified after add or clear.
 */
package cz.jalmevel.widget.dynamics;

import java.util.ArrayList;
import java.util.List;

public class DynamicWidgetListModel {
    private final List<DynamicWidget<?>> widgets = new ArrayList<>();

    public void add(DynamicWidget<?> widget) {
        widgets.add(widget);
    }

    public DynamicWidget<?> get(int index) {
        return widgets.get(index);
    }

    public int size() {
        return widgets.size();
    }

    public void clear() {
        widgets.clear();
    }
}
