/*
 * Builds JSON-style strings by hand and reads values from org.json objects. objectToJson uses
 * reflection to turn an object's own declared fields into key/value text, and it keeps only number
 * and string values. arrayToJson places each object's result under an index key and adds a
 * "length" entry. stringArrayToJson does the same with the raw strings. optString reads a value as
 * text and falls back to "" for a missing object or key.
 */
package com.billing.sdkplusdemo.util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <b> 类名称：JsonTool</b>
 * <b> 所属包：com.billing.sdkplusdemo.util </b>
 * <b> 类描述：JsonTool </b>
 */
public final class JsonTool {

    /**
     * LOG标记
     */
    private static final String TAG = "JsonTool";

    /**
     * 对象转Json
     *
     * @param obj 要转换的对象
     * @return json字符串
     */
    private static String objectToJson(Object obj) {
        // Json格式属性键值对
        Map<String, String> properties = new HashMap<String, String>();
        // getDeclaredFields returns only fields declared on the runtime class, static ones
        // included, and not inherited ones.
        Class<?> cls = obj.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            String name = field.getName();
            Object val = null;
            // If reading a field fails, val stays null and the field is skipped.
            try {
                field.setAccessible(true);
                val = field.get(obj);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
            // Values that are neither Number nor String are dropped, including null, booleans and
            // nested objects.
            if (val instanceof Number) {
                properties.put("\"" + name + "\"", val.toString());
            } else if (val instanceof String) {
                properties.put("\"" + name + "\"", "\"" + val.toString() + "\"");
            }
        }
        // HashMap.toString gives text such as {"a"=1, "b"="x"}, and the replace turns it into
        // {"a":1, "b":"x"}. Key order follows the HashMap and is not fixed.
        return properties.toString().replaceAll("\"=", "\":");
    }

    /**
     * 从json对象中获取一个字符串
     *
     * @param json json对象
     * @param key  键名
     * @return 对应的值
     */
    public static String optString(JSONObject json, String key) {
        // A null object or a missing key gives ""; any other value goes through toString, so the
        // number 5 comes back as "5".
        if (json == null) {
            return "";
        } else {
            Object v = json.opt(key);
            return v == null ? "" : v.toString();
        }
    }

    /***
     * 封装一个JsonArray类型的对象
     *
     * @param array 对象数组
     * @return json字符串
     */
    private static String arrayToJson(Object[] array) {

        // Two objects give {"0":{...},"1":{...},"length":2}, and an empty array gives
        // {"length":0}. Because "length" always comes last, no trailing comma is left.
        String[] jsonS = new String[array.length];
        // 获得数组中每个对象的json封装
        for (int i = 0; i < array.length; i++) {
            jsonS[i] = objectToJson(array[i]);
        }
        StringBuffer json = new StringBuffer();
        json.append("{");
        int i = 0;
        for (; i < jsonS.length; i++) {
            json.append("\"");
            json.append(i);
            json.append("\":");
            json.append(jsonS[i]);
            json.append(",");
        }
        json.append("\"length\":");
        json.append(jsonS.length);
        json.append("}");
        return json.toString();
    }

    /**
     * 封装一个字符串数组的json
     *
     * @param array 字符串数组
     * @return json字符串
     */
    private static String stringArrayToJson(String[] array) {
        // Elements are appended without quotes, so the array ["a"] gives {"0":a,"length":1}.
        StringBuffer json = new StringBuffer();
        json.append("{");
        int i = 0;
        for (; i < array.length; i++) {
            json.append("\"");
            json.append(i);
            json.append("\":");
            json.append(array[i]);
            json.append(",");
        }
        json.append("\"length\":");
        json.append(array.length);
        json.append("}");
        return json.toString();
    }
}
