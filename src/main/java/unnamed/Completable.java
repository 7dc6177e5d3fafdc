/*
 * One void no-argument method, usable as a plain callback.
 */
package unnamed;

public interface Completable {
    void complete();
}
