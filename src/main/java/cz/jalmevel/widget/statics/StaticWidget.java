package cz.jalmevel.widget.statics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One widget of a StaticWidgetListView. Its view is created when it joins a shown list; a widget
 * must have a no-arg constructor and keep its state in onSaveInstanceState to come back after
 * the activity is recreated.
 */
public abstract class StaticWidget {
    protected View view;
    protected StaticWidgetListModel model;
    private Context context;

    public Context getContext() {
        return context;
    }

    public abstract int getViewLayoutId();

    public void onViewCreated() {
    }

    public void redraw() {
    }

    protected void onSaveInstanceState(Bundle bundle) {
    }

    protected void onRestoreInstanceState(Bundle bundle) {
    }

    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(getViewLayoutId(), parent, false);
    }

    void show(Context context, ViewGroup parent) {
        this.context = context;
        view = createView(LayoutInflater.from(context), parent);
        parent.addView(view);
        onViewCreated();
        redraw();
    }
}
