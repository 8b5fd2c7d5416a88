/*
 * Maps the app's numbered sections to their screen intent, theme colour resource, toolbar options
 * menu and whether filtering applies, and assembles a dashboard tile from those. Section ids
 * arrive as long and are narrowed to int before each switch, so only the low 32 bits take part in
 * matching. Ids with no case get a fallback in every method: ListItemActivity, the
 * sportovni_purple_new colour, menu_nothing, and filtering on.
 */
package cz.jalmevel.sportovni.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.MenuTint;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.entity.Section;
import cz.jalmevel.sportovni.ui.activity.CalendarActivity;
import cz.jalmevel.sportovni.ui.activity.ListItemActivity;
import cz.jalmevel.sportovni.ui.activity.ListItemActivity2;
import cz.jalmevel.sportovni.ui.activity.MapActivity;
import cz.jalmevel.sportovni.ui.activity.SearchActivity;
import cz.jalmevel.sportovni.ui.activity.SettingsActivity;
import cz.jalmevel.sportovni.ui.activity.TrackActivity;
import cz.jalmevel.sportovni.widgets.statics.DashboardIitemIntentStaticWidgetV2;

public class SectionUtils {

    /**
     * Section ids range over 2 to 11. NOVINKY (7) has no case in getIntentForSection, so it opens
     * ListItemActivity through the fallback.
     */
    public static final int SECTION_KLUBY = 0x004;
	public static final int SECTION_BEZECKETRASY = 0x006;
	public static final int SECTION_CYKLOTRASY = 0x005;
	public static final int SECTION_SPORTOVISTE = 0x003;
	public static final int SECTION_COMEZAJIMA = 0x009;
	public static final int SECTION_MAP = 0x002;
	public static final int SECTION_SEARCH = 0x008;
	public static final int SECTION_NOVINKY = 0x007;
	public static final int SECTION_PESITRASY = 0x00A;
	public static final int SECTION_CALENDAR = 0x00B;

	/**
	 * The section's guid serves as the section id for both the intent and the colour. The icon
	 * goes through Icon.iconId2ResourceId, so an unknown icon id shows the "other" sport drawable;
	 * a null getIconId() throws on intValue().
	 */
	public static DashboardIitemIntentStaticWidgetV2 getDashboarWidget(Context context, Section section) {
		Intent intent = getIntentForSection(context, section.getGuid(), section.getTitle());
		int colorRes = getColorResForSection(section.getGuid());
		return new DashboardIitemIntentStaticWidgetV2(section.getTitle(), null, Icon.iconId2ResourceId(section.getIconId().intValue()), R.drawable.ic_right_v, colorRes, 0, intent);
	}

	@ColorInt
	public static int getColorForSection(long sectionId) {
		// Uses the application context, so this overload can be called without an activity at
		// hand.
		return getColorForSection(Application.App.getContext(), sectionId);
	}

	@ColorInt
	public static int getColorForSection(Context context, long sectionId) {
		return ContextCompat.getColor(context, getColorResForSection(sectionId));
	}

	/**
	 * The four trail and sports-ground sections share TrackActivity, MAP ignores the title and
	 * passes -1, COMEZAJIMA opens settings, and SEARCH ignores both id and title.
	 */
	public static Intent getIntentForSection(Context context, long sectionId, String title){
		switch ((int) sectionId) {
			case SECTION_CALENDAR:
				return CalendarActivity.getIntent(context, sectionId, title);
			case SECTION_MAP:
				return MapActivity.getIntentForSection(context, -1);
			case SectionUtils.SECTION_CYKLOTRASY:
			case SectionUtils.SECTION_BEZECKETRASY:
			case SectionUtils.SECTION_PESITRASY:
			case SectionUtils.SECTION_SPORTOVISTE:
				return TrackActivity.getIntent(context, sectionId, title);
			case SectionUtils.SECTION_KLUBY:
                return ListItemActivity2.Companion.getIntent(context, sectionId, title);
			case SectionUtils.SECTION_COMEZAJIMA:
				return SettingsActivity.getIntent(context);
			case SectionUtils.SECTION_SEARCH:
				return SearchActivity.getIntent(context);
		}

		return ListItemActivity.getIntent(context, sectionId, title);
	}

