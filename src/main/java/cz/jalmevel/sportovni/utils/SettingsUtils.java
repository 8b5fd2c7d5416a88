/*
 * Stores boolean user settings in the private SharedPreferences file SETTINGS_PREFS, reached
 * through the application context, and mirrors notification choices to OneSignal tags. Sport and
 * city-part choices use the keys of map resources read by ResourceUtils.getHashMapResource, whose
 * values are the OneSignal tag names. Because getCheckedState defaults to true, an unset key
 * counts as checked, so a fresh install has everything selected. sendInitOneSignalTags uses the
 * PREF_FIRST_START flag so it sends its tags only once.
 */
package cz.jalmevel.sportovni.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.onesignal.OneSignal;

import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingsUtils {

    public static final String SETTINGS_PREFS = "SettingsPreferences";

    //zda byl po posledni updatu mapy zmenen filter
    public static final String MAP_FILTER_CHANGED = "mapFilterChanged";

    public static final String PREF_NOTIFICATIONS_OFF = "notificationsOff";
    public static final String PREF_INFOSNACK_OFF = "infosnackOff";

    public static final String PREF_FIRST_START = "firstStart";

	/**
	 * commit() writes synchronously; its boolean success result is ignored.
	 */
	public static void saveCheckedState(String prefKey, boolean value) {
		SharedPreferences settings = Application.App.getContext().getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(prefKey, value);
		editor.commit();
	}

	/**
	 * Defaults to true when the key was never saved.
	 */
	public static boolean getCheckedState(String prefKey) {
		SharedPreferences settings = Application.App.getContext().getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
		return settings.getBoolean(prefKey, true);
	}

	public static void setMapFilterChanged(boolean changed) {
		SharedPreferences settings = Application.App.getContext().getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(MAP_FILTER_CHANGED, changed);
		editor.commit();
	}

	/**
	 * Unlike getCheckedState this flag defaults to false.
	 */
	public static boolean getMapFilterChanged() {
		SharedPreferences settings = Application.App.getContext().getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
		return settings.getBoolean(MAP_FILTER_CHANGED, false);
	}

	//----------------- ONE SIGNAL -------------------------------------------------------------------------------------------------------------//

    public static void updateOneSignalTag(String prefKey, boolean checked) {
        // OneSignal receives "1" for checked and "0" for unchecked.
        String tagNumber = checked ? "1" : "0";
        OneSignal.sendTag(prefKey, tagNumber);
    }

    public static void sendInitOneSignalTags() {
	    Context c = Application.App.getContext();

	    SharedPreferences settings = c.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
	    boolean firstStart = settings.getBoolean(PREF_FIRST_START, true);

		// Returns at once on later calls, after the flag below has been written false.
		if (!firstStart)
			return;

		// Sends the tag values, not the preference keys, all as "1", matching the default-true
		// state of the sport checkboxes.
		HashMap<String, String> sports = ResourceUtils.getHashMapResource(c, R.xml.sports);
		for (String tag : sports.values()) {
			OneSignal.sendTag(tag, "1");
		}
		// The flag is written only after the loop, so a call that ends before the loop finishes
		// leaves it true and the next call sends all tags again.
		settings.edit().putBoolean(PREF_FIRST_START, false).commit();
	}

	public static void setNotificationsOn() {
		saveCheckedState(PREF_NOTIFICATIONS_OFF, false);
	}

	public static boolean isNotificationsOff() {
		// Reads the default of true, so notifications count as off until setNotificationsOn has
		// been called.
		return getCheckedState(PREF_NOTIFICATIONS_OFF);
	}

	public static void setInfosnackOn() {
		saveCheckedState(PREF_INFOSNACK_OFF, false);
	}

	public static boolean isInfosnackOff() {
		return getCheckedState(PREF_INFOSNACK_OFF);
	}

	//----------------- ONE SIGNAL POMOCNI FUNKCE-------------------------------------------------------------------------------------------------------------//
	public static boolean isSelectedAll() {
		Context context = Application.App.getContext();

		// Stops at the first unchecked sport or city-part key. Both resources are parsed again on
		// every call.
		Set<String> sports = ResourceUtils.getHashMapResource(context, R.xml.sports).keySet();
		for (String key : sports) {
			if (!SettingsUtils.getCheckedState(key))
				return false;
		}

		Set<String> cityparts = ResourceUtils.getHashMapResource(context, R.xml.cityparts).keySet();
		for (String key : cityparts) {
			if (!SettingsUtils.getCheckedState(key))
				return false;
		}
		return true;
	}

	public static List<String> getPreferedSports(){
		List<String> list = new ArrayList<>();
		HashMap<String, String> sports = ResourceUtils.getHashMapResource(Application.App.getContext(), R.xml.sports);
		// Collects the tag values of checked keys; HashMap iteration sets the list order, which is
		// not defined.
		for (Map.Entry<String, String> entry : sports.entrySet()) {
			String key = entry.getKey();
			if(getCheckedState(key)){
				String tag = entry.getValue();
				list.add(tag);
			}
		}

		return list;
	}

	public static List<String> getPreferedCityParts(){
		List<String> list = new ArrayList<>();
		// Same scheme as getPreferedSports, applied to the city-part resource.
		HashMap<String, String> cityParts = ResourceUtils.getHashMapResource(Application.App.getContext(), R.xml.cityparts);
		for (Map.Entry<String, String> entry : cityParts.entrySet()) {
			String key = entry.getKey();
			if(getCheckedState(key)){
				String tag = entry.getValue();
				list.add(tag);
			}
		}

		return list;
	}
}
