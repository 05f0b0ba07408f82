package evdarix.milibrisreader;

/** The size that asks for an image at its own, unscaled dimensions. */
public final class OriginalImageSize {

    public static final OriginalImageSize INSTANCE = new OriginalImageSize();

    private OriginalImageSize() {
    }

    @Override
    public String toString() {
        return "OriginalImageSize";
    }
}
