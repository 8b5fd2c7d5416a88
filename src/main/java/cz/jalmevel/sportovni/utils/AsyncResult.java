package cz.jalmevel.sportovni.utils;

import java.util.HashMap;

/** Values loaded in the background, under the keys the loader chose. */
public class AsyncResult extends HashMap<String, Object> {
}
