package evdarix.milibrisreader;

import android.os.Bundle;
import android.text.Spanned;

/** Writes one span of a cue's text into a Bundle: its range, flags, kind and own fields. */
public final class SpanBundler {
    public static final String TAG = "SpanBundler";
    public static final String KEY_START = "0";
    public static final String KEY_END = "1";
    public static final String KEY_FLAGS = "2";
    public static final String KEY_TYPE = "3";
    public static final String KEY_PARAMS = "4";

    private SpanBundler() {
    }

    public static Bundle wrap(Spanned spanned, Object span, int type, Bundle params) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_START, spanned.getSpanStart(span));
        bundle.putInt(KEY_END, spanned.getSpanEnd(span));
        bundle.putInt(KEY_FLAGS, spanned.getSpanFlags(span));
        bundle.putInt(KEY_TYPE, type);
        if (params != null) {
            bundle.putBundle(KEY_PARAMS, params);
        }
        return bundle;
    }
}
