package org.importer;

import java.util.Comparator;
import java.util.List;

/**
 * Orders entities by the position of their class's simple name in the given list; classes not
 * in the list come last.
 */
public class EntityOrderComparator implements Comparator<SyncObject> {

    private final List<String> classNames;

    public EntityOrderComparator(List<String> classNames) {
        this.classNames = classNames;
    }

    @Override
    public int compare(SyncObject o1, SyncObject o2) {
        return Integer.compare(position(o1), position(o2));
    }

    private int position(SyncObject o) {
        int index = classNames.indexOf(o.getClass().getSimpleName());
        return index < 0 ? Integer.MAX_VALUE : index;
    }
}
