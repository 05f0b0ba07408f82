/*
 * Turns the JSON value at the parser's current token into plain Java objects. Objects become maps
 * through readMap, and arrays become Lists or Object[] depending on context.arraysAsLists. Text
 * becomes a String, integers an Integer, Long or BigInteger, floats a Float, Double or BigDecimal,
 * and literals a Boolean or null. readValue and readMap recurse into each other, and each call
 * leaves the parser on the last token of its own value. Number conversions are cached on the
 * parser through its numTypesValid bitmask: 1 int, 2 long, 4 BigInteger, 8 double, 16 BigDecimal.
 * Every throwable leaves through sneakyThrow unchanged.
 */
package evdarix.milibrisreader;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public abstract class UntypedObjectDeserializer extends BaseDeserializer {

    public static Object readValue(DeserializationContext context, JsonParser parser) {
        try {
            JsonToken current = parser.currentToken;
            int tokenId;
            // A missing current token maps to id 0, which has no case and ends in the
            // unexpected-token exception.
            if (current == null) {
                tokenId = 0;
            } else {
                tokenId = current.id;
            }
            boolean asList;
            switch (tokenId) {
                case 1:
                    // The parser is still on the object's opening token; readMap advances it.
                    return readMap(context, parser, context.params);
                case 3:
                    asList = context.arraysAsLists;
                    ObjectBuffer buffer = context.arrayBuffer;
                    JsonToken t;
                    if (asList) {
                        t = parser.nextToken();
                        // Empty array: with READ_ONLY set in the buffer's features, the shared
                        // immutable empty list is returned, otherwise a new mutable one.
                        if (t == JsonToken.END_ARRAY) {
                            if (JsonFeature.READ_ONLY.isEnabled(buffer.features)) {
                                return Collections.EMPTY_LIST;
                            }
                            return new ArrayList(0);
                        }
                        Object firstValue = readValue(context, parser);
                        // One-element arrays return straight after the first value, so no loop
                        // runs.
                        if (parser.nextToken() == JsonToken.END_ARRAY) {
                            ObjectBuffer buffer2 = buffer.createBuffer();
                            buffer2.values.add(firstValue);
                            ArrayList values = buffer2.values;
                            // Clearing the buffer's list hands the list to the caller, so the
                            // buffer keeps no reference to it.
                            buffer2.values = null;
                            return values;
                        }
                        ObjectBuffer buffer2 = buffer.createBuffer();
                        buffer2.values.add(firstValue);
                        // The parser already sits on the next element's token, so each pass reads
                        // the value first and then advances. For [1,2,3], 1 is read above and the
                        // loop reads 2 and 3, stopping when the token after 3 is END_ARRAY.
                        do {
                            Object value = readValue(context, parser);
                            buffer2.values.add(value);
                        }
                        while (parser.nextToken() != JsonToken.END_ARRAY);
                        ArrayList values = buffer2.values;
                        buffer2.values = null;
                        return values;
                    }
                    t = parser.nextToken();
                    if (t == JsonToken.END_ARRAY) {
                        // Every empty array in array mode shares this one instance.
                        return ObjectBuffer.EMPTY_ARRAY;
                    }
                    Object firstValue = readValue(context, parser);
                    if (parser.nextToken() == JsonToken.END_ARRAY) {
                        return new Object[]{firstValue};
                    }
                    ObjectBuffer buffer2 = buffer.createBuffer();
                    buffer2.values.add(firstValue);
                    do {
                        Object value = readValue(context, parser);
                        buffer2.values.add(value);
                    }
                    while (parser.nextToken() != JsonToken.END_ARRAY);
                    ArrayList values = buffer2.values;
                    buffer2.values = null;
                    // Copies the collected values into an array of exactly their count.
                    Object[] result = new Object[values.size()];
                    values.toArray(result);
                    return result;
                case 6:
                    return parser.getText();
                case 7:
                    // A number type of 1 yields an Integer and 2 a Long; any other type goes to
                    // the BigInteger path below.
                    int numberType = parser.getNumberType();
                    BaseJsonParser loader;
                    if (numberType == 1) {
                        loader = (BaseJsonParser) parser;
                        // Fast path for when nothing is cached yet and the token is an integer:
                        // the digits are read straight from the text buffer. Nine digits always
                        // fit an int, since 999,999,999 is below 2,147,483,647. For "-42", the
                        // offset skips the minus sign, 42 is parsed and negated to -42, and bit 1
                        // is cached.
                        if ((loader.numTypesValid & 1) == 0) {
                            if (loader.numTypesValid == 0) {
                                TextBuffer _textBuffer = loader.textBuffer;
                                if (loader.currentToken == JsonToken.VALUE_NUMBER_INT) {
                                    int len = loader.intLength;
                                    char[] buf = _textBuffer.getTextBuffer();
                                    int offset = _textBuffer.inputStart;
                                    // A negative input start is clamped to 0 before it is used as
                                    // an index.
                                    if (offset < 0) {
                                        offset = 0;
                                    }
                                    if (loader.numberNegative) {
                                        ++offset;
                                    }
                                    if (len <= 9) {
                                        int parsed = NumberUtils.parseInt(buf, offset, len);
                                        if (loader.numberNegative) {
                                            parsed = -parsed;
                                        }
                                        loader.numberInt = parsed;
                                        loader.numTypesValid = 1;
                                        return parsed;
                                    }
                                }
                                // Literals of ten or more digits go through the full parse, then
                                // convert if that parse did not produce an int.
                                loader.parseNumericValue(1);
                                if ((loader.numTypesValid & 1) == 0) {
                                    loader.convertNumberToInt();
                                }
                                return loader.numberInt;
                            }
                            // Some other representation is already cached, so the int is derived
                            // from it.
                            if ((loader.numTypesValid & 1) == 0) {
                                loader.convertNumberToInt();
                            }
                        }
                        return loader.numberInt;
                    }
                    loader = (BaseJsonParser) parser;
                    if (numberType == 2) {
                        // When no representation is cached the literal is parsed first. Otherwise
                        // the long is derived from the int, BigInteger, double or BigDecimal,
                        // checked in that order. Each conversion that could fall out of long range
                        // calls reportOverflowLong first.
                        if ((loader.numTypesValid & 2) == 0) {
                            if (loader.numTypesValid == 0) {
                                loader.parseNumericValue(2);
                            }
                            if ((loader.numTypesValid & 2) == 0) {
                                if ((loader.numTypesValid & 1) != 0) {
                                    loader.numberLong = loader.numberInt;
                                } else if ((loader.numTypesValid & 4) != 0) {
                                    if (BaseJsonParser.MIN_LONG_BIG_INT.compareTo(loader.numberBigInt) > 0 || BaseJsonParser.MAX_LONG_BIG_INT.compareTo(loader.numberBigInt) < 0) {
                                        loader.reportOverflowLong();
                                        throw null;
                                    }
                                    loader.numberLong = loader.numberBigInt.longValue();
                                } else if ((loader.numTypesValid & 8) != 0) {
                                    // The bounds are the long range as doubles, about ±2^63; for
                                    // example 1e19 reports an overflow.
                                    if (loader.numberDouble < -9.223372036854776E18d || loader.numberDouble > 9.223372036854776E18d) {
                                        loader.reportOverflowLong();
                                        throw null;
                                    }
                                    loader.numberLong = (long) loader.numberDouble;
                                } else if ((loader.numTypesValid & 16) != 0) {
                                    if (BaseJsonParser.MIN_LONG_BIG_DECIMAL.compareTo(loader.numberBigDecimal) > 0 || BaseJsonParser.MAX_LONG_BIG_DECIMAL.compareTo(loader.numberBigDecimal) < 0) {
                                        loader.reportOverflowLong();
                                        throw null;
                                    }
                                    loader.numberLong = loader.numberBigDecimal.longValue();
                                } else {
                                    Assertions.fail();
                                    throw null;
                                }
                                // Marking the long as cached lets later reads skip the conversion.
                                loader.numTypesValid |= 2;
                            }
                        }
                        return loader.numberLong;
                    }
                    // The BigInteger is derived from the BigDecimal first, then the long, int or
                    // double. The decimal and double routes drop any fraction, so 12.9 gives 12.
                    if ((loader.numTypesValid & 4) == 0) {
                        if (loader.numTypesValid == 0) {
                            loader.parseNumericValue(4);
                        }
                        if ((loader.numTypesValid & 4) == 0) {
                            if ((loader.numTypesValid & 16) != 0) {
                                loader.numberBigInt = loader.numberBigDecimal.toBigInteger();
                            } else if ((loader.numTypesValid & 2) != 0) {
                                loader.numberBigInt = BigInteger.valueOf(loader.numberLong);
                            } else if ((loader.numTypesValid & 1) != 0) {
                                loader.numberBigInt = BigInteger.valueOf(loader.numberInt);
                            } else if ((loader.numTypesValid & 8) != 0) {
                                loader.numberBigInt = BigDecimal.valueOf(loader.numberDouble).toBigInteger();
                            } else {
                                Assertions.fail();
                                throw null;
                            }
                            loader.numTypesValid |= 4;
                        }
                    }
                    return loader.numberBigInt;
                case 8:
                    // Unless USE_BIG_DECIMAL_FOR_FLOATS is enabled, number type 4 returns the
                    // double narrowed to a Float and 5 a Double. Other types, and the enabled
                    // feature, fall through to the BigDecimal below.
                    if (!JsonFeature.USE_BIG_DECIMAL_FOR_FLOATS.isEnabled(context.features)) {
                        numberType = parser.getNumberType();
                        if (numberType == 4) {
                            return (float) ((BaseJsonParser) parser).getDoubleValue();
                        }
                        if (numberType == 5) {
                            return parser.getDoubleValue();
                        }
                    }
                    loader = (BaseJsonParser) parser;
                    if ((loader.numTypesValid & 16) == 0) {
                        if (loader.numTypesValid == 0) {
                            loader.parseNumericValue(16);
                        }
                        if ((loader.numTypesValid & 16) == 0) {
                            // With a double cached, the BigDecimal is built from the token text,
                            // not the double, so it keeps the written digits: "0.1" gives exactly
                            // 0.1 rather than its binary approximation.
                            if ((loader.numTypesValid & 8) != 0) {
                                String numTxt = ((BaseJsonParser) parser).getText();
                                String referenceText = NumberUtils.REFERENCE_TEXT;
                                BigDecimal decimal;
                                try {
                                    decimal = new BigDecimal(numTxt);
                                } catch (NumberFormatException e) {
                                    // Rethrows with the offending text so the message shows what
                                    // could not be converted.
                                    throw new NumberFormatException(StringConcat.concat("Value \"", numTxt,
                                            "\" can not be represented as BigDecimal"));
                                }
                                loader.numberBigDecimal = decimal;
                            } else if ((loader.numTypesValid & 4) != 0) {
                                loader.numberBigDecimal = new BigDecimal(loader.numberBigInt);
                            } else if ((loader.numTypesValid & 2) != 0) {
                                loader.numberBigDecimal = BigDecimal.valueOf(loader.numberLong);
                            } else if ((loader.numTypesValid & 1) != 0) {
                                loader.numberBigDecimal = BigDecimal.valueOf(loader.numberInt);
                            } else {
                                Assertions.fail();
                                throw null;
                            }
                            loader.numTypesValid |= 16;
                        }
                    }
                    return loader.numberBigDecimal;
                case 9:
                    // Token 9 returns TRUE and 10 returns FALSE; 11 and 12 both return null.
                    return Boolean.TRUE;
                case 10:
                    return Boolean.FALSE;
                case 11:
                case 12:
                    return null;
                default:
                    // The message describes the token, and the parser's location is attached.
                    throw new DetailedIOException("Unexpected value token: " + BaseDeserializer.describeToken(parser), parser.getLocation(), null, 0);
            }
        } catch (Throwable thrown) {
            // Catches errors and checked exceptions as well and rethrows each one as it is,
            // without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Expects the parser on the object's opening token. Each step past a FIELD_NAME leaves the
     * parser on the value token, where currentName still reports the key. A repeated key goes
     * through put again, so its last value wins.
     */
    public static Map readMap(DeserializationContext context, JsonParser parser, RequestParams requestParams) {
        JsonToken t = parser.nextToken();
        if (t == JsonToken.FIELD_NAME) {
            t = parser.nextToken();
        }
        if (t == JsonToken.END_OBJECT) {
            // Empty object: with READ_ONLY set in requestParams.code, the shared immutable empty
            // map is returned, otherwise a new map from createMap(4).
            if (JsonFeature.READ_ONLY.isEnabled(requestParams.code)) {
                return Collections.EMPTY_MAP;
            }
            return requestParams.createMap(4);
        }
        String key1 = parser.currentName();
        Object value1 = readValue(context, parser);
        t = parser.nextToken();
        if (t == JsonToken.FIELD_NAME) {
            t = parser.nextToken();
        }
        if (t == JsonToken.END_OBJECT) {
            // For a one-entry object the map is filled and returned without entering the loop.
            RequestParams requestParams2 = requestParams.ensureMap();
            requestParams2.params.put(key1, value1);
            Map result = requestParams2.params;
            // Clearing params hands the map to the caller, so requestParams no longer holds it.
            requestParams2.params = null;
            return result;
        }
        RequestParams requestParams2 = requestParams.ensureMap();
        requestParams2.params.put(key1, value1);
        do {
            String newKey = parser.currentName();
            Object value = readValue(context, parser);
            requestParams2.params.put(newKey, value);
            t = parser.nextToken();
            if (t == JsonToken.FIELD_NAME) {
                t = parser.nextToken();
            }
        }
        while (t != JsonToken.END_OBJECT);
        Map result = requestParams2.params;
        requestParams2.params = null;
        return result;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates as it is. The declared
        // RuntimeException is never returned; it only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
