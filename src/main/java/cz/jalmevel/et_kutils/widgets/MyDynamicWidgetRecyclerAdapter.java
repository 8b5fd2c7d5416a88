/*
 * Shows the widgets of one MyDynamicWidgetListModel in a RecyclerView: MyMapperContext turns each
 * widget's class into a view type, onCreateViewHolder inflates a plain DynamicViewHolder from a
 * widget of that type, and onBindViewHolder lets the row's widget fill it. Replacing the model
 * through setModel or updateData rebinds the whole list.
 */
package cz.jalmevel.et_kutils.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel;

/**
 * RecyclerView adapter over a MyDynamicWidgetListModel: a row's view is inflated from its widget's
 * layout and bound by the widget.
 */
public class MyDynamicWidgetRecyclerAdapter extends RecyclerView.Adapter<MyDynamicWidget.DynamicViewHolder> {
    private final Context context;
    private final MyMapperContext mapperContext;
    /**
     * Starts empty, so the item count and the alphabet index work before the first setModel.
     */
    private MyDynamicWidgetListModel model = new MyDynamicWidgetListModel();

    public MyDynamicWidgetRecyclerAdapter(Context context, MyMapperContext mapperContext) {
        this.context = context;
        this.mapperContext = mapperContext;
    }

    public MyDynamicWidgetListModel getModel() {
        return model;
    }

    public void setModel(MyDynamicWidgetListModel model) {
        this.model = model;
        notifyDataSetChanged();
    }

    public void updateData(MyDynamicWidgetListModel model) {
        setModel(model);
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are class indexes in order of first sight: the first class seen is 0, the
        // next new one 1.
        return mapperContext.getViewType(model.get(position));
    }

    @Override
    public MyDynamicWidget.DynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // the layout of the first widget of this view type
        for (MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> widget : model) {
            if (mapperContext.getViewType(widget) == viewType) {
                return new MyDynamicWidget.DynamicViewHolder(
                        LayoutInflater.from(context).inflate(widget.getViewLayoutId(), parent, false));
            }
        }
        // Thrown when no widget in the current model has this view type.
        throw new IllegalStateException("No widget of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(MyDynamicWidget.DynamicViewHolder holder, int position) {
        model.get(position).bind(holder);
    }
}
