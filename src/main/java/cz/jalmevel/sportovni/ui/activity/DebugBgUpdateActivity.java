/*
 * Debug screen that reads the update log once in onCreate through UpdateService.readLogFile and
 * shows the text in the tv_log TextView; getIntent builds the Intent that launches it.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.services.UpdateService;

public class DebugBgUpdateActivity extends BaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, DebugBgUpdateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_debug_bg_update);
        ((TextView) findViewById(R.id.tv_log)).setText(UpdateService.readLogFile(this));
    }
}
