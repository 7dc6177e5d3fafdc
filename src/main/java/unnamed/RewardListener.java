package unnamed;

/**
 * The floating red packet's host: told when the packet's reward dialog shows (the ring starts over) and when the
 * filled packet is tapped (the host asks the server for the reward).
 */
public interface RewardListener {

    void onFinish();

    void onRewardClick();
}
