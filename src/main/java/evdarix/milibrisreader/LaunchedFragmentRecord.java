package evdarix.milibrisreader;

/** A launch made for a fragment, kept until its result comes back: the fragment's id and the request code. */
public final class LaunchedFragmentRecord {
    public final String fragmentWho;
    public final int requestCode;

    public LaunchedFragmentRecord(String fragmentWho, int requestCode) {
        this.fragmentWho = fragmentWho;
        this.requestCode = requestCode;
    }
}
