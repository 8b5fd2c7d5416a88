/*
 * Base for widgets without an id; each such widget gets id -1.
 */
package cz.jalmevel.widget.dynamics;

public abstract class NoIdDynamicWidget<H extends ViewHolder> extends DynamicWidget<H> {
    public NoIdDynamicWidget() {
        super(-1);
    }
}
