package evdarix.milibrisreader;

import android.graphics.Typeface;

/** Receives a font once it has been fetched. */
public interface TypefaceReceiver {
    void onTypefaceRetrieved(Typeface typeface);
}
