/*
 * Builds a value of type R from a result listener and error info.
 */
package unnamed;

public interface Mapper<T, R> {
    R map(ResultListener<T> resultListener, ErrorInfo errorInfo);
}
