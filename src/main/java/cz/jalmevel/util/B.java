/*
 * Static shorthands over the Intent extra getters; each returns what the intent holds under the
 * key, unchanged.
 */
package cz.jalmevel.util;

import android.content.Intent;

import java.io.Serializable;

/** Reads intent extras. */
public class B {

    public static String getString(Intent intent, String key) {
        return intent.getStringExtra(key);
    }

    public static Serializable getSerializable(Intent intent, String key) {
        return intent.getSerializableExtra(key);
    }
}
