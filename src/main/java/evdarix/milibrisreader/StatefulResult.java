/*
 * Result that pairs a code with a parsed byte array. The superclass gets the code plus a fixed
 * value of 1.
 */
package evdarix.milibrisreader;

public final class StatefulResult extends StatefulBase {
    public final ParsableByteArray state;

    public StatefulResult(int code, ParsableByteArray state2) {
        super(code, 1);
        this.state = state2;
    }
}
