/*
 * Declares an empty class with no fields or methods.
 */
package cz.jalmevel.sportovni.utils;

public class MenuUtils {
}
