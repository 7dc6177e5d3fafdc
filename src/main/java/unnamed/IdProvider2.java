/*
 * Declares one accessor, getAndroidId, returning a string identifier.
 */
package unnamed;

public interface IdProvider2 {

    String getAndroidId();
}
