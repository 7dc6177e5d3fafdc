/*
 * Reflection helpers for generic types: one reduces a Type to its raw Class, and the other tests
 * for primitives, String and boxed wrappers.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtils {

    /**
     * 获取原始类型
     */
    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        // Unwraps ParameterizedType layers until a Class appears, e.g. List<String> gives
        // List.class. Any other Type, such as a wildcard, type variable or generic array, throws
        // IllegalArgumentException.
        while (true) {
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
                if (type instanceof Class) {
                    return (Class<?>) type;
                }
            } else {
                throw new IllegalArgumentException("TODO");
            }
        }
    }

    public static boolean isBasicType(Class<?> cls) {
        // Primitives, including void, count as basic, as do String and the nine wrapper classes
        // listed below, including Void.
        if (cls.isPrimitive()) {
            return true;
        }
        if (cls.equals(String.class)) return true;
        if (cls.equals(Integer.class)) return true;
        if (cls.equals(Long.class)) return true;
        if (cls.equals(Double.class)) return true;
        if (cls.equals(Float.class)) return true;
        if (cls.equals(Boolean.class)) return true;
        if (cls.equals(Short.class)) return true;
        if (cls.equals(Character.class)) return true;
        if (cls.equals(Byte.class)) return true;
        if (cls.equals(Void.class)) return true;
        return false;
    }
}
