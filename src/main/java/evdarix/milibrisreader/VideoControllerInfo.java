package evdarix.milibrisreader;

/**
 * The video controller of an ad manager's video ad.
 */
public interface VideoControllerInfo {
}
