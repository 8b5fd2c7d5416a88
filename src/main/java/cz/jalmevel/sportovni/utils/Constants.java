/*
 * Holds app-wide compile-time constants: the release switch, bundle keys for passing data between
 * screens, asset paths of the bundled fonts and a default side padding.
 */
package cz.jalmevel.sportovni.utils;

public class Constants {

	public static final boolean RELEASE_MODE = true;

	/** must be false in RELEASE_MODE */
	public static final boolean DEVELOPER_BUTTONS_ENABLED = false & !RELEASE_MODE;

	public static final String KEY_BUNDLE_GUID = "KEY_BUNDLE_GUID";
	public static final String KEY_BUNDLE_TITLE = "KEY_BUNDLE_TITLE";
	public static final String KEY_BUNDLE_ITEM_GUID = "KEY_BUNDLE_ITEM_GUID";

	public static final String KEY_BUNDLE_CAMEFROM_SECTION = "KEY_BUNDLE_CAMEFROM_SECTION";

	public static final String FONT_MYRIAD_PRO_REGULAR = "fonts/MyriadPro-Regular.ttf";
	public static final String FONT_MYRIAD_PRO_SEMIBOLD ="fonts/MyriadPro-Semibold.ttf";
	public static final String FONT_MYRIAD_PRO_BOLD = "fonts/MyriadPro-Bold.ttf";
	public static final String FONT_GOTHAM_XNARROW_BOLD = "fonts/GothamXNarrow-Bold.ttf";

	/** default size of left and right padding (for better readibility) */
	public static final int LEFT_RIGHT_PADDING_DEFAULT_DP = 20;

}
