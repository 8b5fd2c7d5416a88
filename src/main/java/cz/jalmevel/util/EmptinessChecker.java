/*
 * Null-tolerant emptiness tests for a collection and for varargs of mixed values; each loop
 * returns as soon as one value decides the answer.
 */
package cz.jalmevel.util;

import java.util.Collection;

public class EmptinessChecker {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /** True when no value is null, an empty text or an empty collection. */
    public static boolean isAllNotEmpty(Object... values) {
        for (Object value : values) {
            // Only CharSequence and Collection values are checked for emptiness, so any other
            // non-null object, such as an empty array or map, counts as not empty.
            if (value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0)
                    || (value instanceof Collection && ((Collection<?>) value).isEmpty()))
                return false;
        }
        return true;
    }

    public static boolean isAllNull(Object... values) {
        for (Object value : values) {
            if (value != null)
                return false;
        }
        return true;
    }

    public static boolean isOneNull(Object... values) {
        for (Object value : values) {
            if (value == null)
                return true;
        }
        return false;
    }
}
