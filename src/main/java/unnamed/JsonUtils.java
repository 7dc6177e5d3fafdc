/*
 * Turns JSON text or an already-parsed value into an object of a requested Type. It tries an
 * ordered converter chain, and the first converter that accepts the raw class and returns non-null
 * wins.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;
import org.json.alipay.b;

public final class JsonUtils {
  /**
   * Order matters: earlier converters get the first chance at a type.
   */
  public static List<Converter> converters = new ArrayList<>();

  static {
    converters.add(new PrimitiveConverter());
    converters.add(new BooleanConverter());
    converters.add(new DateTypeAdapter());
    converters.add(new ArrayConverter());
    converters.add(new JsonSetConverter());
    converters.add(new CollectionConverter());
    converters.add(new MapConverter());
    converters.add(new ReflectiveJsonCodec());
  }

  /**
   * Returns null when no converter handles the type or every match returns null.
   */
  public static final <T> T convert(Object json, Type type) {
    for (Converter converter : converters) {
      if (converter.canHandle(TypeUtils.getRawClass(type))) {
        Object result = converter.convert(json, type);
        if (result != null) {
          return (T) result;
        }
      }
    }
    return null;
  }

  public static final Object fromJson(String json, Type type) {
    if (json == null || json.length() == 0)
      return null;
    // Null or empty text returns null before trimming; whitespace-only text trims to "" and is
    // passed on as a plain string. Text between [ ] goes to a, text between { } to b, and anything
    // else stays a string.
    json = json.trim();
    Object jsonObj;
    if (json.startsWith("[") && json.endsWith("]")) {
      jsonObj = new a(json);
    } else if (json.startsWith("{") && json.endsWith("}")) {
      jsonObj = new b(json);
    } else {
      jsonObj = json;
    }
    return convert(jsonObj, type);
  }
}
