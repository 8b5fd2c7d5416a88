package cz.jalmevel.widget.dynamics;

/**
 * Views of one list row, kept in the row's tag. id is the widget last mapped into it.
 */
public class ViewHolder {
    public long id;
}
