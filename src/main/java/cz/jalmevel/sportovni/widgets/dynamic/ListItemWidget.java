/*
 * Turns an Item into a list row with an icon, a title, a subtitle, an optional distance and a
 * tinted arrow. Tapping anywhere on the row opens DetailActivity for the item's guid. Both
 * constructors copy the same values out of the item when the widget is built, and afterwards only
 * the distance can change, through setDistance. map then decides how many lines the title may use,
 * based on whether a subtitle or a distance is shown.
 */
package cz.jalmevel.sportovni.widgets.dynamic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.ui.activity.DetailActivity;
import cz.jalmevel.sportovni.utils.CalendarUtils;
import cz.jalmevel.sportovni.utils.Icon;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.ImageViewHolder;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;

import java.text.DecimalFormat;

public class ListItemWidget extends NoIdDynamicWidget<ListItemWidget.ItemHolder> implements View.OnClickListener {
    public long guid;
    public String title;
    public String subtitle;
    public int iconId;
    public int tintColor;

    public Float distance;

    public ListItemWidget(Item item, boolean sortedByName) {
        guid = item.getGuid();
        // A null icon id falls back to 1000, which map later turns into a drawable through
        // Icon.iconId2ResourceId.
        iconId = item.getIconId() == null ? 1000 : item.getIconId();
        title = item.getTitle();
        // The subtitle is the first non-empty value among the item's subtitle, its start-to-end
        // date interval, its address and its perex. If none applies, it stays null.
        if (StringUtils.isNotEmpty(item.getSubtitle())) {
            subtitle = item.getSubtitle();
        } else if (item.getStartDate() != null) {
            subtitle = CalendarUtils.formatSmartInterval(item.getStartDate(), item.getEndDate());
        } else if (StringUtils.isNotEmpty(item.getAddress())) {
            subtitle = item.getAddress();
        } else if (StringUtils.isNotEmpty(item.getPerex())) {
            subtitle = item.getPerex();
        }

        // The arrow colour is resolved once here from the application context rather than on every
        // map.
        tintColor = ContextCompat.getColor(Application.App.getContext(), R.color.purple);
        distance = item.getDistanceFromCurrentLocation();
    }


    public ListItemWidget(Item item) {
        guid = item.getGuid();
        iconId = item.getIconId() == null ? 1000 : item.getIconId();
        title = item.getTitle();
        if (StringUtils.isNotEmpty(item.getSubtitle())) {
            subtitle = item.getSubtitle();
        } else if (item.getStartDate() != null) {
            subtitle = CalendarUtils.formatSmartInterval(item.getStartDate(), item.getEndDate());
        } else if (StringUtils.isNotEmpty(item.getAddress())) {
            subtitle = item.getAddress();
        } else if (StringUtils.isNotEmpty(item.getPerex())) {
            subtitle = item.getPerex();
        }

        tintColor = ContextCompat.getColor(Application.App.getContext(), R.color.purple);
        distance = item.getDistanceFromCurrentLocation();
    }

    @Override
    public ItemHolder createViewHolder(View view) {
        ItemHolder itemHolder = new ItemHolder();
        itemHolder.itemWrapper = view.findViewById(R.id.itemWrapper);
        itemHolder.txtLine1 = (TextView) view.findViewById(R.id.txtLine1);
        itemHolder.txtLine2 = (TextView) view.findViewById(R.id.txtLine2);
        itemHolder.txtDistance = (TextView) view.findViewById(R.id.txtDistance);
        itemHolder.imageView = (ImageView) view.findViewById(R.id.image);
        itemHolder.arrow = (ImageView) view.findViewById(R.id.arrow);
        return itemHolder;
    }

    @Override
    public void map(Context context, MapperContext ctx, final ItemHolder holder) {
        super.map(context, ctx, holder);

        holder.txtLine1.setText(title);
        holder.txtLine1.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        holder.txtLine2.setText(subtitle);
        // The title is held to one line whenever a subtitle or a distance is shown, and is allowed
        // two lines only when neither is. The calls are repeated in each branch because a reused
        // holder may still carry the previous row's setting.
        if (StringUtils.isNotEmpty(subtitle)) {
            holder.txtLine2.setVisibility(View.VISIBLE);
            holder.txtLine1.setSingleLine(true);
            holder.txtLine1.setMaxLines(1);

        }

        holder.itemWrapper.setOnClickListener(this); // whole item clickable

        holder.imageView.setImageResource(Icon.iconId2ResourceId(iconId));
        holder.arrow.setColorFilter(tintColor);

        // The distance is divided by 1000 and printed with at most one decimal, so 1234 becomes
        // "1.2 km" and 800 becomes "0.8 km".
        if (distance != null) {
            DecimalFormat df = new DecimalFormat("0.#");
            holder.txtDistance.setText(df.format(distance / 1000f) + " km");

            holder.txtDistance.setVisibility(View.VISIBLE);
            holder.txtLine1.setSingleLine(true);
            holder.txtLine1.setMaxLines(1);
        } else {
            holder.txtDistance.setVisibility(View.GONE);
            if (StringUtils.isEmpty(subtitle)) {
                holder.txtLine1.setSingleLine(false);
                holder.txtLine1.setMaxLines(2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The activity is started from the clicked view's context, that is, from the screen that
        // hosts the row.
        Intent intent = DetailActivity.getIntent(v.getContext(), guid);
        v.getContext().startActivity(intent);
    }

    public long getGuid() {
        return guid;
    }

    /**
     * The change takes effect on the next map. A null value hides the distance text.
     */
    public void setDistance(Float distance) {
        this.distance = distance;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_item;
    }

    public static class ItemHolder extends ImageViewHolder {

        public ImageView imageView;
        public TextView txtLine1;
        public TextView txtLine2;
        public TextView txtDistance;
        public View itemWrapper;
        public ImageView arrow;
    }
}
