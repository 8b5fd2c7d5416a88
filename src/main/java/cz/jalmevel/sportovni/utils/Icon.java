/*
 * Maps the numeric icon ids used by the app's data to Android drawable resources, in three groups:
 * dashboard menu icons 101–110, sport icons 1000–1041 and map sport icons 2000–2041. A static
 * HashMap, filled once from values() when the enum class is initialised, gives constant-time
 * lookup by id. iconId2ResourceId never returns null because an unknown id falls back to the
 * "other" sport icon, while iconId2Drawable returns null for an unknown id, so callers of the two
 * behave differently on bad input.
 */
package cz.jalmevel.sportovni.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cz.jalmevel.sportovni.R;

import java.util.HashMap;
import java.util.Map;

public enum Icon {

	//dashboard menu icons
	ICON_107(107, R.drawable.ic_news_menu),
	/**
	 * Declaration order within a group sets ordinal() and values() order but has no effect on
	 * lookup, which goes only through iconId.
	 */
	ICON_110(110, R.drawable.ic_walking_menu),
	ICON_103(103, R.drawable.ic_stadium_menu),
	ICON_109(109, R.drawable.ic_filter_menu),
	ICON_102(102, R.drawable.ic_map_menu),
	ICON_106(106, R.drawable.ic_running_menu),
	ICON_104(104, R.drawable.ic_arena_menu),
	ICON_105(105, R.drawable.ic_bike_menu),
	ICON_101(101, R.drawable.ic_caledar_menu),
	ICON_108(108, R.drawable.ic_search_menu),

	// SPORT ICONS
	ICON_1000_OTHER(1000, R.drawable.ic_1024),
	/**
	 * Sport ids do not follow the drawable numbering: for example id 1006 draws ic_1037 and 1007
	 * draws ic_1006, so a pair must be checked here rather than inferred. Ids 1000 and 1027 share
	 * ic_1024.
	 */
	ICON_1001_AEROBIC(1001, R.drawable.ic_1001),
	ICON_1002_ATHLETICS(1002, R.drawable.ic_1002),
	ICON_1003_BADMINTON(1003, R.drawable.ic_1003),
	ICON_1004_BASEBALL(1004, R.drawable.ic_1004),
	ICON_1005_BASKETBALL(1005, R.drawable.ic_1005),
	ICON_1006_BEACHVOLLEY(1006, R.drawable.ic_1037),
	ICON_1007_RUNNING(1007, R.drawable.ic_1006),
	ICON_1008_FIGHTING(1008, R.drawable.ic_1007),
	ICON_1009_BOWLING(1009, R.drawable.ic_1040),
	ICON_1010_BOX(1010, R.drawable.ic_1008),
	ICON_1011_CYCLE(1011, R.drawable.ic_1009),
	ICON_1012_DISCGOLF(1012, R.drawable.ic_1041),
	ICON_1013_FITNESS(1013, R.drawable.ic_1010),
	ICON_1014_FLORBALL(1014, R.drawable.ic_1011),
	ICON_1015_FOOTBALL(1015, R.drawable.ic_1012),
	ICON_1016_GOLF(1016, R.drawable.ic_1013),
	ICON_1017_GYMNASTICS(1017, R.drawable.ic_1014),
	ICON_1018_HANDBALL(1018, R.drawable.ic_1015),
	ICON_1019_HOCKEY(1019, R.drawable.ic_1016),
	ICON_1020_HOCKEYBALL(1020, R.drawable.ic_1036),
	ICON_1021_HORSE(1021, R.drawable.ic_1017),
	ICON_1022_YOGA(1022, R.drawable.ic_1018),
	ICON_1023_SKATING(1023, R.drawable.ic_1019),
	ICON_1024_CLIMBING(1024, R.drawable.ic_1021),
	ICON_1025_SKISNB(1025, R.drawable.ic_1027),
	ICON_1026_MOTO(1026, R.drawable.ic_1022),
	ICON_1027_OTHER(1027, R.drawable.ic_1024),
	ICON_1028_SWIMMING(1028, R.drawable.ic_1025),
	ICON_1029_RUGBY(1029, R.drawable.ic_1026),
	ICON_1030_RICOCHET(1030, R.drawable.ic_1039),
	ICON_1031_SKATEBOARD(1031, R.drawable.ic_1028),
	ICON_1032_SPINNING(1032, R.drawable.ic_1035),
	ICON_1033_SQUASH(1033, R.drawable.ic_1029),
	ICON_1034_TABLETENNIS(1034, R.drawable.ic_1030),
	ICON_1035_DANCING(1035, R.drawable.ic_1034),
	ICON_1036_TENNIS(1036, R.drawable.ic_1031),
	ICON_1037_TREKKING(1037, R.drawable.ic_1023),
	ICON_1038_PUBLICSKATING(1038, R.drawable.ic_1020),
	ICON_1039_VESLOVANI(1039, R.drawable.ic_1038),
	ICON_1040_WATER(1040, R.drawable.ic_1032),
	ICON_1041_VOLLEYBALL(1041, R.drawable.ic_1033),

