/*
 * Script function whose evaluate ignores the tracer and arguments and answers by variant. Variants
 * 0 and any unlisted ones give UNDEFINED, 1 and 2 return the function itself, and 3 returns the
 * number 0.
 */
package evdarix.milibrisreader;

import java.util.List;

public final class NumberFunction extends ScriptFunction {
    public final int variant;

    public NumberFunction(String str, int variant) {
        super(str);
        this.variant = variant;
    }


    @Override
    public final ScriptValue evaluate(TracerWriter tracer, List list) {
        switch (this.variant) {
            case 0:
                return ScriptValue.UNDEFINED;
            case 1:
            case 2:
                return this;
            case 3:
                return new NumberValue(0.0d);
            default:
                return ScriptValue.UNDEFINED;
        }
    }
}
