/*
 * Protobuf-lite style message that holds one list of MessageEntry items and registers itself as
 * its class's default instance when the class loads. dispatch answers the runtime's method
 * requests, and addAll appends a batch that is rolled back if it contains a null element.
 */
package evdarix.milibrisreader;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

public final class MessageList extends ProtoLiteMessage {
    private static final MessageList DEFAULT_INSTANCE = new MessageList();
    /**
     * Starts as the shared immutable empty list. addAll replaces it with a mutable copy before the
     * first write.
     */
    private ProtoList items = ProtoArrayList.EMPTY;

    static {
        ProtoLiteMessage.registerDefaultInstance(MessageList.class, DEFAULT_INSTANCE);
    }

    public static MessageListBuilder newBuilder() {
        return (MessageListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dispatch(int i) {
        String str;
        // Request codes are shifted down by one. Code 1 reports the message as initialized (byte
        // 1), 3 returns the schema info, 4 a new message, 5 a builder and 6 the default instance.
        // Any other code ends in throw null, which raises NullPointerException.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objArr = {"", MessageEntry.class};
            str = "";
            return new RawSchemaInfo(DEFAULT_INSTANCE, str, objArr);
        }
        if (i2 == 3) {
            return new MessageList();
        }
        if (i2 != 4) {
            if (i2 == 5) {
                return DEFAULT_INSTANCE;
            }
            throw null;
        }
        return new MessageListBuilder(DEFAULT_INSTANCE);
    }

    public static void addAll(MessageList messageList, ArrayList arrayList) {
        ProtoList list = messageList.items;
        // An immutable list is swapped for a mutable copy with room for twice its size, so 3
        // elements give capacity 6. The field then points at a writable list before anything is
        // appended.
        if (!((AbstractProtoList) list).isMutable) {
            int size = list.size();
            list = list.mutableCopyWithCapacity(size + size);
            messageList.items = list;
        }
        Charset charset = CharsetHolder.UTF_8;
        int size2 = arrayList.size();
        if (list instanceof ArrayList) {
            ((ArrayList) list).ensureCapacity(list.size() + size2);
        } else if (list instanceof ProtoArrayList) {
            ProtoArrayList protoArrayList = (ProtoArrayList) list;
            // Space is reserved once, up front, for the current count plus the batch size. A
            // non-empty array grows through scaleClamped again and again until it reaches that
            // count. An empty one goes straight to at least 10 slots.
            int i = protoArrayList.count + size2;
            int length = protoArrayList.elements.length;
            if (i > length) {
                if (length != 0) {
                    while (length < i) {
                        length = MiscUtils.scaleClamped(length, 3, 2, 1, 10);
                    }
                    protoArrayList.elements = Arrays.copyOf(protoArrayList.elements, length);
                } else {
                    protoArrayList.elements = new Object[Math.max(i, 10)];
                }
            }
        }
        int size3 = list.size();
        int size4 = arrayList.size();
        for (int i3 = 0; i3 < size4; i3++) {
            Object obj = arrayList.get(i3);
            if (obj == null) {
                // The index in the message is the position within the batch. With 2 existing items
                // and the batch [a, null], the size is 3 when the null is met, so the message
                // reads index 1.
                String message = ViewFinder.concat(list.size() - size3, "Element at index ", " is null.");
                // Removes, from the end, everything this call appended, back down to the starting
                // size, so a failed batch leaves the list as it was.
                for (int size5 = list.size() - 1; size5 >= size3; size5--) {
                    list.remove(size5);
                }
                CueBundler.throwNullPointer(message);
                return;
            }
            list.add(obj);
        }
    }
}