	//MAP SPORT ICONS
	ICON_MAP_2000_OTHER(2000, R.drawable.ic_map_1024),
	/**
	 * Each map entry 2000+n uses the ic_map_ form of the drawable that sport entry 1000+n uses,
	 * for example 2006 uses ic_map_1037 just as 1006 uses ic_1037, so the two groups must be
	 * edited together.
	 */
	ICON_MAP_2001_AEROBIC(2001, R.drawable.ic_map_1001),
	ICON_MAP_2002_ATHLETICS(2002, R.drawable.ic_map_1002),
	ICON_MAP_2003_BADMINTON(2003, R.drawable.ic_map_1003),
	ICON_MAP_2004_BASEBALL(2004, R.drawable.ic_map_1004),
	ICON_MAP_2005_BASKETBALL(2005, R.drawable.ic_map_1005),
	ICON_MAP_2006_BEACHVOLLEY(2006, R.drawable.ic_map_1037),
	ICON_MAP_2007_RUNNING(2007, R.drawable.ic_map_1006),
	ICON_MAP_2008_FIGHTING(2008, R.drawable.ic_map_1007),
	ICON_MAP_2009_BOWLING(2009, R.drawable.ic_map_1040),
	ICON_MAP_2010_BOX(2010, R.drawable.ic_map_1008),
	ICON_MAP_2011_CYCLE(2011, R.drawable.ic_map_1009),
	ICON_MAP_2012_DISCGOLF(2012, R.drawable.ic_map_1041),
	ICON_MAP_2013_FITNESS(2013, R.drawable.ic_map_1010),
	ICON_MAP_2014_FLORBALL(2014, R.drawable.ic_map_1011),
	ICON_MAP_2015_FOOTBALL(2015, R.drawable.ic_map_1012),
	ICON_MAP_2016_GOLF(2016, R.drawable.ic_map_1013),
	ICON_MAP_2017_GYMNASTICS(2017, R.drawable.ic_map_1014),
	ICON_MAP_2018_HANDBALL(2018, R.drawable.ic_map_1015),
	ICON_MAP_2019_HOCKEY(2019, R.drawable.ic_map_1016),
	ICON_MAP_2020_HOCKEYBALL(2020, R.drawable.ic_map_1036),
	ICON_MAP_2021_HORSE(2021, R.drawable.ic_map_1017),
	ICON_MAP_2022_YOGA(2022, R.drawable.ic_map_1018),
	ICON_MAP_2023_SKATING(2023, R.drawable.ic_map_1019),
	ICON_MAP_2024_CLIMBING(2024, R.drawable.ic_map_1021),
	ICON_MAP_2025_SKISNB(2025, R.drawable.ic_map_1027),
	ICON_MAP_2026_MOTO(2026, R.drawable.ic_map_1022),
	ICON_MAP_2027_OTHER(2027, R.drawable.ic_map_1024),
	ICON_MAP_2028_SWIMMING(2028, R.drawable.ic_map_1025),
	ICON_MAP_2029_RUGBY(2029, R.drawable.ic_map_1026),
	ICON_MAP_2030_RICOCHET(2030, R.drawable.ic_map_1039),
	ICON_MAP_2031_SKATEBOARD(2031, R.drawable.ic_map_1028),
	ICON_MAP_2032_SPINNING(2032, R.drawable.ic_map_1035),
	ICON_MAP_2033_SQUASH(2033, R.drawable.ic_map_1029),
	ICON_MAP_2034_TABLETENNIS(2034, R.drawable.ic_map_1030),
	ICON_MAP_2035_DANCING(2035, R.drawable.ic_map_1034),
	ICON_MAP_2036_TENNIS(2036, R.drawable.ic_map_1031),
	ICON_MAP_2037_TREKKING(2037, R.drawable.ic_map_1023),
	ICON_MAP_2038_PUBLICSKATING(2038, R.drawable.ic_map_1020),
	ICON_MAP_2039_VESLOVANI(2039, R.drawable.ic_map_1038),
	ICON_MAP_2040_WATER(2040, R.drawable.ic_map_1032),
	ICON_MAP_2041_VOLLEYBALL(2041, R.drawable.ic_map_1033);

	/**
	 * Keyed by the boxed iconId. If two constants ever shared an iconId, the one later in values()
	 * would overwrite the earlier and the earlier could no longer be found.
	 */
	private static final Map<Integer, Icon> map = new HashMap<Integer, Icon>();

	static {
		// Enum constants are created before this static block runs, so values() is complete here;
		// the constructor cannot fill the map itself because static fields are not yet set up
		// while constants are being built.
		for (Icon iconEnum : Icon.values()) {
			map.put(iconEnum.iconId, iconEnum);
		}
	}

	public static Icon iconId2Icon(int iconId) {
		// Returns null for any id with no constant; the int is autoboxed for the lookup.
		return map.get(iconId);
	}

	/**
	 * Example: iconId 999 is not in the map, so the method calls itself with 1027, which resolves
	 * to ICON_1027_OTHER and returns R.drawable.ic_1024. The recursion stops after one level
	 * because 1027 is always present.
	 */
	public static Integer iconId2ResourceId(int iconId) {
		Icon iconEnum = iconId2Icon(iconId);
		if (iconEnum == null)
			return iconId2ResourceId(ICON_1027_OTHER.iconId);
		return iconEnum.resourceId;
	}

	/**
	 * Unlike iconId2ResourceId there is no fallback, so a null return must be handled by the
	 * caller. The context is used only to reach its Resources.
	 */
	public static Drawable iconId2Drawable(Context context, int iconId) {
		Icon iconEnum = iconId2Icon(iconId);
		if (iconEnum == null)
			return null;
		else
			return context.getResources().getDrawable(iconEnum.resourceId);
	}

	/**
	 * The key stored in the lookup map; resourceId is the drawable resource shown for that key.
	 */
	public final int iconId;
	public final int resourceId;

	private Icon(int iconId, int resourceId) {
		this.iconId = iconId;
		this.resourceId = resourceId;
	}
}
