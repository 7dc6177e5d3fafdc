package unnamed;

import java.lang.reflect.Type;

/**
 * Fastjson parse hook that resolves the Java Type for a named field of a parent object.
 */
public interface TypeResolver extends com.alibaba.fastjson.parser.deserializer.ParseProcess {
    Type resolveType(Object parent, String field);
}
