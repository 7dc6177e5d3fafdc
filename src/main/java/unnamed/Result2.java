package unnamed;

/**
 * A value of type T handed to a ResultListener.
 */
public class Result2<T> {
}
