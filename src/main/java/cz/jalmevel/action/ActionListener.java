package cz.jalmevel.action;

/**
 * Told on the main thread when an action executed by ActionService ends.
 */
public interface ActionListener {

    void onActionEvent(ActionEvent actionEvent);
}
