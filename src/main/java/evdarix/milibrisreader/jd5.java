package evdarix.milibrisreader;

import okhttp3.MediaType;

/** Reading of media type strings. */
public final class jd5 {
    private jd5() {
    }

    /** The media type the text names; throws IllegalArgumentException when it is not one. */
    public static qr4 h(String text) {
        return new qr4(MediaType.get(text));
    }
}
