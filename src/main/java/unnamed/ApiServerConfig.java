package unnamed;

/**
 * One sign key of the program's server: its kind ("1", "2" or "3", sent with each request and answer as
 * "poiuhjkl") and the secret that signs the requests and encrypts the answers of that kind.
 */
public class ApiServerConfig {

    private final String id;
    private final String key;

    public ApiServerConfig(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
