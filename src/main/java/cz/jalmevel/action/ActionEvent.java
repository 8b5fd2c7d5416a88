package cz.jalmevel.action;

/**
 * The end of an action: type SUCCESS, or FAILURE with the exception that ended it.
 */
public class ActionEvent {

    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;

    public final int type;
    public final Throwable exception;

    public ActionEvent(int type, Throwable exception) {
        this.type = type;
        this.exception = exception;
    }
}
