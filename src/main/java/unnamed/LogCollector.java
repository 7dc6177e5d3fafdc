/*
 * Contract for executing a request into a ResponseData and for collecting a log entry given as a
 * JSON string.
 */
package unnamed;

import org.json.JSONException;

public interface LogCollector {

    ResponseData execute(RequestParams param) throws InterruptedException;

    boolean logCollect(String jsonStr) throws JSONException;
}
