package evdarix.milibrisreader;

/**
 * Told of rewards an ad manager's rewarded ad grants.
 */
public interface RewardHandler {
}
