/*
 * Encodes a thread record as three named fields: name, importance and frames. The record must be a
 * ThreadRecordImpl, or the cast fails. The field descriptors are static and shared by every call.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class ThreadEncoder implements ObjectEncoder2 {
    public static final ThreadEncoder INSTANCE = new ThreadEncoder();
    public static final FieldDescriptor NAME_KEY = FieldDescriptor.of("name");
    public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");
    public static final FieldDescriptor FRAMES_KEY = FieldDescriptor.of("frames");

    @Override
    public final void encode(Object threadRecordObj, Object objectEncoderContextObj) throws IOException {
        ThreadRecord threadRecord = (ThreadRecord) threadRecordObj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) objectEncoderContextObj;
        String name = ((ThreadRecordImpl) threadRecord).name;
        // Fields are added in the order name, importance, frames, each under its static
        // descriptor.
        objectEncoderContext.add(NAME_KEY, name);
        ThreadRecordImpl record = (ThreadRecordImpl) threadRecord;
        int importance = record.importance;
        objectEncoderContext.add(IMPORTANCE_KEY, importance);
        // The frames value is passed as is, and the context decides how to encode it.
        objectEncoderContext.add(FRAMES_KEY, record.frames);
    }
}
