/*
 * Agenda list that sorts the loaded items into six date buckets: today, tomorrow, the day after,
 * the rest of the week, the following week and later. Each non-empty bucket appears under a pink
 * CaptionWidget, followed by one ListItemWidget per item. The data comes from the base async load
 * under the "listables" key, and onAsyncDataLoaded rebuilds the adapter model from scratch each
 * time. Tapping a row opens DetailActivity for that row's guid.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.utils.AppUtils;
import cz.jalmevel.sportovni.utils.AsyncResult;
import cz.jalmevel.sportovni.widgets.dynamic.CaptionWidget;
import cz.jalmevel.sportovni.widgets.dynamic.ListItemWidget;
import cz.jalmevel.sportovni.widgets.dynamic.TextWidget;
import cz.jalmevel.sportovni.utils.CalendarUtils;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;
import cz.jalmevel.widget.dynamics.MapperContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends ListItemActivity {

    /**
     * Builds the launch Intent, carrying the entity guid and title in the KEY_BUNDLE_GUID and
     * KEY_BUNDLE_TITLE extras.
     */
    public static Intent getIntent(Context context, long entityGuid, String title) {
        Intent i = new Intent(context, CalendarActivity.class);
        i.putExtra("KEY_BUNDLE_GUID", entityGuid);
        i.putExtra("KEY_BUNDLE_TITLE", title);

        return i;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked adapter entry is cast to TextWidget, and its guid is passed on to
        // DetailActivity.
        TextWidget data = (TextWidget) parent.getAdapter().getItem(position);

        Intent i = DetailActivity.getIntent(CalendarActivity.this, data.getGuid());
        startActivity(i);
    }

    @Override
    protected MapperContext createMapper() {
        MapperContext mapper = super.createMapper();
        // Adds CaptionWidget to the types the base mapper registers, so the bucket headings can be
        // rendered.
        mapper.register(CaptionWidget.class);

        return mapper;
    }

    @Override
    public void onAsyncDataLoaded(AsyncResult result) {
        int color = ContextCompat.getColor(this, R.color.pink);
        CaptionWidget captionWidget = new CaptionWidget("", "", color);

        // Bucket bounds are taken from today's dayEnd with shiftDays offsets 1, 2, 6 and 13. The
        // two week captions below span offsets 3 to 6 and 7 to 13, each end taken at dayStart.
        Date today = CalendarUtils.dayEnd();
        Date tomorow = CalendarUtils.shiftDays(today, 1);
        Date afterTomorow = CalendarUtils.shiftDays(today, 2);
        Date inOneWeek = CalendarUtils.shiftDays(today, 6);
        Date inTwoWeeks = CalendarUtils.shiftDays(today, 13);

        String inOneWeekCaption = formatDayInterval(
                CalendarUtils.dayStart(CalendarUtils.shiftDays(afterTomorow, 1)),
                CalendarUtils.dayStart(inOneWeek),
                "d.MMMM"
        );

        String inTwoWeeksCaption = formatDayInterval(
                CalendarUtils.dayStart(CalendarUtils.shiftDays(inOneWeek, 1)),
                CalendarUtils.dayStart(inTwoWeeks),
                "d.MMMM"
        );

        // The order of these six entries must match the indices 0 to 5 used in the loop below; the
        // last bucket has no date caption.
        List<ItemSorter> items = new ArrayList();
        items.add(new ItemSorter(R.string.today, CalendarUtils.format(today, "EEEE d. MMMM")));
        items.add(new ItemSorter(R.string.tomorrow, CalendarUtils.format(tomorow, "EEEE d. MMMM")));
        items.add(new ItemSorter(R.string.afterTomorrow, CalendarUtils.format(afterTomorow, "EEEE d. MMMM")));
        items.add(new ItemSorter(R.string.inOneWeek, inOneWeekCaption));
        items.add(new ItemSorter(R.string.inTwoWeeks, inTwoWeeksCaption));
        items.add(new ItemSorter(R.string.later, null));

        List<Item> listables = (List) result.get("listables");
        DynamicWidgetListModel model = adapter.getModel();
        model.clear();

        // Items without a start date are dropped. Each other item goes to the first bound, tried
        // in ascending order, for which is1BeforeSame2 holds, and anything past every bound goes
        // to "later". For example, an item that fails the today and tomorrow checks but passes
        // afterTomorow lands at index 2.
        for (Item item : listables) {
            if (item.getStartDate() == null) {
                continue;
            }

            if (CalendarUtils.is1BeforeSame2(item.getStartDate(), today)) {
                items.get(0).add(item);
                continue;
            }

            if (CalendarUtils.is1BeforeSame2(item.getStartDate(), tomorow)) {
                items.get(1).add(item);
                continue;
            }

            if (CalendarUtils.is1BeforeSame2(item.getStartDate(), afterTomorow)) {
                items.get(2).add(item);
                continue;
            }

            if (CalendarUtils.is1BeforeSame2(item.getStartDate(), inOneWeek)) {
                items.get(3).add(item);
                continue;
            }

            if (CalendarUtils.is1BeforeSame2(item.getStartDate(), inTwoWeeks)) {
                items.get(4).add(item);
                continue;
            }

            items.get(5).add(item);
        }

        // Only the today bucket is sorted, latest start date first; the others keep the order of
        // listables. Null start dates would sort last, though the loop above has already excluded
        // them.
        Collections.sort(items.get(0).items, new Comparator<Item>() {
            @Override
            public int compare(Item lhs, Item rhs) {
                if (lhs.getStartDate() == null) {
                    return 1;
                }
                if (rhs.getStartDate() == null) {
                    return -1;
                }

                return rhs.getStartDate().compareTo(lhs.getStartDate());
            }
        });

        for (ItemSorter itemSorter : items) {
            // Empty buckets get neither a heading nor rows.
            if (itemSorter.items.size() < 1) {
                continue;
            }

            model.add(new CaptionWidget(itemSorter.left, itemSorter.right, color));

            for (Item item : itemSorter.items) {
                model.add(new ListItemWidget(item));
            }
        }

        adapter.notifyDataSetChanged();

        AppUtils.showSnackIfNeeded(this, color);
    }

    /**
     * One date bucket: left holds the resolved label string, right the date caption (null for
     * later), and items its members in insertion order.
     */
    class ItemSorter {
        public String left;
        public String right;

        public List<Item> items = new ArrayList();

        public ItemSorter(int captionStringId, String caption) {
            left = getString(captionStringId);
            right = caption;
        }

        public void add(Item item) {
            items.add(item);
        }
    }


    /**
     * Returns a single formatted date when start and stop fall on the same day, otherwise "start -
     * stop". If isAllEmpty reports both formatted strings empty, the result is "" rather than " -
     * ".
     */
    public static String formatDayInterval(Date start, Date stop, String simpleDateFormat) {
        if (CalendarUtils.isSameDay(start, stop)) {
            return CalendarUtils.format(start, simpleDateFormat);
        }

        String startString = CalendarUtils.format(start, simpleDateFormat);
        String stopString = CalendarUtils.format(stop, simpleDateFormat);
        if (StringUtils.isAllEmpty(startString, stopString)) {
            return "";
        }

        return startString + " - " + stopString;
    }

    /**
     * Replaces the base empty-list message; afterLoadAsyncData shows it again once loading ends.
     */
    @Override
    protected CharSequence getEmptyListText() {
        return "Nejsou k dispozici žádné akce.";
    }
}
