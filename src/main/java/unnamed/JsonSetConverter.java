/*
 * JsonConverter for Set targets that turns a value of class a into a HashSet, converting each
 * element through JsonUtils.convert.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.json.alipay.a;

/**
 * Json Set 转换器
 *
 */
@SuppressWarnings("rawtypes")
public final class JsonSetConverter implements JsonConverter {

    @Override
    public final boolean supports(Class<?> clazz) {
        return Set.class.isAssignableFrom(clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object convert(Object value, Type type) {
        // The class must equal a exactly, so a subclass gives null. A null value throws a
        // NullPointerException here.
        if (!value.getClass().equals(a.class)) {
            return null;
        }

        a array = (a) value;
        Collection result = new HashSet();
        // The element type is the first type argument, for example String for Set<String>. A raw
        // Set falls back to Object.
        Type elementType = type instanceof ParameterizedType ? ((ParameterizedType) type)
                .getActualTypeArguments()[0] : Object.class;

        for (int i = 0; i < array.a(); i++) {
            Object item = array.a(i);
            // Indices run from 0 up to array.a(). Because the result is a HashSet, elements that
            // are equal after conversion are kept once.
            result.add(JsonUtils.convert(item, elementType));
        }

        return result;
    }
}
