/*
 * Converts Date values to and from epoch milliseconds, and canConvert accepts Date and any
 * subclass.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateTypeAdapter implements JsonSerializer, JsonConverter {

    @Override
    public final Object serialize(Object value) {
        return ((Date) value).getTime();
    }

    @Override
    public final boolean canConvert(Class<?> cls) {
       return Date.class.isAssignableFrom(cls);
    }

    @Override
    public final Object deserialize(Object value, Type type) {
        // Expects a Long: an Integer throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        return new Date(((Long) value).longValue());
    }
}
