/*
 * Wraps Gson conversion between objects and JSON text in static methods that share one lazily
 * created Gson held in a public static field. Each method builds the instance if it is still null
 * and then reuses it. The Class overloads handle plain types, while the Type overloads accept a
 * reflect Type so generic types can be described, and both reading methods turn a
 * JsonSyntaxException into null.
 */
package app.util2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * <br>
 * 类描述: JSON工具类
 */
public class JsonUtils {

    public static Gson gson;

    /**
     * An instance method, yet it returns the same static Gson the static methods use.
     */
    public Gson getInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 将object对象转成json的格式
     */
    public static String Object2Json(Object object) {
        if (gson == null) {
            gson = new Gson();
        }

        String json = gson.toJson(object);
        return json;
    }

    /**
     * 将json对象转成Object
     */
    public static <T> T json2Object(String json, Class<T> clazz) {
        if (gson == null) {
            gson = new Gson();
        }
        T t = null;
        try {
            // Malformed input returns null instead of throwing, so callers cannot tell it apart
            // from JSON that decodes to null.
            t = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
        return t;
    }


    /**
     * 将object对象转成json的格式
     */
    public static String Object2Json(Object object, Type type) {
        if (gson == null) {
            gson = new Gson();
        }

        String json = gson.toJson(object, type);
        return json;
    }


    /**
     * 将json对象转成Object
     */
    public static Object json2Object(String json, Type type) {
        if (gson == null) {
            gson = new Gson();
        }
        Object t = null;
        try {
            t = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
        return t;
    }

}
