/*
 * Base for widgets without an id; it passes -1 to the MyDynamicWidget constructor.
 */
package cz.jalmevel.widget.dynamics;

import cz.jalmevel.et_kutils.widgets.MyDynamicWidget;

public abstract class MyNoIdDynamicWidget<VH extends MyDynamicWidget.DynamicViewHolder> extends MyDynamicWidget<VH> {
    public MyNoIdDynamicWidget() {
        super(-1);
    }
}
