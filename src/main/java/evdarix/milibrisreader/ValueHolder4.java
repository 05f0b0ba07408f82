/*
 * Immutable holder for one ConsentListener reference, fixed at construction.
 */
package evdarix.milibrisreader;

public final class ValueHolder4 {
    public final ConsentListener value;

    public ValueHolder4(ConsentListener value) {
        this.value = value;
    }
}
