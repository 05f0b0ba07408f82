package evdarix.milibrisreader;

/** A setting of a decoder chosen by its index in the table of settings. */
public final class SwitchingFunction {
    public final int index;

    public SwitchingFunction(int index) {
        this.index = index;
    }
}
