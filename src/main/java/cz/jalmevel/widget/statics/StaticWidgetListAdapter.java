/*
 * Saving walks the model in order and writes two parallel lists, the class names and one state
 * bundle per widget. Restoring reads both lists, instantiates each class, lets it restore its
 * bundle and appends it to the model. Restored widgets are added to any widgets the model already
 * holds.
 */
package cz.jalmevel.widget.statics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Holds the model of a StaticWidgetListView. Saves the widgets (class name + their own state) and
 * recreates them by their no-arg constructor.
 */
public class StaticWidgetListAdapter {
    /**
     * Two keys are used, and the lists are read back by index, so entry i of each list belongs to
     * the same widget.
     */
    private static final String KEY_CLASSES = "staticWidgetClasses";
    private static final String KEY_STATES = "staticWidgetStates";

    final Context context;
    private final StaticWidgetListModel model = new StaticWidgetListModel();

    public StaticWidgetListAdapter(Context context) {
        this.context = context;
    }

    public StaticWidgetListModel getModel() {
        return model;
    }

    public void onSaveInstanceState(Bundle outState) {
        ArrayList<String> classes = new ArrayList<>();
        ArrayList<Bundle> states = new ArrayList<>();
        for (int i = 0; i < model.size(); i++) {
            StaticWidget widget = model.get(i);
            Bundle state = new Bundle();
            widget.onSaveInstanceState(state);
            classes.add(widget.getClass().getName());
            states.add(state);
        }
        outState.putStringArrayList(KEY_CLASSES, classes);
        outState.putParcelableArrayList(KEY_STATES, states);
    }

    public void onRestoreInstanceState(Bundle savedState) {
        ArrayList<String> classes = savedState.getStringArrayList(KEY_CLASSES);
        ArrayList<Bundle> states = savedState.getParcelableArrayList(KEY_STATES);
        // With no saved class list there is nothing to restore, and the model is left as it is.
        if (classes == null) {
            return;
        }
        for (int i = 0; i < classes.size(); i++) {
            try {
                // Each class needs an accessible no-arg constructor. A missing class or
                // constructor stops the restore with IllegalStateException, and widgets added
                // before that stay in the model.
                StaticWidget widget = (StaticWidget) Class.forName(classes.get(i)).newInstance();
                widget.onRestoreInstanceState(states.get(i));
                // The widget is added after its state is restored, so if a list view is already
                // bound, its first redraw shows the restored state.
                model.add(widget);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot recreate " + classes.get(i), e);
            }
        }
    }
}
