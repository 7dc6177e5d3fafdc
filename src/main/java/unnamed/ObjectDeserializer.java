package unnamed;

import com.alibaba.fastjson.parser.u1751;

import java.lang.reflect.Type;

/**
 * Builds an object of the requested type from the given parser.
 */
public abstract interface ObjectDeserializer {
    public abstract <T> T deserialize(u1751 parser, Type type, Object fieldName);

    public abstract int getFastMatchToken();
}
