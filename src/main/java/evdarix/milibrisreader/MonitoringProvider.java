/*
 * Three enum constants; their declaration order fixes their ordinal values.
 */
package evdarix.milibrisreader;

/**
 * Monitoring providers.
 */
public enum MonitoringProvider {
  CRASHLYTICS,
  PERFORMANCE,
  MATT_SAYS_HI,
}
