/*
 * Computes how many bytes one key/value map entry takes in protocol-buffer wire format, with the
 * key as field 1 and the value as field 2. The constructor only stores the key type, value type
 * and options in a CallbackWrapper. computeFieldSize is static and reads the two types back from
 * such a wrapper. For each side it adds a tag size to the payload size picked by the type's
 * ordinal, counting the tag twice for GROUP. The result covers only the two inner fields, not any
 * outer tag or length for the entry.
 */
package evdarix.milibrisreader;

public final class FieldSizeCalculator {
    /**
     * Holds the key and value types with the options, in the form computeFieldSize takes as its
     * first argument.
     */
    public final CallbackWrapper schema;

    public FieldSizeCalculator(FieldType fieldType, FieldType fieldType2, OptionsHolder options) {
        this.schema = new CallbackWrapper(fieldType, fieldType2, options);
    }

    /**
     * Example: an ordinal-12 key of 300 (a 2-byte varint) and an ordinal-8 String value "abc" (1
     * length byte plus 3) give 1 + 2 + 1 + 4 = 8 bytes, counting one byte for each of the two
     * tags.
     */
    public static int computeFieldSize(CallbackWrapper entryMetadata, Object key, Object value) {
        int sizeValue;
        int size;
        FieldType fieldType = (FieldType) entryMetadata.keyType;
        int number = Constants.DEFAULT_SIZE;
        int size2 = 0 + CodedOutputStream.computeTagSize(1);
        // A group is framed by a start tag and an end tag, so its tag size is doubled; every other
        // type has one tag.
        if (fieldType == FieldType.GROUP) {
            size2 *= 2;
        }

        switch (fieldType.ordinal()) {
            // Fixed-width types add a constant. The cast and getClass still throw on a value of
            // the wrong class or on null before any size is counted.
            case 0 /*0*/:
                ((Double) key).getClass();

                sizeValue = 8;
                break;
            case 1 /*1*/:
                ((Float) key).getClass();
                sizeValue = 4;
                break;
            case 2 /*2*/:
                sizeValue = CodedOutputStream.computeInt64Size(((Long) key).longValue());
                break;
            case 3 /*3*/:
                sizeValue = CodedOutputStream.computeInt64Size(((Long) key).longValue());
                break;
            case 4 /*4*/:
                // The int is widened to long, so a negative key counts as a full 10-byte varint.
                // For example, -1 costs 10 bytes while 1 costs 1.
                sizeValue = CodedOutputStream.computeInt64Size(((Integer) key).intValue());

                break;
            case 5 /*5*/:
                ((Long) key).getClass();
                sizeValue = 8;
                break;
            case 6 /*6*/:
                ((Integer) key).getClass();
                sizeValue = 4;
                break;
            case 7 /*7*/:
                ((Boolean) key).getClass();
                sizeValue = 1;
                break;
            case 8 /*8*/:
                // Ordinal 8 accepts either a ProtoByteString or a String. Both cost a length
                // varint plus the byte count, so a 200-byte string costs 2 + 200.
                if (key instanceof ProtoByteString) {
                    int size3 = ((ProtoByteString) key).size();
                    size = CodedOutputStream.computeUInt32Size(size3);
                    sizeValue = size + size3;
                    break;
                }
                sizeValue = CodedOutputStream.computeStringSize((String) key);
                break;
            case 9 /*9*/:
                // Ordinal 9 counts the message body with no length prefix, since the doubled tag
                // frames it, while ordinal 10 adds a length varint. A 200-byte body is 200 here
                // and 202 there.
                sizeValue = ((MessageSizer) ((Message) key)).sizeOf(null);
                break;
            case 10 /*10*/:
                size = ((MessageSizer) ((Message) key)).sizeOf(null);
                size += CodedOutputStream.computeUInt32Size(size);

                sizeValue = size;
                break;
            case 11 /*11*/:
                if (key instanceof ProtoByteString) {
                    int size4 = ((ProtoByteString) key).size();
                    size = CodedOutputStream.computeUInt32Size(size4);
                    sizeValue = size + size4;
                    break;
                }
                size = ((byte[]) key).length;
                size += CodedOutputStream.computeUInt32Size(size);

                sizeValue = size;
                break;
            case 12 /*12*/:
                sizeValue = CodedOutputStream.computeUInt32Size(((Integer) key).intValue());
                break;
            case 13 /*13*/:
                sizeValue = CodedOutputStream.computeInt64Size((long) ((Integer) key).intValue());
                break;
            case 14 /*14*/:
                ((Integer) key).getClass();
                sizeValue = 4;
                break;
            case 15 /*15*/:
                ((Long) key).getClass();
                sizeValue = 8;
                break;
            case 16 /*16*/:
                int v = ((Integer) key).intValue();
                // ZigZag mapping turns small negatives into small unsigned values before sizing:
                // -1 becomes 1 and -2 becomes 3, each a single byte.
                sizeValue = CodedOutputStream.computeUInt32Size((v >> 31) ^ (v << 1));
                break;
            case 17 /*17*/:
                long v2 = ((Long) key).longValue();
                sizeValue = CodedOutputStream.computeInt64Size((v2 >> 63) ^ (v2 << 1));
                break;
            default:
                // Only ordinals 0 to 17 are handled; any other type ordinal ends in this
                // RuntimeException.
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }

        FieldType fieldType2 = (FieldType) entryMetadata.valueType;
        int number2 = Constants.DEFAULT_SIZE;
        // size5 starts as the value's tag plus everything counted for the key, so each return
        // below yields the whole entry size. The value cases mirror the key cases.
        int size5 = CodedOutputStream.computeTagSize(2) + size2 + sizeValue;
        if (fieldType2 == FieldType.GROUP) {
            // A GROUP value also has its field-2 tag counted twice.
            size5 = (CodedOutputStream.computeTagSize(2) * 2) + size2 + sizeValue;
        }

        switch (fieldType2.ordinal()) {
            case 0 /*0*/:
                ((Double) value).getClass();
                return size5 + 8;
            case 1 /*1*/:
                ((Float) value).getClass();
                return size5 + 4;
            case 2 /*2*/:
                return size5 + CodedOutputStream.computeInt64Size(((Long) value).longValue());
            case 3 /*3*/:
                return size5 + CodedOutputStream.computeInt64Size(((Long) value).longValue());
            case 4 /*4*/:
                // As with the key, the int is widened, so a negative value costs 10 bytes.
                return size5 + CodedOutputStream.computeInt64Size((long) ((Integer) value).intValue());
            case 5 /*5*/:
                ((Long) value).getClass();
                return size5 + 8;
            case 6 /*6*/:
                ((Integer) value).getClass();
                return size5 + 4;
            case 7 /*7*/:
                ((Boolean) value).getClass();
                return size5 + 1;
            case 8 /*8*/:
                if (value instanceof ProtoByteString) {
                    int size6 = ((ProtoByteString) value).size();
                    return size5 + (CodedOutputStream.computeUInt32Size(size6) + size6);
                }
                return size5 + CodedOutputStream.computeStringSize((String) value);
            case 9 /*9*/:
                return size5 + ((MessageSizer) ((Message) value)).sizeOf(null);
            case 10 /*10*/:
                int size7 = ((MessageSizer) ((Message) value)).sizeOf(null);
                return size5 + (CodedOutputStream.computeUInt32Size(size7) + size7);
            case 11 /*11*/:
                if (value instanceof ProtoByteString) {
                    int size8 = ((ProtoByteString) value).size();
                    return size5 + (CodedOutputStream.computeUInt32Size(size8) + size8);
                }
                int size9 = ((byte[]) value).length;

                return size5 + (CodedOutputStream.computeUInt32Size(size9) + size9);
            case 12 /*12*/:
                return size5 + CodedOutputStream.computeUInt32Size(((Integer) value).intValue());
            case 13 /*13*/:
                return size5 + CodedOutputStream.computeInt64Size((long) ((Integer) value).intValue());
            case 14 /*14*/:
                ((Integer) value).getClass();
                return size5 + 4;
            case 15 /*15*/:
                ((Long) value).getClass();
                return size5 + 8;
            case 16 /*16*/:
                int v3 = ((Integer) value).intValue();
                return size5 + CodedOutputStream.computeUInt32Size((v3 >> 31) ^ (v3 << 1));
            case 17 /*17*/:
                long v4 = ((Long) value).longValue();
                return size5 + CodedOutputStream.computeInt64Size((v4 >> 63) ^ (v4 << 1));
            default:
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
    }
}
