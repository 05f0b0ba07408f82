/*
 * Encodes one map entry as a two-field message, with the key as field 1 and the value as field 2,
 * and predicts how many bytes that takes. The constructor keeps the key and value wire types in a
 * ReflectArg, first then second, which is the layout writeEntry and computeEntrySize read.
 * computeEntrySize adds the size of the tag and the size of the payload for each half, and picks
 * the payload rule by the type's ordinal from 0 to 17.
 */
package evdarix.milibrisreader;

import java.nio.charset.Charset;

public final class MapEntryCodec {

    public final ReflectArg metadata;

    public MapEntryCodec(WireFieldType keyType, WireFieldType valueType) {
        this.metadata = new ReflectArg(25, keyType, valueType);
    }

    public static void writeEntry(CodedOutput output, ReflectArg entry, Object key, Object value) throws EncodingException {
        WireFieldType keyType = (WireFieldType) entry.first;
        WireFieldType valueType = (WireFieldType) entry.second;
        // The key goes first as field 1, then the value as field 2, matching the tags the size
        // count assumes.
        FieldSetHelper.writeElement(output, keyType, 1, key);
        FieldSetHelper.writeElement(output, valueType, 2, value);
    }

    public static int computeEntrySize(ReflectArg entry, Object key, Object value) {
        int keySize;
        int valueSize;
        WireFieldType keyType = (WireFieldType) entry.first;
        WireFieldType valueType = (WireFieldType) entry.second;
        // Tag size for field 1: 1 << 3 is 8, and any wire type added to it still fits in one
        // varint byte.
        int keyTagSize = CodedOutput.varint32Size(8);
        if (keyType == WireFieldType.GROUP) {
            Message message = (Message) key;
            Charset charset = CharsetHolder.UTF_8;
            // A group is framed by a start tag and an end tag, so its tag cost counts twice.
            keyTagSize += keyTagSize;
        }
        WireJavaType type = WireJavaType.INT;
        switch (keyType.ordinal()) {
            case 0:
                ((Double) key).getClass();
                keySize = 8;
                break;
            case 1:
                ((Float) key).getClass();
                keySize = 4;
                break;
            case 2:
                keySize = CodedOutput.varint64Size((Long) key);
                break;
            case 3:
                keySize = CodedOutput.varint64Size(((Long) key).longValue());
                break;
            case 4:
                keySize = CodedOutput.int32Size(((Integer) key).intValue());
                break;
            case 5:
                ((Long) key).getClass();
                keySize = 8;
                break;
            case 6:
                ((Integer) key).getClass();
                keySize = 4;
                break;
            case 7:
                ((Boolean) key).getClass();
                keySize = 1;
                break;
            case 8:
                // Text may arrive as a ByteSequence, sized as a length varint plus its bytes, or
                // as a String, which is left to stringSize.
                if (key instanceof ByteSequence) {
                    int byteCount = ((ByteSequence) key).size();
                    keySize = CodedOutput.varint32Size(byteCount) + byteCount;
                } else {
                    keySize = CodedOutput.stringSize((String) key);
                }
                break;
            case 9:
                // Ordinal 9 counts only the message body with no length prefix, since its framing
                // is the doubled tag above; ordinal 10 adds a varint length prefix.
                keySize = ((FailureCause) ((Message) key)).serializedSize();
                break;
            case 10:
                int messageSize = ((FailureCause) ((Message) key)).serializedSize();
                keySize = CodedOutput.varint32Size(messageSize) + messageSize;
                break;
            case 11:
                if (key instanceof ByteSequence) {
                    int byteCount = ((ByteSequence) key).size();
                    keySize = CodedOutput.varint32Size(byteCount) + byteCount;
                } else {
                    // A byte array is sized like a ByteSequence: for 300 bytes, a two-byte length
                    // varint plus 300 gives 302.
                    int arrayLength = ((byte[]) key).length;
                    keySize = CodedOutput.varint32Size(arrayLength) + arrayLength;
                }
                break;
            case 12:
                keySize = CodedOutput.varint32Size(((Integer) key).intValue());
                break;
            case 13:
                // Accepts either an EnumValue, sized by its number, or a bare Integer.
                keySize = key instanceof EnumValue ? CodedOutput.int32Size(((EnumValue) key).getNumber()) : CodedOutput.int32Size(((Integer) key).intValue());
                break;
            case 14:
                ((Integer) key).getClass();
                keySize = 4;
                break;
            case 15:
                ((Long) key).getClass();
                keySize = 8;
                break;
            case 16:
                // zigzag-encoded 32-bit value
                int intValue = ((Integer) key).intValue();
                // Zigzag maps small negatives to small codes: -1 gives -1 ^ -2 = 1, and 1 gives 0
                // ^ 2 = 2, so both fit in one varint byte.
                keySize = CodedOutput.varint32Size((intValue >> 31) ^ (intValue + intValue));
                break;
            case 17:
                // zigzag-encoded 64-bit value
                long longValue = ((Long) key).longValue();
                // Same mapping in 64 bits, shifting by 63 so the sign fills every bit.
                keySize = CodedOutput.varint64Size((longValue >> 63) ^ (longValue + longValue));
                break;
            default:
                // Reached only for an ordinal above 17.
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
        int keyTotal = keySize + keyTagSize;
        // 16 is field 2 shifted left by three, which is again one byte.
        int valueTagSize = CodedOutput.varint32Size(16);
        // Group values get the same doubled tag cost as group keys.
        if (valueType == WireFieldType.GROUP) {
            Message message2 = (Message) value;
            Charset charset2 = CharsetHolder.UTF_8;
            valueTagSize += valueTagSize;
        }
        // The value branches repeat the key rules case for case, so a new wire type needs matching
        // changes in both switches.
        switch (valueType.ordinal()) {
            case 0:
                ((Double) value).getClass();
                valueSize = 8;
                break;
            case 1:
                ((Float) value).getClass();
                valueSize = 4;
                break;
            case 2:
                valueSize = CodedOutput.varint64Size((Long) value);
                break;
            case 3:
                valueSize = CodedOutput.varint64Size(((Long) value).longValue());
                break;
            case 4:
                valueSize = CodedOutput.int32Size(((Integer) value).intValue());
                break;
            case 5:
                ((Long) value).getClass();
                valueSize = 8;
                break;
            case 6:
                ((Integer) value).getClass();
                valueSize = 4;
                break;
            case 7:
                ((Boolean) value).getClass();
                valueSize = 1;
                break;
            case 8:
                if (value instanceof ByteSequence) {
                    int byteCount = ((ByteSequence) value).size();
                    valueSize = CodedOutput.varint32Size(byteCount) + byteCount;
                } else {
                    valueSize = CodedOutput.stringSize((String) value);
                }
                break;
            case 9:
                valueSize = ((FailureCause) ((Message) value)).serializedSize();
                break;
            case 10:
                int messageSize = ((FailureCause) ((Message) value)).serializedSize();
                valueSize = CodedOutput.varint32Size(messageSize) + messageSize;
                break;
            case 11:
                if (value instanceof ByteSequence) {
                    int byteCount = ((ByteSequence) value).size();
                    valueSize = CodedOutput.varint32Size(byteCount) + byteCount;
                } else {
                    int arrayLength = ((byte[]) value).length;
                    valueSize = CodedOutput.varint32Size(arrayLength) + arrayLength;
                }
                break;
            case 12:
                valueSize = CodedOutput.varint32Size(((Integer) value).intValue());
                break;
            case 13:
                valueSize = value instanceof EnumValue ? CodedOutput.int32Size(((EnumValue) value).getNumber()) : CodedOutput.int32Size(((Integer) value).intValue());
                break;
            case 14:
                ((Integer) value).getClass();
                valueSize = 4;
                break;
            case 15:
                ((Long) value).getClass();
                valueSize = 8;
                break;
            case 16:
                int intValue = ((Integer) value).intValue();
                valueSize = CodedOutput.varint32Size((intValue >> 31) ^ (intValue + intValue));
                break;
            case 17:
                long longValue = ((Long) value).longValue();
                valueSize = CodedOutput.varint64Size((longValue >> 63) ^ (longValue + longValue));
                break;
            default:
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
        // Example: an Integer key of ordinal 6 and a Boolean value give (1 + 4) + (1 + 1) = 7
        // bytes.
        return valueSize + valueTagSize + keyTotal;
    }
}
