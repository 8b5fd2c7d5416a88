package cz.jalmevel.action;

import java.io.Serializable;
import java.util.HashSet;

/**
 * The failure reasons the caller of an action screen handles itself; the screen hands these back
 * instead of reporting them.
 */
public class ActionResultHandler implements Serializable {

    private final HashSet<String> reasons = new HashSet<>();

    public ActionResultHandler letMeHandle(String reason) {
        reasons.add(reason);
        return this;
    }

    public boolean handles(ActionResult result) {
        return !result.isSuccess() && reasons.contains(result.getReason());
    }
}
