package evdarix.milibrisreader;

/**
 * Format of a media sample. For images, scaleX and scaleY are the number of tiles across and down
 * the image, or -1 when unset.
 */
public class FormatInfo {
    public int scaleX = -1;
    public int scaleY = -1;
}
