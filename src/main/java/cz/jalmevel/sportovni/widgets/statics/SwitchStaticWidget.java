/*
 * Shows one labeled on/off switch whose checked state is read from SettingsUtils by tag and can be
 * written back there, and links switches into master and slave pairs by tag. A switch with a
 * masterTag is drawn indented, smaller and gray, while one with a null masterTag acts as a master.
 * When a master is toggled, onCheckedChanged walks the shared model list and calls switchValue on
 * every SwitchStaticWidget, and those whose masterTag equals the master's tag take the same
 * checked value. The checked state is not put in the Bundle; the constructor and the restore both
 * reread it by tag.
 */
package cz.jalmevel.sportovni.widgets.statics;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.widget.CompoundButton;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.utils.SettingsUtils;
import cz.jalmevel.util.ScreenUtils;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.statics.StaticWidget;

public class SwitchStaticWidget extends StaticWidget implements CompoundButton.OnCheckedChangeListener {

    private String text;
    private String tag;
    private String masterTag;
    private int color;
    private boolean state;
    private boolean oneSignal;
    private boolean sharedprefs;
    private boolean colorizedText;

    public SwitchStaticWidget() {
    }

    public SwitchStaticWidget(String text, String tag, String masterTag, int color, boolean oneSignal, boolean sharedprefs, boolean colorizedText) {
        this.text = text;
        this.tag = tag;
        this.masterTag = masterTag;
        this.color = color;
        this.oneSignal = oneSignal;
        this.sharedprefs = sharedprefs;
        this.colorizedText = colorizedText;
        this.state = SettingsUtils.getCheckedState(this.tag);
    }

    @Override
    public void redraw() {
        super.redraw();
        SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.swicher);
        if (StringUtils.isNotEmpty(masterTag)){
            int r = switchCompat.getPaddingRight(), t = switchCompat.getPaddingTop(), b = switchCompat.getPaddingBottom();
            // Indents a slave by 22 dp on the left and keeps the other three paddings as the view
            // had them.
            switchCompat.setPadding((int)ScreenUtils.convertDpToPixel(22.0f), t, r, b);
            switchCompat.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.slaveSwitchFontSize));
            switchCompat.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        }
        switchCompat.setText(text);
        // The listener is attached only at the end of redraw, so on a first redraw this initial
        // setChecked does not trigger onCheckedChanged.
        switchCompat.setChecked(this.state);
        // color goes straight to setTextColor and into the track tint, so it must hold a color
        // value, not a resource id. This runs after the gray above, so a colorized text wins over
        // it.
        if (colorizedText) switchCompat.setTextColor(color);
        colorize(switchCompat);
        switchCompat.setOnCheckedChangeListener(this);
    }

    /**
     * State lists match in order, first hit wins. The thumb is white in both states. The track is
     * #999999 when unchecked and color when checked.
     */
    private void colorize(SwitchCompat switchCompat) {
        int[][] states = new int[][] {
            new int[] { -android.R.attr.state_checked }, // unchecked
            new int[] {  android.R.attr.state_checked }  // checked
        };
        int[] thumbColors = new int[] {
            Color.WHITE,
            Color.WHITE
        };

        int[] trackColors = new int[] {
            Color.parseColor("#999999"),
            color
        };

        Drawable thumbDrawable = DrawableCompat.wrap(switchCompat.getThumbDrawable());
        DrawableCompat.setTintList(thumbDrawable, new ColorStateList(states, thumbColors));
        switchCompat.setThumbDrawable(thumbDrawable);

        Drawable trackDrawable = DrawableCompat.wrap(switchCompat.getTrackDrawable());
        DrawableCompat.setTintList(trackDrawable, new ColorStateList(states, trackColors));
        switchCompat.setTrackDrawable(trackDrawable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("text", text);
        outState.putString("tag", tag);
        outState.putString("masterTag", masterTag);
        // Holds the color value used for the text and the track, and restore reads it back from
        // the same key.
        outState.putInt("colorRes", color);
        outState.putBoolean("oneSignal", oneSignal);
        outState.putBoolean("sharedprefs", sharedprefs);
        outState.putBoolean("colorizedText", colorizedText);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.text = savedInstanceState.getString("text");
        this.tag = savedInstanceState.getString("tag");
        this.masterTag = savedInstanceState.getString("masterTag");
        this.color = savedInstanceState.getInt("colorRes");
        this.oneSignal = savedInstanceState.getBoolean("oneSignal");
        this.sharedprefs = savedInstanceState.getBoolean("sharedprefs");
        this.colorizedText = savedInstanceState.getBoolean("colorizedText");
        // The state comes from SettingsUtils rather than the Bundle, so the switch shows the last
        // value persisted for its tag.
        this.state = SettingsUtils.getCheckedState(this.tag);
    }

    public void switchValue(String tag, boolean bln) {
        // A master calls this on every switch, and it acts only when the caller's tag is this
        // switch's masterTag. If its listener is attached and the value changes, setChecked fires
        // this switch's own onCheckedChanged, so the slave also persists and updates its own tag.
        if (tag.equals(masterTag)){
            final SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.swicher);
            switchCompat.setChecked(bln);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.state = isChecked;
        if (sharedprefs) SettingsUtils.saveCheckedState(this.tag, isChecked);
        if (oneSignal) SettingsUtils.updateOneSignalTag(this.tag, isChecked);
        // Only masters propagate, and a slave's change stops here, so links are one level deep.
        // Example: toggling off a master with tag news calls switchValue("news", false) on every
        // switch, and each one with masterTag news unchecks itself.
        if (masterTag == null) {
            for (int i = 0; i < this.model.size(); i++) {
                StaticWidget widget = this.model.get(i);
                if (widget instanceof SwitchStaticWidget) {
                    ((SwitchStaticWidget)widget).switchValue(this.tag, isChecked);
                }
            }
        }
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_setting;
    }

}
