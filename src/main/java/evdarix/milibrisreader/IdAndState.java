/*
 * Holds a string id with an int state; equals and hashCode both use the two fields, and toString
 * prints the state through MiscUtils.workStateName.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;

public final class IdAndState {
    public String id;
    public int state;


    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof IdAndState) {
                IdAndState other = (IdAndState)o;
                // Intrinsics.areEqual also counts two null ids as equal.
                if (Intrinsics.areEqual(this.id, other.id) && this.state == other.state) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    @Override
    public final int hashCode() {
        // Equal pairs map to equal state ordinals, so the hash stays consistent with equals.
        int result = this.id.hashCode() * 31;
        return result+StringUtils.ordinal(state);
    }

    @Override
    public final String toString() {
        return "IdAndState(id=" + this.id + ", state=" + MiscUtils.workStateName(state) + ")";
    }

}
