/*
 * Dashboard image slider whose slides are photos of database items from a fixed list of sections.
 * Tapping a slide opens DetailActivity for the item id read from that slide's bundle.
 */
package cz.jalmevel.sportovni.widgets.statics;

import android.content.Context;
import android.content.Intent;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.DB;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.entity.Photo;
import cz.jalmevel.sportovni.ui.activity.DetailActivity;
import cz.jalmevel.sportovni.utils.SectionUtils;
import cz.jalmevel.util.ResourceUtils;
import cz.jalmevel.widget.statics.ImageSliderWidget;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderDashboardStaticWidget extends ImageSliderWidget {

	public ImageSliderDashboardStaticWidget() {
		// The slide list is computed once, when the widget is constructed, using the application
		// context.
		super(Application.App.getContext(), getKeys(Application.App.getContext()), false);
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		String itemGuid = slider.getBundle().getString("imageGuid");
		// The id is read as a string under imageGuid and parsed with Long.valueOf, which throws
		// NumberFormatException for a null or non-numeric value.
		Intent intent = DetailActivity.getIntent(context, Long.valueOf(itemGuid));
		// Starting an activity from a context that is not an activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static List<SliderImage> getKeys(Context ctx) {
		ArrayList<Integer> ids = new ArrayList<>();
		ids.add(SectionUtils.SECTION_CALENDAR);
		ids.add(SectionUtils.SECTION_CYKLOTRASY);
		ids.add(SectionUtils.SECTION_BEZECKETRASY);

		List<SliderImage> sliders = new ArrayList<>();
		// Sections are tried in list order, each asked for items with a count of 4, and items
		// without a first photo are skipped. The loop stops after the first section that yields at
		// least one slide, so all slides come from one section. If the first section's items have
		// no photos but the second section gives one, only the second section's photos are shown.
		// If none yields a photo, the list is empty.
		for (int i : ids) {
			List<Item> randomItems = Application.App.getDB().loadXRandomItemsForSection(4, i);

			if (!randomItems.isEmpty()) {
				for (Item item : randomItems) {
					Photo photo = DB.loadFirstPhotos(item.getGuid());
					if (photo == null) {
						continue;
					}
					sliders.add(new SliderImage(item.getGuid(), ResourceUtils.resourceURI(ctx, photo.getPath())));
				}
			}

			if (!sliders.isEmpty()) {
				break;
			}
		}
		return sliders;
	}

}
