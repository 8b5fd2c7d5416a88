// Stand-in for the Mapbox Android SDK's style Filter: the SDK's native renderer can't run here; filters are evaluated on feature properties.
package com.mapbox.mapboxsdk.style.layers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class Filter {

    public abstract static class Statement {

        /**
         * The SDK's statements hold no matching code, because the renderer evaluates filters. This
         * stub checks them in Java against each feature's properties.
         */
        public abstract boolean matches(JsonObject properties);
    }

    public static Statement all(final Statement... statements) {
        return new Statement() {
            @Override
            public boolean matches(JsonObject properties) {
                for (Statement statement : statements) {
                    if (!statement.matches(properties)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    public static Statement eq(final String key, final Object value) {
        return new Statement() {
            @Override
            public boolean matches(JsonObject properties) {
                JsonElement element = properties == null ? null : properties.get(key);
                return element != null && element.equals(primitive(value));
            }
        };
    }

    public static Statement gte(String key, Object value) {
        return compare(key, value, true);
    }

    public static Statement lt(String key, Object value) {
        return compare(key, value, false);
    }

    private static Statement compare(final String key, final Object value, final boolean atLeast) {
        return new Statement() {
            @Override
            public boolean matches(JsonObject properties) {
                JsonElement element = properties == null ? null : properties.get(key);
                if (element == null || !element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
                    return false;
                }
                return (element.getAsDouble() >= ((Number) value).doubleValue()) == atLeast;
            }
        };
    }

    private static JsonPrimitive primitive(Object value) {
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        return new JsonPrimitive(String.valueOf(value));
    }
}
