/*
 * Maps named text sizes to dimension resources and turns them into pixels through the application
 * context.
 */
package cz.jalmevel.sportovni.utils;

import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.R;

import java.util.HashMap;
import java.util.Map;

public enum FontSize {

	SMALL(R.dimen.textSize_small),
	NORMAL(R.dimen.textSize_normal),
	BIG(R.dimen.textSize_big),
	BIGGER(R.dimen.textSize_bigger),
	BIGGEST(R.dimen.textSize_biggest),
	DETAIL_TITLE(R.dimen.textSize_detailTitle),
	;

	private static final Map<FontSize, Integer> map = new HashMap<>();

	static {
		for (FontSize fontSize : FontSize.values())
			map.put(fontSize, fontSize.resourceId);
	}

	public final int resourceId;

	FontSize(int resourceId) {
		this.resourceId = resourceId;
	}

	public static float getPx(FontSize fontSize) {
		// getDimension returns the dimension scaled to pixels as a float; the map holds each
		// constant's resourceId.
		return Application.App.getContext().getResources().getDimension(map.get(fontSize));
	}

}
