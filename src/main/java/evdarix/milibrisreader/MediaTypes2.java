package evdarix.milibrisreader;

import okhttp3.MediaType;

/** Reading of media type strings. */
public final class MediaTypes2 {
    private MediaTypes2() {
    }

    /** The media type the text names; throws IllegalArgumentException when it is not one. */
    public static RequestMediaType h(String text) {
        return new RequestMediaType(MediaType.get(text));
    }
}
