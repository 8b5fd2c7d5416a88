/*
 * On creation, runs init, may queue a content import with file download on ActionService, then
 * starts the main screen and finishes at once without waiting. The import keeps running on the
 * service's worker thread after this screen is gone, and its end reaches only the ActionListeners
 * registered by then.
 */
package cz.jalmevel.apptemplate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cz.jalmevel.action.ActionService;

/**
 * Splash flow: init, an optional content update, then the main screen.
 */
public abstract class SplashscreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

        if (shouldCheckUpdate(savedInstanceState)) {
            AbstractDB db = getAbstractDb();
            ActionService.execute(new StandardImportAction(db.newSession(), db.getObjectFactory(),
                    db.getHttpInterceptor(), true, db.getUpdateContentUrl()));
        }

        startActivity(getMainActivityIntent());
        finish();
    }

    protected abstract Intent getMainActivityIntent();

    protected abstract boolean shouldCheckUpdate(Bundle savedInstanceState);

    protected abstract AbstractDB getAbstractDb();

    protected abstract void init();
}
