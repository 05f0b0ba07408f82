/*
 * Singleton encoder that writes one stack-frame report into an ObjectEncoderContext as five
 * fields: pc, symbol, file, offset and importance. The descriptors are created once at class load
 * and shared by every call.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class FrameEncoder implements ObjectEncoder2 {
    public static final FrameEncoder INSTANCE;
    public static final FieldDescriptor DEFAULT_KEY;
    public static final FieldDescriptor SYMBOL_KEY;
    public static final FieldDescriptor FILE_KEY;
    public static final FieldDescriptor OFFSET_KEY;
    public static final FieldDescriptor IMPORTANCE_KEY;

    static {
        INSTANCE = new FrameEncoder();
        DEFAULT_KEY = FieldDescriptor.of("");
        SYMBOL_KEY = FieldDescriptor.of("symbol");
        FILE_KEY = FieldDescriptor.of("file");
        OFFSET_KEY = FieldDescriptor.of("offset");
        IMPORTANCE_KEY = FieldDescriptor.of("importance");
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The value must be a FrameReportValue and the context an ObjectEncoderContext; anything
        // else fails with ClassCastException before any field is written.
        FrameReport task = (FrameReport) value;
        ObjectEncoderContext builder = (ObjectEncoderContext) context;

        builder.add(DEFAULT_KEY, ((FrameReportValue) task).pc);
        builder.add(SYMBOL_KEY, ((FrameReportValue) task).symbol);
        builder.add(FILE_KEY, ((FrameReportValue) task).file);
        builder.add(OFFSET_KEY, ((FrameReportValue) task).offset);
        builder.add(IMPORTANCE_KEY, ((FrameReportValue) task).importance);
    }
}
