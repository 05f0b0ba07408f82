package evdarix.milibrisreader;

import okhttp3.MediaType;

/** Reading of media type strings. */
public final class jd5 {
    private jd5() {
    }

    /** The media type the text names; throws IllegalArgumentException when it is not one. */
    public static RequestMediaType h(String text) {
        return new RequestMediaType(MediaType.get(text));
    }
}
