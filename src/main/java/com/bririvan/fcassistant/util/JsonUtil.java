package com.bririvan.fcassistant.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class JsonUtil {

    /**
     * Converts an object to json; null gives an empty string.
     */
    public static String toJson(Object obj) {
        if (obj == null) {
            return "";
        }
        GsonBuilder builder = new GsonBuilder();
        return builder.create().toJson(obj, obj.getClass());
    }

    /**
     * Converts json to an object of the given class.
     */
    public static <T> T toObj(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * Converts a json array to a list; parse errors give the elements read so far.
     */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        List<T> lst = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                lst.add(gson.fromJson(elem, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lst;
    }

    /**
     * Converts json to a map.
     */
    public static <T, M> LinkedHashMap<T, M> toMap(String jsonString, Class<T> classT, Class<M> classM) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, TypeToken.getParameterized(LinkedHashMap.class, classT, classM).getType());
    }

}
