/*
 * Runs an import action for a URL passed in the launch Intent. Every static show overload ends in
 * the five-argument one, which packs the url, params and resultHandler extras, starts this
 * activity for a result and applies a fade-in transition. launchActionService later reads url back
 * and hands ActionService a StandardImportAction built on a fresh database session.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.app.Activity;
import android.content.Intent;

import cz.jalmevel.action.ActionResultHandler;
import cz.jalmevel.action.ActionService;
import cz.jalmevel.apptemplate.AbstractDB;
import cz.jalmevel.apptemplate.SimpleImportHttpInterceptor;
import cz.jalmevel.apptemplate.StandardImportAction;
import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.util.B;

import org.importer.Parameters;

public class ActionActivity extends cz.jalmevel.ActionActivity {

    @Override
    public void launchActionService() {
        String url = B.getString(getIntent(), "url");
        Parameters params = (Parameters) B.getSerializable(getIntent(), "params");

        AbstractDB db = Application.App.getDB();

        // A new session is opened for each launch; the boolean argument is always true and url is
        // the value read from the "url" extra.
        ActionService.execute(new StandardImportAction(
                db.newSession(),
                db.getObjectFactory(),
                new SimpleImportHttpInterceptor(),
                true,
                url
        ));
    }

    /**
     * Overloads without a request code use 55446, so results for them arrive in onActivityResult
     * under that code.
     */
    public static void show(Activity context, String url) {
        show(context, 55446, url, null, null);
    }

    public static void show(Activity context, String url, ActionResultHandler handler) {
        show(context, 55446, url, null, handler);
    }

    public static void show(Activity context, String url, Parameters parameters) {
        show(context, 55446, url, parameters);
    }

    public static void show(Activity context, String url, Parameters parameters, ActionResultHandler handler) {
        show(context, 55446, url, parameters, handler);
    }

    public static void show(Activity context, int requestCode, String url, Parameters parameters) {
        show(context, requestCode, url, parameters, null);
    }

    public static void show(Activity context, int requestCode, String url, Parameters parameters, ActionResultHandler handler) {
        Intent intent = new Intent(context, ActionActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("params", parameters);
        intent.putExtra("resultHandler", handler);
        context.startActivityForResult(intent, requestCode);

        context.overridePendingTransition(R.anim.anim_fadein, 0);
    }
}
