package evdarix.milibrisreader;

/**
 * Where a loaded bitmap came from, handed to listeners with the bitmap.
 */
public interface BitmapSource {
}
