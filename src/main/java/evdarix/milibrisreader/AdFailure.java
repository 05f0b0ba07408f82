package evdarix.milibrisreader;

/** Why an ad request failed: a code and the network's message. */
public final class AdFailure {
    public final int code;
    public final String message;

    public AdFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdFailure(" + this.code + ", " + this.message + ")";
    }
}
