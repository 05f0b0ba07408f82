/*
 * Pair of ints compared by value, hashed as first * 31 + second, and printed in parentheses.
 */
package evdarix.milibrisreader;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Only an object of exactly the IntPair class can be equal, and both components must
            // match.
            if (obj != null && IntPair.class == obj.getClass()) {
                IntPair intPair = (IntPair) obj;
                if (this.first != intPair.first || this.second != intPair.second) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: (2, 3) hashes to 65. Distinct pairs such as (1, 0) and (0, 31) can share a
        // hash, because both give 31.
        return (this.first * 31) + this.second;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("(");
        sb.append(this.first);
        sb.append(", ");
        return StringUtils.concat(sb, this.second, ')');
    }
}
