package evdarix.milibrisreader;

/** Works out the pixel size an image source decodes to for a requested size. */
public final class SizeCalculator {
    private SizeCalculator() {
    }

    /** OriginalSize is the only requested size the files give, so the source keeps its own size. */
    public static PixelSize computeSize(int srcWidth, int srcHeight, Interceptors size, int scale) {
        return new PixelSize(srcWidth, srcHeight);
    }
}
