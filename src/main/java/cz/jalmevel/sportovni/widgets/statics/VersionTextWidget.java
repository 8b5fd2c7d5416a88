/*
 * Shows a single text line with the app version name, the build code and the database version.
 */
package cz.jalmevel.sportovni.widgets.statics;

import android.view.View;

import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.util.Platform;
import cz.jalmevel.widget.statics.TextWidget;

public class VersionTextWidget extends TextWidget {
    public VersionTextWidget() {
        // The text is built once here from the application context and the database update URL, so
        // it stays fixed for the widget's lifetime.
        super(0, "Verze: " + Platform.getAppVersionName(Application.App.getContext()) + ", Build: "+ Platform.getAppVersionCode(Application.App.getContext()) + ", Databáze: " + Platform.getDatabaseVersionName(Application.App.getDB().getUpdateContentUrl()));
    }

    public View getView() {
        return view;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_versiontext;
    }
}
