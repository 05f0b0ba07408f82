/*
 * Three named integer modes that carry no data, ordered DEFAULT, SIGNED, FIXED.
 */
package evdarix.milibrisreader;

public enum IntegerMode {
    DEFAULT,
    SIGNED,
    FIXED;

    private IntegerMode() {
    }
}
