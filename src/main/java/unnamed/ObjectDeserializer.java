/*
 * Contract for a custom fastjson deserializer: build a value of the requested type from the
 * parser, and report the token it matches fast.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;

public abstract interface ObjectDeserializer {
    public abstract <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName);

    public abstract int getFastMatchToken();
}
