/*
 * Declares three ad formats as plain enum constants with no extra state.
 */
package evdarix.milibrisreader;

public enum AdType2 {
  Rewarded,
  Interstitial,
  AppOpen
}
