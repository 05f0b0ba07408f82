package evdarix.milibrisreader;

/**
 * Device state an ad SDK follows by broadcast: whether the user is present (the device unlocked
 * and the screen on).
 */
public final class SdkUtils {
    public boolean userPresent;
}
