/*
 * Hooks this app into the shared splash-screen base: it names MainActivity as the next screen,
 * supplies the app database, turns off the update check and starts Crashlytics crash reporting
 * through Fabric in init.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

import cz.jalmevel.apptemplate.AbstractDB;
import cz.jalmevel.sportovni.Application;

import io.fabric.sdk.android.Fabric;

public class SplashscreenActivity extends cz.jalmevel.apptemplate.SplashscreenActivity {

    @Override
    protected Intent getMainActivityIntent() {
        return MainActivity.getIntent(this);
    }

    @Override
    protected boolean shouldCheckUpdate(Bundle savedInstanceState) {
        return false;
    }

    @Override
    protected AbstractDB getAbstractDb() {
        return Application.App.getDB();
    }

    @Override
    protected void init() {
        Fabric.with(this, new Crashlytics());
    }
}
