/*
 * Plain holder of a request's parts in public fields; any field that is never set stays null.
 */
package unnamed;

import java.util.Map;

public class RequestParams {
    public String tag;
    public String name;
    public String url;
    public String method;
    public String contentType;
    public Map<String, String> headers;
    public String body;
}
