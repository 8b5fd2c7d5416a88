/*
 * Adapts a widget list model to a ListView. Each position's widget supplies its id and, through
 * map, the row's contents, while the mapper context turns the widget's class into a view type.
 */
package cz.jalmevel.widget.dynamics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * ListView adapter over a DynamicWidgetListModel. Rows of one registered widget class share a view
 * type, so a recycled row view comes with the holder its class created.
 */
public class DynamicWidgetListAdapter extends BaseAdapter {
    private final Context context;
    private final MapperContext mapperContext;
    /**
     * Starts empty, so the adapter can be set on a list before data arrives. setModel replaces
     * this object rather than copying into it.
     */
    private DynamicWidgetListModel model = new DynamicWidgetListModel();

    public DynamicWidgetListAdapter(Context context, MapperContext mapperContext) {
        this.context = context;
        this.mapperContext = mapperContext;
    }

    public DynamicWidgetListModel getModel() {
        return model;
    }

    public void setModel(DynamicWidgetListModel model) {
        this.model = model;
        // Only setModel notifies the list. Changes made through getModel() need an explicit
        // notifyDataSetChanged.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public Object getItem(int position) {
        return model.get(position);
    }

    @Override
    public long getItemId(int position) {
        return model.get(position).id;
    }

    @Override
    public int getViewTypeCount() {
        // Kept at least 1, because ListView rejects a view type count below one, which happens
        // before any class is registered.
        return Math.max(1, mapperContext.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        int type = mapperContext.getViewType(model.get(position));
        // An unregistered class gets IGNORE_ITEM_VIEW_TYPE, so ListView does not keep its row
        // views for reuse.
        return type >= 0 ? type : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicWidget widget = model.get(position);
        ViewHolder holder;
        // A new row view gets the holder its widget creates. A recycled view reuses the holder in
        // its tag, which came from a widget of the same view type, so the unchecked map call
        // receives a matching holder.
        if (convertView == null) {
            convertView = widget.createView(context, parent);
            holder = widget.createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        widget.map(context, mapperContext, holder);
        return convertView;
    }
}
