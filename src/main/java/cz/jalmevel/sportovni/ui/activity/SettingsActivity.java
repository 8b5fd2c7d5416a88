/*
 * Builds a screen of on/off switches, all tinted with one color taken from the launching intent.
 * onCreate tints the toolbar's back arrow and the title with that color, then fills a static
 * widget list. The list holds two standalone switches, a "wholePrague" switch followed by one
 * switch per city part read from an XML resource, and an "allSports" switch followed by one switch
 * per sport. Each per-part and per-sport switch passes its group's key as the third argument,
 * where the top-level switches pass null. The two getIntent builders start the screen with or
 * without a color.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.utils.ResourceUtils;
import cz.jalmevel.sportovni.widgets.statics.SwitchStaticWidget;
import cz.jalmevel.widget.statics.StaticWidgetListAdapter;
import cz.jalmevel.widget.statics.StaticWidgetListModel;
import cz.jalmevel.widget.statics.StaticWidgetListView;

import java.util.Map;

public class SettingsActivity extends BaseActivity {
    public static final String KEY_COLOR = "KEY_COLOR";

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is handed to the base class's onCreate overload, and every lookup below
        // depends on that layout.
        super.onCreate(savedInstanceState, R.layout.activity_settings);
        // 0 marks a missing extra, so an explicit color of 0 (transparent black) also falls back
        // to purple.
        int def = 0;
        int color = getIntent().getIntExtra(KEY_COLOR, def);
        if(color == def) {
            color = ContextCompat.getColor(SettingsActivity.this, R.color.purple);
        }
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        VectorDrawableCompat drawableLeft = VectorDrawableCompat.create(getResources(), R.drawable.ic_cleft, getTheme());
        final Drawable wrapDrawableLeft = DrawableCompat.wrap(drawableLeft);
        // SRC_IN keeps the icon's shape and fills its pixels with the tint color, and wrapping
        // first lets the tint apply on older platform versions too.
        DrawableCompat.setTintMode(wrapDrawableLeft, PorterDuff.Mode.SRC_IN);
        DrawableCompat.setTint(wrapDrawableLeft, color);
        toolbar.setNavigationIcon(wrapDrawableLeft);

        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("Co mě zajímá");
        textView.setTextColor(color);
        // setSupportActionBar must come first, or getSupportActionBar returns null. The built-in
        // title is hidden because the custom TextView shows it.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F1F5F6")));

        StaticWidgetListView widgetListView = (StaticWidgetListView) findViewById(R.id.fragment_static_base_widgetList);
        StaticWidgetListAdapter adapter = new StaticWidgetListAdapter(this);
        widgetListView.setAdapter(adapter);
        StaticWidgetListModel model = adapter.getModel();

        model.add(new SwitchStaticWidget("Vypnout všechny push notifikace", "notificationsOff", null, color, false, true, false));
        model.add(new SwitchStaticWidget("Nezobrazovat informační lištu", "infosnackOff", null, color, false, true, false));
        model.add(new SwitchStaticWidget("Celá Praha", "wholePrague", null, color, false, true, false));
        // Switches are added in the map's entry-set iteration order, with the value as the label
        // and the key as the switch's key.
        Map<String, String> cityParts = ResourceUtils.getHashMapResource(this, R.xml.cityparts);
        for (Map.Entry<String, String> cityPart : cityParts.entrySet()) {
            model.add(new SwitchStaticWidget(cityPart.getValue(), cityPart.getKey(), "wholePrague", color, true, true, false));
        }
        model.add(new SwitchStaticWidget("Všechny sporty", "allSports", null, color, false, true, false));
        Map<String, String> sports = ResourceUtils.getHashMapResource(this, R.xml.sports);
        for (Map.Entry<String, String> sport : sports.entrySet()) {
            model.add(new SwitchStaticWidget(sport.getValue(), sport.getKey(), "allSports", color, true, true, false));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button instead of navigating to a parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Without the color extra, onCreate uses purple.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    public static Intent getIntent(Context context, int color) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(KEY_COLOR, color);
        return intent;
    }
}
