/*
 * Static helpers that convert between JSON text and Java objects, building a new Gson on each
 * call. fromArrayJson uses org.json to split an array and then Gson for each element. The parse
 * overloads differ only in how the target type is given. The toJson overloads differ in their Gson
 * settings: plain, Expose-only, or with HTML escaping turned off. StringConverter is a Gson
 * adapter for strings. No state is shared between calls.
 */
package com.welrelin.banban.utils;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json utils
 */
public class JsonUtil {

    private static final String TAG = JsonUtil.class.getSimpleName();

    /**
     * 解析json
     *
     * @param json
     *         json dataList
     * @param cls
     *         afterParse object
     * @return parsed object
     */
    public static <T> T parseJson(String json, Class<T> cls) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Null input returns null and malformed JSON throws JsonSyntaxException.
        return gson.fromJson(json, cls);
    }

    //(test) 泛型
    public static <T> T parseJson_1(String json, Class<T> cls) {

        // Behaves the same as parseJson(String, Class).
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.fromJson(json, cls);

    }

    /**
     * 解析json
     *
     * @param json
     *         json data
     * @param type
     *         afterParse object type
     * @return parsed object
     */
    public static <T> T parseJson(String json, Type type) {
        // Takes a full Type, for example one built with TypeToken, so generic element types are
        // kept, unlike parseJson(String).
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.fromJson(json, type);
    }

    public static <T> List<T> parseJson(String json) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // T is erased here, so Gson has no element type to use and builds its default types: maps
        // for objects, Double for numbers and String for strings.
        Type type = new TypeToken<List<T>>() {}.getType();
        return gson.fromJson(json, type);

    }

    /**
     * java列表集合转json 支持自定义类型转换
     * @param list
     * @return
     */

    public static String toJson(List<?> list, Type type){

        Gson gson = new Gson();

        // Serializes elements according to the given type instead of each element's runtime class.
        String jsonStr = gson.toJson(list,type);

        return jsonStr;
    }


    /**
     * java列表集合转json 支持自定义类型转换 只保留带@Expose注解的字段
     * @param list
     * @return
     */

    public static String toJsonFilterExpose(List<?> list, Type type){

        // Fields without @Expose are dropped from every element, including fields of nested
        // objects.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        String jsonStr = gson.toJson(list,type);

        return jsonStr;
    }

    /**
     * javebean对象转json(静态对象)
     * @param cls 静态类
     * @return json数据
     */
    public static String toJson(Class cls){
        // Any Class argument resolves here instead of to toJson(Object). The result maps the name
        // of each non-synthetic static field to its current value, in the order getDeclaredFields
        // returns them, and instance fields are skipped. A field that cannot be read is logged and
        // left out.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Field field : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
            try {
                // setAccessible allows private static fields to be read, and get(null) works
                // because the field is static.
                field.setAccessible(true);
                fields.put(field.getName(), field.get(null));
            } catch (IllegalAccessException e) {
                Logger.e(TAG, e.toString());
            }
        }
        return gson.toJson(fields);
    }

    /**
     * javebean对象转json(对象实例)
     * @param object javabean对象
     * @return json数据
     */
    public static String toJson(Object object){

        // With HTML escaping off, characters such as < > & and = are written literally instead of
        // as unicode escapes.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        return gson.toJson(object );
    }

    /**
     * javebean对象转json
     * @param objs
     * @return
     */
    public static String toJson(List<Object> objs){
        // Overload resolution picks this method only for a static type of List<Object>; a
        // List<String> goes to toJson(Object). Each element's JSON is joined with commas inside
        // brackets, so "a" and 1 give ["a",1]. A null or empty list yields null, not [].
        if(objs == null || objs.isEmpty()) return null;

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        StringBuffer jsonbf = new StringBuffer();
        for( int i = 0;i< objs.size();i++){
            if(i == objs.size()-1){
                jsonbf.append(gson.toJson(objs.get(i)));
            }else{
                jsonbf.append(gson.toJson(objs.get(i))).append(",");
            }
        }

        return "["+jsonbf.toString()+"]";

    }

    /**
     * json数组转对象列表
     * @param jsonArray
     * @param cls
     * @return
     */
    public static List<Object> fromArrayJson(String jsonArray,Class<?> cls){

        List<Object> list = new ArrayList<>();
        JSONArray jsonArr = null;
        try {
            // Malformed text or text that is not an array is logged, and the method then returns
            // an empty list instead of throwing.
            jsonArr = new JSONArray(jsonArray);
        }catch (JSONException e){
            Logger.e(TAG,e.toString());
        }

        if(jsonArr != null){
            for(int i=0;i<jsonArr.length();i++){
                JSONObject jsonObject = null;
                try {
                    // An element that is not an object, such as a number, is logged and skipped.
                    jsonObject = jsonArr.getJSONObject(i);
                }catch (JSONException e) {
                    Logger.e(TAG,e.toString());
                }

                if(jsonObject != null){
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    try{
                        // An element that Gson cannot map to cls is logged and left out, so the
                        // list can be shorter than the array.
                        Object obj = gson.fromJson(jsonObject.toString(),cls);
                        list.add(obj);
                    }catch (JsonSyntaxException e){
                        Logger.e(TAG,e.toString());
                        try {
                            cls.newInstance();
                        } catch (InstantiationException | IllegalAccessException e1) {
                        }

                    }
                }
            }
        }

        return list;

    }


    //自定义转换泛型类型数据
    public static Object fromJsonType(String servantInfoStr) {

        // TypeToken<Object> gives plain Object, so the result is Gson's default mapping: a map, a
        // list, a String, a Double, a Boolean or null.
        Type type = new TypeToken<Object>() {}.getType();
        Gson gson = new Gson();
        return gson.fromJson(servantInfoStr, type);
    }


    /**
     * json集合转 JsonArray集合
     *
     * @param jsonString
     * @return
     */
    @Nullable
    public static JsonArray getJsonElements(String jsonString) {
        JsonParser parser = new JsonParser();
        // Malformed text makes parse throw; valid JSON that is not an array, such as an object or
        // a number, returns null.
        JsonElement el = parser.parse(jsonString);
        JsonArray ja = null;
        if (el.isJsonArray()) {
            ja = el.getAsJsonArray();
        }
        return ja;
    }

    /**
     * 转 String 集合 JSON
     *
     * @param lists
     * @return
     */
    public static String getJsonString(List<String> lists) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // Uses plain Gson with the type List<String>, so a list holding a and b gives ["a","b"].
        return toJson(lists, type);
    }

    /**
     * Json值为空设置默认值
     *
     * @desc 避免不为String类型的数据 因Json解析空值直接抛异常问题
     */
    public static class StringConverter implements JsonSerializer<String>, JsonDeserializer<String> {
        @Override
        public String deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {

            // getAsJsonPrimitive throws IllegalStateException for an object or array. Numbers and
            // booleans come back as their text, so 12 becomes "12".
            return json.getAsJsonPrimitive().getAsString();
        }

        @Override
        public JsonElement serialize(String src, Type typeOfSrc,
                JsonSerializationContext context) {
            // A null source or the text null is written as an empty JSON string; any other string
            // is kept as is.
            return src == null || src.equals("null") ? new JsonPrimitive("") : new JsonPrimitive(src.toString());
        }
    }
}
