package cz.jalmevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import cz.jalmevel.action.ActionEvent;
import cz.jalmevel.action.ActionListener;
import cz.jalmevel.action.ActionResult;
import cz.jalmevel.action.ActionResultHandler;
import cz.jalmevel.action.ActionService;
import cz.jalmevel.util.B;
import cz.jalmevel.util.Toasts;

/**
 * Shows progress while the action that launchActionService starts runs, then finishes with its
 * ActionResult. Failures the "resultHandler" extra does not take over are shown to the user.
 */
public abstract class ActionActivity extends Activity implements ActionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));

        ActionService.addListener(this);
        if (savedInstanceState == null) {
            launchActionService();
        }
    }

    @Override
    protected void onDestroy() {
        ActionService.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onActionEvent(ActionEvent actionEvent) {
        ActionResult result = ActionResult.of(actionEvent);
        ActionResultHandler handler = (ActionResultHandler) B.getSerializable(getIntent(), "resultHandler");
        if (!result.isSuccess() && (handler == null || !handler.handles(result))) {
            Toasts.showLongToast("Aktualizace se nezdařila (" + result.getReason() + ")");
        }

        Intent data = new Intent();
        result.putTo(data);
        setResult(RESULT_OK, data);
        finish();
    }

    public abstract void launchActionService();

    /**
     * The result of an action screen started with request code 55446, else null.
     */
    public static ActionResult onActionResult(int requestCode, int resultCode, Intent data) {
        return requestCode == 55446 ? ActionResult.from(data) : null;
    }
}
