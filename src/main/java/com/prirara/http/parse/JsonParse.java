/*
 * Wraps Gson to read JSON text into an object or a list and to write objects back, with a new Gson
 * per call.
 */
package com.prirara.http.parse;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonParse {
    public static final <T> T parse(
            String result, Class<T> clz) {
        T instance;
        try {
            Gson gson = new Gson();
            // Malformed JSON is logged and yields null, so callers must check for null.
            instance = gson.fromJson(result, clz);
        } catch (JsonSyntaxException e) {
            Log.e("JsonParse", e.toString());
            instance = null;
        }
        return instance;
    }

    public static final <T> List<T> parseList(String result, TypeToken t) {
        List<T> list = null;
        try {
            Gson gson = new Gson();
            // The TypeToken supplies the generic list type Gson needs; a JsonSyntaxException is
            // swallowed without logging and null is returned.
            list = gson.fromJson(result, t.getType());
        } catch (JsonSyntaxException e) {
        }
        return list;
    }

    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
