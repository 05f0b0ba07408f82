package evdarix.milibrisreader;

/** Holds the reward of the ad being shown and hears when the ad is detached. */
public interface AdCallbackRouter {
    void setReward(RewardBalance reward);

    void notifyDetached();
}
