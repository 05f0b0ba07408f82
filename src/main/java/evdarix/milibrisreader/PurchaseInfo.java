/*
 * Immutable, serializable pair of two nullable values with value equality, a matching hash and a
 * parenthesised string form.
 */
package evdarix.milibrisreader;

import java.io.Serializable;

public final class PurchaseInfo implements Serializable {

    public final Object first;

    public final Object second;

    public PurchaseInfo(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseInfo)) {
            return false;
        }
        PurchaseInfo purchaseInfo = (PurchaseInfo) obj;
        // Equal only to another PurchaseInfo whose two components both match through
        // ObjectChecks.areEqual.
        return ObjectChecks.areEqual(this.first, purchaseInfo.first) && ObjectChecks.areEqual(this.second, purchaseInfo.second);
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        // The hash is 31 times the first hash plus the second hash, with null counting as 0; for
        // example, a null first and a second hashing to 7 gives 7.
        int iHashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        return iHashCode + (obj2 != null ? obj2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
