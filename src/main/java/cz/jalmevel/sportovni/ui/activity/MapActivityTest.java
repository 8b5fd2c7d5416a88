/*
 * Android activity whose creation only runs the AppCompatActivity base setup and sets no content
 * view of its own.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mapbox.services.android.telemetry.permissions.PermissionsManager;

public class MapActivityTest extends AppCompatActivity {

    private PermissionsManager permissionsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }



}
