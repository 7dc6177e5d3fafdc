/*
 * Serializes any object to JSON text with one shared Gson instance.
 */
package unnamed

import com.google.gson.Gson

object JsonUtils2 {
    private var gson = Gson()

    @JvmStatic
    fun toJson2(obj: Any?): String {
        // A null input returns an empty string without reaching Gson.
        return when {
            obj != null -> {
                gson.toJson(obj)
            }
            else -> {
                ""
            }
        }
    }
}
