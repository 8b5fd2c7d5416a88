/*
 * Base for one row: a fixed id, an optional search text, the layout to inflate and how to fill a
 * holder. The adapter inflates the layout of the first widget of a class for every row of that
 * class, so widgets of one class must share one layout.
 */
package cz.jalmevel.et_kutils.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One row of a MyDynamicWidgetRecyclerAdapter. searchText feeds the alphabet index of
 * IndexFastScrollRecyclerView.
 */
public abstract class MyDynamicWidget<VH extends MyDynamicWidget.DynamicViewHolder> {
    private final long id;
    private String searchText;

    public MyDynamicWidget(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public abstract int getViewLayoutId();

    public abstract void bind(VH holder);

    public void onRemove() {
    }

    public static class DynamicViewHolder extends RecyclerView.ViewHolder {
        public DynamicViewHolder(View itemView) {
            super(itemView);
        }
    }
}
