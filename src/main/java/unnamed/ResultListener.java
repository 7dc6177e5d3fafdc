/*
 * Single-method callback that receives an outcome wrapped in Result2<T>.
 */
package unnamed;

public interface ResultListener<T> {
    public void onResult(Result2<T> result);
}
