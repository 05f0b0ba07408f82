/*
 * Iterable with two modes chosen by kind. Mode 0 asks the DatabaseConfig's iteratorFactory for an
 * iterator over the given text. Mode 1 walks two lists side by side through a PairedIterator.
 * toString prints the elements of mode 0 and falls back to Object's form for mode 1.
 */
package evdarix.milibrisreader;

import java.util.Iterator;
import java.util.List;

public final class IterableWrapper implements Iterable {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Iterator iterator() {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            case 0:
                DatabaseConfig databaseConfig = (DatabaseConfig) second;
                String text = (String) first;
                // A new iterator is requested from the factory on each call.
                return ((IteratorFactory) databaseConfig.iteratorFactory).iterator(databaseConfig, text);
            default:
                return new PairedIterator(((List) first).iterator(), ((List) second).iterator());
        }
    }

    public IterableWrapper(DatabaseConfig databaseConfig, String text) {
        this.kind = 0;
        this.first = text;
        this.second = databaseConfig;
    }

    /**
     * The context argument is not stored; only the two lists are kept.
     */
    public IterableWrapper(PairingContext context, List first, List second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                SeparatorJoiner joiner = new SeparatorJoiner(", ");
                StringBuilder sb = new StringBuilder();
                sb.append('[');
                // This walks a fresh iterator, so elements a and b give "[a, b]".
                joiner.appendTo(sb, iterator());
                sb.append(']');
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
