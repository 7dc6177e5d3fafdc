package unnamed;

/**
 * Contract for components that can be started and later stopped.
 */
public interface Startable {

  void start();

  void stop();
}
