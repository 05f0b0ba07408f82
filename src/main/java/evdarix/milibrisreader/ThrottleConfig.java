package evdarix.milibrisreader;

/** The shared settings instance of the request throttler. */
public final class ThrottleConfig {
}
