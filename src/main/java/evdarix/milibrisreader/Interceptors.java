package evdarix.milibrisreader;

import android.os.Parcelable;

/**
 * The size an image is requested at: a pixel size, or {@link OriginalSize} for the image's own.
 */
public abstract class Interceptors implements Parcelable {
}
