package evdarix.milibrisreader;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Writes one field of a protocol-buffer map entry (tag and value) by its declared type. */
public final class FieldSetHelper {

    private FieldSetHelper() {
    }

    public static void writeElement(CodedOutput output, WireFieldType type, int number, Object value) {
        try {
            switch (type) {
                case DOUBLE:
                    output.writeFixed64(number, Double.doubleToRawLongBits((Double) value));
                    break;
                case FLOAT:
                    output.writeFixed32(number, Float.floatToRawIntBits((Float) value));
                    break;
                case INT64:
                case UINT64:
                    output.writeUInt64(number, (Long) value);
                    break;
                case INT32:
                    output.writeUInt64(number, (Integer) value);
                    break;
                case FIXED64:
                case SFIXED64:
                    output.writeFixed64(number, (Long) value);
                    break;
                case FIXED32:
                case SFIXED32:
                    output.writeFixed32(number, (Integer) value);
                    break;
                case BOOL:
                    output.writeUInt64(number, ((Boolean) value) ? 1L : 0L);
                    break;
                case STRING:
                    output.writeBytes(number, value instanceof ByteString ? (ByteString) value : ByteString.copyFromUtf8((String) value));
                    break;
                case BYTES:
                    output.writeBytes(number, value instanceof ByteString ? (ByteString) value : ByteString.copyFrom((byte[]) value));
                    break;
                case MESSAGE:
                    output.writeBytes(number, ByteString.copyFrom(((FailureCause) value).toByteArray()));
                    break;
                case UINT32:
                    output.writeTag(number, 0);
                    output.writeUInt32NoTag((Integer) value);
                    break;
                case ENUM:
                    int enumNumber = value instanceof EnumValue ? ((EnumValue) value).getNumber() : (Integer) value;
                    output.writeUInt64(number, enumNumber);
                    break;
                case SINT32:
                    int intValue = (Integer) value;
                    output.writeTag(number, 0);
                    output.writeUInt32NoTag((intValue << 1) ^ (intValue >> 31));
                    break;
                case SINT64:
                    long longValue = (Long) value;
                    output.writeUInt64(number, (longValue << 1) ^ (longValue >> 63));
                    break;
                default:
                    throw new IllegalArgumentException("A map entry holds no " + type + " field");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
