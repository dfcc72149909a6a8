// Stand-in for an obfuscated library name: com.google.gson.k is Gson; e is fromJson and j toJson.
package com.google.gson;

public class k {
    private final Gson gson = new Gson();

    public <T> T e(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String j(Object value) {
        return gson.toJson(value);
    }
}
