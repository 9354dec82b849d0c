/*
 * Stand-in for the JSON library under its short name: hands on to Gson.
 */
package com.b.a;

import com.google.gson.Gson;

public class f {

    private final Gson gson = new Gson();

    /** Reads the JSON text into an object of the class (Gson's fromJson). */
    public <T> T a(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
