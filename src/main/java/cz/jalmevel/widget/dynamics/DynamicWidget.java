package cz.jalmevel.widget.dynamics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a DynamicWidgetListAdapter. The adapter creates the row view and its holder once and
 * then maps any widget of the same class into it.
 */
public abstract class DynamicWidget<H extends ViewHolder> {
    protected final long id;

    public DynamicWidget(long id) {
        this.id = id;
    }

    public void map(Context context, MapperContext mapperContext, H holder) {
        holder.id = id;
    }

    public abstract H createViewHolder(View view);

    public abstract int getViewLayoutId();

    protected View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getViewLayoutId(), parent, false);
    }
}
