/*
 * Tints the icons of a menu's direct items with one colour; submenus are not entered and items
 * without an icon are left alone.
 */
package cz.jalmevel.sportovni;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

public class MenuTint {

    /** Tints the icon of every item of the menu with the colour. */
    public static void colorIcons(AppCompatActivity activity, Menu menu, @ColorInt int color) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                // mutate gives the icon its own state, so the tint does not reach other uses of
                // the same drawable; wrap lets DrawableCompat tint on older platform versions.
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(icon, color);
                item.setIcon(icon);
            }
        }
    }
}
