package evdarix.milibrisreader;

/** Told about a parcelable value it was attached to. */
public interface ParcelCallback {
}
