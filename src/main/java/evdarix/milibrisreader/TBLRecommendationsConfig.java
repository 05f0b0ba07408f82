package evdarix.milibrisreader;

/**
 * Settings of a home-page recommendations request.
 */
public final class TBLRecommendationsConfig {
}
