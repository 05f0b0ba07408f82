/*
 * JSON scalar holding a String, Boolean or LazyNumber, converted to other forms on demand.
 * getAsNumber wraps strings lazily, and getAsString and getAsInt go through it. equals and
 * hashCode use isIntegral to compare integral numbers as longs and other numbers as doubles.
 */
package evdarix.milibrisreader;

import java.io.Serializable;
import java.math.BigInteger;

public final class JsonPrimitive extends JsonNode {
    public final Serializable value;

    public JsonPrimitive(String str) {
        // getClass serves only as a null check, so a null string throws NullPointerException.
        str.getClass();
        this.value = str;
    }

    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Serializable serializable = jsonPrimitive.value;
        if (!(serializable instanceof Number)) {
            return false;
        }
        Number number = (Number) serializable;
        // Only BigInteger and the boxed long, int, short and byte types count as integral. Other
        // Number types, such as Double, go to the double comparison.
        return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
    }

    @Override
    public final int getAsInt() {
        // Non-numeric values are parsed from their string form, so a Boolean value throws
        // NumberFormatException.
        return this.value instanceof Number ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    @Override
    public final String getAsString() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return getAsNumber().toString();
        }
        if (!(serializable instanceof Boolean)) {
            return (String) serializable;
        }
        return ((Boolean) serializable).toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        Serializable serializable = jsonPrimitive.value;
        // Two integral values compare as longs, so Integer 1 equals Long 1. If either value is not
        // a Number, plain Object.equals decides, so the string "1" differs from the number 1.
        // Other numeric pairs compare as doubles, with NaN treated as equal to NaN.
        if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            if (getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue()) {
                return true;
            }
        } else {
            Serializable serializable2 = this.value;
            if (!(serializable2 instanceof Number) || !(serializable instanceof Number)) {
                return serializable2.equals(serializable);
            }
            double dDoubleValue = getAsNumber().doubleValue();
            double dDoubleValue2 = jsonPrimitive.getAsNumber().doubleValue();
            if (dDoubleValue == dDoubleValue2) {
                return true;
            }
            if (Double.isNaN(dDoubleValue) && Double.isNaN(dDoubleValue2)) {
                return true;
            }
        }
        return false;
    }

    public final Number getAsNumber() {
        Serializable serializable = this.value;
        // A String value is wrapped in a new LazyNumber on every call. A Boolean value fails the
        // cast with ClassCastException.
        return serializable instanceof String ? new LazyNumber((String) serializable) : (Number) serializable;
    }

    @Override
    public final int hashCode() {
        long jDoubleToLongBits;
        if (isIntegral(this)) {
            jDoubleToLongBits = getAsNumber().longValue();
        } else {
            Serializable serializable = this.value;
            if (!(serializable instanceof Number)) {
                return serializable.hashCode();
            }
            jDoubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        // Folds the high 32 bits into the low 32 bits. For example, a long 5 hashes to 5.
        return (int) ((jDoubleToLongBits >>> 32) ^ jDoubleToLongBits);
    }

    public JsonPrimitive(Boolean bool) {
        this.value = bool;
    }

    public JsonPrimitive(LazyNumber lazyNumber) {
        this.value = lazyNumber;
    }
}
