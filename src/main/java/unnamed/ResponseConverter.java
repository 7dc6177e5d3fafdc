package unnamed;

import okhttp3.Response;

/**
 * Converter which converts the raw data of response into custom data type object.
 *
 * @param <T> Custom data type object
 */
public interface ResponseConverter<T> {
    /**
     * Implement this method to convert raw network data, which is stored in <tt>Response</tt>,
     * to other custom data type object.
     */
    T convert(Response response) throws Throwable;
}
