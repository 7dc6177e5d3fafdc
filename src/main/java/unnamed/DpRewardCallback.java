package unnamed;

/**
 * Hears of a reading reward: the reward with the server's message, or "done" when the day's rewards are taken.
 */
public interface DpRewardCallback<T> {

    void onSuccess(T data, String msg);

    void onDone(String status);
}
