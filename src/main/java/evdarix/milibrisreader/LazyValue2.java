/*
 * Serializable abstract holder whose subclasses supply a value and a readiness flag.
 */
package evdarix.milibrisreader;

import java.io.Serializable;

public abstract class LazyValue2 implements Serializable {
    public abstract Object getValue();

    public abstract boolean isReady();

}
