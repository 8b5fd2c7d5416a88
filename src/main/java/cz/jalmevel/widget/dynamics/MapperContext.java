package cz.jalmevel.widget.dynamics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The widget classes a list shows (one view type each) and parameters the widgets read while
 * mapping, e.g. "BITMAP_CACHE", "IMAGE_WIDTH", "IMAGE_HEIGHT".
 */
public class MapperContext {
    private final List<Class<? extends DynamicWidget>> widgetClasses = new ArrayList<>();
    private final Map<String, Object> parameters = new HashMap<>();

    public void register(Class<? extends DynamicWidget> widgetClass) {
        if (!widgetClasses.contains(widgetClass)) {
            widgetClasses.add(widgetClass);
        }
    }

    /** -1 for a class that was not registered. */
    public int getViewType(DynamicWidget<?> widget) {
        return widgetClasses.indexOf(widget.getClass());
    }

    public int getViewTypeCount() {
        return widgetClasses.size();
    }

    public Object getParameter(String name) {
        return parameters.get(name);
    }
}
