/*
 * Binds one Item into a list row: it fills the title, subtitle, distance and icon views, hides the
 * arrow, and makes the row open DetailActivity for the item's guid. All work happens in bind,
 * which reads the mutable item and tintColor fields at that moment, so both must be set before the
 * row is bound. When item is null, bind leaves the row's views untouched.
 */
package cz.jalmevel.sportovni.widgets.dynamic

import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cz.jalmevel.et_kutils.DisplayUtils
import cz.jalmevel.et_kutils.widgets.MyDynamicWidget
import cz.jalmevel.sportovni.Application
import cz.jalmevel.sportovni.R
import cz.jalmevel.sportovni.entity.Item
import cz.jalmevel.sportovni.ui.activity.DetailActivity
import cz.jalmevel.sportovni.utils.Icon
import cz.jalmevel.util.StringUtils
import cz.jalmevel.widget.dynamics.MyNoIdDynamicWidget
import java.text.DecimalFormat

class ListItemWidgetRW : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    var item: Item? = null
    /**
     * Resolved from the application context when the widget is created; bind applies it to the
     * arrow image.
     */
    var tintColor = ContextCompat.getColor(Application.App.getContext(), R.color.purple)

    private val viewLayoutId: Int = R.layout.widget_item

    override fun getViewLayoutId(): Int {
        return viewLayoutId
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val itemView = holder.itemView

        // Copied into a local so the null check smart-casts and the click listener keeps the item
        // that was bound, even if item is later reassigned.
        val currentItem = item

        if (currentItem != null) {

            itemView.findViewById<RelativeLayout>(R.id.itemWrapper).setOnClickListener { itemView.context.startActivity(DetailActivity.getIntent(itemView.context, currentItem.guid)) }
            val arrow = itemView.findViewById<AppCompatImageView>(R.id.arrow)
            arrow.visibility = View.GONE

            setSearchText(currentItem.title)
            itemView.findViewById<TextView>(R.id.txtLine1).text = currentItem.title
            itemView.findViewById<TextView>(R.id.txtLine1).visibility = if (StringUtils.isEmpty(currentItem.title)) View.GONE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.txtLine2).text = currentItem.subtitle
            // Only a non-empty subtitle shows line two and limits the title to one line.
            if (StringUtils.isNotEmpty(currentItem.subtitle)) {
                itemView.findViewById<TextView>(R.id.txtLine2).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtLine1).isSingleLine = true
                itemView.findViewById<TextView>(R.id.txtLine1).maxLines = 1
            }
            // The cast requires itemWrapper's parent to be a LinearLayout; any other parent throws
            // ClassCastException. The right margin is 30 dp converted to pixels for the device.
            val itemWrapperParams = itemView.findViewById<RelativeLayout>(R.id.itemWrapper).layoutParams as LinearLayout.LayoutParams
            itemWrapperParams.setMargins(0, 0,
                    DisplayUtils.dpToPx(itemView.context, 30f).toInt(), 0)
            itemView.findViewById<RelativeLayout>(R.id.itemWrapper).layoutParams = itemWrapperParams

            if (currentItem.iconId != null) {
                // The !! throws if the icon id maps to no resource.
                itemView.findViewById<AppCompatImageView>(R.id.thumbnail).setImageResource(Icon.iconId2ResourceId(currentItem.iconId)!!)
            } else {
                // fallback icon for items without their own icon
                itemView.findViewById<AppCompatImageView>(R.id.thumbnail).setImageResource(Icon.iconId2ResourceId(1000)!!)
            }
            itemView.findViewById<AppCompatImageView>(R.id.arrow).setColorFilter(tintColor)

            if (currentItem.distanceFromCurrentLocation != null) {
                // The pattern prints at most one decimal digit and drops a trailing zero, so a
                // quotient of 1.53 shows as "1.5 km" and 2.0 as "2 km".
                val formatter = DecimalFormat("0.#")
                itemView.findViewById<TextView>(R.id.txtDistance).text = formatter.format(currentItem.distanceFromCurrentLocation / 1000) + " km"
                itemView.findViewById<TextView>(R.id.txtDistance).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtLine1).isSingleLine = true
                itemView.findViewById<TextView>(R.id.txtLine1).maxLines = 1
            } else {
                itemView.findViewById<TextView>(R.id.txtDistance).visibility = View.GONE
                // With neither distance nor subtitle, the title may wrap to a second line.
                if (StringUtils.isEmpty(currentItem.subtitle)) {
                    itemView.findViewById<TextView>(R.id.txtLine1).isSingleLine = false
                    itemView.findViewById<TextView>(R.id.txtLine1).maxLines = 2
                }
            }
        }
    }

}
