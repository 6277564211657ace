// Stands in for the extractor library's org.schabi.newpipe.extractor.utils.JsonUtils.
package org.schabi.newpipe.extractor.utils;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static JsonObject toJsonObject(final String responseBody) throws ParsingException {
        try {
            return JsonParser.object().from(responseBody);
        } catch (final JsonParserException e) {
            throw new ParsingException("Could not parse JSON", e);
        }
    }

    public static JsonArray toJsonArray(final String responseBody) throws ParsingException {
        try {
            return JsonParser.array().from(responseBody);
        } catch (final JsonParserException e) {
            throw new ParsingException("Could not parse JSON", e);
        }
    }

    /** Follows a dotted path of object keys, e.g. "a.b.c"; throws if a step is missing. */
    public static Object getValue(final JsonObject object, final String path) throws ParsingException {
        final String[] keys = path.split("\\.");
        JsonObject parent = object;
        for (int i = 0; i < keys.length - 1; i++) {
            parent = parent.getObject(keys[i]);
        }
        final Object result = parent.get(keys[keys.length - 1]);
        if (result == null) {
            throw new ParsingException("Unable to get " + path);
        }
        return result;
    }

    public static String getString(final JsonObject object, final String path) throws ParsingException {
        final Object value = getValue(object, path);
        if (value instanceof String) {
            return (String) value;
        }
        throw new ParsingException("Unable to get " + path);
    }

    public static JsonObject getObject(final JsonObject object, final String path) throws ParsingException {
        final Object value = getValue(object, path);
        if (value instanceof JsonObject) {
            return (JsonObject) value;
        }
        throw new ParsingException("Unable to get " + path);
    }

    public static JsonArray getArray(final JsonObject object, final String path) throws ParsingException {
        final Object value = getValue(object, path);
        if (value instanceof JsonArray) {
            return (JsonArray) value;
        }
        throw new ParsingException("Unable to get " + path);
    }
}
