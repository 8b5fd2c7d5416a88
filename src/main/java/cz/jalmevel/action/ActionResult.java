package cz.jalmevel.action;

import android.content.Intent;

import org.importer.ImporterException;

import java.io.Serializable;

/**
 * How an action ended, as the action screen hands it back to its caller: success, or the reason
 * of the failure (an ImporterException.Reason name).
 */
public class ActionResult implements Serializable {

    private static final String EXTRA_RESULT = "actionResult";

    private final String reason;

    /** reason null means success. */
    public ActionResult(String reason) {
        this.reason = reason;
    }

    public static ActionResult of(ActionEvent event) {
        if (event.type == ActionEvent.SUCCESS) {
            return new ActionResult(null);
        }
        return new ActionResult(event.exception instanceof ImporterException
                ? ((ImporterException) event.exception).getReason().name()
                : event.exception.getClass().getSimpleName());
    }

    public static ActionResultHandler createHandler() {
        return new ActionResultHandler();
    }

    /** Null when the intent holds no result. */
    public static ActionResult from(Intent data) {
        return data == null ? null : (ActionResult) data.getSerializableExtra(EXTRA_RESULT);
    }

    public void putTo(Intent data) {
        data.putExtra(EXTRA_RESULT, this);
    }

    public boolean isSuccess() {
        return reason == null;
    }

    public String getReason() {
        return reason;
    }

    public boolean is(String reason) {
        return reason.equals(this.reason);
    }
}
