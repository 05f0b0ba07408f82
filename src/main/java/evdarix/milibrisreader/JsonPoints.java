package evdarix.milibrisreader;

import android.graphics.PointF;

import com.airbnb.lottie.parser.PointFParser;

import java.io.IOException;

/** Reads a point of an animation's JSON (an array or an object of coordinates); hands on to Lottie. */
public final class JsonPoints {
    private JsonPoints() {
    }

    public static PointF parsePoint(JsonTokenReader reader, float scale) {
        try {
            return PointFParser.INSTANCE.parse(reader.reader, scale);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
