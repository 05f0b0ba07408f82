package evdarix.milibrisreader;

/** What is known of the fragment being read: its runs, decode time and sample encryption data. */
public final class FragmentState {
    public final int kind;
    public Object defaults;
    public Object encryptionBox;
    public Object encryptionData = new ParsableByteArray();
    public int runCount;
    public int[] runSampleCounts = new int[0];
    public boolean[] subsampleFlags = new boolean[0];
    public long decodeTime;
    public boolean decodeTimeSet;
    public boolean hasEncryption;
    public boolean encryptionPending;

    public FragmentState(int kind) {
        this.kind = kind;
    }
}
