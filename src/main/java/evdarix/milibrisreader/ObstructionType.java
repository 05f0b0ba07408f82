/*
 * Names four kinds of obstruction: video controls, close-ad control, not visible, other.
 */
package evdarix.milibrisreader;

public enum ObstructionType {
  VIDEO_CONTROLS,

  CLOSE_AD,

  NOT_VISIBLE,

  OTHER
}
