package evdarix.milibrisreader;

/** An event of a rewarded ad. */
public interface RewardedAdEvent {
}
