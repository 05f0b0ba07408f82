/*
 * Stores unrecognized wire-format fields into an UnknownFields container and gives messages a
 * private container on first access. parseField decodes the current tag by wire type, stores the
 * value under the full tag and returns true; it returns false only at an end-group tag, which is
 * how the group loop knows its group has closed. Groups recurse with depth + 1 and are bounded at
 * 100 levels. Any failure, checked or not, is rethrown unchanged.
 */
package evdarix.milibrisreader;

/**
 * Static helper methods for unknown fields.
 */
public final class UnknownFieldsUtil {

    /** depth is the current group depth, 0 for the message's own fields. */
    public static boolean parseField(int depth, Object obj, FieldReader input) {
        try {
            // The tag has already been read by the FieldReader; this method only consumes the
            // value that follows it.
            int tag = input.tag;
            CodedInput r = input.input;

            // Tag 26 gives field 26 >>> 3 = 3 and wire type 26 & 7 = 2, a length-delimited value.
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;

            if (wireType == 0) {
                input.requireWireType(0);
                // Varints are stored as a Long whatever their declared size.
                long temp = r.readInt64();
                ((UnknownFields) obj).storeField(tag, Long.valueOf(temp));
                return true;
            } else if (wireType == 1) {
                input.requireWireType(1);
                long temp = r.readFixed64();
                ((UnknownFields) obj).storeField(tag, Long.valueOf(temp));
                return true;
            } else if (wireType == 2) {
                // Length-delimited data is kept as raw bytes, not read as a string or a nested
                // message.
                ByteSequence temp = input.readBytes();
                ((UnknownFields) obj).storeField(tag, temp);
                return true;
            } else if (wireType == 3) {
                final UnknownFields subFields = UnknownFields.newInstance();
                // For field 3 the matching end tag is 3 << 3 | 4 = 28.
                int endtag = ((fieldNumber << 3) | 4);
                // A group met at depth 99 throws, so nesting never reaches 100 levels.
                if (depth + 1 >= 100) {
                    throw new ProtocolParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                }
                // The loop stops when getFieldNumber returns Integer.MAX_VALUE or a nested call
                // returns false on an end-group tag.
                while (input.getFieldNumber() != Integer.MAX_VALUE) {
                    if (!parseField(depth + 1, subFields, input)) {
                        break;
                    }
                }
                // If the loop stops on anything but this group's own end tag, the input is
                // rejected.
                if (endtag != input.tag) {
                    throw new InvalidMessageException("Protocol message end-group tag did not match expected tag.");
                }
                // The group's container is made immutable before it is stored in the parent.
                subFields.isMutable = false;
                ((UnknownFields) obj).storeField(tag, subFields);
                return true;
            } else if (wireType == 4) {
                // Nothing is stored; returning false ends the enclosing group loop.
                return false;
            } else if (wireType == 5) {
                input.requireWireType(5);
                int temp = r.readFixed32();
                ((UnknownFields) obj).storeField(tag, Integer.valueOf(temp));
                return true;
            } else {
                // Wire types 6 and 7 are invalid.
                throw ProtocolParseException.invalidWireType();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /** Gets the {@link UnknownFields} for the given message. */
    public static UnknownFields getUnknownFields(Object obj) {
        ProtoMessage generatedMessageV3 = (ProtoMessage) obj;
        UnknownFields fields = generatedMessageV3.unknownFields;
        // The shared default container is swapped for a new one on first access; later calls
        // return that same per-message instance.
        if (fields == UnknownFields.DEFAULT_INSTANCE) {
            fields = UnknownFields.newInstance();
            generatedMessageV3.unknownFields = fields;
        }
        return fields;
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The declared RuntimeException return lets callers write throw rethrowUnchecked(th), but
        // the method itself never returns.
        throw (T) thrown;
    }
}
