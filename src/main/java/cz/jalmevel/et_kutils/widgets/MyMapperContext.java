package cz.jalmevel.et_kutils.widgets;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget classes (by name) a recycler list shows, one view type each.
 */
public class MyMapperContext {
    private final List<String> widgetClassNames = new ArrayList<>();

    public void register(String widgetClassName) {
        if (!widgetClassNames.contains(widgetClassName)) {
            widgetClassNames.add(widgetClassName);
        }
    }

    /** -1 for a class that was not registered. */
    public int getViewType(MyDynamicWidget<?> widget) {
        return widgetClassNames.indexOf(widget.getClass().getName());
    }
}
