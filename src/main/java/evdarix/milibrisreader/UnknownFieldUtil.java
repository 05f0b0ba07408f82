/*
 * Helpers for protocol-buffer-style parsing of fields that a message does not declare. One gives a
 * repository its own writable unknown-field store. The other reads a single field according to its
 * wire type and stores it under its full tag, recursing into nested groups up to a depth of 100.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class UnknownFieldUtil {
    public static UnknownFieldStore getMutableUnknownFields(Object obj) {
        UnknownFieldStore fields = ((DataRepository) obj).unknownFields;
        // The shared EMPTY store is never written to; the first caller swaps in a new store, which
        // stays on the object.
        if (fields != UnknownFieldStore.EMPTY) {
            return fields;
        }
        UnknownFieldStore created = UnknownFieldStore.newInstance();
        ((DataRepository) obj).unknownFields = created;
        return created;
    }

    public static boolean parseUnknownField(int i, Object obj, FieldReader reader) throws IOException {
        CodedInput input = reader.input;
        int i3 = reader.tag;
        // The tag splits into a field number (the high bits) and a wire type (the low 3 bits): tag
        // 26 is field 3 with type 2, and it is stored again under (3 << 3) | 2 = 26.
        int i4 = i3 >>> 3;
        int i5 = i3 & 7;
        if (i5 == 0) {
            reader.requireWireType(0);
            ((UnknownFieldStore) obj).storeField(i4 << 3, Long.valueOf(input.readInt64()));
            return true;
        }
        if (i5 == 1) {
            reader.requireWireType(1);
            ((UnknownFieldStore) obj).storeField((i4 << 3) | 1, Long.valueOf(input.readFixed64()));
            return true;
        }
        if (i5 != 2) {
            if (i5 != 3) {
                if (i5 != 4) {
                    if (i5 != 5) {
                        throw ProtocolParseException.invalidWireType();
                    }
                    reader.requireWireType(5);
                    ((UnknownFieldStore) obj).storeField((i4 << 3) | 5, Integer.valueOf(input.readFixed32()));
                    return true;
                }
                // An end-group tag inside a group (depth i > 0) returns false to end that group;
                // at the top level it is an error.
                if (i != 0) {
                    return false;
                }
                throw new ProtocolParseException("Protocol message end-group tag did not match expected tag.");
            }
            UnknownFieldStore group = UnknownFieldStore.newInstance();
            // For field 5, the group is stored under 40 | 3 = 43 and must be closed by end tag 40
            // | 4 = 44.
            int i6 = i4 << 3;
            int i7 = i6 | 4;
            int i8 = i + 1;
            if (i8 >= 100) {
                throw new ProtocolParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
            }
            // Fields are read into the group until getFieldNumber reports Integer.MAX_VALUE or a
            // nested call returns false on an end-group tag; the tag that stopped the loop is then
            // checked.
            while (reader.getFieldNumber() != Integer.MAX_VALUE && parseUnknownField(i8, group, reader)) {
            }
            if (i7 != reader.tag) {
                throw new ProtocolParseException("Protocol message end-group tag did not match expected tag.");
            }
            // The finished group is made immutable before it is stored in the parent.
            if (group.isMutable) {
                group.isMutable = false;
            }
            ((UnknownFieldStore) obj).storeField(i6 | 3, group);
            return true;
        }
        ByteSequence bytes = reader.readBytes();
        ((UnknownFieldStore) obj).storeField((i4 << 3) | 2, bytes);
        return true;
    }
}
