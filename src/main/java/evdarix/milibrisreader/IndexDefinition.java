/*
 * Describes a database index by its name, its uniqueness, its columns and a sort order for each
 * column, with an equality that treats generated names as interchangeable. An empty order list
 * becomes one "ASC" per column, so columns [a, b] with no orders store [ASC, ASC].
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class IndexDefinition {
    public final String name;
    public final boolean unique;
    public final List columns;
    public List orders;

    public IndexDefinition(String name, boolean unique, List columns, List orders) {
        super();
        // A null column or order list throws NullPointerException here.
        columns.getClass();
        orders.getClass();
        this.name = name;
        this.unique = unique;
        this.columns = columns;
        this.orders = orders;
        Collection collection = orders;
        if(collection.isEmpty()) {
            int size = columns.size();
            ArrayList list = new ArrayList<>(size);
            collection = list;
            for(int i = 0; i < size; ++i) {
                list.add("ASC");
            }
        }

        this.orders = (List)collection;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(other instanceof IndexDefinition) {
            IndexDefinition index = (IndexDefinition)other;
            String otherName = index.name;
            boolean otherUnique = index.unique;
            // Two indexes must agree on uniqueness, columns and orders. After that, any two names
            // starting with "index_" count as equal, and other names must match exactly.
            if(this.unique == otherUnique && Equality.areEqual(this.columns, index.columns) && Equality.areEqual(this.orders, index.orders)) {
                // generated index names all compare as equal
                if(StringChecks.startsWith(this.name, "index_", false)) {
                    return StringChecks.startsWith(otherName, "index_", false);
                }

                return this.name.equals(otherName);
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Every name starting with "index_" hashes to the same fixed constant, which keeps
        // hashCode consistent with equals.
        int result = ((StringChecks.startsWith(this.name, "index_", false) ? -1184239155 : this.name.hashCode()) * 31 + (this.unique ? 1 : 0)) * 31;
        result = (this.columns.hashCode() + result) * 31;
        return this.orders.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Index{name=\'" + this.name + "\', unique=" + this.unique + ", columns=" + this.columns + ", orders=" + this.orders + "\'}";
    }
}