	public static void onCreateOptionsMenuForSection(AppCompatActivity activity, Menu menu, long sectionId) {
		onCreateOptionsMenuForSection(activity, menu, sectionId, false);
	}

	public static void onCreateOptionsMenuForSection(AppCompatActivity activity, Menu menu, long sectionId, boolean disableFilter) {
		onCreateOptionsMenuForSection(activity, menu, sectionId, disableFilter, false);
	}

	/**
	 * forceNullMenu wins over any section and always inflates menu_null. Menu icons are always
	 * tinted purple whatever the section's own colour.
	 */
	public static void onCreateOptionsMenuForSection(AppCompatActivity activity, Menu menu, long sectionId, boolean disableFilter, boolean forceNullMenu) {

		int menuId = R.menu.menu_null;
		int color = ContextCompat.getColor(activity, R.color.purple);

		if (forceNullMenu) {
			activity.getMenuInflater().inflate(menuId, menu);
			MenuTint.colorIcons(activity, menu, color);
			return;
		}

		// Example: CYKLOTRASY with disableFilter false gets menu_listitem and with true gets
		// menu_nothing. KLUBY, COMEZAJIMA, SEARCH and NOVINKY keep the initial menu_null, while an
		// unlisted id falls to default and gets menu_nothing.
		switch ((int) sectionId) {
			case SectionUtils.SECTION_CYKLOTRASY:
			case SectionUtils.SECTION_BEZECKETRASY:
			case SectionUtils.SECTION_PESITRASY:
				menuId = disableFilter ? R.menu.menu_nothing : R.menu.menu_listitem;
				break;
			case SectionUtils.SECTION_SPORTOVISTE:
				menuId = disableFilter ? R.menu.menu_nothing : R.menu.menu_listitem;
				break;
			case SectionUtils.SECTION_CALENDAR:
				menuId = disableFilter ? R.menu.menu_nothing : R.menu.menu_listitem;
				break;
			case SectionUtils.SECTION_MAP:
				menuId = R.menu.menu_map;
				break;
			case SectionUtils.SECTION_KLUBY:
			case SectionUtils.SECTION_COMEZAJIMA:
			case SectionUtils.SECTION_SEARCH:
			case SectionUtils.SECTION_NOVINKY:
				break;
			default:
				menuId = R.menu.menu_nothing;
				break;
		}

		activity.getMenuInflater().inflate(menuId, menu);
		MenuTint.colorIcons(activity, menu, color);
	}

	/**
	 * Several sections share a colour, for example BEZECKETRASY and MAP are both blue. Any id
	 * without a case keeps sportovni_purple_new.
	 */
	@ColorRes
	public static int getColorResForSection(long sectionId) {
		int colorRes = R.color.sportovni_purple_new;
		switch ((int) sectionId) {
			case SectionUtils.SECTION_SPORTOVISTE:
				colorRes = R.color.purple;
				break;
			case SectionUtils.SECTION_BEZECKETRASY:
				colorRes = R.color.blue;
				break;
			case SectionUtils.SECTION_CYKLOTRASY:
				colorRes = R.color.pink;
				break;
			case SectionUtils.SECTION_COMEZAJIMA:
				colorRes = R.color.pink;
				break;
			case SectionUtils.SECTION_MAP:
				colorRes = R.color.blue;
				break;
			case SectionUtils.SECTION_KLUBY:
				colorRes = R.color.light_pink;
				break;
			case SectionUtils.SECTION_NOVINKY:
				colorRes = R.color.purple;
				break;
			case SectionUtils.SECTION_PESITRASY:
				colorRes = R.color.light_pink;
				break;
			case SectionUtils.SECTION_SEARCH:
				colorRes = R.color.azure;
				break;
			case SectionUtils.SECTION_CALENDAR:
				colorRes = R.color.azure;
				break;
		}

		return colorRes;
	}

	/**
	 * Only the three trail sections and search turn filtering off; every other id, including ones
	 * not listed here, returns true.
	 */
	public static boolean useFilter(long sectionId) {
		switch ((int) sectionId) {
			case SectionUtils.SECTION_CYKLOTRASY:
			case SectionUtils.SECTION_BEZECKETRASY:
			case SectionUtils.SECTION_PESITRASY:
			case SectionUtils.SECTION_SEARCH:
				return false;
			default:
				return true;

		}
	}
}
