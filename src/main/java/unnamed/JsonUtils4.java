/*
 * Converts Java objects to JSON text in two stages. toJsonValue tries an ordered list of
 * converters, then toJsonString picks a serialisation by the converted value's type: Collection,
 * Map or simple value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.alipay.a;
import org.json.alipay.b;

public final class JsonUtils4 {
  /**
   * The list is public and mutable, and order decides the result: the first converter that handles
   * the class and returns non-null wins, and ReflectiveJsonCodec is the last resort.
   */
  public static List<JsonConverter> converters = new ArrayList<>();

  static {
    converters.add(new PrimitiveConverter());
    converters.add(new BooleanConverter());
    converters.add(new DateTypeAdapter());
    converters.add(new ArrayConverter());
    converters.add(new CollectionConverter());
    converters.add(new MapConverter());
    converters.add(new ReflectiveJsonCodec());
  }

  public static String toJsonString(Object obj) {
    if (obj == null) {
      return null;
    }
    Object jsonObj = toJsonValue(obj);
    if (!TypeUtils.isSimpleType(jsonObj.getClass())) {
      if (Collection.class.isAssignableFrom(jsonObj.getClass())) {
        return new a((List) jsonObj).toString();
      } else if (Map.class.isAssignableFrom(jsonObj.getClass())) {
        return new b((Map) jsonObj).toString();
      } else {
        // A converted value that is neither simple, a Collection nor a Map is rejected.
        throw new IllegalArgumentException("Unsupported Class : " + jsonObj.getClass());
      }
    } else {
      return b.c(jsonObj.toString());
    }
  }

  public static Object toJsonValue(Object obj) {
    if (obj == null) {
      return null;
    }
    for (JsonConverter converter : converters) {
      if (converter.canHandle(obj.getClass())) {
        Object jsonValue = converter.convert(obj);
        if (jsonValue != null) {
          return jsonValue;
        }
      }
    }

    // Reached when no converter handles the class or every one that does returns null.
    throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
  }
}
