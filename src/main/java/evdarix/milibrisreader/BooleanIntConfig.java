/*
 * Final FlagConfig subtype that passes two booleans and an int unchanged to the FlagConfig
 * constructor.
 */
package evdarix.milibrisreader;

public final class BooleanIntConfig extends FlagConfig {
    public BooleanIntConfig(boolean first, boolean second, int value) {
        super(first, second, value);
    }
}
