/*
 * Lists three size modes: DEFAULT, SIGNED and FIXED.
 */
package evdarix.milibrisreader;

public enum SizeMode {
    DEFAULT,
    SIGNED,
    FIXED
}
