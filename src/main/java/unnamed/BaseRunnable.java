package unnamed;

/**
 * <p>基础Runnable</p>
 */
public abstract class BaseRunnable implements Runnable {
}
