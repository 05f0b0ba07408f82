package evdarix.milibrisreader;

import android.graphics.Color;

/**
 * Reads an animation colour written as an array of red, green and blue between 0 and 1 (an alpha
 * after them is skipped); the colour is opaque.
 */
public final class ColorParser {
    private ColorParser() {
    }

    public static int parseColor(JsonTokenReader reader) {
        reader.beginArray();
        int r = (int) (reader.nextDouble() * 255);
        int g = (int) (reader.nextDouble() * 255);
        int b = (int) (reader.nextDouble() * 255);
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, r, g, b);
    }
}
