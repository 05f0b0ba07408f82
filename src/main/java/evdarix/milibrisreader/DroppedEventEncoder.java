/*
 * Encodes a DroppedEvents record by adding its two fields to CallbackArgs, each keyed by a static
 * FieldDescriptor that carries a ProtobufField annotation with its tag number.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.util.HashMap;

public final class DroppedEventEncoder implements Callback2 {
    public static final DroppedEventEncoder INSTANCE = new DroppedEventEncoder();
    public static final FieldDescriptor eventsDroppedCountDescriptor;
    public static final FieldDescriptor reasonDescriptor;

    static {
        // The count uses tag 1 and the reason uses tag 3; this encoder assigns no field to tag 2.
        HashMap countMap = StringUtils.annotationMap(ProtobufField.class, new ProtobufTag(1));
        eventsDroppedCountDescriptor = new FieldDescriptor("eventsDroppedCount", StringUtils.toAnnotationList(countMap));
        HashMap reasonMap = StringUtils.annotationMap(ProtobufField.class, new ProtobufTag(3));
        reasonDescriptor = new FieldDescriptor("reason", StringUtils.toAnnotationList(reasonMap));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException for other argument types, and the count is always
        // added before the reason.
        DroppedEvents droppedEvents = (DroppedEvents) obj;
        CallbackArgs callbackArgs = (CallbackArgs) obj2;
        callbackArgs.add(eventsDroppedCountDescriptor, droppedEvents.eventsDroppedCount);
        callbackArgs.add(reasonDescriptor, droppedEvents.reason);
    }
}
