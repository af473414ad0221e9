package app.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds the class given as a type argument of an object's generic superclass, e.g. the
 * presenter and model of BaseActivity&lt;T, E&gt;.
 */
public class GenericUtils {
    /** A new instance of type argument i, or null when it cannot be made. */
    public static <T> T getT(Object object, int i) {
        try {
            Type type = object.getClass().getGenericSuperclass();
            // A class with a raw, non-generic superclass gives null.
            if (!(type instanceof ParameterizedType)) {
                return null;
            }
            // An index out of range throws here and, like a failing constructor, ends in null.
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[i];
            // Type variables and parameterised arguments are not Class objects, so they give null.
            if (!(argument instanceof Class)) {
                return null;
            }
            // Needs an accessible no-argument constructor. Each call builds a new instance.
            @SuppressWarnings("unchecked")
            T instance = ((Class<T>) argument).getDeclaredConstructor().newInstance();
            return instance;
        } catch (Exception e) {
            return null;
        }
    }
}
