/*
 * Number that keeps its source text and parses it again on every conversion, so the exact text
 * stays intact until a value is read. Equality and hash code come from the text alone, so "1" and
 * "1.0" are different values.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;

public final class StringNumber extends Number {
    public final String rawValue;

    public StringNumber(String str) {
        this.rawValue = str;
    }

    /**
     * Reading from a stream is refused. Because of writeReplace, a stream holds NumberParser's
     * parsed result, never this class.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException {
        throw new InvalidObjectException("Deserialization is unsupported");
    }

    private Object writeReplace() throws ObjectStreamException {
        return NumberParser.parse(this.rawValue);
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(this.rawValue);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StringNumber) {
            return this.rawValue.equals(((StringNumber) obj).rawValue);
        }
        return false;
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(this.rawValue);
    }

    @Override
    public final int hashCode() {
        return this.rawValue.hashCode();
    }

    @Override
    public final int intValue() {
        String str = this.rawValue;
        // Tries int first, then long cast to int, which keeps the low 32 bits ("4294967297" gives
        // 1). NumberParser is used only for text that neither of those accepts.
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException unused) {
            try {
                return (int) Long.parseLong(str);
            } catch (NumberFormatException unused2) {
                return NumberParser.parse(str).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        String str = this.rawValue;
        // Same fallback as intValue, without the int step.
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException unused) {
            return NumberParser.parse(str).longValue();
        }
    }

    @Override
    public final String toString() {
        return this.rawValue;
    }
}
