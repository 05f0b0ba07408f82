package evdarix.milibrisreader;

import android.os.Bundle;
import android.text.Spanned;

/** Keys and encoding of a cue's custom spans in a bundle: its range, flags, type and parameters. */
public final class SpanCodec {
    public static final String FIELD_START = Integer.toString(0, Character.MAX_RADIX);
    public static final String FIELD_END = Integer.toString(1, Character.MAX_RADIX);
    public static final String FIELD_FLAGS = Integer.toString(2, Character.MAX_RADIX);
    public static final String FIELD_TYPE = Integer.toString(3, Character.MAX_RADIX);
    public static final String FIELD_PARAMS = Integer.toString(4, Character.MAX_RADIX);

    private SpanCodec() {
    }

    /** The span's place in the text, its flags and type, and its parameters when it has any. */
    public static Bundle encodeSpan(Spanned spanned, Object span, int type, Bundle params) {
        Bundle bundle = new Bundle();
        bundle.putInt(FIELD_START, spanned.getSpanStart(span));
        bundle.putInt(FIELD_END, spanned.getSpanEnd(span));
        bundle.putInt(FIELD_FLAGS, spanned.getSpanFlags(span));
        bundle.putInt(FIELD_TYPE, type);
        if (params != null) {
            bundle.putBundle(FIELD_PARAMS, params);
        }
        return bundle;
    }
}
