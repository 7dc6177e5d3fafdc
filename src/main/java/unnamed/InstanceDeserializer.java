/*
 * Deserializer that creates a fresh JsonBean through its no-argument constructor. It hands that
 * bean and the field name to the parser and returns the result as T without a type check.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.u1751;

import java.lang.reflect.Type;

public class InstanceDeserializer implements ObjectDeserializer {
	public final Class<JsonBean> clazz;

	public InstanceDeserializer(Class<JsonBean> clazz) {
		this.clazz = clazz;
	}

	public <T> T deserialize(u1751 parser, Type type, Object fieldName) {
		JsonBean instance;
		try {
			instance = clazz.newInstance();
		} catch (Exception e) {
			// Any failure of newInstance is rethrown as JSONException, and the original cause is
			// not attached.
			throw new JSONException("craete instance error");
		}
		return (T) parser.ₗ((Object) instance, fieldName);
	}

	public int getFastMatchToken() {
		return 12;
	}
}
