package evdarix.milibrisreader;

/** Two format settings a component is built with. */
public final class FormatPair {
    public final FormatConfig first;
    public final FormatConfig second;

    public FormatPair(FormatConfig first, FormatConfig second) {
        this.first = first;
        this.second = second;
    }
}
