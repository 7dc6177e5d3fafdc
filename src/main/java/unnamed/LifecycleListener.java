/*
 * Callbacks for start, stop, destroy and ad display; only onStop has a default.
 */
package unnamed;

public interface LifecycleListener {
  void onStart();
  default void onStop() {
  }
  void onDestroy();
  void onShowAd();
}
