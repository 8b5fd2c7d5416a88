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

    /** A class not registered before is registered here, so every class has its own view type. */
    public int getViewType(MyDynamicWidget<?> widget) {
        register(widget.getClass().getName());
        return widgetClassNames.indexOf(widget.getClass().getName());
    }
}
