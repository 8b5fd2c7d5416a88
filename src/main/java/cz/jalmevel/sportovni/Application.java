/*
 * Builds the App singleton when the Android process starts. App opens the local database and
 * copies cached images, then runs init. init prepares the initial database and filters, starts
 * background icon generation, initialises Mapbox and OneSignal, sends OneSignal tags and plans the
 * update task.
 */
package cz.jalmevel.sportovni;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.mapbox.mapboxsdk.Mapbox;
import com.onesignal.OneSignal;

import cz.jalmevel.BaseApp;
import cz.jalmevel.sportovni.services.UpdateService;
import cz.jalmevel.sportovni.utils.AppUtils;
import cz.jalmevel.sportovni.utils.SettingsUtils;

public class Application extends MultiDexApplication {
    private static final String TAG = "Application";

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (this) {
            new App(this);
        }
    }

    public static class App extends BaseApp {

        private final DB db;

        public App(Context ctx) {
            super(ctx);

            // db is assigned before init runs, so getDB already returns it for any code that init
            // starts.
            this.db = new DB(ctx);
            copyCachedImages(ctx);

            init();
        }

        public static DB getDB() {
            // Casts the BaseApp instance to App to reach its db field.
            return getApp().db;
        }

        private static App getApp() {
            return (App) getInstance();
        }

        private void init() {
            AppUtils.copyInitialDBAndSetInitFilters(context);
            CacheHolder.fillCacheOnBackground();

            Mapbox.getInstance(context,
                    "YOUR_MAPBOX_ACCESS_TOKEN");

            OneSignal.startInit(context).disableGmsMissingPrompt(true).inFocusDisplaying(
                    OneSignal.OSInFocusDisplayOption.Notification).init();
            SettingsUtils.sendInitOneSignalTags();
            UpdateService.planUpdateTask(context);
        }

    }

}
