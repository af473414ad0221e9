/*
 * Wraps Gson and org.json to turn objects into JSON text and back, and to read single fields out
 * of a JSON object string. Each method catches its own failures and returns null, or 0 for
 * getIntValue. The Gson-based toJson and the Class and Type overloads catch only
 * JsonSyntaxException.
 */
package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonUtils {
    /**
     * This shared instance serves toJson and the Class and Type overloads. The TypeToken overload
     * builds its own Gson on each call.
     */
    public static Gson gson = new Gson();
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss SSS";

    /**
     * mode 序列化
     */
    public static String toJson(Object object) {
        try {
            // A null object is written as the JSON literal null, not returned as a Java null.
            if (object != null) {
                return gson.toJson(object);
            } else {
                return gson.toJson(JsonNull.INSTANCE);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反序列化单个对象
     */
    public static <T> Object fromJson(String json, Class<T> classOfT) {
        try {
            // The result comes back typed as Object, so callers cast it to T themselves.
            return gson.fromJson(json, (Type) classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反序列化对象
     */
    public static Object fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反序列化单个对象
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return fromJson(json, typeToken, null);
    }

    /**
     * 反序列化单个对象
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken, String format) {
        // Null or empty input returns null before any Gson work is done.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        GsonBuilder builder = new GsonBuilder();
        // the format is checked but not applied to the builder
        TextUtils.isEmpty(format);

        Gson gson = builder.create();
        T object;
        try {
            object = gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            return null;
        }
        return object;
    }


    public static String getValue(String listData, String keyword) {
        String lisDatas = null;
        try {
            // getString throws when the key is absent, so a missing key lands in the catch and
            // null is returned.
            JSONObject object = new JSONObject(listData);
            lisDatas = object.getString(keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lisDatas;
    }

    public static Double getDoubleValue(String listData, String keyword) {
        Double lisDatas = null;
        try {
            JSONObject object = new JSONObject(listData);
            lisDatas = object.getDouble(keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lisDatas;
    }


    public static int getIntValue(String listData, String keyword) {
        int lisDatas = 0;
        try {
            JSONObject object = new JSONObject(listData);
            // A missing key or unparsable input leaves the default 0, which callers cannot tell
            // apart from a stored 0.
            lisDatas = object.getInt(keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lisDatas;
    }

    public static String getListValue(String listData) {
        String lisDatas = null;
        try {
            JSONObject object = new JSONObject(listData);
            // Works like getValue with the key fixed to "list".
            lisDatas = object.getString("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lisDatas;
    }

}
