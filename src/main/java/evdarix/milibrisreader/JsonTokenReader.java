package evdarix.milibrisreader;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads an animation's JSON token by token; hands on to Lottie's {@link JsonReader}. {@link #peek()}
 * gives the next token as its position in {@link JsonReader.Token} plus one (1 the start of an
 * array, 3 the start of an object, 7 a number).
 */
public final class JsonTokenReader {
    public final JsonReader reader;

    public JsonTokenReader(JsonReader reader) {
        this.reader = reader;
    }

    public int peek() {
        try {
            return reader.peek().ordinal() + 1;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void beginArray() {
        try {
            reader.beginArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void endArray() {
        try {
            reader.endArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void beginObject() {
        try {
            reader.beginObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void endObject() {
        try {
            reader.endObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean hasNext() {
        try {
            return reader.hasNext();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int selectName(JsonReader.Options names) {
        try {
            return reader.selectName(names);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void skipName() {
        try {
            reader.skipName();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void skipValue() {
        try {
            reader.skipValue();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String nextString() {
        try {
            return reader.nextString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public double nextDouble() {
        try {
            return reader.nextDouble();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int nextInt() {
        try {
            return reader.nextInt();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean nextBoolean() {
        try {
            return reader.nextBoolean();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
