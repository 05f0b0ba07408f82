package evdarix.milibrisreader;

/** Marker read by the binder proxies before they write a parcelable argument. */
public final class ParcelUtils {
    public static final int MARKER = 0;

    private ParcelUtils() {
    }
}
