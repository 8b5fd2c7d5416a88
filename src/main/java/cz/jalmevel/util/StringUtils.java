/*
 * Null-safe emptiness checks. A string of spaces counts as non-empty, and isAllEmpty with no
 * arguments returns true.
 */
package cz.jalmevel.util;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isAllEmpty(String... texts) {
        for (String text : texts) {
            if (isNotEmpty(text))
                return false;
        }
        return true;
    }
}
