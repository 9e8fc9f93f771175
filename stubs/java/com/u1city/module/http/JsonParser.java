// Stand-in for the maker's module HTTP layer (com.u1city.module.http): turns the JSON text of an
// answer into beans (Gson underneath).
package com.u1city.module.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.List;

public class JsonParser<T> {
    private final Gson gson = new Gson();

    public T fromJson(String json, Class<? extends T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public T parseObject(String json, Class<? extends T> clazz) {
        return fromJson(json, clazz);
    }

    public T parse(String json, Class<? extends T> clazz) {
        return fromJson(json, clazz);
    }

    public List<T> parseList(String json, Class<T> clazz) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public List<T> fromJsonList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public List<T> parseList(JSONArray array, Class<T> clazz) {
        return parseList(array.toString(), clazz);
    }

    // performance: another name of parseList
    public List<T> listFromJson(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }
}
