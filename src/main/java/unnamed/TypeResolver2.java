package unnamed;

import java.lang.reflect.Type;

/**
 * Resolves a generic type string for a java.lang.reflect.Method or java.lang.reflect.Field.
 */
public interface TypeResolver2 extends com.alibaba.fastjson.parser.deserializer.ParseProcess {

    /**
     * Resolve given java.lang.reflect.Method or java.lang.reflect.Field to a Type.
     * @param origin Method or Field
     * @param genericTypeStr like Mono<Post>
     */
    Type resolveType(Object origin, String genericTypeStr);
}
