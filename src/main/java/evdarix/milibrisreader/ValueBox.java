package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds one value, so that a null value can be told apart from no value at all. Built from a kind
 * number, it holds a fresh counter (kind 5).
 */
public final class ValueBox {
    public volatile Object value;

    public ValueBox(Object value) {
        this.value = value;
    }

    public ValueBox(int kind) {
        switch (kind) {
            case 5:
                this.value = new AtomicInteger();
                break;
            default:
                throw new IllegalArgumentException("Unknown kind of value box: " + kind);
        }
    }
}
