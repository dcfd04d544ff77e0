/*
 * Pulls one keyed member out of a JSON object and maps it to a caller-given Gson type, returning
 * null on any parse problem.
 */
package cn.cyrenia.mcd.util.jsonparse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * 动态页面json解析
 */
public class JsonParserDyn {

    /**
     * 取json对象中key对应的值，用Gson解析成type；不是这样的json对象时返回null
     */
    public static Object parseItem2Vo(String json, Type type, String key) {
        try {
            // Text that is not JSON, a root that is not an object, and a value that doesn't fit
            // the type all throw RuntimeExceptions and come back as null.
            JsonElement item = JsonParser.parseString(json).getAsJsonObject().get(key);
            return item == null ? null : new Gson().fromJson(item, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
